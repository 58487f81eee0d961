package com.ixvirel.meyoo.bean;

import java.util.List;

/**
 * Answer of activity/guess-money: the top-up amounts of the guessing game with their bonus.
 */
public class GuessHappyBean {
    private String code;
    private List<ResultsBean> results;

    public String getCode() {
        return code;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private String chargeMoney;
        private String giftMoney;

        public String getChargeMoney() {
            return chargeMoney;
        }

        public String getGiftMoney() {
            return giftMoney;
        }
    }
}

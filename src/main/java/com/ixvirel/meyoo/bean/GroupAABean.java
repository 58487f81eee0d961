package com.ixvirel.meyoo.bean;

import java.util.List;

/**
 * Carried as JSON in the extra of a group AA message: the bill id and each member's share.
 */
public class GroupAABean {
    private String aa_id;
    private List<AaBillBean> aa_bill;

    public String getAa_id() {
        return aa_id;
    }

    public void setAa_id(String aa_id) {
        this.aa_id = aa_id;
    }

    public List<AaBillBean> getAa_bill() {
        return aa_bill;
    }

    public void setAa_bill(List<AaBillBean> aa_bill) {
        this.aa_bill = aa_bill;
    }

    public static class AaBillBean {
        private String userId;
        private String money;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}

package com.ixvirel.meyoo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of wallet/bill-list: one page of bills and the total count (rows). ResultsBean is
 * handed to the bill detail screen, hence Serializable.
 */
public class WalletDetailBean {
    private String code;
    private String msg;
    private int rows;
    private List<ResultsBean> results;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getRows() {
        return rows;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean implements Serializable {
        private String id;
        private String type;
        private String money;
        private String remark;
        private String create_time;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getMoney() {
            return money;
        }

        public String getRemark() {
            return remark;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}

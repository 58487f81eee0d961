/*
 * Response holder: a code plus a list of per-member rows, each with user id, avatar url, money,
 * status and type as strings, read through getters only.
 */
package com.ixvirel.meyoo.bean;

import java.util.List;

/**
 * Answer of red-packet/get-aa-detail: one row per member of an AA bill.
 */
public class GroupAADetailLitsBean {
    private String code;
    private List<ResultsBean> results;

    public String getCode() {
        return code;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private String user_id;
        private String avatar_url;
        /**
         * money stays a String here, so any sum or comparison needs it parsed first.
         */
        private String money;
        private String status;
        private String type;

        public String getUser_id() {
            return user_id;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getMoney() {
            return money;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }
    }
}

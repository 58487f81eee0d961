/*
 * Holds one account answer: a numeric code, a message, and one account record with the token and
 * the lock and privacy settings. ResultsBean has the same thirteen fields, in the same order, as
 * the first thirteen of WeiXinLoginBean's record, so a change to one shape usually belongs in
 * both.
 */
package com.ixvirel.meyoo.bean;

/**
 * Answer of user/reg, user/login, user/sms-login and user/retrieve-pass: the account and its token.
 */
public class RegisterBean {
    /**
     * code is an int here but a String in WeiXinLoginBean and the other answers, so code that
     * handles both must compare them differently.
     */
    private int code;
    private ResultsBean results;

    private String msg;

    public String getmsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        /**
         * userId and avatarUrl are camelCase while the other fields use underscores. Each Java
         * name must match the server key exactly, since no SerializedName annotation renames them.
         */
        private String userId;
        private String token;
        private String nickname;
        private String phone;
        private String sex;
        private String avatarUrl;
        private String has_pay_pass;
        private String lock_password;
        private String lock_state;
        private String phone_search;
        private String privacy_lock;
        private String privacy_lock_time;
        private String privacy_password;

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getSex() {
            return sex;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getHas_pay_pass() {
            return has_pay_pass;
        }

        public String getLock_password() {
            return lock_password;
        }

        public String getLock_state() {
            return lock_state;
        }

        public String getPhone_search() {
            return phone_search;
        }

        public String getPrivacy_lock() {
            return privacy_lock;
        }

        public String getPrivacy_lock_time() {
            return privacy_lock_time;
        }

        public String getPrivacy_password() {
            return privacy_password;
        }
    }
}

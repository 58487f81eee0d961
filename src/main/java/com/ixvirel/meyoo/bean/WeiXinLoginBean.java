/*
 * Wraps one answer: a code, a message and an account record. The record holds the same thirteen
 * fields as RegisterBean's, plus five more: unionid, url, channel, is_new and wx_nickname. Every
 * field is a string with a getter only and no setter, so outside code can read these objects but
 * not change them.
 */
package com.ixvirel.meyoo.bean;

/**
 * Answer of user/wx-login, user/is-old-user and user/third-login-bind.
 */
public class WeiXinLoginBean {
    /**
     * code is a String here but an int in RegisterBean; compare it with equals on the text, not
     * with ==.
     */
    private String code;
    private String msg;
    private ResultsBean results;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        /**
         * As in RegisterBean, userId and avatarUrl are camelCase beside underscored names, and
         * each must equal the server key, since nothing renames them.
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
        private String unionid;
        private String url;
        private String channel;
        /**
         * is_new is a string flag, not a boolean, and stays null when the answer omits it, so
         * check for null before comparing.
         */
        private String is_new;
        private String wx_nickname;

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

        public String getUnionid() {
            return unionid;
        }

        public String getUrl() {
            return url;
        }

        public String getChannel() {
            return channel;
        }

        public String getIs_new() {
            return is_new;
        }

        public String getWx_nickname() {
            return wx_nickname;
        }
    }
}

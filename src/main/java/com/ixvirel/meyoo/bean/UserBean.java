/*
 * Wraps one answer: a code and one user record. Its fields are those of a MyFriendListBean entry
 * minus phone_search, so the same display code can read either.
 */
package com.ixvirel.meyoo.bean;

/**
 * Answer of me/user-message: one user as this account sees it.
 */
public class UserBean {
    private String code;
    private ResultsBean results;

    public String getCode() {
        return code;
    }

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        private String user_id;
        private String nickname;
        private String avatar_url;
        private String phone;
        private String sex;
        private String remark;
        /**
         * friend is a string flag, not a boolean, so test it by comparing text.
         */
        private String friend;

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getPhone() {
            return phone;
        }

        public String getSex() {
            return sex;
        }

        public String getRemark() {
            return remark;
        }

        public String getFriend() {
            return friend;
        }
    }
}

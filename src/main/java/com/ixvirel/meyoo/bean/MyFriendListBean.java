/*
 * Wraps one answer: a status code, a message and the friend list. Each friend is a read-only
 * record whose fields match BlackListBean's columns one for one, so an entry can be copied into
 * that entity field by field, leaving only its id unset.
 */
package com.ixvirel.meyoo.bean;

import java.util.List;

/**
 * Answer of friend-group/friend-list: every friend of this account.
 */
public class MyFriendListBean {
    private String code;
    private String msg;
    private List<ResultsBean> results;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private String user_id;
        private String phone;
        private String nickname;
        private String sex;
        private String phone_search;
        private String remark;
        private String avatar_url;
        /**
         * friend is a string flag in the server's form, not a boolean, so test it by comparing
         * text.
         */
        private String friend;

        public String getUser_id() {
            return user_id;
        }

        public String getPhone() {
            return phone;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getPhone_search() {
            return phone_search;
        }

        public String getRemark() {
            return remark;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getFriend() {
            return friend;
        }
    }
}

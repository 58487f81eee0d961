/*
 * Wraps one answer: a status code and the member list. Each member is a read-only record whose
 * fields match the greenDao GroupUser entity, except that entity's id, group_id and AA_moeny.
 */
package com.ixvirel.meyoo.bean;

import java.util.List;

/**
 * Answer of friend-group/group-user: the members of one group.
 */
public class GroupUserBean {
    /**
     * The code is a String here, not an int as in RegisterBean, so compare it as text.
     */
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
        private String herename;
        private String phone;
        private String sex;
        private String nickname;
        private String avatar_url;
        private String friend;
        /**
         * remark is an Object rather than a String, so a caller copying it into GroupUser's String
         * remark must convert it and handle null.
         */
        private Object remark;

        public String getUser_id() {
            return user_id;
        }

        public String getHerename() {
            return herename;
        }

        public String getPhone() {
            return phone;
        }

        public String getSex() {
            return sex;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getFriend() {
            return friend;
        }

        public Object getRemark() {
            return remark;
        }
    }
}

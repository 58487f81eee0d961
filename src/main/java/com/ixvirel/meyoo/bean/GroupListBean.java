/*
 * Response holder for a list of groups: a code, a message and a list of ResultsBean. Each entry
 * has eight string fields read through getters only.
 */
package com.ixvirel.meyoo.bean;

import java.util.List;

/**
 * Answer of friend-group/group-list: the groups this account belongs to.
 */
public class GroupListBean {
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

    /**
     * The same fields as GroupDetailBean.ResultsBean minus its users list, so list entries carry
     * no members.
     */
    public static class ResultsBean {
        /**
         * Ids are strings, so they are compared with equals, not ==.
         */
        private String group_id;
        private String group_name;
        private String is_rename;
        private String group_main_id;
        private String group_notice;
        private String nickname;
        private String code_permission;
        private String groupAvatars;

        public String getGroup_id() {
            return group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getIs_rename() {
            return is_rename;
        }

        public String getGroup_main_id() {
            return group_main_id;
        }

        public String getGroup_notice() {
            return group_notice;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCode_permission() {
            return code_permission;
        }

        public String getGroupAvatars() {
            return groupAvatars;
        }
    }
}

/*
 * Response holder: a code, a message and one results object with the group id, name and avatars,
 * all strings read through getters only.
 */
package com.ixvirel.meyoo.bean;

/**
 * Answer of friend-group/add-group-member: the group after the change.
 */
public class GroupAddMemberBean {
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
        private String group_id;
        private String group_name;
        /**
         * A single string, not a list of avatars.
         */
        private String groupAvatars;

        public String getGroup_id() {
            return group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getGroupAvatars() {
            return groupAvatars;
        }
    }
}

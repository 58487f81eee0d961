/*
 * Wraps one answer: a code and the joined group's record. Its fields match the GroupList entity
 * except code_permission, which this answer lacks, so copying it into GroupList leaves that column
 * unset.
 */
package com.ixvirel.meyoo.bean;

/**
 * Answer of friend-group/scan-group-qrcode: the group joined through its code.
 */
public class ScanGrouopQrBean {
    private String code;
    private ResultsBean results;

    public String getCode() {
        return code;
    }

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        private String group_id;
        private String group_name;
        private String is_rename;
        private String group_main_id;
        private String group_notice;
        private String nickname;
        /**
         * groupAvatars is a single string, not a list.
         */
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

        public String getGroupAvatars() {
            return groupAvatars;
        }
    }
}

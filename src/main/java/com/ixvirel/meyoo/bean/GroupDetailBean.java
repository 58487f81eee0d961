/*
 * Response holder for one group: a code and a message, then a ResultsBean with the group's string
 * fields and a users list holding one UsersBean per member. Every field has a getter only. The
 * nested classes are static, so each can be created without an outer instance.
 */
package com.ixvirel.meyoo.bean;

import java.util.List;

/**
 * Answer of friend-group/group-message: one group with its members.
 */
public class GroupDetailBean {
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

    /**
     * Its fields match GroupListBean.ResultsBean one for one, plus users. The two are still
     * separate types, so a value of one cannot be passed where the other is expected.
     */
    public static class ResultsBean {
        private String group_id;
        private String group_name;
        private String is_rename;
        private String group_main_id;
        private String group_notice;
        private String nickname;
        private String code_permission;
        private String groupAvatars;
        /**
         * The getter returns this list itself, not a copy, so changes made through it change this
         * object.
         */
        private List<UsersBean> users;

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

        public List<UsersBean> getUsers() {
            return users;
        }

        /**
         * One member of the group. herename and nickname are separate strings, and this class does
         * not choose between them.
         */
        public static class UsersBean {
            private String user_id;
            private String herename;
            private String phone;
            private String sex;
            private String nickname;
            private String avatar_url;
            /**
             * friend and remark are strings like the rest, so a value that was never filled is
             * null, not false or empty.
             */
            private String friend;
            private String remark;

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

            public String getRemark() {
                return remark;
            }
        }
    }
}

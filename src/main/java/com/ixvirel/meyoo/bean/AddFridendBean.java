/*
 * Response holder with a code, a message and one ResultsBean describing a single user. The outer
 * class has getters only. ResultsBean has a setter for every field, so the app can also build or
 * edit a user card itself before passing it on.
 */
package com.ixvirel.meyoo.bean;

import java.io.Serializable;

/**
 * Answer of friend-group/find-friend. ResultsBean is also the user card handed between
 * screens in Intents, hence Serializable.
 */
public class AddFridendBean {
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
     * Every field is a String, so standard Java serialization covers the whole card with no custom
     * code.
     */
    public static class ResultsBean implements Serializable {
        private String user_id;
        private String phone;
        private String nickname;
        private String sex;
        private String phone_search;
        private String remark;
        private String avatar_url;
        /**
         * friend is kept as a String, not a boolean, like every other field here.
         */
        private String friend;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getPhone_search() {
            return phone_search;
        }

        public void setPhone_search(String phone_search) {
            this.phone_search = phone_search;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getFriend() {
            return friend;
        }

        public void setFriend(String friend) {
            this.friend = friend;
        }
    }
}

/*
 * Lists the accounts found for submitted phone numbers. Each entry carries the user fields that
 * ContactMatchBean stores after a match: nickname, avatar_url, user_id, sex and phone_search.
 */
package com.ixvirel.meyoo.bean;

import java.util.List;

/**
 * Answer of friend-group/match-phone: the accounts found for the given numbers.
 */
public class PhoneMatchBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private String user_id;
        /**
         * The phone is a String here, while ContactMatchBean keys its rows by a Long phoneId, so
         * matching the two needs a conversion.
         */
        private String phone;
        private String nickname;
        private String avatar_url;
        private String sex;
        private String phone_search;

        public String getUser_id() {
            return user_id;
        }

        public String getPhone() {
            return phone;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getSex() {
            return sex;
        }

        public String getPhone_search() {
            return phone_search;
        }
    }
}

/*
 * Wraps one answer: a status code and a single red-packet record with sender and receiver ids and
 * avatars, amount, counts, message and creation time, all as strings.
 */
package com.ixvirel.meyoo.bean;

/**
 * Answer of the red-packet detail and take paths.
 */
public class RedpacketDetailBean {
    private String code;
    /**
     * A single object, unlike the list answers beside it, so no iteration is needed.
     */
    private ResultsBean results;

    public String getCode() {
        return code;
    }

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        private String from_user_id;
        private String from_user_avatar;
        private String to_user_id;
        private String to_user_avatar;
        /**
         * money arrives as text, so any sum or comparison must parse it first.
         */
        private String money;
        /**
         * num, already_count and count are strings, so comparing them needs parsing first.
         * Compared as text, "10" sorts before "9".
         */
        private String num;
        private String already_count;
        private String count;
        private String content;
        private String create_time;

        public String getFrom_user_id() {
            return from_user_id;
        }

        public String getFrom_user_avatar() {
            return from_user_avatar;
        }

        public String getTo_user_id() {
            return to_user_id;
        }

        public String getTo_user_avatar() {
            return to_user_avatar;
        }

        public String getMoney() {
            return money;
        }

        public String getNum() {
            return num;
        }

        public String getAlready_count() {
            return already_count;
        }

        public String getCount() {
            return count;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}

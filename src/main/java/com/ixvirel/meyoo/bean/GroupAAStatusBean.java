/*
 * Response holder for one AA bill's status: an int code, a results object that mixes int and
 * string fields, and messageId. messageId is the only field with a setter, so it is the one value
 * the app fills in after the object is built.
 */
package com.ixvirel.meyoo.bean;

/**
 * Answer of red-packet/get-aa-status. messageId is not sent: the AA message item sets it.
 */
public class GroupAAStatusBean {
    /**
     * An int here, unlike the String code of the other answers, so it is compared as a number.
     */
    private int code;
    private int messageId;
    private ResultsBean results;

    public int getCode() {
        return code;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        private int flag;
        /**
         * flag, rest_time and enough_money are ints and stay 0 when never filled. The remaining
         * fields are strings and stay null.
         */
        private int rest_time;
        private String complete_num;
        private String creater_avatar;
        private int enough_money;
        private String group_id;
        private String money;
        private String num;
        private String status;
        private String type;

        public int getFlag() {
            return flag;
        }

        public int getRest_time() {
            return rest_time;
        }

        public String getComplete_num() {
            return complete_num;
        }

        public String getCreater_avatar() {
            return creater_avatar;
        }

        public int getEnough_money() {
            return enough_money;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getMoney() {
            return money;
        }

        public String getNum() {
            return num;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }
    }
}

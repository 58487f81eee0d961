/*
 * Holds one decoded answer as a list of takers, each with the amount taken and the time of taking,
 * all kept as the server's strings; nothing here parses or checks them.
 */
package com.ixvirel.meyoo.bean;

import java.util.List;

/**
 * Answer of red-packet/get-group-packet-list: who took how much of a group red packet.
 */
public class GroupRedPacketItemBean {
    /**
     * Has no initializer, so it stays null until the answer is deserialized into it.
     */
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private String to_user_id;
        private String money;
        private String receive_time;

        public String getTo_user_id() {
            return to_user_id;
        }

        public String getMoney() {
            return money;
        }

        public String getReceive_time() {
            return receive_time;
        }
    }
}

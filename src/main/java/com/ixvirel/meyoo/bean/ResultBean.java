package com.ixvirel.meyoo.bean;

import java.util.List;

/**
 * One result of the speech recognizer: words (ws), each with candidates (cw) whose text is w.
 */
public class ResultBean {
    private List<WsBean> ws;

    public List<WsBean> getWs() {
        return ws;
    }

    public static class WsBean {
        private List<CwBean> cw;

        public List<CwBean> getCw() {
            return cw;
        }

        public static class CwBean {
            private String w;

            public String getW() {
                return w;
            }
        }
    }
}

/*
 * Plain data holder: a code plus one nested ResultsBean of string fields. Both classes expose
 * getters only, so an instance cannot be changed after it is built.
 */
package com.ixvirel.meyoo.bean;

/**
 * Answer of wallet/alipay-auth: the parameters of the Alipay auth-info string.
 */
public class ALiLoginBean {
    private String code;
    private ResultsBean results;

    public String getCode() {
        return code;
    }

    public ResultsBean getResults() {
        return results;
    }

    /**
     * Every getter returns its field as it stands, with no check or default, so any value that was
     * never filled comes back null.
     */
    public static class ResultsBean {
        private String apiname;
        private String method;
        private String app_id;
        private String app_name;
        private String biz_type;
        private String pid;
        private String product_id;
        private String scope;
        private String target_id;
        private String auth_type;
        private String sign_type;
        /**
         * sign and sign_type are handed out exactly as received; this class neither builds nor
         * verifies a signature.
         */
        private String sign;
        private String alipay_nickname;

        public String getApiname() {
            return apiname;
        }

        public String getMethod() {
            return method;
        }

        public String getApp_id() {
            return app_id;
        }

        public String getApp_name() {
            return app_name;
        }

        public String getBiz_type() {
            return biz_type;
        }

        public String getPid() {
            return pid;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getScope() {
            return scope;
        }

        public String getTarget_id() {
            return target_id;
        }

        public String getAuth_type() {
            return auth_type;
        }

        public String getSign_type() {
            return sign_type;
        }

        public String getSign() {
            return sign;
        }

        public String getAlipay_nickname() {
            return alipay_nickname;
        }
    }
}

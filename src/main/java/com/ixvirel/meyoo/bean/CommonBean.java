/*
 * Holds one decoded response as plain mutable fields: a top-level code and msg, a few user fields,
 * and a nested ResultsBean carrying the payload fields. Gson, imported here for its field-name
 * annotation, fills the fields by reflection and matches each JSON key to the field of the same
 * name, so field names double as wire keys. Both classes implement Serializable, so an instance
 * can be written with Java serialization and read back whole, nested results included. The
 * accessors do no checking or conversion, and every value stays the raw String or Long it was
 * decoded into.
 */
package com.ixvirel.meyoo.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape, and adding,
 * removing or retyping a field makes previously serialized copies unreadable.
 */
public class CommonBean implements Serializable {
    /**
     * Every value is kept as a String, so a numeric JSON value such as 200 arrives as the text
     * "200", and comparisons must be made on strings, not numbers.
     */
    private String code;
    private String msg;
    /**
     * CommonBean and ResultsBean each declare an avatar_url, so the top-level key and the one
     * inside results fill separate fields.
     */
    private String avatar_url;
    /**
     * Gson maps this field to the JSON key setVerifyNoticeCount, and its accessors are
     * getSetVerifyNoticeCount and setSetVerifyNoticeCount, so renaming it changes the key it
     * reads.
     */
    private String setVerifyNoticeCount;
    private String name;
    /**
     * The capitalised name is also the JSON key Gson reads, so a payload spelling it verifyNotice
     * would leave this field null.
     */
    private String VerifyNotice;

    public String getSetVerifyNoticeCount() {
        return setVerifyNoticeCount;
    }

    public void setSetVerifyNoticeCount(String setVerifyNoticeCount) {
        this.setVerifyNoticeCount = setVerifyNoticeCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVerifyNotice() {
        return VerifyNotice;
    }

    /**
     * Assigns without this. because the capitalised field name does not clash with the lower-case
     * parameter.
     */
    public void setVerifyNotice(String verifyNotice) {
        VerifyNotice = verifyNotice;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns null when the response had no results object, or when the instance came from either
     * constructor and setResults was never called.
     */
    public ResultsBean getResults() {
        return results;
    }

    public void setResults(ResultsBean results) {
        this.results = results;
    }

    /**
     * Gson decodes a nested JSON object into the static nested class below and leaves this null
     * when the key is absent.
     */
    private ResultsBean results;

    /**
     * Sets only msg, so code, results and the other fields stay null, and callers that branch on
     * getCode() or read getResults() see null for such an instance.
     */
    public CommonBean(String msg) {
        this.msg = msg;
    }

    /**
     * Gson creates the instance through this constructor before writing fields, so keys absent
     * from the JSON leave their fields null.
     */
    public CommonBean() {
    }

    @Override
    public String toString() {
        // A null field prints as the word null inside quotes, e.g. code='null'; results is
        // rendered through ResultsBean.toString, and setVerifyNoticeCount is not printed.
        return "CommonBean{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", avatar_url='" + avatar_url + '\'' +
                ", name='" + name + '\'' +
                ", VerifyNotice='" + VerifyNotice + '\'' +
                ", results=" + results +
                '}';
    }

    /**
     * Static, so Gson can construct it without an outer CommonBean and serializing it does not
     * pull in an enclosing instance; Gson builds it through the implicit no-arg constructor.
     */
    public static class ResultsBean implements Serializable {
        /**
         * The annotation names the same key the field would map to anyway, and it keeps that key
         * fixed if the field is renamed.
         */
        @SerializedName("msg")
        private String msg;
        private String pay_type;
        private String avatar_url;
        /**
         * Values such as money, service_fee and real_money are kept as text, so a JSON number like
         * 12.50 is read as "12.50" without floating-point rounding, and callers must parse it
         * before any arithmetic.
         */
        private String money;
        private String is_lock;
        private String aa_id;
        private String single_packet_id;
        private String packet_id;
        private String direct_group_packet_id;
        private String type;
        private String status;
        private String pay_time;
        private String complete_time;
        private String service_fee;
        private String real_money;
        /**
         * The time-named fields are Strings copied as sent with no parsing, while the separate
         * time field below is a Long.
         */
        private String create_time;
        private String expire_time;
        private String receive_time;
        /**
         * Flag-like fields such as wx_is_auth, is_lock and isBlack are Strings, so a JSON true is
         * stored as "true" and a JSON 1 as "1", and a check must match whatever text the server
         * sends.
         */
        private String wx_is_auth;
        private String wx_nickname;
        private String alipay_is_auth;
        private String alipay_nickname;
        private String from_user_id;
        private String herename;
        private String groupNotice;
        private String userID;
        private String max_group_pack_num;
        private String lowest_withdraw_money;
        private String max_aa_num;
        private String withdraw_text;
        private String lowest_recharge_money;
        private String isBlack;

        public String getIsBlack() {
            return isBlack;
        }

        public void setIsBlack(String isBlack) {
            this.isBlack = isBlack;
        }

        public String getLowest_recharge_money() {
            return lowest_recharge_money;
        }

        public void setLowest_recharge_money(String lowest_recharge_money) {
            this.lowest_recharge_money = lowest_recharge_money;
        }

        public String getMax_group_pack_num() {
            return max_group_pack_num;
        }

        public void setMax_group_pack_num(String max_group_pack_num) {
            this.max_group_pack_num = max_group_pack_num;
        }

        public String getLowest_withdraw_money() {
            return lowest_withdraw_money;
        }

        public void setLowest_withdraw_money(String lowest_withdraw_money) {
            this.lowest_withdraw_money = lowest_withdraw_money;
        }

        public String getMax_aa_num() {
            return max_aa_num;
        }

        public void setMax_aa_num(String max_aa_num) {
            this.max_aa_num = max_aa_num;
        }

        public String getWithdraw_text() {
            return withdraw_text;
        }

        public void setWithdraw_text(String withdraw_text) {
            this.withdraw_text = withdraw_text;
        }

        public String getWx_is_auth() {
            return wx_is_auth;
        }

        public void setWx_is_auth(String wx_is_auth) {
            this.wx_is_auth = wx_is_auth;
        }

        public String getWx_nickname() {
            return wx_nickname;
        }

        public void setWx_nickname(String wx_nickname) {
            this.wx_nickname = wx_nickname;
        }

        public String getAlipay_is_auth() {
            return alipay_is_auth;
        }

        public void setAlipay_is_auth(String alipay_is_auth) {
            this.alipay_is_auth = alipay_is_auth;
        }

        public String getAlipay_nickname() {
            return alipay_nickname;
        }

        public void setAlipay_nickname(String alipay_nickname) {
            this.alipay_nickname = alipay_nickname;
        }

        public String getReceive_time() {
            return receive_time;
        }

        public void setReceive_time(String receive_time) {
            this.receive_time = receive_time;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getComplete_time() {
            return complete_time;
        }

        public void setComplete_time(String complete_time) {
            this.complete_time = complete_time;
        }

        public String getService_fee() {
            return service_fee;
        }

        public void setService_fee(String service_fee) {
            this.service_fee = service_fee;
        }

        public String getReal_money() {
            return real_money;
        }

        public void setReal_money(String real_money) {
            this.real_money = real_money;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getDirect_group_packet_id() {
            return direct_group_packet_id;
        }

        public void setDirect_group_packet_id(String direct_group_packet_id) {
            this.direct_group_packet_id = direct_group_packet_id;
        }

        public String getSingle_packet_id() {
            return single_packet_id;
        }

        public void setSingle_packet_id(String single_packet_id) {
            this.single_packet_id = single_packet_id;
        }

        public String getPacket_id() {
            return packet_id;
        }

        public void setPacket_id(String packet_id) {
            this.packet_id = packet_id;
        }

        public String getIs_lock() {
            return is_lock;
        }

        public void setIs_lock(String is_lock) {
            this.is_lock = is_lock;
        }

        public String getAa_id() {
            return aa_id;
        }

        public void setAa_id(String aa_id) {
            this.aa_id = aa_id;
        }

        public String getFrom_user_id() {
            return from_user_id;
        }

        public void setFrom_user_id(String from_user_id) {
            this.from_user_id = from_user_id;
        }

        public String getHerename() {
            return herename;
        }

        public void setHerename(String herename) {
            this.herename = herename;
        }

        public String getGroupNotice() {
            return groupNotice;
        }

        public void setGroupNotice(String groupNotice) {
            this.groupNotice = groupNotice;
        }

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        /**
         * Declared after the accessors that use it, which Java allows; Gson matches by name, so
         * placement within the class does not change which JSON key fills it.
         */
        private String num;
        public String getGroupAvatars() {
            return groupAvatars;
        }

        public void setGroupAvatars(String groupAvatars) {
            this.groupAvatars = groupAvatars;
        }

        private String groupAvatars;

        private String group_id;
        /**
         * Boxed Long, so an absent key stays null and unboxing getTime() into a long then throws
         * NullPointerException; Gson also accepts a quoted number such as "42" here but rejects a
         * fraction such as 4.2.
         */
        private Long time;

        public Long getTime() {
            return time;
        }

        public void setTime(Long time) {
            this.time = time;
        }

        private String group_name;
        private String is_rename;
        private String privacy_lock;
        private String url;

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getIs_rename() {
            return is_rename;
        }

        public void setIs_rename(String is_rename) {
            this.is_rename = is_rename;
        }

        public String getPrivacy_lock() {
            return privacy_lock;
        }

        public void setPrivacy_lock(String privacy_lock) {
            this.privacy_lock = privacy_lock;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Lists every field in a fixed order, quoting each String value and leaving time unquoted,
         * e.g. money='12.50' beside time=42; a null String prints as 'null'.
         */
        @Override
        public String toString() {
            return "ResultsBean{" +
                    "msg='" + msg + '\'' +
                    ", avatar_url='" + avatar_url + '\'' +
                    ", money='" + money + '\'' +
                    ", is_lock='" + is_lock + '\'' +
                    ", aa_id='" + aa_id + '\'' +
                    ", single_packet_id='" + single_packet_id + '\'' +
                    ", packet_id='" + packet_id + '\'' +
                    ", direct_group_packet_id='" + direct_group_packet_id + '\'' +
                    ", pay_type='" + pay_type + '\'' +
                    ", type='" + type + '\'' +
                    ", status='" + status + '\'' +
                    ", pay_time='" + pay_time + '\'' +
                    ", complete_time='" + complete_time + '\'' +
                    ", service_fee='" + service_fee + '\'' +
                    ", real_money='" + real_money + '\'' +
                    ", create_time='" + create_time + '\'' +
                    ", expire_time='" + expire_time + '\'' +
                    ", receive_time='" + receive_time + '\'' +
                    ", wx_is_auth='" + wx_is_auth + '\'' +
                    ", wx_nickname='" + wx_nickname + '\'' +
                    ", alipay_is_auth='" + alipay_is_auth + '\'' +
                    ", alipay_nickname='" + alipay_nickname + '\'' +
                    ", from_user_id='" + from_user_id + '\'' +
                    ", herename='" + herename + '\'' +
                    ", groupNotice='" + groupNotice + '\'' +
                    ", userID='" + userID + '\'' +
                    ", max_group_pack_num='" + max_group_pack_num + '\'' +
                    ", lowest_withdraw_money='" + lowest_withdraw_money + '\'' +
                    ", max_aa_num='" + max_aa_num + '\'' +
                    ", withdraw_text='" + withdraw_text + '\'' +
                    ", lowest_recharge_money='" + lowest_recharge_money + '\'' +
                    ", num='" + num + '\'' +
                    ", groupAvatars='" + groupAvatars + '\'' +
                    ", isBlack='" + isBlack + '\'' +
                    ", time=" + time +
                    ", group_name='" + group_name + '\'' +
                    ", is_rename='" + is_rename + '\'' +
                    ", privacy_lock='" + privacy_lock + '\'' +
                    ", url='" + url + '\'' +
                    ", group_id='" + group_id + '\'' +
                    '}';
        }

        /**
         * Returns the value exactly as decoded with no default, so an absent money key yields null
         * rather than "0".
         */
        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        /**
         * This msg is separate from CommonBean's own msg, so a response can fill either, both or
         * neither.
         */
        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * group_id carries no annotation, so it is read only from the JSON key group_id, and a
         * camel-case groupId key would leave it null.
         */
        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }
    }
}

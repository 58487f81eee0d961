package com.ixvirel.meyoo.bean;

/**
 * Posted on EventBus between screens. type names the event ("FinishLogin",
 * "FinshConversationActivity", "GroupAA", "RedEnvelop" ...), code its value; groupId the group
 * it concerns, where one does.
 */
public class CommonEvenBusBean {
    private String code;
    private String type;
    private String groupId;

    public CommonEvenBusBean() {
    }

    public CommonEvenBusBean(String code) {
        this.code = code;
    }

    public CommonEvenBusBean(String code, String type) {
        this.code = code;
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}

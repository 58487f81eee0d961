/*
 * Mutable carrier with a getter and setter for every field, so it can be filled step by step
 * before being written to JSON, or read back from it. It names the operator and sender, the target
 * group, a type, leftCount, and two parallel lists of target user ids and display names. Nothing
 * here keeps those lists the same length or ties an id to a name.
 */
package com.ixvirel.meyoo.bean;

import java.util.List;

/**
 * Carried as JSON in the data of group notification messages.
 */
public class RongNoticeBean {
    private String operatorNickname;
    private String senderNickname;
    private String senderUserId;
    private String targetGroupId;
    private String targetGroupName;
    /**
     * type is a free string; no values are checked here.
     */
    private String type;
    /**
     * leftCount is text, not a number, so parse it before counting with it.
     */
    private String leftCount;
    /**
     * Set both lists together: a reader pairing them by index, such as id 0 with name 0, gets
     * mismatches if one list is shorter.
     */
    private List<String> targetUserIds;
    private List<String> targetUserDisplayNames;

    public String getOperatorNickname() {
        return operatorNickname;
    }

    public void setOperatorNickname(String operatorNickname) {
        this.operatorNickname = operatorNickname;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    public void setSenderNickname(String senderNickname) {
        this.senderNickname = senderNickname;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getTargetGroupId() {
        return targetGroupId;
    }

    public void setTargetGroupId(String targetGroupId) {
        this.targetGroupId = targetGroupId;
    }

    public String getTargetGroupName() {
        return targetGroupName;
    }

    public void setTargetGroupName(String targetGroupName) {
        this.targetGroupName = targetGroupName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLeftCount() {
        return leftCount;
    }

    public void setLeftCount(String leftCount) {
        this.leftCount = leftCount;
    }

    public List<String> getTargetUserIds() {
        return targetUserIds;
    }

    /**
     * The setter stores the given list itself, not a copy, so later changes to that list show
     * through the getter.
     */
    public void setTargetUserIds(List<String> targetUserIds) {
        this.targetUserIds = targetUserIds;
    }

    public List<String> getTargetUserDisplayNames() {
        return targetUserDisplayNames;
    }

    public void setTargetUserDisplayNames(List<String> targetUserDisplayNames) {
        this.targetUserDisplayNames = targetUserDisplayNames;
    }
}

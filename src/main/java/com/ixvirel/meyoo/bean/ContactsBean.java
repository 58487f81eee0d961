/*
 * One model shared by several lists. It holds a person's or group's identity fields together with
 * flags for pinned rows and for AA selection. The index-bar base class calls the three overrides
 * to decide each row's sort text, whether it is converted, and whether a section header shows.
 * Setting top therefore changes how that row is handled.
 */
package com.ixvirel.meyoo.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * One row of the contact, group member and AA lists, sorted by the index bar on its name. Rows
 * marked top ("new friends", "add friend", "my groups") keep their own index tag and stay above.
 * payMoeny/receiveMoeny/Extra_Pay and map (user id to share) carry the AA choices.
 */
public class ContactsBean extends BaseIndexPinyinBean implements Serializable {
    private String userId;
    private String name;
    private String alternateName;
    private String imageUrl;
    private String phone;
    private String phone_search;
    private String sex;
    private String remark;
    private String friend;
    private String verifyNotice;
    private String verifyNoticeCount;
    private String group_id;
    private String group_main_id;
    private String groupAvatars;
    /**
     * Also drives isNeedToPinyin and isShowSuspension below, so set it before the list is handed
     * to the index bar.
     */
    private boolean top;
    private boolean payMoeny;
    private boolean receiveMoeny;
    /**
     * A boxed Boolean, unlike the two primitive flags: it stays null until set, and unboxing a
     * null value throws NullPointerException.
     */
    private Boolean Extra_Pay;
    /**
     * Null until setMap is called; the setter stores the given map itself, not a copy, so later
     * changes by the caller show up here.
     */
    private Map<String, BigDecimal> map;

    @Override
    public String getTarget() {
        // The index bar sorts on this value, so rows order by name, not by alternateName or
        // remark.
        return name;
    }

    @Override
    public boolean isNeedToPinyin() {
        // Top rows are not converted, so their index tag stays whatever was set on them directly.
        return !top;
    }

    @Override
    public boolean isShowSuspension() {
        // No floating section header is drawn for a top row.
        return !top;
    }

    /**
     * Sets the same field as setName but returns this, so a row can be built in one expression
     * such as new ContactsBean().setname(label).setTop is not chainable, though, so that call
     * follows separately.
     */
    public ContactsBean setname(String name) {
        this.name = name;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlternateName() {
        return alternateName;
    }

    public void setAlternateName(String alternateName) {
        this.alternateName = alternateName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone_search() {
        return phone_search;
    }

    public void setPhone_search(String phone_search) {
        this.phone_search = phone_search;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFriend() {
        return friend;
    }

    public void setFriend(String friend) {
        this.friend = friend;
    }

    public String getVerifyNotice() {
        return verifyNotice;
    }

    public void setVerifyNotice(String verifyNotice) {
        this.verifyNotice = verifyNotice;
    }

    public String getVerifyNoticeCount() {
        return verifyNoticeCount;
    }

    public void setVerifyNoticeCount(String verifyNoticeCount) {
        this.verifyNoticeCount = verifyNoticeCount;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_main_id() {
        return group_main_id;
    }

    public void setGroup_main_id(String group_main_id) {
        this.group_main_id = group_main_id;
    }

    public String getGroupAvatars() {
        return groupAvatars;
    }

    public void setGroupAvatars(String groupAvatars) {
        this.groupAvatars = groupAvatars;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isPayMoeny() {
        return payMoeny;
    }

    public void setPayMoeny(boolean payMoeny) {
        this.payMoeny = payMoeny;
    }

    public boolean isReceiveMoeny() {
        return receiveMoeny;
    }

    public void setReceiveMoeny(boolean receiveMoeny) {
        this.receiveMoeny = receiveMoeny;
    }

    public Boolean getExtra_Pay() {
        return Extra_Pay;
    }

    public void setExtra_Pay(Boolean extra_Pay) {
        Extra_Pay = extra_Pay;
    }

    public Map<String, BigDecimal> getMap() {
        return map;
    }

    public void setMap(Map<String, BigDecimal> map) {
        this.map = map;
    }
}

package com.ixvirel.meyoo.bean.greenDaoBean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A phone-book contact, keyed by its number. ifMacth is "1" once the server matched the number
 * to an account (user fields filled), "0" before; isCheck is "1" while ticked for inviting.
 * top marks matched rows pinned above the index, in memory only.
 */
@Entity
public class ContactMatchBean extends BaseIndexPinyinBean {
    @Id
    private Long phoneId;
    private String contactName;
    private String ifMacth;
    private String isCheck;
    private String nickname;
    private String avatar_url;
    private String user_id;
    private String sex;
    private String phone_search;
    @Transient
    private boolean top;

    @Keep
    public ContactMatchBean(Long phoneId, String contactName, String ifMacth) {
        this.phoneId = phoneId;
        this.contactName = contactName;
        this.ifMacth = ifMacth;
    }

    @Generated
    public ContactMatchBean(Long phoneId, String contactName, String ifMacth, String isCheck, String nickname, String avatar_url, String user_id, String sex, String phone_search) {
        this.phoneId = phoneId;
        this.contactName = contactName;
        this.ifMacth = ifMacth;
        this.isCheck = isCheck;
        this.nickname = nickname;
        this.avatar_url = avatar_url;
        this.user_id = user_id;
        this.sex = sex;
        this.phone_search = phone_search;
    }

    @Generated
    public ContactMatchBean() {
    }

    @Override
    public String getTarget() {
        return contactName;
    }

    @Override
    public boolean isNeedToPinyin() {
        return !top;
    }

    @Override
    public boolean isShowSuspension() {
        return !top;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public Long getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(Long phoneId) {
        this.phoneId = phoneId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getIfMacth() {
        return ifMacth;
    }

    public void setIfMacth(String ifMacth) {
        this.ifMacth = ifMacth;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone_search() {
        return phone_search;
    }

    public void setPhone_search(String phone_search) {
        this.phone_search = phone_search;
    }
}

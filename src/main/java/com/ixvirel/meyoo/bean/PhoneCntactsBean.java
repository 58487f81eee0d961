/*
 * Contact entry for the index bar: getTarget hands userName to the pinyin base class, which sorts
 * and groups the entries by that text.
 */
package com.ixvirel.meyoo.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * One phone-book entry, indexed by its name.
 */
public class PhoneCntactsBean extends BaseIndexPinyinBean {
    private String userName;
    private String phone;

    /**
     * userName is the only text passed to the base class, so set it before the list is indexed.
     */
    @Override
    public String getTarget() {
        return userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

package com.ixvirel.meyoo.bean.greenDaoBean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * Pending friend requests, one row per requester (keyed by the requester's user id).
 * count is 1 while the request is unread.
 */
@Entity
public class VerifyUserInforBean {
    @Id
    private Long user_id;
    private String phone;
    private String nickname;
    private String sex;
    private String phone_search;
    private String remark;
    private String avatar_url;
    private String friend;
    private long time;
    private String status;
    private int count;

    @Generated
    public VerifyUserInforBean(Long user_id, String phone, String nickname, String sex, String phone_search, String remark, String avatar_url, String friend, long time, String status, int count) {
        this.user_id = user_id;
        this.phone = phone;
        this.nickname = nickname;
        this.sex = sex;
        this.phone_search = phone_search;
        this.remark = remark;
        this.avatar_url = avatar_url;
        this.friend = friend;
        this.time = time;
        this.status = status;
        this.count = count;
    }

    @Generated
    public VerifyUserInforBean() {
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getFriend() {
        return friend;
    }

    public void setFriend(String friend) {
        this.friend = friend;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

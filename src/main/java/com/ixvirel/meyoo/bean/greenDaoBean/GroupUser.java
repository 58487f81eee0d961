package com.ixvirel.meyoo.bean.greenDaoBean;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * Members of each joined group, one row per member and group. AA_moeny holds a
 * member's share on the AA screens.
 */
@Entity
public class GroupUser implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id(autoincrement = true)
    private Long id;
    private String user_id;
    private String herename;
    private String phone;
    private String sex;
    private String nickname;
    private String avatar_url;
    private String friend;
    private String remark;
    private String group_id;
    private String AA_moeny;

    @Generated
    public GroupUser(Long id, String user_id, String herename, String phone, String sex, String nickname, String avatar_url, String friend, String remark, String group_id, String AA_moeny) {
        this.id = id;
        this.user_id = user_id;
        this.herename = herename;
        this.phone = phone;
        this.sex = sex;
        this.nickname = nickname;
        this.avatar_url = avatar_url;
        this.friend = friend;
        this.remark = remark;
        this.group_id = group_id;
        this.AA_moeny = AA_moeny;
    }

    @Generated
    public GroupUser() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getHerename() {
        return herename;
    }

    public void setHerename(String herename) {
        this.herename = herename;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public String getFriend() {
        return friend;
    }

    public void setFriend(String friend) {
        this.friend = friend;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getAA_moeny() {
        return AA_moeny;
    }

    public void setAA_moeny(String AA_moeny) {
        this.AA_moeny = AA_moeny;
    }
}

package com.ixvirel.meyoo.bean.greenDaoBean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * Joined groups, keyed by the server's group id.
 */
@Entity
public class GroupList {
    @Id
    private String group_id;
    private String group_name;
    private String is_rename;
    private String group_main_id;
    private String group_notice;
    private String nickname;
    private String code_permission;
    private String groupAvatars;

    @Generated
    public GroupList(String group_id, String group_name, String is_rename, String group_main_id, String group_notice, String nickname, String code_permission, String groupAvatars) {
        this.group_id = group_id;
        this.group_name = group_name;
        this.is_rename = is_rename;
        this.group_main_id = group_main_id;
        this.group_notice = group_notice;
        this.nickname = nickname;
        this.code_permission = code_permission;
        this.groupAvatars = groupAvatars;
    }

    @Generated
    public GroupList() {
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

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

    public String getGroup_main_id() {
        return group_main_id;
    }

    public void setGroup_main_id(String group_main_id) {
        this.group_main_id = group_main_id;
    }

    public String getGroup_notice() {
        return group_notice;
    }

    public void setGroup_notice(String group_notice) {
        this.group_notice = group_notice;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCode_permission() {
        return code_permission;
    }

    public void setCode_permission(String code_permission) {
        this.code_permission = code_permission;
    }

    public String getGroupAvatars() {
        return groupAvatars;
    }

    public void setGroupAvatars(String groupAvatars) {
        this.groupAvatars = groupAvatars;
    }
}

package com.ixvirel.meyoo.bean.greenDaoBean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * Quiet hours of one account (keyed by its IM user id).
 */
@Entity
public class SleepModeBean {
    @Id
    private String id;
    private boolean isopen;
    private String startTime;
    private String endTime;
    private int startHours;
    private int endHours;

    @Generated
    public SleepModeBean(String id, boolean isopen, String startTime, String endTime, int startHours, int endHours) {
        this.id = id;
        this.isopen = isopen;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startHours = startHours;
        this.endHours = endHours;
    }

    @Generated
    public SleepModeBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getIsopen() {
        return isopen;
    }

    public void setIsopen(boolean isopen) {
        this.isopen = isopen;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getStartHours() {
        return startHours;
    }

    public void setStartHours(int startHours) {
        this.startHours = startHours;
    }

    public int getEndHours() {
        return endHours;
    }

    public void setEndHours(int endHours) {
        this.endHours = endHours;
    }
}

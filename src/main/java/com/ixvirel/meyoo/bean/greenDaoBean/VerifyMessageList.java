package com.ixvirel.meyoo.bean.greenDaoBean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * Friend-request messages as received, newest found by receiveTime.
 */
@Entity
public class VerifyMessageList {
    @Id(autoincrement = true)
    private Long id;
    private String from_UserId;
    private String to_UserId;
    private long receiveTime;
    private String verifyMessage;
    private String extra;

    @Generated
    public VerifyMessageList(Long id, String from_UserId, String to_UserId, long receiveTime, String verifyMessage, String extra) {
        this.id = id;
        this.from_UserId = from_UserId;
        this.to_UserId = to_UserId;
        this.receiveTime = receiveTime;
        this.verifyMessage = verifyMessage;
        this.extra = extra;
    }

    @Generated
    public VerifyMessageList() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFrom_UserId() {
        return from_UserId;
    }

    public void setFrom_UserId(String from_UserId) {
        this.from_UserId = from_UserId;
    }

    public String getTo_UserId() {
        return to_UserId;
    }

    public void setTo_UserId(String to_UserId) {
        this.to_UserId = to_UserId;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getVerifyMessage() {
        return verifyMessage;
    }

    public void setVerifyMessage(String verifyMessage) {
        this.verifyMessage = verifyMessage;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

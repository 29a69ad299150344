/*
 * Carries the friend remark that was just saved, set by the constructor and read through
 * getRemark.
 */
package com.obsalor.app.event;

/**
 * 好友备注设置成功，带新的备注
 */
public class SetRemarkSuccessEvent {
    private String remark;

    public SetRemarkSuccessEvent(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }
}

/*
 * Has no data, so any balance must be fetched again after it arrives.
 */
package com.obsalor.app.event;

/**
 * 刷新钻石事件
 */
public class RefreshDiamondEvent {
    public RefreshDiamondEvent() {
        super();
    }
}

/*
 * Has no data, so any gold amount must be fetched again on receipt.
 */
package com.obsalor.app.event;

/**
 * 刷新金币的事件
 */
public class RefreshGoldEvent {
    public RefreshGoldEvent() {
    }
}

/*
 * Has no fields, so subscribers know only that a refresh is needed.
 */
package com.obsalor.app.event;

/**
 * 刷新个人主页的事件
 */
public class RefreshUserHomePageEvent {
    public RefreshUserHomePageEvent() {
        super();
    }
}

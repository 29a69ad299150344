/*
 * Has no fields, so subscribers react only to the event's type.
 */
package com.obsalor.app.event;

/**
 * 清理会话完毕
 */
public class CleanChatFinishedEvent {
    public CleanChatFinishedEvent() {
        super();
    }
}

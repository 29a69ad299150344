/*
 * Carries the text of the message the user just sent on the judge message page, set once in the
 * constructor.
 */
package com.obsalor.app.event;

/**
 * 自己在法官消息页发出了一条消息（带消息内容）
 */
public class JudgeMineMsgEvent {
    private final String msg;

    public JudgeMineMsgEvent(String msg) {
        this.msg = msg;
    }
}

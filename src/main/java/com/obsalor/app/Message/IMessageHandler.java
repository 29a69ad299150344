/*
 * Callback contract: Handle receives one message to process.
 */
package com.obsalor.app.Message;

/**
 * 消息处理
 *
 */
public interface IMessageHandler {

    void Handle(IMessage result);
}

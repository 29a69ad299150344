/*
 * Singleton registry of handlers keyed by command code. LazyHolder builds the single instance when
 * Instance() is first called, and Init does no setup and always returns true.
 */
package com.obsalor.app.Message;

import java.util.HashMap;

/**
 * 消息处理类
 *
 */
public class MessageHandlerFactory {
    private HashMap<Short, IMessageHandler> mHandlers = null;
    private MessageHandlerFactory() {
        mHandlers = new HashMap<Short, IMessageHandler>();
    }
    public static final MessageHandlerFactory Instance() {
        return LazyHolder.INSTANCE;
    }
    public boolean Init() {
        return true;
    }

    /**
     * Each call stores a new DestionMessageHandler under cmd before the lookup, replacing any
     * earlier one. The key is therefore always present, and the result is never null.
     */
    public IMessageHandler GetHandler(short cmd) {
        // TODO: 判断命令码 用相应MessageHandler处理消息

        mHandlers.put(cmd, new DestionMessageHandler());
        return mHandlers.containsKey(cmd) ? mHandlers.get(cmd) : null;
    }

    private static class LazyHolder {
        private static final MessageHandlerFactory INSTANCE = new MessageHandlerFactory();
    }
}

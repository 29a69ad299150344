package com.obsalor.app.Message;

/**
 * 游戏内消息基类
 */
public class IRoomRequest {

}

// Stand-in for the Tencent IM SDK (com.tencent.imsdk): nothing reaches the real service; users, conversations and messages are kept in memory in this process.
package com.tencent.imsdk.ext.sns;

/** Named by the message view's contract only; there are no pending friend requests here. */
public class TIMFriendFutureItem {
}

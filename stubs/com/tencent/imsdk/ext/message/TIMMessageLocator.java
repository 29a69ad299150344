// Stand-in for the Tencent IM SDK (com.tencent.imsdk): nothing reaches the real service; users, conversations and messages are kept in memory in this process.
package com.tencent.imsdk.ext.message;

/** Named by the chat view's contract only; messages are never revoked here. */
public class TIMMessageLocator {
}

/*
 * Payload-free signal asking listeners to reload friend messages.
 */
package com.obsalor.app.event;

public class RefreshFriendsMsgListEvent {
    public RefreshFriendsMsgListEvent() {
    }
}

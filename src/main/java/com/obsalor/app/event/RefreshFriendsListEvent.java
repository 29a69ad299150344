/*
 * Payload-free signal asking listeners to reload the friends list.
 */
package com.obsalor.app.event;

public class RefreshFriendsListEvent {
    public RefreshFriendsListEvent() {
        super();
    }
}

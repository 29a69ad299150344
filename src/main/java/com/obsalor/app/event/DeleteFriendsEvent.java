/*
 * Payload-free event signalling a friend deletion to any subscriber.
 */
package com.obsalor.app.event;

public class DeleteFriendsEvent {
    public DeleteFriendsEvent() {
        super();
    }
}

/*
 * Payload-free synchronization signal; listeners receive only the event type.
 */
package com.obsalor.app.event;

public class SynchronizeEvent {
    public SynchronizeEvent() {
        super();
    }
}

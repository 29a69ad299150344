/*
 * Drives message dispatch: each Update call drains the SocketClient queue into handlers, requests
 * garbage collection, then sleeps 500 ms. Any exception, including an interrupt during the sleep,
 * is printed and swallowed.
 */
package com.obsalor.app.Socket;

import com.obsalor.app.Base.IThread;

public class MessageHandlerThread extends IThread {
    private SocketClient socketClient = null;

    public MessageHandlerThread(SocketClient _socketClient) {
        socketClient = _socketClient;
    }

    @Override
    protected void Update() {
        try {
            if(null != socketClient) {
                socketClient.Update();
            }
            System.gc();
            MessageHandlerThread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Background thread base that repeatedly requests garbage collection, calls the subclass's Update,
 * then sleeps mInterval milliseconds (200 by default). The loop runs until Close clears the
 * volatile flag.
 */
package com.obsalor.app.Base;

public abstract class IThread extends Thread {

    private static final long DEFAULT_INTERVAL = 200;

    private volatile boolean mLoop;
    private long mInterval;

    public IThread() {
        mLoop = true;
        mInterval = DEFAULT_INTERVAL;
    }

    public final void SetInterval(long interval) {
        mInterval = interval;
    }

    public void Close() {
        mLoop = false;
    }

    @Override
    public void run() {
        while (mLoop) {
            try {
                System.gc();
                Update();
                Thread.sleep(mInterval);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected abstract void Update();
}

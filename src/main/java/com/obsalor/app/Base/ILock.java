/*
 * Base class that gives each instance its own reentrant read-write lock, so subclass readers can
 * share access while writers get exclusive access.
 */
package com.obsalor.app.Base;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class ILock {
    private ReadWriteLock mLock;

    public ILock() {
        mLock = new ReentrantReadWriteLock();
    }

    protected final Lock ReadLock() {
        return mLock.readLock();
    }

    protected final Lock WriteLock() {
        return mLock.writeLock();
    }
}

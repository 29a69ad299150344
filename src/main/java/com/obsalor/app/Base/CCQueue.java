/*
 * A first-in, first-out queue over a LinkedList, where reads take ILock's read lock and changes
 * take its write lock, so several threads can share one instance. Exceptions thrown inside the
 * locked section are caught, and the lock is always released in finally.
 */
package com.obsalor.app.Base;

import java.util.LinkedList;
import java.util.Queue;

public class CCQueue<T> extends ILock
{
    private Queue<T> mItems;

    public CCQueue()
    {
        mItems = new LinkedList<T>();
    }

    public boolean IsHave(T item)
    {
        ReadLock().lock();
        try
        {
            return mItems.contains(item);
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            ReadLock().unlock();
        }

        // Reached only when contains throws, and the answer is then false.
        return false;
    }

    public int Size()
    {
        ReadLock().lock();
        try
        {
            return mItems.size();
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            ReadLock().unlock();
        }

        return 0;
    }

    public T Dequeue()
    {
        T result = null;

        WriteLock().lock();
        try
        {
            // poll returns null on an empty queue, so a null result can mean either an empty queue
            // or a null item that was enqueued.
            result = mItems.poll();
        } catch (Exception e)
        {

        } finally
        {
            WriteLock().unlock();
        }

        return result;
    }

    public void Enqueue(T item)
    {
        WriteLock().lock();
        try
        {
            // A failed add is caught and dropped without any trace.
            mItems.add(item);
        } catch (Exception e)
        {
        } finally
        {
            WriteLock().unlock();
        }
    }

    public void Clear()
    {
        WriteLock().lock();
        try
        {
            mItems.clear();
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            WriteLock().unlock();
        }
    }
}

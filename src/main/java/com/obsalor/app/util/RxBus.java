/*
 * Gives the whole app one event bus on RxJava 1, reached through getInstance. Each register call
 * makes a new subject and files it under its tag. post sends the event to every subject on the
 * bus, whatever its tag. The tag only groups subjects so that unregister can complete them
 * together. One lock guards the map, but events and completions are sent outside it.
 */
package com.obsalor.app.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线（RxJava 1）：register(tag) 得到一个收所有 post 事件的 Observable，
 * unregister(tag) 结束该 tag 拿到的所有 Observable。事件在 post 的线程上同步派发。
 */
public class RxBus {

    private static final RxBus instance = new RxBus();

    /**
     * Tags are matched by equals and hashCode. Registering the same tag twice adds a second
     * subject to its list instead of replacing the first.
     */
    private final Map<Object, List<Subject<Object, Object>>> subjects = new HashMap<>();

    private RxBus() {
    }

    public static RxBus getInstance() {
        return instance;
    }

    public synchronized Observable<Object> register(Object tag) {
        List<Subject<Object, Object>> list = subjects.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            subjects.put(tag, list);
        }
        // SerializedSubject lets several threads call onNext on this subject without interleaving
        // their calls.
        Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());
        list.add(subject);
        return subject;
    }

    public void unregister(Object tag) {
        List<Subject<Object, Object>> list;
        synchronized (this) {
            // The tag's whole list is taken out under the lock, and its subjects are completed
            // after the lock is released.
            list = subjects.remove(tag);
        }
        if (list != null) {
            for (Subject<Object, Object> subject : list) {
                subject.onCompleted();
            }
        }
    }

    public void post(Object event) {
        List<Subject<Object, Object>> all = new ArrayList<>();
        // The subjects are copied under the lock, so a subject registered while this post runs
        // does not get this event.
        synchronized (this) {
            for (List<Subject<Object, Object>> list : subjects.values()) {
                all.addAll(list);
            }
        }
        // Events are sent after the lock is released, so a subscriber can call register or
        // unregister from onNext without waiting on this monitor.
        for (Subject<Object, Object> subject : all) {
            subject.onNext(event);
        }
    }
}

/*
 * Event bus shared by the process: post pushes any object into one serialized PublishSubject, and
 * toObserverable gives a subscriber only the events of the class it asks for.
 */
package com.galbetra.PuTianTravel.PT.activity.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {

    private final Subject subject;

    private static volatile RxBus instance;

    public RxBus()
    {
        // The serialized wrapper lets post be called from several threads, and a PublishSubject
        // delivers an event only to subscribers present when it is posted.
        subject = new SerializedSubject<>(PublishSubject.create());
    }

    public static RxBus getInstance() {
        RxBus rxBus = instance;
        if (rxBus == null) {
            synchronized (RxBus.class) {
                rxBus = instance;
                if (instance == null) {
                    rxBus = new RxBus();
                    instance = rxBus;
                }
            }
        }
        return rxBus;
    }

    public void post(Object obj) {
        subject.onNext(obj);
    }

    public <T> Observable<T> toObserverable(Class<T> eventType) {
        return subject.ofType(eventType);
    }
}

/*
 * Keyed event bus: register hands out a fresh PublishSubject stored under a key, post pushes an
 * object to every subject stored under the key it is given, and unregister removes one subject and
 * drops the key once its list is empty. Keys are compared with equals and hashCode, so the key
 * given to register must match the one given to post.
 */
package com.galbetra.PuTianTravel.PT.activity.utils;

import android.support.annotation.NonNull;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class RxBusUtils {
    private static RxBusUtils instance;
    private HashMap<Object, List<Subject>> subjectMap = new HashMap<>();

    private RxBusUtils() {

    }

    public static RxBusUtils get() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBusUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 注册订阅者
     *
     * @param subscriber 订阅者
     */
    public <T> Observable<T> register(@NonNull Object subscriber, @NonNull Class<T> requestType) {
        // Each call adds a new subject, so one key can hold many; requestType is not used for
        // filtering, and anything posted under the key reaches the returned Observable.
        List<Subject> subjectList = subjectMap.get(subscriber);
        if (subjectList == null) {
            subjectList = new ArrayList<>();
            subjectMap.put(subscriber, subjectList);
        }
        Subject<T, T> subject = PublishSubject.create();//创建新的订阅事件
        subjectList.add(subject);
        return subject;
    }

    /**
     * 取消订阅
     *
     * @param subscriber 订阅者
     */
    public void unregister(@NonNull Object subscriber, @NonNull Observable observable) {
        List<Subject> subjects = subjectMap.get(subscriber);
        if (subjects != null) {
            // The cast needs an Observable that came from register; any other Observable throws
            // ClassCastException.
            subjects.remove((Subject) observable);
            if (subjects.isEmpty()) {
                subjectMap.remove(subscriber);
            }
        }
    }

    /**
     * 表示事件在什么地方被发
     * 要接收某事件，object改变即可
     * 特别注意，避免使用 TagClass.class、“”、“aa”这些值，这样容易导致你绑定的事件，收不到消息
     */

    /**
     * 发送事件
     *
     * @param object 使用object的类名作为key值
     */

    public void post(@NonNull Object object) {
        // The key is the simple class name, so posting a MessageBean reaches the subjects
        // registered under the string "MessageBean".
        post(object.getClass().getSimpleName(), object);
    }

    /**
     * 发送事件
     *
     * @param tagClass 绑定后的key值
     * @param object   发送的实体值
     */
    public void post(@NonNull Object tagClass, @NonNull Object object) {
        List<Subject> subjects = subjectMap.get(tagClass);
        if ((subjects != null) && (!subjects.isEmpty())) {
            for (Subject subject : subjects) {
                subject.onNext(object);
                Log.i("onRefresh", "object:" + object);
            }
        }
    }
}

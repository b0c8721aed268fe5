// Stands in for AndroidEventBus (org.simple.eventbus), which no registry serves.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Delivers posted events to the matching Subscriber methods on their ThreadMode's thread.
 */
public class EventBus {
    /** The tag of posts and subscribers that give none. */
    public static final String DEFAULT_TAG = "default_tag";

    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final ExecutorService async = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "EventBus-async");
        thread.setDaemon(true);
        return thread;
    });

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Subscribes the object's @Subscriber methods, its superclasses' included; twice is once. */
    public void register(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.target == subscriber) return;
        }
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber a = m.getAnnotation(Subscriber.class);
                if (a != null && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    subscriptions.add(new Subscription(subscriber, m, a));
                }
            }
        }
    }

    public void unregister(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.target == subscriber) subscriptions.remove(s);
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    /**
     * Delivery reaches only subscribers that are registered at the moment of the post. This stub
     * keeps no sticky events, unlike AndroidEventBus, which also offers postSticky and
     * registerSticky so that a later subscriber still receives the last event.
     */
    public void post(Object event, String tag) {
        for (Subscription s : subscriptions) {
            if (s.tag.equals(tag) && s.type.isInstance(event)) {
                deliver(s, event);
            }
        }
    }

    private void deliver(final Subscription s, final Object event) {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                try {
                    s.method.invoke(s.target, event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        if (s.mode == ThreadMode.ASYNC) {
            async.execute(call);
        } else if (s.mode == ThreadMode.POST || Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            new Handler(Looper.getMainLooper()).post(call);
        }
    }

    /** One subscriber method with the event type (boxed) and tag it takes. */
    private static class Subscription {
        final Object target;
        final Method method;
        final Class<?> type;
        final String tag;
        final ThreadMode mode;

        Subscription(Object target, Method method, Subscriber a) {
            this.target = target;
            this.method = method;
            Class<?> t = method.getParameterTypes()[0];
            // Only int is boxed here. AndroidEventBus also boxes boolean, float and double
            // parameters, so in this stub a method taking one of those never matches a posted
            // event.
            this.type = t == int.class ? Integer.class : t;
            this.tag = a.tag();
            this.mode = a.mode();
        }
    }
}

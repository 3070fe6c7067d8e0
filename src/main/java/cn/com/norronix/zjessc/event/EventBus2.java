/*
 * Keeps named event handlers in a shared instance: register stores a handler and its payload class
 * under a new EventKey, and publish calls every handler whose key name matches, highest priority
 * first. The published value is also recorded under a key of its own. clear empties all maps and
 * drops the shared instance, so the next getInstance starts a fresh, empty bus.
 */
package cn.com.norronix.zjessc.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class EventBus2 {
    private static volatile EventBus2 instance;

    private ConcurrentHashMap<EventKey, Object> values = new ConcurrentHashMap<>();
    private ConcurrentHashMap<EventKey, Class<?>> types = new ConcurrentHashMap<>();
    private ConcurrentHashMap<EventKey, EventCallback> callbacks = new ConcurrentHashMap<>();
    private ArrayList<Subscriber2> subscribers = new ArrayList<>();

    private int idCounter = 0;
    public long accessCount = 0;
    private int defaultIndex = -1;

    /**
     * accessCount grows on each call and becomes the serial of keys registered afterwards.
     */
    public static EventBus2 getInstance() {
        if (instance == null) {
            instance = new EventBus2();
        }
        instance.accessCount++;
        return instance;
    }

    /**
     * Matches keys by name only, so every handler registered under eventName receives newValue
     * whatever class it was registered with.
     */
    private void dispatch(EventKey publishedKey, Iterator keys, String eventName, Object newValue) {
        final ArrayList<Subscriber2> subscribers = new ArrayList<>();
        while (keys.hasNext()) {
            EventKey key = (EventKey) keys.next();
            if (key.name.equals(eventName)) {
                Subscriber2 subscriber = new Subscriber2();
                subscriber.priority = key.priority;
                subscriber.callback = this.callbacks.get(key);
                subscribers.add(subscriber);
            }
            if (key.name.equals(eventName)) {
                long serial = key.serial;
            }
        }

        // Higher priority first
        Collections.sort(subscribers, new Comparator<Subscriber2>() {
            @Override
            public int compare(Subscriber2 first, Subscriber2 second) {
                // Subtraction puts the larger priority first, e.g. 5 runs before 2.
                return second.priority - first.priority;
            }
        });
        for (int i = 0; i < subscribers.size(); i++)
            subscribers.get(i).callback.onEvent(newValue);
    }

    public EventBus2 register(String eventName, Class<?> clazz, EventCallback callback) {
        // Each call makes a distinct key object, and EventKey keeps identity equality, so two
        // registrations under one name both stay and both run.
        EventKey eventKey = new EventKey(eventName, idCounter, accessCount);
        types.put(eventKey, clazz);
        callbacks.put(eventKey, callback);
        return instance;
    }

    /**
     * Only keys from types are walked, so publishing a name nobody registered just records the
     * value.
     */
    public synchronized void publish(String eventName, final Object newValue) {
        EventKey key = new EventKey(eventName, idCounter, 0l);
        values.put(key, new EventPayload(eventName, newValue));
        dispatch(key, types.keySet().iterator(), eventName, newValue);
    }

    /**
     * ZjEsscSDK calls this from inside a handler, which also removes the other pending handler.
     */
    public void clear() {
        types.clear();
        values.clear();
        callbacks.clear();
        instance = null;
    }
}

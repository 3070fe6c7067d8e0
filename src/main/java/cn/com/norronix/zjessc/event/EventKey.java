/*
 * Map key for handlers and values; equality is identity, so each instance is its own entry.
 */
package cn.com.norronix.zjessc.event;

public class EventKey {
    public String name;
    public int priority;
    public long serial;

    public EventKey(String name, int priority, long serial) {
        this.name = name;
        this.priority = priority;
        this.serial = serial;
    }
}

/*
 * Pairs an event name with the value publish records for it.
 */
package cn.com.norronix.zjessc.event;

public class EventPayload {
    public String name;
    public Object data;

    public EventPayload(String name, Object data) {
        this.name = name;
        this.data = data;
    }
}

/*
 * Handler that dispatch calls with the value passed to publish.
 */
package cn.com.norronix.zjessc.event;

public interface EventCallback<T> {
    void onEvent(T payload);
}

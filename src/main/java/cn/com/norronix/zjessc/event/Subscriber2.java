/*
 * Pairs a handler with its priority so dispatch can sort before calling.
 */
package cn.com.norronix.zjessc.event;

public class Subscriber2 {
    public int priority;
    public EventCallback callback;
}

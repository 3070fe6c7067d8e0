package com.sydatro.yiwu.service.model;

/**
 * A code ({@code name}, what is sent) and its label ({@code value}, what is shown).
 */
public class KeyValue {
    public String name;
    public String value;

    public KeyValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /** The label, as list and picker rows show it. */
    @Override
    public String toString() {
        return value;
    }
}

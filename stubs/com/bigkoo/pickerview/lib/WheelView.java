/*
 * A small replacement written for this project for the Android-PickerView library, which no
 * registry serves. The pickers here use Android's own pickers, so only the divider style type
 * that the callers pass is kept.
 */
package com.bigkoo.pickerview.lib;

public class WheelView {

    /** How the divider around the selected row is drawn (a styling choice only). */
    public enum DividerType {
        STROKE
    }
}

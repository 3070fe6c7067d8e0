/*
 * Three static slots, one per nested callback interface: code elsewhere stores an implementation
 * here and calls it, so each slot holds at most one listener and is null until assigned.
 */
package com.sydatro.yiwu.service.interfaces;

public class MsgInterface {
    public static OnFragmentChangeListener fragmentInstance;
    public static OnMoreActivityChangeListener moreActivityInstance;
    public static OnActivityChangeListener activityInstance;

    public interface OnFragmentChangeListener {
        void onFragmentChange();

    }

    public interface OnMoreActivityChangeListener {
        //更多界面点击刷新
        void onMoreActivityChange();

    }

    public interface OnActivityChangeListener {
        void onActivityChange();

    }
}

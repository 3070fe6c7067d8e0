/*
 * A small replacement written for this project for the Android-PullToRefresh library, which no
 * registry serves as compiled code. It wraps a scrolling view, watches the user's drag, and calls
 * the refresh listener on a pull down at the top or a pull up at the end.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls start a refresh. */
    public enum Mode {
        DISABLED, PULL_FROM_START, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == BOTH;
        }
    }

    /** Told about a pull down (from the start) and a pull up (from the end). */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final int pullDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> refreshListener;
    private boolean refreshing;
    private float downY;
    private boolean tracking;
    private boolean startReadyAtDown;
    private boolean endReadyAtDown;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A drag must go this far past the edge to count as a pull.
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the content shows its first item at the top. */
    protected abstract boolean isReadyForPullStart();

    /** True when the content shows its last item at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    /** Shows or hides the "refreshing" indicator at the start or the end. */
    protected abstract void showRefreshing(boolean atStart, boolean show);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        refreshListener = listener;
    }

    /** Ends the refresh under way and hides the indicators. */
    public final void onRefreshComplete() {
        refreshing = false;
        showRefreshing(true, false);
        showRefreshing(false, false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                tracking = true;
                // A pull counts only when the drag begins and ends at that edge of the content.
                startReadyAtDown = isReadyForPullStart();
                endReadyAtDown = isReadyForPullEnd();
                break;
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    checkPull(event.getY() - downY);
                }
                tracking = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /** A finished drag of dy pixels (positive = finger moved down). */
    private void checkPull(float dy) {
        if (refreshing || refreshListener == null || mode == Mode.DISABLED) {
            return;
        }
        if (dy > pullDistance && mode.allowsStart() && startReadyAtDown && isReadyForPullStart()) {
            refreshing = true;
            showRefreshing(true, true);
            refreshListener.onPullDownToRefresh(this);
        } else if (-dy > pullDistance && mode.allowsEnd() && endReadyAtDown && isReadyForPullEnd()) {
            refreshing = true;
            showRefreshing(false, true);
            refreshListener.onPullUpToRefresh(this);
        }
    }
}

/*
 * Tests whether a value holds nothing: null, zero-length arrays or text, and empty Java or Android
 * collections and sparse containers. isEmpty checks each known container type in turn and returns
 * true at the first empty match. Any other object, including a non-empty container, gives false.
 */
package cn.com.norronix.zjessc.tools;

import android.os.Build;
import android.support.v4.util.LongSparseArray;
import android.support.v4.util.SimpleArrayMap;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 判断是否为空
 */
public final class EmptyChecks {
    public static boolean isEmptyText(final CharSequence text) {
        // Only length counts, so whitespace-only text such as " " is not empty.
        return text == null || text.toString().length() == 0;
    }

    public static boolean isEmpty(final Object object) {
        if (object == null) {
            return true;
        }

        // Array.getLength works for arrays of primitives as well as arrays of objects.
        if ((object.getClass().isArray()) && (Array.getLength(object) == 0)) {
            return true;
        }

        if (object instanceof CharSequence && ((CharSequence) object).toString().length() == 0) {
            return true;
        }

        if (object instanceof Collection && ((Collection<?>) object).isEmpty()) {
            return true;
        }

        if (object instanceof Map && ((Map<?, ?>) object).isEmpty()) {
            return true;
        }

        if (object instanceof SimpleArrayMap && ((SimpleArrayMap<?, ?>) object).isEmpty()) {
            return true;
        }

        if (object instanceof SparseArray && ((SparseArray<?>) object).size() == 0) {
            return true;
        }

        if (object instanceof SparseBooleanArray && ((SparseBooleanArray) object).size() == 0) {
            return true;
        }

        if (object instanceof SparseIntArray && ((SparseIntArray) object).size() == 0) {
            return true;
        }

        // SparseLongArray exists only from API 18, so this check is skipped on older devices to
        // avoid loading a class they lack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (object instanceof SparseLongArray && ((SparseLongArray) object).size() == 0) {
                return true;
            }
        }

        // The support-library LongSparseArray needs no version guard, unlike the framework class
        // checked below.
        if (object instanceof LongSparseArray && ((LongSparseArray<?>) object).size() == 0) {
            return true;
        }

        // The framework android.util.LongSparseArray needs API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (object instanceof android.util.LongSparseArray &&
                    ((android.util.LongSparseArray<?>) object).size() == 0) {
                return true;
            }
        }

        return false;
    }
}

/*
 * A single class whose kind picks its behaviour for several interfaces, plus static index checks.
 * checkIndex accepts 0 ≤ index < size, and checkPositionIndex accepts 0 ≤ index ≤ size: index 3
 * with size 3 fails the first and passes the second. checkRangeBounds also rejects fromIndex >
 * toIndex with IllegalArgumentException. Only kind 21 reports the Throwable in accept, only kind
 * 24 makes get return ff0.a_2.a, and only kind 20 names the class in toString.
 */
package app.device.json;

import app.deviceflow.LogUtils;
import app.diy3.JsonUtils;
import app.ui.progress.ProgressDialogs;

public final class EmptyAction implements ue0.a_2, ue0.b_2, ue0.d_2, ue0.e_2 {
    public final int kind;

    public EmptyAction(int kind) {
        this.kind = kind;
    }

    public static void checkIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        throw new IndexOutOfBoundsException(LogUtils.concatWithTwoInts("index: ", index, ", size: ", size));
    }

    public static void checkPositionIndex(int index, int size) {
        if (index >= 0 && index <= size) {
            return;
        }
        throw new IndexOutOfBoundsException(LogUtils.concatWithTwoInts("index: ", index, ", size: ", size));
    }

    public static void checkRangeBounds(int fromIndex, int toIndex, int size) {
        if (fromIndex >= 0 && toIndex <= size) {
            if (fromIndex > toIndex) {
                throw new IllegalArgumentException(LogUtils.concatWithTwoInts("fromIndex: ", fromIndex, " > toIndex: ", toIndex));
            }
            return;
        }
        throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
    }

    @Override
    public final void accept(Object object) {
        switch (this.kind) {
            default: {
                JsonUtils.fail(object);
                // Reached only if JsonUtils.fail returns normally; throwing null raises a
                // NullPointerException.
                throw null;
            }
            case 21: 
        }
        ProgressDialogs.reportError((Throwable) object);
    }

    @Override
    public final Object get() {
        re0.h_2 value;
        switch (this.kind) {
            default: {
                value = ff0.d_2.a;
                return value;
            }
            case 24: 
        }
        value = ff0.a_2.a;
        return value;
    }

    @Override
    public final void run() {
    }

    @Override
    public final boolean test(Object object) {
        return true;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 20: 
        }
        return "EmptyAction";
    }
}

/*
 * Wraps one object in the final impl field. The permission contract uses it to carry a result map
 * that is already known, while the no-argument constructor builds a NodeProviderImpl that is
 * handed this wrapper.
 */
package activity.result;

import android.os.Bundle;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import accessibility.NodeProviderImpl;

public class CompatBridge {
    public final Object impl;

    public CompatBridge(Object obj) {
        this.impl = obj;
    }

    public CompatBridge() {
        this.impl = new NodeProviderImpl(this);
    }

    /**
     * These base callbacks return null or false. The class is not final, so subclasses can
     * override them.
     */
    public AccessibilityNodeInfoCompat getEnterTransition(int size) {
        return null;
    }

    public AccessibilityNodeInfoCompat getExitTransition(int size) {
        return null;
    }

    public boolean dispatchCommand(int index, int tracker, Bundle data) {
        return false;
    }
}

// Stand-in for AndroidX core's platform node provider inside AccessibilityNodeProviderCompat (a library internal with no
// public class), written from activity/result/CompatBridge, which builds one bound to itself.
package accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import activity.result.CompatBridge;

/**
 * The platform provider that hands each request to the compat one: a node for a virtual view, the focused node,
 * and actions on a virtual view.
 */
public final class NodeProviderImpl extends AccessibilityNodeProvider {
    public final CompatBridge compat;

    public NodeProviderImpl(CompatBridge compat) {
        this.compat = compat;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        return unwrap(compat.getEnterTransition(virtualViewId));
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        return unwrap(compat.getExitTransition(focus));
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return compat.dispatchCommand(virtualViewId, action, arguments);
    }

    private static AccessibilityNodeInfo unwrap(AccessibilityNodeInfoCompat info) {
        return info == null ? null : info.unwrap();
    }
}

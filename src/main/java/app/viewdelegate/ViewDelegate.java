package app.viewdelegate;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.bottomsheet.BottomSheetDialog;

/**
 * Accessibility delegate for a view that owner holds; kind picks the owner. Kind 1: the sheet of a
 * BottomSheetDialog, which offers "dismiss" while the dialog is cancelable and cancels it when used.
 */
public final class ViewDelegate extends AccessibilityDelegateCompat {
    public final Object owner;
    public final int kind;

    public ViewDelegate(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (kind == 1) {
            BottomSheetDialog dialog = (BottomSheetDialog) owner;
            if (dialog.cancelable) {
                info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                info.setDismissable(true);
            } else {
                info.setDismissable(false);
            }
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        if (kind == 1 && action == AccessibilityNodeInfoCompat.ACTION_DISMISS) {
            BottomSheetDialog dialog = (BottomSheetDialog) owner;
            if (dialog.cancelable) {
                dialog.cancel();
                return true;
            }
        }
        return super.performAccessibilityAction(host, action, args);
    }
}

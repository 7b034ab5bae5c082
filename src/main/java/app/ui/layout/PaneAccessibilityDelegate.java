/*
 * Supplies accessibility handling for one of two host layouts, chosen by the constructor and kept
 * in mode: 0 for DrawerLayout, 1 for SlidingPaneLayout. Each override switches on mode and either
 * defers to the b_2 base or reshapes the event or node itself. In sliding-pane mode, d rebuilds
 * the host's node from a copy and attaches only the visible children for which the host's b
 * returns false, while f drops events from children for which b returns true, so both use one
 * rule. tempRect is the only mutable state kept between calls.
 */
package app.ui.layout;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import java.util.WeakHashMap;

import app.lyric.compat.ViewCompatState;
import app.lyric.compat.b_2;

import v0.c_2;
import v0.h_2;

/** Accessibility delegate shared by DrawerLayout (mode 0) and SlidingPaneLayout (mode 1). */
public final class PaneAccessibilityDelegate extends b_2 {
    /**
     * Always the layout passed to the constructor that also set mode, so the cast in each mode's
     * branch matches the real type.
     */
    public final ViewGroup host;
    public final int mode;
    /**
     * Scratch rectangle reused by d on every call; its contents carry nothing from one call to the
     * next.
     */
    public final Rect tempRect = new Rect();

    public PaneAccessibilityDelegate(SlidingPaneLayout slidingPaneLayout) {
        super();
        mode = 1;
        host = slidingPaneLayout;
    }

    public PaneAccessibilityDelegate(DrawerLayout drawerLayout) {
        super();
        mode = 0;
        this.host = drawerLayout;
    }

    @Override
    public final boolean a(View view, AccessibilityEvent accessibilityEvent) {
        switch (mode) {
            case 0:
                // Type 32 is TYPE_WINDOW_STATE_CHANGED; for that event a drawer host returns true
                // without calling super, while every other event type and the sliding-pane mode go
                // to super.
                if (accessibilityEvent.getEventType() == 32) {
                    accessibilityEvent.getText();
                    DrawerLayout drawerLayout = (DrawerLayout) this.host;
                    View drawerView = drawerLayout.f();
                    if (drawerView != null) {
                        int gravity = drawerLayout.h(drawerView);
                        WeakHashMap weakHashMap = ViewCompatState.viewStates;
                        Gravity.getAbsoluteGravity(gravity, drawerLayout.getLayoutDirection());
                    }
                    return true;
                }
                return super.a(view, accessibilityEvent);
            default:
                return super.a(view, accessibilityEvent);
        }
    }

    @Override
    public final void c(View view, AccessibilityEvent accessibilityEvent) {
        switch (mode) {
            case 0:
                super.c(view, accessibilityEvent);
                // Super fills the event first, then the class name is overwritten with the host
                // layout's class.
                accessibilityEvent.setClassName(DrawerLayout.class.getName());
                return;
            default:
                super.c(view, accessibilityEvent);
                accessibilityEvent.setClassName(SlidingPaneLayout.class.getName());
                return;
        }
    }

    @Override
    public final void d(View view, h_2 accessibilityNodeInfoCompat) {
        AccessibilityNodeInfo accessibilityNodeInfo = accessibilityNodeInfoCompat.a;
        int currentMode = mode;
        View.AccessibilityDelegate accessibilityDelegate = this.a;
        switch (currentMode) {
            case 0:
                int[] attrs = DrawerLayout.Q;
                // In drawer mode the View.AccessibilityDelegate in a fills the real node directly,
                // before the class name is set and focus flags are cleared.
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfoCompat.i(DrawerLayout.class.getName());
                // The drawer host node is reported as neither focusable nor focused, whatever the
                // delegate set just before.
                accessibilityNodeInfo.setFocusable(false);
                accessibilityNodeInfo.setFocused(false);
                accessibilityNodeInfo.removeAction((AccessibilityNodeInfo.AccessibilityAction) c_2.e.a);
                accessibilityNodeInfo.removeAction((AccessibilityNodeInfo.AccessibilityAction) c_2.f.a);
                return;
            default:
                // Copy the node's state from a fresh node so the children can be attached directly.
                AccessibilityNodeInfo infoCopy = AccessibilityNodeInfo.obtain(accessibilityNodeInfo);
                h_2 copyCompat = new h_2(infoCopy);
                // The delegate fills the copy, not the real node; the real node gets only the
                // fields copied below, so anything not copied keeps the value it came in with.
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, infoCopy);
                Rect rect = this.tempRect;
                switch (currentMode) {
                    case 0:
                        copyCompat.f(rect);
                        accessibilityNodeInfoCompat.h(rect);
                        infoCopy.getBoundsInScreen(rect);
                        accessibilityNodeInfo.setBoundsInScreen(rect);
                        accessibilityNodeInfo.setVisibleToUser(infoCopy.isVisibleToUser());
                        accessibilityNodeInfo.setPackageName(infoCopy.getPackageName());
                        accessibilityNodeInfoCompat.i(infoCopy.getClassName());
                        accessibilityNodeInfo.setContentDescription(infoCopy.getContentDescription());
                        accessibilityNodeInfo.setEnabled(infoCopy.isEnabled());
                        accessibilityNodeInfo.setClickable(infoCopy.isClickable());
                        accessibilityNodeInfo.setFocusable(infoCopy.isFocusable());
                        accessibilityNodeInfo.setFocused(infoCopy.isFocused());
                        accessibilityNodeInfo.setAccessibilityFocused(infoCopy.isAccessibilityFocused());
                        accessibilityNodeInfo.setSelected(infoCopy.isSelected());
                        accessibilityNodeInfo.setLongClickable(infoCopy.isLongClickable());
                        accessibilityNodeInfoCompat.a(infoCopy.getActions());
                        break;
                    default:
                        copyCompat.f(rect);
                        accessibilityNodeInfoCompat.h(rect);
                        // rect is reused in order: first filled from the copy and passed to h,
                        // then overwritten with the copy's screen bounds and set on the real node.
                        infoCopy.getBoundsInScreen(rect);
                        accessibilityNodeInfo.setBoundsInScreen(rect);
                        accessibilityNodeInfo.setVisibleToUser(infoCopy.isVisibleToUser());
                        accessibilityNodeInfo.setPackageName(infoCopy.getPackageName());
                        accessibilityNodeInfoCompat.i(infoCopy.getClassName());
                        accessibilityNodeInfo.setContentDescription(infoCopy.getContentDescription());
                        accessibilityNodeInfo.setEnabled(infoCopy.isEnabled());
                        accessibilityNodeInfo.setClickable(infoCopy.isClickable());
                        accessibilityNodeInfo.setFocusable(infoCopy.isFocusable());
                        accessibilityNodeInfo.setFocused(infoCopy.isFocused());
                        accessibilityNodeInfo.setAccessibilityFocused(infoCopy.isAccessibilityFocused());
                        accessibilityNodeInfo.setSelected(infoCopy.isSelected());
                        accessibilityNodeInfo.setLongClickable(infoCopy.isLongClickable());
                        accessibilityNodeInfoCompat.a(infoCopy.getActions());
                        accessibilityNodeInfo.setMovementGranularities(infoCopy.getMovementGranularities());
                        break;
                }
                // Set after the copied class name, so SlidingPaneLayout is reported whatever class
                // the delegate put on the copy.
                accessibilityNodeInfoCompat.i(SlidingPaneLayout.class.getName());
                accessibilityNodeInfoCompat.c = -1;
                // The node's source becomes the host view, and its parent becomes the view's
                // accessibility parent only when that parent is a View; otherwise no parent is
                // set.
                accessibilityNodeInfo.setSource(view);
                WeakHashMap weakHashMap = ViewCompatState.viewStates;
                ViewParent parent = view.getParentForAccessibility();
                if (parent instanceof View) {
                    View parentView = (View) parent;
                    accessibilityNodeInfoCompat.b = -1;
                    accessibilityNodeInfo.setParent(parentView);
                }
                ViewGroup viewGroup = this.host;
                SlidingPaneLayout slidingPaneLayout = (SlidingPaneLayout) this.host;
                int childCount = slidingPaneLayout.getChildCount();
                // Children are visited in index order, so the node's children follow the host's
                // child order; a child is added only when visible (0 is View.VISIBLE) and host.b
                // returns false for it.
                for (int i = 0; i < childCount; i++) {
                    View childAt = slidingPaneLayout.getChildAt(i);
                    if (!((SlidingPaneLayout) viewGroup).b(childAt) && childAt.getVisibility() == 0) {
                        // This sets importance on the child view itself, a lasting change that
                        // outlives this node.
                        childAt.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        accessibilityNodeInfoCompat.a.addChild(childAt);
                    }
                }
                return;
        }
    }

    @Override
    public final boolean f(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        switch (mode) {
            case 0:
                int[] attrs = DrawerLayout.Q;
                return super.f(viewGroup, view, accessibilityEvent);
            default:
                // Returning false stops events from children that host.b accepts, the same
                // children d leaves out of the node; drawer mode always defers to super.
                if (((SlidingPaneLayout) this.host).b(view)) {
                    return false;
                }
                return super.f(viewGroup, view, accessibilityEvent);
        }
    }
}

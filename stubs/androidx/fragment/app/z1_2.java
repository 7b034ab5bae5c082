// Stand-in for a fragment special-effects operation (androidx.fragment 1.3.6 internals, package-private in the served library).
package androidx.fragment.app;

import android.view.View;

/** One pending change of a fragment's view: the view and the visibility it ends in. */
public class z1_2 {
    public final View view;
    public final int finalVisibility;

    public z1_2(View view, int finalVisibility) {
        this.view = view;
        this.finalVisibility = finalVisibility;
    }

    @Override
    public String toString() {
        return "Operation{view=" + view + ", finalVisibility=" + finalVisibility + "}";
    }
}

// Stand-in for the fragment special-effects controller (androidx.fragment 1.3.6 internals, package-private in the served library).
package androidx.fragment.app;

/** Applies an operation's end state to the container's view. */
public class n_2 {
    public static void j(z1_2 operation) {
        if (operation.view != null) {
            operation.view.setVisibility(operation.finalVisibility);
        }
    }
}

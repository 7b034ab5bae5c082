// Stand-in for a fragment special-effect record (androidx.fragment 1.3.6 internals, package-private in the served library).
package androidx.fragment.app;

/** A running special effect of an operation; a() marks it complete and runs the completion once. */
public class m_2 {
    private final Runnable onComplete;
    private boolean completed;

    public m_2(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    public void a() {
        if (completed) {
            return;
        }
        completed = true;
        if (onComplete != null) {
            onComplete.run();
        }
    }
}

package layout;

import android.view.View;
import android.view.ViewTreeObserver;

import app.dispatch.DispatchTask;
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.DashboardFragment;

/**
 * Waits for a screen's next layout pass, then does the work that needs its views measured.
 * Kind 6: the dashboard's cards are laid out, so the quick-control coach mark is shown on the
 * first card (DispatchTask kind 20).
 */
public final class DelayedLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public DelayedLayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onGlobalLayout() {
        switch (kind) {
            case 6: {
                DashboardFragment fragment = (DashboardFragment) target;
                // One pass is enough: the listener goes before the coach mark is posted.
                fragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The add-device view is always last, so with more than one view the first is a
                // device card.
                if (fragment.getActivity() != null && fragment.dashboardViews.size() > 1) {
                    View firstCard = fragment.dashboardViews.get(0);
                    firstCard.post(new DispatchTask(fragment, 20, firstCard));
                }
                return;
            }
            default:
                return;
        }
    }
}

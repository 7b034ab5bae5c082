/*
 * Watches a room adapter and, on every data change, decides whether the list or its empty
 * placeholder is visible. The constructor's kind sets how target is read. Kind 0 treats it as a
 * PriorityFragment and applies the lever rule; any other kind treats it as a LyricRecyclerView and
 * goes by item count alone. A target of the wrong type for its kind fails with ClassCastException
 * on the first change.
 */
package app.tasks2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.priority.PriorityLever;

import com.honeywell.granite.comfortsolution.presentation.view.LyricRecyclerView;

/**
 * Toggles the empty view of a room list: kind 0 for {@link PriorityFragment},
 * any other kind for a plain {@link LyricRecyclerView}.
 */
public final class ViewUpdater extends RecyclerView.AdapterDataObserver {
    public final int kind;
    public final Object target;

    public ViewUpdater(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged() {
        switch (kind) {
            case 0:
                PriorityFragment fragment = (PriorityFragment) target;
                View emptyView = fragment.roomList.getEmptyView();
                // Only FOLLOW_ME can show the placeholder, and only with zero items; for other
                // levers the list stays visible even when empty.
                if (fragment.getPriorityLevel() == PriorityLever.FOLLOW_ME) {
                    boolean hasItems = fragment.roomAdapter.getItemCount() > 0;
                    emptyView.setVisibility(hasItems ? View.GONE : View.VISIBLE);
                    fragment.roomList.setVisibility(hasItems ? View.VISIBLE : View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    fragment.roomList.setVisibility(View.VISIBLE);
                }
                return;
            default:
                LyricRecyclerView view = (LyricRecyclerView) target;
                RecyclerView.Adapter adapter = view.getAdapter();
                // Returns without touching visibility while the adapter or the empty view is
                // unset, so changes before setup are ignored.
                if (adapter == null || view.emptyView == null) {
                    return;
                }
                // For example, 0 items shows the placeholder and hides the list; 3 items does the
                // reverse.
                if (adapter.getItemCount() == 0) {
                    view.emptyView.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                } else {
                    view.emptyView.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                }
                return;
        }
    }
}

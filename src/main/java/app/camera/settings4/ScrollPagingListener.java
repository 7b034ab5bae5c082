package app.camera.settings4;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activityhistory.ActivityHistoryFragment;
import app.adapter2.ActivityLogViewHolder;
import app.geofence10.BaseLocationFragment;
import app.model.LocationManager2;
import app.tasks2.TaskRunnable;
import loading.LoadMoreRunnable;
import app.alerts.presenter.PagingPresenter;

import java.util.ArrayList;

/**
 * One listener shared by four screens. mode decides the type the fragment is cast to: 0 is
 * CommandControlFragment, 1 is ActivityHistoryFragment, 2 is PagingPresenter and anything else is
 * the settings ActivityHistoryFragment. A mismatched pair throws ClassCastException on the first scroll.
 */
public final class ScrollPagingListener extends RecyclerView.OnScrollListener
{
    public final int mode;
    public final BaseLocationFragment fragment;
    public final LinearLayoutManager layoutManager;

    public ScrollPagingListener(BaseLocationFragment fragment,
                                LinearLayoutManager layoutManager,
                                int mode)
    {
        this.mode = mode;
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    /**
     * Same as the other constructor with the first two parameters swapped. Both set the same
     * fields.
     */
    public ScrollPagingListener(LinearLayoutManager layoutManager,
                                BaseLocationFragment fragment,
                                int mode)
    {
        this.mode = mode;
        this.layoutManager = layoutManager;
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        final LinearLayoutManager llm = ScrollPagingListener.this.layoutManager;
        switch (mode)
        {
            case 0:
                int lastItem = llm.getItemCount();
                int currentIndex = llm.findLastVisibleItemPosition();
                final CommandControlFragment commandFragment = (CommandControlFragment) this.fragment;
                // Posting is skipped while a load runs or once all pages are loaded.
                if (!commandFragment.activityLogFetchInProgress && !commandFragment.endOfLogsReached) {
                    // Example: with B() = 40 and S0() = 36 the test is 40 <= 41, so a load is
                    // posted. With S0() = 30 it is 40 <= 35 and nothing is posted.
                    currentIndex += 5; // Load more once the last visible item is within 5 of the end
                    if (lastItem <= currentIndex) {
                        commandFragment.eventHistoryRecycler.post(new androidx.activity.PostedWork(16, this));
                    }
                }
                // Highlight tracking runs whether or not a page load was posted.
                if (commandFragment.isBottomSheetExpanded()) {
                    commandFragment.currentLogIndex = llm.findFirstVisibleItemPosition();
                    commandFragment.updateActivityLogHeader();
                    ArrayList items = commandFragment.activityAdapter.items;
                    // The row after the first visible one is highlighted only when it is in range,
                    // bound to a holder and starts a new location header.
                    if (items != null && commandFragment.currentLogIndex + 1 < items.size()
                            && commandFragment.findLogViewHolder(commandFragment.currentLogIndex + 1) != null
                            && commandFragment.activityAdapter.shouldShowHeader(commandFragment.currentLogIndex + 1)) {
                        final ActivityLogViewHolder holder = commandFragment.findLogViewHolder(commandFragment.currentLogIndex + 1);
                        if (holder != null) {
                            holder.eventHeader.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case 1:
                int firstItems = llm.getItemCount();
                int totalCount = llm.findLastVisibleItemPosition();
                final ActivityHistoryFragment fragment = (ActivityHistoryFragment) ScrollPagingListener.this.fragment;
                // Modes 1 and default gate only on the global LocationManager2 loading flag. They
                // have no end-of-data check like modes 0 and 2.
                if (!LocationManager2.INSTANCE.loading) {
                    final int currentPosition = totalCount + 5; // Load more once the last visible item is within 5 of the end
                    if (firstItems <= currentPosition) {
                        fragment.recyclerView.post(new TaskRunnable(18, this));
                    }
                }
                break;
            case 2:
                int lItem = llm.getItemCount();
                int currentIndex1 = llm.findLastVisibleItemPosition();
                final PagingPresenter presenter = (PagingPresenter) ScrollPagingListener.this.fragment;
                if (!presenter.isLoading && !presenter.isLastPage) {
                    currentIndex1 += 5; // Load more once the last visible item is within 5 of the end
                    if (lItem <= currentIndex1) {
                        final View rootView = presenter.rootView;
                        // The load is posted through the root view, so nothing happens once the
                        // view is gone.
                        if (rootView != null)
                            rootView.post(new LoadMoreRunnable(8, presenter));
                    }
                }
                break;
            default:
                int firstItem = llm.getItemCount();
                int curr = llm.findLastVisibleItemPosition();
                app.settings2.ActivityHistoryFragment fm2 = (app.settings2.ActivityHistoryFragment) ScrollPagingListener.this.fragment;
                if (!LocationManager2.INSTANCE.loading)
                {
                    final int checkSize = curr + 5; // Load more once the last visible item is within 5 of the end
                    if (firstItem <= checkSize)
                    {
                        final View rv = fm2.recyclerView;
                        if (rv != null)
                            rv.post(new LoadMoreRunnable(11, fm2));
                    }
                }
                break;
        }
    }
}

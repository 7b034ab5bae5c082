package androidx.recyclerview.widget;

import android.view.View;

import com.honeywell.acs.securitycard.presentation.fragment.GalviTecHandlerActivity;
import com.honeywell.granite.videosolution.presentation.activity.ClipListActivity;

import app.camera.api.CameraClipApi;
import logging.Logger2;

/**
 * Scroll listener of a list, chosen by kind; target is the screen that owns the list.
 * 2: the alarm screen's activity log keeps the location header of the first visible entry on top
 * (as the camera card's log does).
 * 3: the clip list pages in the next 50 clips once its end comes into view.
 * Kind 4 (GravitySnapHelper's snap callback) is not written: nothing builds that helper and the
 * callback it calls exists nowhere.
 */
public final class ListScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object target;

    public ListScrollListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.kind) {
            case 2: {
                GalviTecHandlerActivity activity = (GalviTecHandlerActivity) this.target;
                activity.selectedEventPosition = activity.eventLayoutManager.findFirstVisibleItemPosition();
                activity.updateActivityLogHeader();
                // The next row's own header shows only when it starts a new location and is bound.
                int next = activity.selectedEventPosition + 1;
                if (activity.activityLogAdapter != null && next < activity.activityLogAdapter.items.size()
                        && activity.getViewHolder(next) != null && activity.activityLogAdapter.shouldShowHeader(next)) {
                    activity.getViewHolder(next).eventHeader.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 3: {
                ClipListActivity activity = (ClipListActivity) this.target;
                LinearLayoutManager layoutManager = activity.layoutManager;
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // A page is asked for when the last item is in view, the camera holds more clips than
                // the list shows, the last page has not come yet and no page is on its way (the
                // progress row shows until onClipsLoaded or onClipsError hides it).
                if (!activity.isLastPage && firstVisibleItem >= 0 && visibleItemCount + firstVisibleItem >= totalItemCount
                        && activity.clipAdapter != null && activity.clipAdapter.getItemCount() < activity.camera.getVisibleCount()
                        && activity.progressBarLayout.getVisibility() != View.VISIBLE) {
                    Logger2.log("ClipListActivity", "getMoreVideoClips");
                    activity.progressBarLayout.setVisibility(View.VISIBLE);
                    // Pages of 50 use the current item count as offset.
                    activity.pendingTask = CameraClipApi.requestVideoClips(activity.cameraId, activity, 50,
                            activity.clipAdapter.getItemCount(), false, true, false, false);
                }
                return;
            }
            default:
                return;
        }
    }
}

/*
 * Watches the clip list's scrolling to keep activity log headers in step and to load more clips.
 * When the bottom sheet is expanded, each scroll stores the first visible position, refreshes the
 * header and shows the next row's event header if that row starts a new group. It then requests
 * the next page of 50 clips from CameraClipApi, with the fragment as callback, once the end of the
 * list is reached.
 */
package app.camera2;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.api.CameraClipApi;
import app.list2.ActivityLogViewHolder;

import java.util.List;

import logging.Logger2;
import android.view.View;

public final class ClipScrollListener extends RecyclerView.OnScrollListener {
    public final CameraSolutionCardFragment fragment;

    public ClipScrollListener(CameraSolutionCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int dy) {
        CameraSolutionCardFragment fragment = this.fragment;
        int visibleItemCount = fragment.layoutManager.getChildCount();
        int totalItemCount = fragment.layoutManager.getItemCount();
        int firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();
        if (CameraSolutionCardFragment.checkBottomSheetExpanded(fragment)) {
            fragment.firstVisiblePosition = fragment.layoutManager.findFirstVisibleItemPosition();
            CameraSolutionCardFragment.refreshActivityLogHeader(fragment);
            List list = fragment.clips;
            // Checks bounds first, and checks that the next row's view holder exists, because
            // findViewHolderForAdapterPosition returns null for rows that are not laid out.
            if (list != null && fragment.firstVisiblePosition + 1 < list.size() && ((ActivityLogViewHolder) fragment.clipsRecyclerView.findViewHolderForAdapterPosition(fragment.firstVisiblePosition + 1)) != null && fragment.clipsAdapter.isNewGroup(fragment.firstVisiblePosition + 1)) {
                ((ActivityLogViewHolder) fragment.clipsRecyclerView.findViewHolderForAdapterPosition(fragment.firstVisiblePosition + 1)).eventHeader.setVisibility(View.VISIBLE);
            }
        }
        // Paging needs pagingBlocked false, the last item visible (visible + first >= total), a
        // non-negative first position, and fewer adapter items than the visible count.
        if (!fragment.pagingBlocked && visibleItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0 && fragment.clipsAdapter.getItemCount() < fragment.camera.getVisibleCount()) {
            Logger2.log("jy.o", "getMoreVideoClips");
            fragment.pagingBlocked = false;
            String str = fragment.deviceId;
            // The offset is the number of items already loaded; for example, with 50 clips shown
            // the request asks for 50 more starting at 50.
            int itemCount = fragment.clipsAdapter.getItemCount();
            fragment.paginationProgressBar.setVisibility(View.VISIBLE);
            fragment.loadingNextPage = true;
            // pagingBlocked stays set, so later scroll events send no request; nothing in this
            // listener clears it.
            fragment.pagingBlocked = true;
            CameraClipApi cameraClipApi = CameraClipApi.instance;
            fragment.clipsRequest = cameraClipApi.requestVideoClips(str, fragment, 50, itemCount, false, true, false, false);
        }
    }
}

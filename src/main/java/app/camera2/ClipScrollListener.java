package app.camera2;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.api.CameraClipApi;
import cliplist.ClipRowHolder;

import java.util.List;

import logging.Logger2;

/**
 * Tracks the current clip while the sheet is expanded, and pages in more clips when the list end
 * comes into view.
 */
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
        // The first visible position becomes the current clip. The next row's group header is
        // shown only when that row is bound, so rows not yet laid out are skipped.
        if (CameraSolutionCardFragment.isSheetExpandedState(fragment)) {
            fragment.currentClipIndex = fragment.layoutManager.findFirstVisibleItemPosition();
            CameraSolutionCardFragment.refreshSheetState(fragment);
            List list = fragment.clips;
            if (list != null && fragment.currentClipIndex + 1 < list.size() && ((ClipRowHolder) fragment.clipsRecyclerView.findViewHolderForAdapterPosition(fragment.currentClipIndex + 1)) != null && fragment.clipsAdapter.isNewGroup(fragment.currentClipIndex + 1)) {
                ((ClipRowHolder) fragment.clipsRecyclerView.findViewHolderForAdapterPosition(fragment.currentClipIndex + 1)).eventHeader.setVisibility(0);
            }
        }
        // Paging needs hasMoreClips false, the last item visible (visible + first >= total), a
        // non-negative first position, and fewer adapter items than the visible count.
        if (!fragment.hasMoreClips && visibleItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0 && fragment.clipsAdapter.getItemCount() < fragment.cameraDevice.getVisibleCount()) {
            Logger2.log("jy.o", "getMoreVideoClips");
            fragment.hasMoreClips = false;
            String str = fragment.deviceId;
            int itemCount = fragment.clipsAdapter.getItemCount();
            fragment.loadingIndicator.setVisibility(0);
            fragment.isClipLoadInProgress = true;
            // Set before the request so later scroll events do not start a second load.
            fragment.hasMoreClips = true;
            CameraClipApi cameraClipApi = CameraClipApi.instance;
            // Pages of 50 use the current item count as offset. With 50 loaded, the next page
            // starts at 50.
            fragment.clipRequest = cameraClipApi.requestVideoClips(str, fragment, 50, itemCount, false, true, false, false);
        }
    }
}

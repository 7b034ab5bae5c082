/*
 * Runs one playback step on the clip list for a stored position, with the action code choosing the
 * step. Action 0 starts the next clip by clicking its row's play button. Action 1 plays the clip
 * at position only when row 0 is fully visible; otherwise it sets isInitialized and scrolls to the
 * activity's listPosition. Any other code plays the clip at position directly.
 */
package app.cliplist;

import com.honeywell.granite.videosolution.presentation.activity.ClipListActivity;

import app.list2.VideoClipHolder;

public final class ClipListTask implements Runnable {
    public final ClipListActivity activity;
    public final int position;
    public final int action;

    public ClipListTask(ClipListActivity activity, int position, int action) {
        this.action = action;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (action){
            case 0:
                int nextPosition = position + 1;
                // Bounds check: with 5 clips and position 4, nextPosition is 5 and nothing plays.
                if (nextPosition < activity.clips.size()) {
                    VideoClipHolder nextHolder = activity.getViewHolder(nextPosition);
                    // getViewHolder can return null, and then the click is skipped.
                    if (nextHolder != null) {
                        nextHolder.videoPlayer.playButton.performClick();
                    }
                }
                return;
            case 1:
                int nextIndex = ClipListActivity.DEFAULT_ITEM_INDEX;
                // Visibility must be exactly 100; at 99 the scroll branch runs instead of
                // playback.
                if (activity.getViewHolder(0) != null && activity.getViewHolder(0).getVisiblePercent() == 100) {
                    activity.playVideoAtIndex(position);
                } else {
                    activity.isInitialized = true;
                    activity.clipRecyclerView.smoothScrollToPosition(activity.listPosition);
                }
                return;
            default:
                int defaultIndex = ClipListActivity.DEFAULT_ITEM_INDEX;
                activity.playVideoAtIndex(position);
        }
    }
}

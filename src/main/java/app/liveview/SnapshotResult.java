/*
 * Pairs each of the two save outcomes with the string resource that SnapshotSaveTask.setValue
 * shows.
 */
package app.liveview;

import com.honeywell.android.lyric.R;

public enum SnapshotResult {
    SUCCESS(R.string.camera_snapshot_saved_tap_to_capture_again), ERROR(R.string.camera_downloaded_snapshot_error);

    SnapshotResult(int resId) {
        resourceId = resId;
    }

    /** resource identifier */
    final int resourceId;

    public int getResourceId() {
        return resourceId;
    }
}

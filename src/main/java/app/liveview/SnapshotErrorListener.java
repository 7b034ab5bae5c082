package app.liveview;

/**
 * The screen that a SnapshotDownloadFragment reports its snapshot result to.
 */
public interface SnapshotErrorListener {
    /**
     * Shows the result text of a snapshot, saved or failed.
     */
    void showSnapshotResult(String message);
}

/*
 * A TimerTask that, on each run, queries the DownloadManager for one download id and reports its
 * progress to a listener. Reaching 100, or a paused, failed or error status, cancels the helper's
 * shared timer, which ends the polling. A missing row reports 0 and keeps polling. With no
 * listener, the task reports nothing and never cancels the timer.
 */
package app.download;

import android.app.DownloadManager;
import android.database.Cursor;

import java.util.TimerTask;

public final class DownloadPollTask extends TimerTask {
    public final DownloadHelper downloader;
    public final long downloadId;

    public final DownloadListener2 callback;

    public DownloadPollTask(DownloadHelper svc, long id, DownloadListener2 cb) {
        this.downloader = svc;
        this.downloadId = id;
        this.callback = cb;
    }

    @Override
    public final void run() {

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);

        DownloadHelper downloader = this.downloader;
        Cursor cursor = downloader.downloadManager.query(query);

        // No row matches the id: report 0 and leave the timer running, so the next run queries
        // again.
        if (!cursor.moveToFirst()) {
            DownloadListener2 callback = this.callback;
            if (callback != null) {
                callback.onProgress(0);
            }
            cursor.close();
            return;
        }

        int bytesDownloadedIdx = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
        int intBytesDownloaded = cursor.getInt(bytesDownloadedIdx);

        int bytesTotalIdx = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
        int intTotal = cursor.getInt(bytesTotalIdx);

        int statusIdx = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
        int downloadStatus = cursor.getInt(statusIdx);

        // Example: 512 of 2048 bytes gives 0.25, reported as 25. A successful download is
        // reported as 100 even when its sizes give another value.
        double progress = (double) intBytesDownloaded / intTotal;
        // The division is done in double, so a zero total does not throw. For example, 0 of 0
        // bytes gives NaN, which casts to 0.
        int value = downloadStatus == DownloadManager.STATUS_SUCCESSFUL ? 100 : (int) (progress * 100);

        cursor.close();

        DownloadListener2 callback = this.callback;
        if (callback == null) {
            return;
        }

        callback.onProgress(value);

        // Completion is judged by the reported value, so a download whose bytes equal its total
        // stops polling even before its status reads successful. onFinished is not called on that
        // path.
        boolean keepPolling = value != 100;
        // Paused, failed and error states end the polling
        switch (downloadStatus) {
        case DownloadManager.STATUS_PAUSED:
        case DownloadManager.STATUS_FAILED:
        case DownloadManager.ERROR_UNKNOWN:
        case DownloadManager.ERROR_FILE_ERROR:
        case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
        case DownloadManager.ERROR_HTTP_DATA_ERROR:
        case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
        case DownloadManager.ERROR_INSUFFICIENT_SPACE:
        case DownloadManager.ERROR_DEVICE_NOT_FOUND:
        case DownloadManager.ERROR_CANNOT_RESUME:
        case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
            callback.onFinished();
            keepPolling = false;
            break;
        default:
            break;
        }

        if (keepPolling) {
            return;
        }
        // Cancelling the helper's Timer discards every task scheduled on it, not only this one.
        downloader.timer.cancel();
    }
}

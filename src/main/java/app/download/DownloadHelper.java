/*
 * Wraps the system DownloadManager in one shared instance. enqueueDownload starts a photo or video
 * download into the public Downloads folder and returns its id; removeDownload cancels the polling
 * timer and removes that id. The timer field is shared with DownloadPollTask, which calls cancel
 * on it when polling ends, so whoever schedules that task must have stored its Timer here first.
 */
package app.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import app.context.AppContext;
import app.diy3.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

public final class DownloadHelper {
    public static final DownloadHelper instance = new DownloadHelper();

    public final DownloadManager downloadManager;
    public Timer timer;

    public DownloadHelper() {
        // Runs when the static instance is created, so AppContext must already hold a context when
        // this class is first used.
        Context context = AppContext.instance.getContext();
        Object obj = context.getSystemService("download");
        this.downloadManager = (DownloadManager) obj;
    }

    public final void removeDownload(long downloadId) {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        long[] longArray = new long[]{downloadId};
        downloadManager.remove(longArray);
    }

    /**
     * Appends &os=Android to the url through JsonUtils.appendParam before parsing it. The file
     * name is Camera- plus the local time in MM-dd-yyyy-HHmmss form, ending in .jpg for IMAGE and
     * .mp4 otherwise, so two downloads of the same type started in the same second get the same
     * name.
     */
    public final long enqueueDownload(String url, MediaType mediaType) {
        String appended = JsonUtils.appendParam(url, "&os=Android");
        Uri uri = Uri.parse(appended);

        DownloadManager.Request req = new DownloadManager.Request(uri);
        req.allowScanningByMediaScanner();
        req.setVisibleInDownloadsUi(true);
        SimpleDateFormat sdf =
            new SimpleDateFormat("MM-dd-yyyy-HHmmss" , Locale.getDefault());

        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION);
        String filename = mediaType == MediaType.IMAGE
            ? "Camera-" + sdf.format(new Date()) + ".jpg"
            : "Camera-" + sdf.format(new Date()) + ".mp4";

        req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        req.setTitle(filename);
        return downloadManager.enqueue(req);
    }
}

package callbacks;

import android.widget.TextView;
import android.widget.Toast;

import app.camera.overlay.CameraOverlayProgressDialog;
import app.download.DownloadHelper;
import app.download.DownloadListener2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.videosolution.presentation.activity.ClipListActivity;

/**
 * The download progress listener of a clip download; kind tells which screen started it (15: the
 * clip list, whose download DownloadPollTask polls). Progress goes into the screen's progress
 * dialog; 100 percent closes it with a success toast, onFinished (the download stopped or failed)
 * closes it with a failure toast. Both run on the UI thread.
 */
public final class DownloadCallback implements DownloadListener2 {
    public final int kind;
    public final Object target;

    public DownloadCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onProgress(final int progress) {
        final ClipListActivity activity = (ClipListActivity) target;
        activity.runOnUiThread(() -> {
            CameraOverlayProgressDialog dialog = activity.progressDialog;
            // The dialog is gone once the screen dismissed it; later updates are dropped.
            if (activity.isFinishing() || dialog == null) {
                return;
            }
            if (progress != 0) {
                TextView messageView = dialog.messageView;
                if (messageView != null) {
                    messageView.setText(activity.getString(R.string.camera_solution_card_downloading_video_text) + " " + progress + "%");
                }
            }
            if (progress == 100) {
                dialog.dismissLinkedDialogs();
                Toast.makeText(activity, activity.getString(R.string.camera_solution_card_download_complete), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFinished() {
        final ClipListActivity activity = (ClipListActivity) target;
        activity.runOnUiThread(() -> {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismissLinkedDialogs();
            }
            DownloadHelper.instance.removeDownload(activity.downloadTaskId);
            Toast.makeText(activity, R.string.camera_download_failError, Toast.LENGTH_SHORT).show();
        });
    }
}

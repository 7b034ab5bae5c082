/*
 * Relays download events for the alerts detail fragment. Dismissing removes the fragment's request
 * from the shared DownloadHelper. Progress and finish events are posted to the UI thread as a
 * CallbackTask or TaskRunnable, and only while the fragment is attached.
 */
package app.camera2;

import app.camera.overlay.DismissCallback;
import app.download.DownloadHelper;
import app.download.DownloadListener2;
import app.tasks2.TaskRunnable;
import app.util.CallbackTask;

public final class ClipFragmentListener implements DismissCallback, DownloadListener2 {
    public final AlertsDetailFragment fragment;

    public ClipFragmentListener(AlertsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dismiss() {
        AlertsDetailFragment fragment = this.fragment;
        DownloadHelper downloadHelper = DownloadHelper.instance;
        downloadHelper.removeDownload(fragment.requestId);
    }

    @Override
    public void onProgress(int progressPercent) {
        AlertsDetailFragment fragment = this.fragment;
        // Events that arrive after the fragment has left its activity are dropped, since
        // getActivity() would then be null.
        if (fragment.getActivity() != null && fragment.isAdded()) {
            fragment.getActivity().runOnUiThread(new CallbackTask(progressPercent, 5, this));
        }
    }

    @Override
    public void onFinished() {
        AlertsDetailFragment fragment = this.fragment;
        if (fragment.getActivity() != null && fragment.isAdded()) {
            fragment.getActivity().runOnUiThread(new TaskRunnable(24, this));
        }
    }

}

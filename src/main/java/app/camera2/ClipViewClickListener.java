/*
 * Routes a click on one of the alerts detail fragment's views by a flag fixed at construction. 0
 * starts a download after a storage permission check, 1 asks to confirm deletion, and any other
 * value is passed to the video player as a click on its play button.
 */
package app.camera2;

import android.view.View;

public final class ClipViewClickListener implements View.OnClickListener {
    public final int mFlag;
    public final AlertsDetailFragment fragment;

    public ClipViewClickListener(AlertsDetailFragment fragment, int flag) {
        this.mFlag = flag;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AlertsDetailFragment fragment = this.fragment;
        switch (this.mFlag) {
            case 0:
                fragment.checkStoragePermissionThenDownload();
                break;
            case 1:
                fragment.showDeleteConfirmation();
                break;
            default:
                fragment.videoPlayer.onClick(fragment.videoPlayer.playButton);
        }
    }


}

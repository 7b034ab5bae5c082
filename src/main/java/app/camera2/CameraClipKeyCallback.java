/*
 * Receives the outcome of a camera clip key request for an alerts detail fragment. On failure it
 * disables download and closes the fragment. On success it builds the clip video URL from the
 * clip's thumbnail URL, the key and the clip data, stores it on the fragment, and enables download
 * and delete. It then either polls download progress, when the fragment is loading, or starts
 * playback of that URL.
 */
package app.camera2;

import app.camera.api.CameraClipApi;
import listeners.CameraClipListener;
import app.card.KeyValue;
import clip.ClipCollection;
import logging.Logger2;

public final class CameraClipKeyCallback implements CameraClipListener {
    public final AlertsDetailFragment fragment;

    public CameraClipKeyCallback(AlertsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCameraClipKeyPairFailed() {
        AlertsDetailFragment fragment = this.fragment;
        fragment.downloadIcon.setEnabled(false);
        fragment.close();
    }

    @Override
    public void onCameraClipKeyPairReceived(KeyValue keyValue) {
        AlertsDetailFragment fragment = this.fragment;
        String thumbnailPath = fragment.clipItem.thumbnailUrl;
        ClipCollection clipData = fragment.clipData;
        // The URL goes into videoUrl before the branch below, and the log line reads it back from
        // there.
        String cameraClipUrl2 = CameraClipApi.getCameraClipUrl2(thumbnailPath, keyValue, clipData);
        fragment.videoUrl = cameraClipUrl2;
        String m = "onCameraClipKeyPairReceived url : " + fragment.videoUrl;
        Logger2.debug(fragment.logTag, m);
        fragment.downloadIcon.setEnabled(true);
        fragment.deleteIcon.setEnabled(true);
        if (fragment.isLoading) {
            fragment.pollDownloadProgress();
        } else {
            fragment.videoPlayer.startPlayback(fragment.videoUrl);
        }
    }


}

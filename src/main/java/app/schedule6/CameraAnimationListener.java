/*
 * Drives one of two animation side effects, picked by the constructor used. Kind 0 holds a
 * geofence schedule fragment and an optional intent: it hides the host toolbar when the animation
 * starts and finishes the screen when it ends. Kind 1 holds a view and a tagged callback: when the
 * animation ends it hides the view and asks the face-capture camera preview to take a JPEG
 * picture. The value of `kind` decides how `owner` and `viewOrIntent` are cast, so the two fields
 * must always match the constructor that set them.
 */
package app.schedule6;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.animation.Animation;

import app.veltania.AddFaceFragment;
import app.geofence10.BaseLocationFragment;
import app.lyric.LyricHelper;
import app.ui.progress.ProgressDialogs;
import camera.CameraSource;
import camerasource.JpegCallback;
import camerasource.ShutterListener;
import events.EventBus;
import face.capture.FaceCaptureListener;
import logging.Logger2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.facerecognition.CameraSourcePreview;

public final class CameraAnimationListener implements Animation.AnimationListener {
    /**
     * 0 means geofence fragment plus intent, 1 means view plus callback; every non-zero value
     * takes the `default` branches.
     */
    public final int kind;
    public final Object owner;
    /**
     * Holds a `View` for kind 1 and an `Intent` (possibly null) for kind 0; `onAnimationEnd` casts
     * it by kind.
     */
    public final Object viewOrIntent;

    public CameraAnimationListener(View view, com.google.firebase.crashlytics.TaggedCallback callbackDispatcher) {
        kind = 1;
        this.viewOrIntent = view;
        this.owner = callbackDispatcher;
    }

    public CameraAnimationListener(GeofenceScheduleFragment2 geofenceScheduleFragment2, Intent intent) {
        this.kind = 0;
        owner = geofenceScheduleFragment2;
        viewOrIntent = intent;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Only kind 0 acts at the start of the animation; the host activity must be a
        // `BaseActivity` or the cast throws.
        switch (this.kind) {
            case 0:
                ((BaseActivity) ((GeofenceScheduleFragment2) owner).getActivity()).hideToolbar();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.kind) {
            case 0: {
                Intent intent = (Intent) viewOrIntent;
                Object obj = owner;
                // With an intent, the intent is posted on the event bus first and the activity is
                // then finished with result -1 (`RESULT_OK`) carrying that same intent.
                if (intent != null) {
                    EventBus.instance.post(intent);
                    BaseLocationFragment baseLocationFragment = (GeofenceScheduleFragment2) obj;
                    int auto = GeofenceScheduleFragment2.DEFAULT_MODE;
                    baseLocationFragment.finishActivity(-1, intent);
                    return;
                }
                GeofenceScheduleFragment2 fragment = (GeofenceScheduleFragment2) obj;
                int auto = GeofenceScheduleFragment2.DEFAULT_MODE;
                // Without an intent, a loading dialog is shown and geofencing is enabled before
                // the screen is finished.
                String strLoading = fragment.getString(R.string.loading);
                ProgressDialogs.show(fragment.getContext(), strLoading, true);
                LyricHelper.enableGeofence(Boolean.TRUE);
                fragment.finishActivity();
                return;
            }
            default: {
                ((View) viewOrIntent).setVisibility(View.GONE);
                com.google.firebase.crashlytics.TaggedCallback callbackDispatcher = (com.google.firebase.crashlytics.TaggedCallback) owner;
                // Each link from dispatcher to listener to preview to camera source is
                // null-checked; a missing link ends the method quietly with no capture.
                if (callbackDispatcher != null) {
                    FaceCaptureListener listener = ((AddFaceFragment) callbackDispatcher.e).listener;
                    if (listener != null) {
                        CameraSourcePreview cameraSourcePreview = ((AddFaceFragment) listener).cameraPreview;
                        if (cameraSourcePreview != null && cameraSourcePreview.cameraSource != null) {
                            Logger2.debug("takePicture()");
                            CameraSource cameraSource = cameraSourcePreview.cameraSource;
                            // This tagged callback wraps the preview and is set as the JPEG
                            // callback's delegate, so the captured image goes back to the preview.
                            com.google.firebase.crashlytics.TaggedCallback pictureTaken = new com.google.firebase.crashlytics.TaggedCallback(10, cameraSourcePreview);
                            // The camera is read and `takePicture` is called under the source's
                            // lock, so the call sees the same camera that any other holder of the
                            // lock sees.
                            synchronized (cameraSource.lock) {
                                Camera camera = cameraSource.camera;
                                if (camera != null) {
                                    ShutterListener shutterListener = new ShutterListener();
                                    JpegCallback jpegCallback = new JpegCallback(cameraSource);
                                    jpegCallback.delegate = pictureTaken;
                                    // Raw and postview callbacks are null; only the shutter sound
                                    // and the JPEG result are requested.
                                    camera.takePicture(shutterListener, null, null, jpegCallback);
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}

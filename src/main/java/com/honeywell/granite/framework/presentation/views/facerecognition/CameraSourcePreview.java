package com.honeywell.granite.framework.presentation.views.facerecognition;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.honeywell.android.lyric.R;

import java.io.IOException;
import java.util.Objects;

import camera.CameraSource;
import camera.FrameHandler;
import camera.FrameManager;
import camera.FrameProcessor;

import tracking.ResultTracker;

import detection.DetectorProcessor;
import camera.FrameDetector;

import app.vision.face.DetectorOptions;
import facedetection.FaceDetector;

import app.core.MessengerIpcClient;

import app.veltania.AddFaceFragment;

import capture.CameraSourceListener;
import app.shape.ShapeState;

import compat.ColorResources;

import logging.Logger2;

/**
 * Preview the camera image in the screen.
 */
public class CameraSourcePreview extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * context
     */
    public Context context;

    /**
     * state in camera
     */
    public ShapeState cameraStatus = ShapeState.STOPPED;

    /**
     * camera animation callback
     */
    public CameraSourceListener listener;

    /**
     * gap between camera and widget
     */
    public int innerCircleMargin = 2;

    /**
     * widget's stroke width
     */
    public int arcStrokeWidth = 25;

    /**
     * graphic path
     */
    public Path arcPath;

    /**
     * bool for camera restart
     */
    public boolean startRequested;

    /**
     * bool to determine if the surface is created
     */
    public boolean surfaceReady;

    /**
     * manages camera settings
     */
    public CameraSource cameraSource;

    /**
     * @param context {@link Context}
     * @param attrs   {@link android.util.AttributeSet}
     */
    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // clipping
        arcPath = new Path();

        // fetch xml values
        arcStrokeWidth = (int) context.getResources().getDimension(R.dimen.fr_animation_arc_width);
        innerCircleMargin = (int) context.getResources().getDimension(R.dimen.fr_animation_inner_circle_margin);

        startRequested = false;
        surfaceReady = false;
        // self always refers to this view. startIfReady uses it to reach the surface holder.
        self = this;
        // surfaceCreated and surfaceDestroyed keep surfaceReady in step with the surface.
        getHolder().addCallback(this);
    }

    public CameraSourcePreview self;

    /**
     * Returns camera source
     *
     * @return {@link CameraSource}
     */
    private CameraSource getCameraSource() {
        // Returns the existing source. Otherwise it builds a new one on each call without storing
        // it, and callers assign the result.
        if (cameraSource != null) {
            return cameraSource;
        } else {
            DetectorOptions options = new DetectorOptions(0, 0, 0, false, true, -1.0F);
            options.landmarkMode = 0;
            options.classificationMode = 0;
            options.mode = 0;
            options.trackingEnabled = false;
            options.prominentFaceOnly = true;
            options.minFaceSize = -1.0F;
            FaceDetector faceDetector = new FaceDetector(this.context, options);
            FrameDetector frameDetector = new FrameDetector(faceDetector);
            DetectorProcessor processor = new DetectorProcessor(frameDetector, new ResultTracker(15));
            // replace any processor already attached to the detector
            synchronized (frameDetector.lock) {
                // Releases any previous processor under the detector lock, so the detector never
                // keeps two processors attached.
                FrameProcessor previous = frameDetector.processor;
                if (previous != null) {
                    previous.release();
                }
                frameDetector.processor = processor;
            }
            MessengerIpcClient builder = new MessengerIpcClient(this.context, frameDetector);
            builder.setCamera(1);
            builder.setFps(30.0F);
            CameraSource source = (CameraSource) builder.data;
            // ready and frameManager are set before returning, so start() finds a frame manager.
            // builder.state, the detector, must be a FrameHandler.
            source.ready = true;
            source.frameManager = new FrameManager(Objects.requireNonNull(source), (FrameHandler) builder.state);
            return (CameraSource) builder.data;
        }
    }

    /**
     * Release the camera source
     */
    public final void releaseCameraSource() {
        if (cameraSource != null) {
            // Stopping and shutting down the frame handler happen under the source lock. Clearing
            // frameHandler prevents a second shutdown.
            synchronized (cameraSource.lock) {
                cameraSource.stop();
                FrameManager frameManager = cameraSource.frameManager;
                FrameHandler frameHandler = frameManager.frameHandler;
                if (frameHandler != null) {
                    frameHandler.shutdown();
                    frameManager.frameHandler = null;
                }
            }

            // Dropping the reference makes the next start build a fresh source.
            cameraSource = null;
        }

        // The status becomes STOPPED even when there was no source to release.
        cameraStatus = ShapeState.STOPPED;
    }

    /**
     * Request the camera source to start
     *
     * @throws IOException if exception in camera
     */
    public final void requestStart() throws IOException {
        if (cameraSource == null) {
            cameraSource = getCameraSource();
        }
        // This only records the request. If the surface does not exist yet, surfaceCreated starts
        // the camera later.
        startRequested = true;
        startIfReady();
    }


    /**
     * Start the camera source
     *
     * @throws IOException if exception in camera
     */
    public final void startIfReady() throws IOException {
        // Starts only when a start was requested, the surface exists and the CAMERA check returns
        // 0, which is treated as granted.
        if (startRequested && surfaceReady && ColorResources.checkPermission(getContext(), "android.permission.CAMERA") == 0) {
            if (cameraSource == null) {
                cameraSource = getCameraSource();
            }
            cameraSource.start(self.getHolder());
            cameraStatus = ShapeState.ACTIVE;
            // Clearing the request stops a later surfaceCreated from starting the camera again.
            startRequested = false;
            ((AddFaceFragment) listener).titleText.setVisibility(View.INVISIBLE);
            ((AddFaceFragment) listener).howItWorksText.setVisibility(View.INVISIBLE);
            ((AddFaceFragment) listener).footNoteText.setVisibility(View.INVISIBLE);
            // listener must be an AddFaceFragment, or the casts throw. captureFlag is cleared first, so
            // the face instruction is shown once per start.
            if (((AddFaceFragment) listener).captureFlag) {
                ((AddFaceFragment) listener).captureFlag = false;
                ((AddFaceFragment) listener).showFaceInstruction(((AddFaceFragment) listener).currentFace);
            }

        }
    }

    /**
     * Draw the animation
     *
     * @param canvas {@link Canvas}
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        // figure out the biggest circle that fits into the parent with given dimensions
        int radius = ((int) Math.min(canvas.getWidth(), canvas.getHeight() * 0.6f)) / 2;

        // modify the circle size so that the camera view is clipped to provide the effect
        // of having additional content in it.
        int innerCircle = radius - arcStrokeWidth - innerCircleMargin;
        // Example: a 1080x1920 canvas gives radius min(1080, 1152)/2 = 540. With a stroke of 25
        // and a margin of 2, the circle has radius 513 and is centred at (540, 960).
        int centerX = canvas.getWidth() / 2;
        int centerY = canvas.getHeight() / 2;
        arcPath.reset();
        arcPath.addCircle(centerX, centerY, innerCircle, Path.Direction.CCW);
        // Children are drawn only inside the circle, leaving the arc area outside the camera
        // image.
        canvas.clipPath(arcPath);

        super.dispatchDraw(canvas);
    }

    /**
     * Sets the listener for the camera source preview.
     *
     * @param listener listener that listens to the camera states.
     */
    public void setCameraSourceListener(CameraSourceListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the camera status
     *
     * @return camera status
     */
    public ShapeState getCameraStatus() {
        return cameraStatus;
    }

    /**
     * returns preview width
     *
     * @return width
     */
    public int getCameraPreviewWidth() {
        // Until a camera source exists, the view's own size is used as the preview size.
        if (cameraSource != null)
            return cameraSource.previewSize.width;
        else
            return getWidth();
    }

    /**
     * returns preview height
     *
     * @return height
     */
    public int getCameraPreviewHeight() {
        if (cameraSource != null)
            return cameraSource.previewSize.height;
        else
            return getHeight();
    }

    /**
     * Surface callbacks.
     */
    @Override
    public final void surfaceCreated(SurfaceHolder surface) {
        surfaceReady = true;
        try {
            // Surface callbacks cannot throw IOException, so a start failure is logged and the
            // camera stays unstarted.
            startIfReady();
        } catch (IOException e) {
            Logger2.error("Couldn't start camera: " + e.getMessage(), e);
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // This does not stop the camera. It only makes the next start wait for a new surface.
        surfaceReady = false;
    }

    /**
     * The new width takes effect on the next draw.
     */
    public void setArcStrokeWidth(int width) {
        arcStrokeWidth = width;
    }
}

/*
 * Runs a face enrollment screen. It sets up a camera preview, four grey quarter arcs and a fill
 * circle, and two crosshair arcs, then steps a FaceRecognitionLogic presenter through face records
 * one at a time. For each record, showFaceInstruction shows a look-direction prompt and starts
 * either a ValueAnimator arc timer (center) or a pair of view animations (other directions), and
 * records which one in animationState. pauseCapture and resumeCapture use that state to stop and
 * restart the right animation along with the camera. advanceFace asks the presenter for the next
 * record and, when none remain, hides the crosshairs and calls the onEnrollReset hook.
 * showFaceResults colours each arc green or red and fills resultTitle and resultDetail.
 */
package app.veltania;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import dialog.DialogParams;

import app.context.AppContext;
import camera.CameraSource;
import capture.CameraSourceListener;
import face.capture.FaceCaptureListener;
import face.capture.FaceRecognitionLogic;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.presentation.views.facerecognition.CameraSourcePreview;
import com.honeywell.granite.framework.presentation.views.facerecognition.CustomSurfaceView;
import com.honeywell.granite.framework.presentation.views.facerecognition.CustomVideoView;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.geofence10.PermissionDialogListener;
import app.face.FaceRecord;
import logging.Logger;
import app.face2.FaceOrientation;
import dial.PermissionUtils;
import app.event.rebate.CommonResponse;
import app.shape.ArcProgressShape;
import app.shape.SectorShape;
import fensadex.CoachMarkCallback;
import app.shape.ShapeState;
import app.shape.SweepShape;

import java.io.IOException;
import java.util.ArrayList;

public class AddFaceFragment extends DiyStepFragment implements CoachMarkCallback, CameraSourceListener, FaceCaptureListener {
    public static final int INITIAL_INDEX = 0;
    /**
     * Request code passed to checkAndRequestPermission; onRequestPermissionsResult only handles
     * results that carry this code and hands any other code to the superclass.
     */
    private static final int RC_CAMERA = 14;
    public FaceRecognitionLogic presenter;
    public String resultTitle = "";
    public String resultDetail = "";
    public int frameCount = 0;
    public Context context;
    /**
     * Counter shared by pauseCapture and resumeCapture. It starts at 0, so the first resume drops
     * it to -1 and proceeds; each later pause raises it to 0 and the matching resume returns it to
     * -1. Only a resume that reaches exactly -1 restarts the camera and animations.
     */
    public int pauseDepth = 0;
    public CaptureStage enrollState;
    public AnimationState animationState;
    public FaceRecord currentFace;
    public Animation verticalAnimation;
    public Animation horizontalAnimation;
    public ValueAnimator arcAnimator;
    public View activeArcView;
    /**
     * Sweep of the active arc's SweepShape, captured when startArcTimer begins the timer.
     */
    public double arcSweepAngle;
    public boolean isOnEdge;
    /**
     * Set to this fragment while a face is being shown or capture is resumed, and cleared by
     * pauseCapture, so it is non-null only while capture should react.
     */
    public boolean captureFlag;
    public MessageDialogFragment dialogFragment;
    public com.google.firebase.crashlytics.TaggedCallback hintTimer;
    public FaceCaptureListener listener;
    public int circleArcWidth;
    public LyricTextView titleText;
    public LinearLayout verifyMsgLayout;
    public LyricTextView footNoteText;
    public LyricTextView verificationMsgText;
    public LyricTextView verificationDescText;
    public LyricTextView nameText;
    public LyricTextView positionText;
    public LyricTextView howItWorksText;
    public LyricButton startCaptureButton;
    public View flashPanel;
    public View fillCircle;
    public View leftArc;
    public View upArc;
    public View rightArc;
    public View bottomArc;
    public View verArc;
    public View horArc;
    public ImageView previewFaceImage;
    public ImageView previewFaceRing;
    public CameraSourcePreview cameraPreview;
    public CustomSurfaceView previewVideo;
    public CustomVideoView animationVideo;
    /**
     * Returns an arc to its unfinished look: grey paint and no thumb icon. The background must be
     * a ShapeDrawable whose shape is a SweepShape, or the casts throw.
     */
    public static void resetArcColor(View arcView) {
        ShapeDrawable drawable = (ShapeDrawable) arcView.getBackground();
        Paint paint = drawable.getPaint();
        paint.setColor(ContextCompat.getColor(AppContext.instance.getContext(), R.color.fr_arc_grey));
        SweepShape shape = (SweepShape) ((ShapeDrawable) arcView.getBackground()).getShape();
        shape.setThumb(null);
        arcView.getBackground().invalidateSelf();
    }
    /**
     * Builds a filled sector drawable of the given width. An alpha of 0, as passed from
     * showFaceInstruction, makes it fully transparent to begin with.
     */
    public static ShapeDrawable createArcDrawable(int color, int alpha, int arcWidth) {

        SectorShape shape = new SectorShape(arcWidth);
        ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setColor(color);
        drawable.getPaint().setAlpha(alpha);
        drawable.getPaint().setAntiAlias(true);
        return drawable;
    }
    /**
     * Starts the center-face timer on arcView. arcAnimator must already exist (showFaceInstruction
     * creates it), and the view's background shape must be a SweepShape for the cast to succeed.
     */
    public final void startArcTimer(View arcView) {
        animationState = AnimationState.ARC_TIMER;
        activeArcView = arcView;
        SweepShape shape = (SweepShape) ((ShapeDrawable) arcView.getBackground()).getShape();
        arcSweepAngle = shape.getSweep();
        arcAnimator.start();
    }

    /**
     * Builds a stroked arc drawable whose paint colour and width match the ArcProgressShape. When
     * isOnEdge is set, the shape's arcGap is forced to 0 before it is wrapped.
     */
    public final ShapeDrawable createStrokeArc(float startAngle, float sweepAngle, float strokeWidth, int color) {
        ArcProgressShape hairShape = new ArcProgressShape(startAngle, sweepAngle, strokeWidth, color);
        if (isOnEdge) {
            hairShape.arcGap = 0;
        }
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(hairShape);
        Paint arcPaint = drawable.getPaint();
        arcPaint.setColor(color);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);

        return drawable;
    }
    /**
     * Maps each direction to a 90-degree arc starting at 135, 225, 315 or 405. Each start is the
     * previous one plus 90, so the four arcs tile the full circle; 405 is 45 plus one full turn,
     * which places the down arc between the right and left arcs. Orientations not listed keep the
     * 135 start used for left.
     */
    public final ShapeDrawable createFaceArc(FaceOrientation orientation, int arcWidth, int color) {
        int initialAngle = 135;
        switch (orientation) {
            case FACE_ORIENTATION_LEFT:
                initialAngle = 135;
                break;
            case FACE_ORIENTATION_CENTER_UP:
                initialAngle = 225;
                break;
            case FACE_ORIENTATION_CENTER_DOWN:
                initialAngle = 405;
                break;
            case FACE_ORIENTATION_RIGHT:
                initialAngle = 315;
                break;
            default:
                break;
        }
        return createStrokeArc(initialAngle, 90, arcWidth, color);
    }

    /**
     * Any orientation without its own arc, such as center, maps to fillCircle. This lets
     * showFaceResults colour the center result on the fill circle.
     */
    public final View getArcView(FaceOrientation orientation) {
        switch (orientation) {
            case FACE_ORIENTATION_LEFT:
                return leftArc;
            case FACE_ORIENTATION_CENTER_UP:
                return upArc;
            case FACE_ORIENTATION_RIGHT:
                return rightArc;
            case FACE_ORIENTATION_CENTER_DOWN:
                return bottomArc;
            default:
                return fillCircle;
        }
    }

    /**
     * Ends the whole flow through the hosting activity. The activity must be a DiyBaseActivity or
     * the cast throws; after detach getActivity is null and nothing happens.
     */
    public void finishCapture() {
        if(getActivity() !=null) {
            ((DiyBaseActivity)getActivity()).finishDIY();
        }
    }
    /**
     * Hides the wizard navigation buttons, so the start-capture button is the only control that
     * drives this step.
     */
    @Override
    public final int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }
    /**
     * Moves to the presenter's next record. When nextFace returns null, the crosshair animations
     * are cleared and arcAnimator is set to null, so a later resumeCapture finds nothing to
     * restart.
     */
    public final void advanceFace() {
        currentFace = presenter.nextFace(currentFace);
        if (currentFace != null) {
            // Show instructions.
            showFaceInstruction(currentFace);
        } else {
            // No more faces.
            horArc.clearAnimation();
            verArc.clearAnimation();
            horArc.setVisibility(View.GONE);
            verArc.setVisibility(View.GONE);
            activeArcView = null;
            arcAnimator = null;
            onEnrollReset();
        }

    }

    public void onEnrollReset() {
        // To be defined by overriding class
    }

    public void onFaceStarted(FaceRecord faceRecord) {
        // To be defined by overriding class
    }

    public void onCaptureDone() {
        // To be defined by overriding class
    }

    /**
     * Stops work while the screen is hidden. It returns early while the verification message
     * layout is visible, and then pauseDepth is left unchanged too.
     */
    public final void pauseCapture() {
        if(verifyMsgLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        pauseDepth++;

        // stop camera only if still active
        if (cameraPreview.getVisibility() == View.VISIBLE && cameraPreview.getCameraStatus().equals(ShapeState.ACTIVE)) {
            CameraSource cameraSource = cameraPreview.cameraSource;
            if (cameraSource != null) {
                cameraSource.stop();
            }
            cameraPreview.cameraStatus = ShapeState.STOPPED;
            cameraPreview.releaseCameraSource();
        }
        listener = null;
        // animationState decides what to cancel: the ValueAnimator for the center timer, or the
        // two view animations for the crosshair pair. The crosshair pair is cancelled only if both
        // views still hold an animation.
        switch (animationState) {
            case ARC_TIMER:
                if (arcAnimator != null && arcAnimator.isRunning()) {
                    arcAnimator.cancel();
                }
                break;
            case PAIR_OF_HAIRS:
                if (horizontalAnimation != null && horizontalAnimation.hasStarted()
                        && horArc.getAnimation() != null && verArc.getAnimation() != null) {
                    horArc.getAnimation().cancel();
                    verArc.getAnimation().cancel();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Counterpart of pauseCapture, with the same early return while the verification message is
     * visible.
     */
    public final void resumeCapture() {
        if(verifyMsgLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        // Pre-decrement, then continue only at -1. For example, one pause raises 0 to 1... more
        // precisely from -1 to 0, and the next resume brings it back to -1 and proceeds. An extra
        // resume without a pause would reach -2 and return.
        if (--pauseDepth != -1) {
            return;
        }
        // Restart the camera only if the cameraPreview is visible and stopped
        if (cameraPreview.getVisibility() == View.VISIBLE && cameraPreview.getCameraStatus().equals(ShapeState.STOPPED)) {
            startCamera();
        }
        listener = this;
        // The arc timer is restarted from 0 over the full retry window instead of being continued.
        // With retryLimit 5, the duration is 5 * 1000 = 5000 ms. The FLASH state is restarted the
        // same way as ARC_TIMER.
        switch (animationState) {
            case ARC_TIMER:
            case FLASH:
                if (arcAnimator != null && !arcAnimator.isRunning()) {
                    arcAnimator.setFloatValues(INITIAL_INDEX, 1.0f);
                    arcAnimator.setInterpolator(new LinearInterpolator());
                    arcAnimator.setDuration(presenter.retryLimit * 1000L);
                    arcAnimator.start();
                }
                break;
            case PAIR_OF_HAIRS:
                // The crosshair animations are restarted only once the horizontal one has ended,
                // which a cancel in pauseCapture brings about. Both are cleared first so that
                // startAnimation begins them from the start.
                if (horArc.getAnimation() != null && horArc.getAnimation().hasEnded()) {
                    horArc.clearAnimation();
                    verArc.clearAnimation();
                    horArc.startAnimation(horizontalAnimation);
                    verArc.startAnimation(verticalAnimation);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the result panel in place of the verification layout. RETAKE changes the button to
     * retake and picks a failure message; on edge it also restarts the camera. COMPLETE shows the
     * presenter's lastResult as the name. INITIAL only changes visibility.
     */
    public final void showEnrollState() {
        verifyMsgLayout.setVisibility(View.INVISIBLE);
        startCaptureButton.setVisibility(View.VISIBLE);
        verificationMsgText.setVisibility(View.VISIBLE);
        footNoteText.setVisibility(View.VISIBLE);
        if (enrollState == CaptureStage.RETAKE) {
            startCaptureButton.setText(R.string.face_recognition_add_face_retake);
            if (isOnEdge) {
                startCamera();
                verificationMsgText.setText(R.string.face_recognition_on_edge_add_face_failure_msg);
            } else {
                verificationMsgText.setText(R.string.face_recognition_add_face_failure_msg);
                footNoteText.setText(R.string.face_recognition_add_face_failure_msg_low_light);
            }
        } else if (enrollState == CaptureStage.COMPLETE) {
            startCaptureButton.setText(R.string.done);
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(presenter.lastResult);
            verificationMsgText.setText(
                    getResources().getString(R.string.face_recognition_add_face_success));
        }
    }

    /**
     * Without the camera permission this only asks for it; onRequestPermissionsResult calls
     * startCamera again once it is granted. If the preview fails to start with an IOException, the
     * camera source is released so it is not left half-open.
     */
    public final void startCamera() {
        if (PermissionUtils.hasPermission(context, Manifest.permission.CAMERA)) {
            try {
                cameraPreview.requestStart();
            } catch (IOException e) {
                Logger.error("Unable to start camera source!!", e);
                cameraPreview.releaseCameraSource();
            }
        } else {
            checkAndRequestPermission(Manifest.permission.CAMERA, RC_CAMERA);
        }
    }

    /**
     * Sets up one face capture step. A null record does nothing, and each call replaces
     * arcAnimator and hintTimer with new instances.
     */
    public final void showFaceInstruction(FaceRecord faceRecord) {
        if (faceRecord == null) {
            return;
        }
        listener = this;


        // Start animation.
        arcAnimator = new ValueAnimator();
        arcAnimator.setFloatValues(INITIAL_INDEX, 1.0f);
        arcAnimator.setInterpolator(new LinearInterpolator());
        arcAnimator.setDuration(presenter.retryLimit * 1000L);

        arcAnimator.addUpdateListener(new AnimatorUpdateHandler(0, this));
        arcAnimator.addListener(new AnimatorStateListener(0, this));

        hintTimer = new com.google.firebase.crashlytics.TaggedCallback(9, this);

        // Update view and show.
        positionText.setVisibility(View.VISIBLE);
        verificationMsgText.setVisibility(View.INVISIBLE);
        switch (faceRecord.image) {
            case FACE_ORIENTATION_LEFT:
                positionText.setText(R.string.face_recognition_add_face_look_left);
                break;
            case FACE_ORIENTATION_CENTER_UP:
                positionText.setText(R.string.face_recognition_add_face_look_up);
                break;
            case FACE_ORIENTATION_CENTER_DOWN:
                positionText.setText(R.string.face_recognition_add_face_look_down);
                break;
            case FACE_ORIENTATION_RIGHT:
                positionText.setText(R.string.face_recognition_add_face_look_right);
                break;
            default:
                positionText.setText(R.string.face_recognition_add_face_look_strait);
        }
        horArc.setVisibility(View.VISIBLE);
        verArc.setVisibility(View.VISIBLE);

        // Re-aims the existing horizontal crosshair: 205 for up, 25 for the other listed
        // directions. Orientations not listed fall back to 0. Reusing the drawable's shape avoids
        // building a new drawable per face.
        ArcProgressShape shape = (ArcProgressShape) ((ShapeDrawable) horArc.getBackground()).getShape();
        float horStartAngle = 0;
        switch (faceRecord.image) {
            case FACE_ORIENTATION_CENTER_UP:
                horStartAngle = 205;
                break;
            case FACE_ORIENTATION_LEFT:
            case FACE_ORIENTATION_CENTER_DOWN:
            case FACE_ORIENTATION_RIGHT:
            case FACE_ORIENTATION_CENTER:
                horStartAngle = 25;
        }
        shape.startAngle = horStartAngle;
        horArc.getBackground().invalidateSelf();

        // The vertical crosshair uses 115 for left and 295 for the others. 295 matches the start
        // used when onCreateView created it.
        ArcProgressShape verShape = (ArcProgressShape) ((ShapeDrawable) verArc.getBackground()).getShape();
        float verStartAngle = 0;
        switch (faceRecord.image) {
            case FACE_ORIENTATION_LEFT:
                verStartAngle = 115;
                break;
            case FACE_ORIENTATION_CENTER_UP:
            case FACE_ORIENTATION_CENTER_DOWN:
            case FACE_ORIENTATION_RIGHT:
            case FACE_ORIENTATION_CENTER:
                verStartAngle = 295;
        }
        verShape.startAngle = verStartAngle;
        verArc.getBackground().invalidateSelf();

        // The center face uses a filling circle timer instead of crosshairs. Its drawable starts
        // green at alpha 0 and is handed to startArcTimer, which sets animationState to ARC_TIMER.
        if (faceRecord.image == FaceOrientation.FACE_ORIENTATION_CENTER) {
            fillCircle.setBackground(createArcDrawable(ContextCompat.getColor(AppContext.instance.getContext(), R.color.fr_arc_green), 0, circleArcWidth));
            // Start the arc animation.
            startArcTimer(fillCircle);
        } else {
            int horAnimation = 0;
            int verAnimation = 0;

            switch (faceRecord.image) {
                case FACE_ORIENTATION_LEFT:
                    horAnimation = R.anim.horiozontal_left;
                    verAnimation = R.anim.vertical_left;
                    break;
                case FACE_ORIENTATION_RIGHT:
                    horAnimation = R.anim.horiozontal_right;
                    verAnimation = R.anim.vertical_right;
                    break;
                case FACE_ORIENTATION_CENTER_UP:
                    horAnimation = R.anim.horiozontal_up;
                    verAnimation = R.anim.vertical_up;
                    break;
                case FACE_ORIENTATION_CENTER_DOWN:
                    horAnimation = R.anim.horiozontal_down;
                    verAnimation = R.anim.vertical_down;
                    break;
                default:
                    break;
            }

            // Each direction has its own pair of animation resources. Both are loaded fresh for
            // this face, and only the horizontal one gets an end listener, so one callback fires
            // per pair.
            verticalAnimation = AnimationUtils.loadAnimation(context,  verAnimation);
            horizontalAnimation = AnimationUtils.loadAnimation(context,  horAnimation);

            View horizontalView = horArc;
            View verticalView = verArc;
            Animation verAnim = verticalAnimation;
            // The state is set before the animations start so that a pause arriving right away
            // cancels the correct kind of animation.
            animationState = AnimationState.PAIR_OF_HAIRS;
            horizontalAnimation.setAnimationListener(new AnimationEndListener(this, 0));
            // Start the animation.
            horizontalView.setAnimation(horizontalAnimation);
            verticalView.setAnimation(verAnim);
            horizontalView.getAnimation().start();
            verticalView.getAnimation().start();
        }

    }


    /**
     * Builds the view and the presenter, and wires the presenter's status back to this fragment.
     * It uses the application context, which does not hold onto the activity, so the context stays
     * valid until onDestroyView clears it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_face_recognition_add_face, container,
                false);
        context = getActivity().getApplicationContext();

        // Presenter.
        presenter = new FaceRecognitionLogic();
        presenter.status = this;
        enrollState = CaptureStage.INITIAL;
        animationState = AnimationState.NONE;

        int arcWidth = (int) context.getResources().getDimension(R.dimen.fr_animation_arc_width);
        circleArcWidth = (int) context.getResources().getDimension(R.dimen.fr_animation_circle_drawing_arc_width);
        int hairStrokeWidth = (int) context.getResources().getDimension(R.dimen.fr_animation_hair_stroke_width);

        // UI components.
        titleText = view.findViewById(R.id.add_face_title);
        howItWorksText = view.findViewById(R.id.how_it_works);
        positionText = view.findViewById(R.id.add_face_position);
        nameText = view.findViewById(R.id.name_view);
        verificationMsgText = view.findViewById(R.id.face_verification_msg);
        verificationDescText = view.findViewById(R.id.face_verification_msg_desc);
        verifyMsgLayout = view.findViewById(R.id.photo_verify_msg_layout);
        footNoteText = view.findViewById(R.id.face_recognition_foot_note);
        cameraPreview = view.findViewById(R.id.cameraView);
        cameraPreview.setCameraSourceListener(this);
        cameraPreview.setArcStrokeWidth(arcWidth);

        // Both crosshairs share the sweep from fr_hair_sweep_angle and start at 295 and 25, the
        // same defaults that showFaceInstruction applies. The vertical one gets indicatorX and the
        // horizontal one indicatorY, each set to the hair view size.
        verArc = view.findViewById(R.id.ver_arc);
        float sweepAngle = getResources().getInteger(R.integer.fr_hair_sweep_angle);
        verArc.setBackground(createStrokeArc(295, sweepAngle, hairStrokeWidth, ContextCompat.getColor(AppContext.instance.getContext(), R.color.white)));
        ArcProgressShape verShape = (ArcProgressShape) ((ShapeDrawable) verArc.getBackground()).getShape();
        verShape.indicatorX = getResources().getDimension(R.dimen.fr_hair_view_size);

        horArc = view.findViewById(R.id.hor_arc);
        horArc.setBackground(createStrokeArc(25, sweepAngle, hairStrokeWidth,  ContextCompat.getColor(AppContext.instance.getContext(), R.color.white)));
        ArcProgressShape shape = (ArcProgressShape) ((ShapeDrawable) horArc.getBackground()).getShape();
        shape.indicatorY = getResources().getDimension(R.dimen.fr_hair_view_size);

        // The four direction arcs start grey. showFaceResults later recolours them, and
        // resetArcColor returns them to grey.
        leftArc = view.findViewById(R.id.left_arc);
        leftArc.setBackground(createFaceArc(FaceOrientation.FACE_ORIENTATION_LEFT, arcWidth,  ContextCompat.getColor(AppContext.instance.getContext(), R.color.fr_arc_grey)));

        upArc = view.findViewById(R.id.up_arc);
        upArc.setBackground(createFaceArc(FaceOrientation.FACE_ORIENTATION_CENTER_UP, arcWidth,  ContextCompat.getColor(AppContext.instance.getContext(), R.color.fr_arc_grey)));

        rightArc = view.findViewById(R.id.right_arc);
        rightArc.setBackground(createFaceArc(FaceOrientation.FACE_ORIENTATION_RIGHT, arcWidth,  ContextCompat.getColor(AppContext.instance.getContext(), R.color.fr_arc_grey)));

        bottomArc = view.findViewById(R.id.bottom_arc);
        bottomArc.setBackground(createFaceArc(FaceOrientation.FACE_ORIENTATION_CENTER_DOWN, arcWidth,  ContextCompat.getColor(AppContext.instance.getContext(), R.color.fr_arc_grey)));

        fillCircle = view.findViewById(R.id.fill_circle);
        flashPanel = view.findViewById(R.id.flash_panel);
        previewVideo = view.findViewById(R.id.preview_video);
        previewVideo.getHolder().addCallback(new SurfaceCallback(0, this));
        // Initialize the animation video.
        animationVideo = view.findViewById(R.id.animation_video_frame);
        // Builds an android.resource URI from the package name and a numeric resource id. The
        // prepared listener is set so the video can loop.
        Uri videoUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + 2131820548);
        animationVideo.setVideoURI(videoUri);
        animationVideo.setOnPreparedListener(new LoopOnPreparedListener());
        previewFaceImage = view.findViewById(R.id.preview_face_img);
        previewFaceRing = view.findViewById(R.id.preview_face_ring);

        previewVideo.setVisibility(View.VISIBLE);
        animationVideo.setVisibility(View.VISIBLE);

        startCaptureButton = view.findViewById(R.id.btn_start_capture);
        // The click listener is tagged 6 and dispatches back to this fragment.
        startCaptureButton.setOnClickListener(new DispatchingClickListener(6, this));
        return view;
    }

    /**
     * Stops and releases the camera and drops the preview reference. It also empties and nulls the
     * presenter's face list and detaches presenter.status, so the presenter no longer calls back
     * into a fragment whose views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        context = null;
        if (cameraPreview != null) {
            CameraSource cameraSource = cameraPreview.cameraSource;
            if (cameraSource != null) {
                cameraSource.stop();
            }
            cameraPreview.cameraStatus = ShapeState.STOPPED;
            cameraPreview.releaseCameraSource();
            cameraPreview = null;
        }
        if (presenter != null) {
            if (presenter.faces != null) {
                presenter.faces.clear();
                presenter.faces = null;
            }
            presenter.status = null;
        }
    }

    /**
     * Pausing the fragment pauses capture. Together with onResume this keeps pauseDepth balanced.
     */
    @Override
    public final void onPause() {
        super.onPause();
        pauseCapture();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case RC_CAMERA:
                // Received permission result for camera permission.
                if (grantResults.length != 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Logger.info("Camera permission granted - initialize the camera source");
                    // Dismiss the permission error dialog if it is still showing.
                    if(dialogFragment != null && dialogFragment.isAdded()) {
                        dialogFragment.dismiss();
                    }
                    startCamera();
                } else if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    String message = getString(R.string.face_recognition_camera_permission_not_granted);
                    if(dialogFragment == null || !dialogFragment.isAdded()) {

                        final DialogParams dialogParams = new DialogParams();
                        dialogParams.title = "";
                        dialogParams.message = message;

                        DialogButton button = new DialogButton(getString(R.string.location_services_dialog_positive_btn),
                                getString(R.string.alert_button_cancel), null);
                        dialogParams.buttons = button;

                        if(dialogFragment != null) {
                            dialogFragment.dismiss();
                        }
                        dialogFragment = MessageDialogFragment.newInstance(dialogParams);
                        dialogFragment.setCancelable(false);
                        dialogFragment.dialogListener = new PermissionDialogListener(this, 5);
                        dialogFragment.show(getActivity().getSupportFragmentManager(), "PERMISSION_ERROR", true);
                    }
                }

                break;
            default:
                Logger.info("Got unexpected permission result: " + requestCode);
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeCapture();
    }


    /**
     * Paints results on the arcs. Every record still in presenter.faces gets green paint and a
     * tick, then every record in fails gets red paint and a cross. Because the fail loop runs
     * second, a record present in both ends up red.
     */
    public final void showFaceResults(ArrayList<FaceRecord> fails) {
        StringBuilder failString = new StringBuilder();

        for (FaceRecord successfulFace: presenter.faces) {
            View arcView = getArcView(successfulFace.image);
            ShapeDrawable drawable = (ShapeDrawable) arcView.getBackground();
            Paint paint = drawable.getPaint();

            paint.setColor(ContextCompat.getColor(AppContext.instance.getContext(), R.color.fr_arc_green));

            // Filled sector shapes (the center circle) are set to alpha 150 on the drawable so the
            // green shows through; stroked arcs keep full opacity.
            if (((ShapeDrawable) arcView.getBackground()).getShape() instanceof SectorShape) {
                arcView.getBackground().setAlpha(150);
            }
            arcView.invalidate();
            View view = getArcView(successfulFace.image);
            SweepShape shape2 = (SweepShape) ((ShapeDrawable) view.getBackground()).getShape();
            Drawable thumb = ContextCompat.getDrawable(AppContext.instance.getContext(), R.drawable.ic_tick_icn);
            shape2.setThumb(thumb);
            view.invalidate();
        }
        // The detail text is built as the retake label, a colon, and then the type names joined by
        // ", ". For two failed records this gives "<retake>: A, B", with no comma before the first
        // name.
        if (!fails.isEmpty()) {
            failString.append(Logger.getAppContext().getString(R.string.face_recognition_add_face_retake));
            failString.append(": ");
        }
        int facesCount = 0;
        for (FaceRecord failedFace: fails) {
            // The post-increment means only the first record skips the separator.
            if (facesCount++ != 0) {
                failString.append(", ");
            }
            failString.append(failedFace.image.getTypeName());

            View arcView = getArcView(failedFace.image);
            ShapeDrawable drawable = (ShapeDrawable) arcView.getBackground();
            Paint paint = drawable.getPaint();
            paint.setColor(ContextCompat.getColor(AppContext.instance.getContext(), R.color.light_red));
            Shape shape = ((ShapeDrawable) arcView.getBackground()).getShape();
            if (shape instanceof SectorShape) {
                paint.setAlpha(150);
                paint.setAntiAlias(true);
            }
            arcView.invalidate();
            View view = getArcView(failedFace.image);
            SweepShape shape2 = (SweepShape) ((ShapeDrawable) view.getBackground()).getShape();
            Drawable thumb = ContextCompat.getDrawable(AppContext.instance.getContext(), R.drawable.ic_x_icn_close);
            shape2.setThumb(thumb);
            view.invalidate();
        }


        // An empty fails list gives SUCCESS with NOT_APPLICABLE detail. Any failure gives ERROR
        // with the built list as detail.
        if (fails.isEmpty()) {
            resultTitle = CommonResponse.SUCCESS.toString();
            resultDetail = CommonResponse.NOT_APPLICABLE.toString();
        } else {
            resultTitle = CommonResponse.ERROR.toString();
            resultDetail = failString.toString();
        }
    }

}

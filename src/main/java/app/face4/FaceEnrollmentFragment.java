/*
 * Runs the face capture screen for adding a person, using two logic objects: the
 * FaceEnrollmentPresenter taken from mViewLogic (faceLogic) and the superclass'
 * FaceRecognitionLogic (presenter). onCreateView binds faceLogic to this view and tunes both
 * objects according to whether ComponentHost reports a known manufacturer, which also switches the
 * screen to a centre-only edge layout. Each started face is sent to the backend with faceLogic as
 * the receiver, and then the capture animation moves on. onEnrollReset starts the polling timer,
 * and onDestroyView unbinds faceLogic and cancels that timer. Cancel and validation prompts share
 * one dialogFragment slot, and any open dialog is dismissed before a new one is shown.
 */
package app.face4;

import app.veltania.AddFaceFragment;
import app.veltania.AnimationEndListener;
import app.veltania.AnimationState;
import app.veltania.CaptureStage;
import app.geo.ComponentHost;
import app.model.LocationManager2;
import app.face.FaceRecord;
import app.face3.EnrollmentView;
import app.face3.FaceEnrollmentPresenter;
import app.card.SortableCard;
import app.context.AppContext;
import device.ManufacturerDefaults;
import app.diy.analytics.AddedPeopleAttribute;
import app.diy.analytics.AddedPeopleEvent;
import app.analytics.device.AmplitudeEventBase;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import dialog.DialogParams;
import clip.ClipBinder;
import face.capture.FaceRecognitionLogic;
import colors.ColorResolver;
import interpolation.PresetInterpolator;
import logging.Logger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.veldevio.request.FaceToDevice;
import com.honeywell.granite.restclient.veldevio.request.PersonOnDeviceRequest;
import com.honeywell.granite.restclient.veldevio.request.PersonPicture;

import java.util.ArrayList;

/**
 * Enrollment screen. Device-side flows (hasKnownManufacturer) post each face to the device, and
 * the others upload it as a picture. The presenter is bound to this view for the view's lifetime.
 */
public class FaceEnrollmentFragment extends AddFaceFragment implements EnrollmentView {
    public static final int NO_RESULT = 0;
    /**
     * Looked up in onCreateView by the ComponentHost typeRef key, and read in onCaptureDone for
     * the device id and type sent with analytics.
     */
    public SortableCard enrollSession;
    public FaceEnrollmentPresenter faceLogic;
    /**
     * Set to true by onEnrollReset and to false by retakeFaces, and read through
     * getCancelButtonVisibility.
     */
    public boolean cancelHidden = false;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        enrollSession = ClipBinder.INSTANCE.getByKey((String) ComponentHost.getInstance().typeRef);

        // mViewLogic must be a FaceEnrollmentPresenter for this cast, and the view reference set
        // here is cleared again in onDestroyView.
        faceLogic = (FaceEnrollmentPresenter) mViewLogic;
        faceLogic.view = this;
        // With a known manufacturer, stateRef must be ManufacturerDefaults and its
        // pollIntervalSeconds becomes the expected event count; otherwise the count is fixed at 5.
        if (ComponentHost.getInstance().hasKnownManufacturer()) {
            final ManufacturerDefaults stateRef = (ManufacturerDefaults) ComponentHost.getInstance().stateRef;
            faceLogic.expectedEventCount = stateRef.pollIntervalSeconds;
        } else {
            faceLogic.expectedEventCount = 5;
        }
        // Counting restarts at zero every time the view is created.
        faceLogic.eventCount = 0;

        View layout = super.onCreateView(inflater, container, savedInstanceState);
        enableDisableMargin(true);
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.face_recognition_add_person_title), getString(R.string.fr_face_detection_title));
        // The retry limit of 6 is applied only when the superclass logic exists.
        if (null != this.presenter) {
            this.presenter.retryLimit = 6;
        }
        final String listenerRef = (String) ComponentHost.getInstance().listenerRef;
        if (null != this.presenter) {
            // The same listenerRef is sent as the person reference in the device request built in
            // onFaceStarted.
            this.presenter.lastResult = listenerRef;
        }
        // isOnEdge follows the manufacturer check and drives both the layout below and the
        // centreOnly mode.
        isOnEdge = ComponentHost.getInstance().hasKnownManufacturer();

        // getDimension returns pixels as a float, and the cast truncates them. On edge, the value
        // also becomes circleArcWidth for the two drawables below.
        final int rim = (int) context.getResources().getDimension(R.dimen.person_face_view_container_margin);
        // The edge layout hides the four directional arcs and both videos, shows the static face
        // ring and image, and swaps in the edge texts.
        if (isOnEdge) {
            circleArcWidth = rim;
            leftArc.setVisibility(View.INVISIBLE);
            upArc.setVisibility(View.INVISIBLE);
            rightArc.setVisibility(View.INVISIBLE);
            bottomArc.setVisibility(View.INVISIBLE);

            previewVideo.setVisibility(View.INVISIBLE);
            animationVideo.setVisibility(View.INVISIBLE);
            previewFaceRing.setVisibility(View.VISIBLE);
            previewFaceImage.setVisibility(View.VISIBLE);
            titleText.setText(R.string.face_recognition_on_edge_add_face_desc);
            verificationDescText.setText(R.string.face_recognition_on_edge_verification_person_face_in_progress);
        }
        cameraPreview.setArcStrokeWidth(rim);
        // Both drawables take circleArcWidth, which is rim on edge and the superclass value
        // otherwise.
        fillCircle.setBackground(createArcDrawable(ColorResolver.resolve(AppContext.INSTANCE.getContext(), R.color.fr_arc_green), 0, circleArcWidth));
        flashPanel.setBackground(createArcDrawable(ColorResolver.resolve(AppContext.INSTANCE.getContext(), R.color.white), 255, circleArcWidth));

        final FaceRecognitionLogic edgeLogic = this.presenter;
        // centerOnly is assigned before initFaces so the faces are initialised with the current mode.
        edgeLogic.centerOnly = isOnEdge;
        edgeLogic.initFaces();

        // The superclass logic gets 1000 ms on device-side flows and 500 ms otherwise, and only
        // when it exists.
        if (ComponentHost.getInstance().hasKnownManufacturer()) {
            final FaceRecognitionLogic fm = this.presenter;
            if (null != fm) {
                fm.timeoutMs = 1000;
            }
        } else {
            final FaceRecognitionLogic fm = this.presenter;
            if (null != fm) {
                fm.timeoutMs = 500;
            }
        }

        return layout;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps a cancel or error dialog from outliving the view.
        if (null != dialogFragment) {
            dialogFragment.dismiss();
        }
        // Clearing view and enrollmentState stops presenter callbacks from reaching a destroyed
        // view.
        faceLogic.view = null;
        faceLogic.enrollmentState = null;
        final DelayedTaskScheduler cancella = faceLogic.pollingTimer;
        if (null != cancella) {
            // The tag matches the one scheduled in onEnrollReset, so this cancels that polling
            // task.
            cancella.cancel("FR_POLLING_TIMER");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((BaseActivity) getActivity()).hideNavigationView();
    }

    @Override
    public final void finishCapture() {
        // Result 0 is set only while an activity is attached, and the enrollment is cancelled
        // before the superclass finishes the capture.
        if (getActivity() != null) {
            getActivity().setResult(0);
        }
        faceLogic.cancelEnrollment();
        super.finishCapture();
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return !cancelHidden;
    }

    @Override
    public final boolean onBackPressed() {
        // Returns true for every back press and does nothing else.
        return true;
    }

    @Override
    public final void onCancelButtonClicked() {
        // Capture is paused before the prompt, and the resume button exists to continue it.
        pauseCapture();
        DialogParams params = new DialogParams();
        params.message = getString(R.string.face_recognition_cancel_flow_title);
        params.buttons = new DialogButton(
                getString(R.string.dialog_ok_button),
                getString(R.string.dialog_resume_button),
                null);
        if (null != dialogFragment) {
            dialogFragment.dismiss();
        }
        (dialogFragment = MessageDialogFragment.newInstance(params)).setCancelable(false);
        dialogFragment.dialogListener = new FaceFragmentButtonListener(this, 1);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "CANCEL_FACE_ENROLLMENT", true);
    }

    /**
     * The error code becomes the title and the error message becomes the body, with Retry and
     * Cancel buttons handled by action 0.
     */
    public final void showValidationError(@NonNull final LyricError error) {
        final String cause = error.mCode;
        final String buttonTitle = error.mMessage;
        DialogParams params = new DialogParams();
        params.title = cause;
        params.message = buttonTitle;
        params.buttons = new DialogButton(
                getString(R.string.dialog_retry_text),
                getString(R.string.dialog_cancel_button),
                null);
        if (null != dialogFragment) {
            dialogFragment.dismiss();
        }
        (dialogFragment = MessageDialogFragment.newInstance(params)).setCancelable(false);
        dialogFragment.dialogListener = new FaceFragmentButtonListener(this, 0);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "FACE_VALIDATION_ERROR", true);
    }

    @Override
    public final void onCaptureDone() {
        // Fills the shared AddedPeopleEvent: status and error description are added only when
        // non-null, while retries, taken from frameCount, is always added.
        try {
            final AmplitudeEventBase event = AddedPeopleEvent.INSTANCE;
            event.putDeviceInfo(enrollSession.getDeviceId(), enrollSession.deviceType.getValue());
            final String status = resultTitle;
            final String errorDesc = resultDetail;
            final int retries = frameCount;
            if (status != null) {
                event.userProperties.put(AddedPeopleAttribute.STATUS.toString(), status);
            }
            if (errorDesc != null) {
                event.userProperties.put(AddedPeopleAttribute.ERROR_DESC.toString(), errorDesc);
            }
            event.userProperties.put(AddedPeopleAttribute.RETRIES.toString(), retries);
            event.trackEventWithProperties(event.userProperties);
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so the outer throw is never reached and the original
            // throwable propagates unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onFaceStarted(final FaceRecord faceRecord) {
        // The local presenter is faceLogic, while this.presenter below is the superclass
        // FaceRecognitionLogic.
        final FaceEnrollmentPresenter presenter = faceLogic;
        // The device-side path posts a one-element FaceToDevice batch (sessionId with the image
        // type name) for person listenerRef on device typeRef. The other path uploads a
        // PersonPicture under sourceRef, with the type name as position and sessionId as the
        // Base64 field.
        if (ComponentHost.getInstance().hasKnownManufacturer()) {
            final FaceToDevice postFace = new FaceToDevice(faceRecord.sessionId, faceRecord.image.getTypeName());
            final FaceToDevice[] faceBatch = {postFace};
            final PersonOnDeviceRequest postPerson = new PersonOnDeviceRequest((String) ComponentHost.getInstance().listenerRef, faceBatch);

            new GraniteRestFacade().addPersonOnDevice((String) ComponentHost.getInstance().typeRef, LocationManager2.INSTANCE.getSelectedLocation().locationId, postPerson, presenter);
        } else {
            final PersonPicture personPicture = new PersonPicture();
            personPicture.mPosition = faceRecord.image.getTypeName();
            personPicture.mImageInBase64 = faceRecord.sessionId;

            new GraniteRestFacade().uploadPersonFace((String) ComponentHost.getInstance().sourceRef, personPicture, LocationManager2.INSTANCE.getSelectedLocation().locationId, presenter);
        }
        final FaceRecord currentFace = this.currentFace;
        // When there is a current face and the superclass logic has no face after it, the flow
        // advances. When there is no current face or more faces remain, the pair animation runs
        // instead.
        if (null != currentFace && null == this.presenter.nextFace(currentFace)) {
            advanceFace();
        } else {
            final View pairOfHairs = horArc;
            final Animation rightAnim = horizontalAnimation;

            final View eyelashes = verArc;
            final Animation leftAnim = verticalAnimation;

            // Only rightAnim gets an AnimationEndListener, so a single end callback follows the
            // two parallel animations.
            animationState = AnimationState.PAIR_OF_HAIRS;

            rightAnim.setInterpolator(new PresetInterpolator(5));
            leftAnim.setInterpolator(new PresetInterpolator(5));

            rightAnim.setAnimationListener(new AnimationEndListener(this, 1));

            // Clearing first detaches any earlier animation before the new one is attached and
            // started.
            pairOfHairs.clearAnimation();
            eyelashes.clearAnimation();

            pairOfHairs.setAnimation(rightAnim);
            eyelashes.setAnimation(leftAnim);

            pairOfHairs.getAnimation().start();
            eyelashes.getAnimation().start();
        }
    }

    @Override
    public final void onEnrollReset() {
        // Hides the position text, arcs and start button, and shows the verification message while
        // the result is awaited.
        positionText.setVisibility(View.INVISIBLE);
        verifyMsgLayout.setVisibility(View.VISIBLE);
        horArc.setVisibility(View.GONE);
        verArc.setVisibility(View.GONE);
        startCaptureButton.setVisibility(View.INVISIBLE);
        final DelayedTaskScheduler cancella = faceLogic.pollingTimer;
        if (null != cancella) {
            // Polling waits 40 * 1000 = 40000 on device-side flows and 5 * 1000 = 5000 otherwise,
            // using the same tag that onDestroyView cancels.
            if (ComponentHost.getInstance().hasKnownManufacturer()) {
                cancella.schedule(40 * 1000, "FR_POLLING_TIMER");
            } else {
                cancella.schedule(5 * 1000, "FR_POLLING_TIMER");
            }
        }
        // The cancel button stays hidden from here until retakeFaces shows it again.
        cancelHidden = true;
        updateActivityUI();
        ((BaseActivity) getActivity()).hideNavigationView();
    }

    /**
     * Resets the flow so that the given faces are captured again.
     */
    public final void retakeFaces(final ArrayList<FaceRecord> enrollments) {
        cancelHidden = false;
        updateActivityUI();
        ((BaseActivity) getActivity()).hideNavigationView();
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.face_recognition_add_person_title));

        final int faceCount;
        // A null or empty list counts as 5 faces, and otherwise the list size is used. For
        // example, 3 faces give an expected count of 3 unless a known manufacturer supplies
        // pollIntervalSeconds instead.
        if (null == enrollments || enrollments.isEmpty()) {
            faceCount = 5;
        } else {
            faceCount = enrollments.size();
        }
        final FaceEnrollmentPresenter presenter = faceLogic;
        if (ComponentHost.getInstance().hasKnownManufacturer()) {
            final ManufacturerDefaults stateRef = (ManufacturerDefaults) ComponentHost.getInstance().stateRef;
            presenter.expectedEventCount = stateRef.pollIntervalSeconds;
        } else {
            presenter.expectedEventCount = faceCount;
        }
        faceLogic.eventCount = 0;

        // The stage is set to RETAKE before the results and enroll state are shown.
        enrollState = CaptureStage.RETAKE;

        showFaceResults(enrollments);
        showEnrollState();
        // A fresh list holding exactly the given faces replaces the superclass logic's faces, so
        // only those are captured again.
        final FaceRecognitionLogic subLogic = this.presenter;
        Logger.debug("FaceRecognitionLogic, re-initFaces faces");
        (subLogic.faces = new ArrayList<>()).addAll(enrollments);
    }

    // Rethrows any throwable without wrapping checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred at the call site, so callers need no throws clause even for checked
        // exceptions.
        throw (T) thrown;
    }
}

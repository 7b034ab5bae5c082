/*
 * Handles the two buttons of dialogs from FaceEnrollmentFragment, choosing actions by mode and by
 * whether the fragment's faceLogic presenter exists. Exits go through finishDIY while an activity
 * is attached and through close otherwise.
 */
package app.face4;

import app.face3.FaceEnrollmentPresenter;
import app.geo.ComponentHost;

import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;

import ui.dialog.DialogListener;

/**
 * Mode 0: OK retries enrollment when faceLogic exists and hasKnownManufacturer() is false,
 * otherwise it ends the flow; Cancel ends the flow. Other modes: OK stops enrollment and exits,
 * Cancel resumes enrollment.
 */
public final class FaceFragmentButtonListener implements DialogListener {
    public final FaceEnrollmentFragment enrollmentFragment;
    public final int mode;

    public FaceFragmentButtonListener(FaceEnrollmentFragment enrollmentFragment, int mode) {
        this.mode = mode;
        this.enrollmentFragment = enrollmentFragment;
    }

    @Override
    public void doPositiveClick() {
        switch (mode) {
            case 0: {
                FaceEnrollmentFragment fragment = enrollmentFragment;
                // A retry happens only when a presenter exists and the manufacturer is not known.
                // Otherwise, for example with a null faceLogic, OK ends the flow like Cancel.
                if (fragment.faceLogic != null && !ComponentHost.getInstance().hasKnownManufacturer()) {
                    // Fetches the person again through the presenter instead of leaving the
                    // screen.
                    fragment.faceLogic.fetchPerson();
                } else if (fragment.getActivity() != null) {
                    ((DiyBaseActivity) fragment.getActivity()).finishDIY();
                } else {
                    fragment.close();
                }
                break;
            }
            default: {
                FaceEnrollmentFragment fragment = enrollmentFragment;
                FaceEnrollmentPresenter presenter = fragment.faceLogic;
                if (presenter != null) {
                    // Enrollment is cancelled before leaving, and only when a presenter exists; a
                    // null one is skipped.
                    presenter.cancelEnrollment();
                }
                if (fragment.getActivity() != null) {
                    // 0 is the value of Activity.RESULT_CANCELED, so the caller sees a cancelled
                    // result before the flow finishes.
                    fragment.getActivity().setResult(0);
                    ((DiyBaseActivity) fragment.getActivity()).finishDIY();
                } else {
                    fragment.close();
                }
            }
        }
    }

    @Override
    public void doNegativeClick() {
        switch (mode) {
            case 0: {
                FaceEnrollmentFragment fragment = enrollmentFragment;
                if (fragment.getActivity() != null) {
                    ((DiyBaseActivity) fragment.getActivity()).finishDIY();
                } else {
                    fragment.close();
                }
                break;
            }
            default: {
                // Cancel keeps the user in enrollment by restarting capture.
                enrollmentFragment.resumeCapture();
            }
        }
    }

    @Override
    public void doNeutralClick() {
    }
}

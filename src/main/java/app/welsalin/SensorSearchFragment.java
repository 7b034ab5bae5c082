/*
 * Runs the sensor search step of an enrollment flow. onViewCreated registers the fragment as the
 * SensorEnrollFlow's UI callback, shows the searching state, sends the start-enroll command and
 * creates the timeout scheduler. postEnrolStatus passes status codes to a CallbackTask on the UI
 * thread. onEnrolStatusChanged maps each code to progress text, an error dialog or moving to the
 * next step. The cancel button opens a confirmation dialog and schedules a task tagged
 * CancelSensorEnroll, which cancelSensorEnroll cancels. Both need views and the scheduler from
 * onViewCreated, so status changes and cancels must come after it.
 */
package app.welsalin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.CallbackTask;
import dialog.DialogParams;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import diydata.DiyDataStore;
import app.diy.sensor2.SensorEnrollFlow;
import app.enrollment.steps.EnrolStepCallbacks;
import app.enrollment.steps.NamedCount;
import logging.Logger2;
import app.setup.analytics.SensorEnrollmentAnalytics;
import app.setup.analytics.SensorEnrollmentResult;
import app.ui.progress.ProgressDialogs;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;

import support.Preconditions;

/** Fragment for sensor search. Displays on-going search status and cancel button. */
public class SensorSearchFragment extends DiyStepFragment implements EnrolStepCallbacks {
    /**
     * The mode given to SensorEnrollDialogCallback for the yes/no failure dialog; the timeout and
     * max-limit dialogs use 1 and 2.
     */
    public static final int CODE_ZERO = 0;

    public LyricTextView statusText;
    public View progressLayout;
    public boolean isWaiting = false;
    /**
     * Created only in onViewCreated. A cancel click before then would have no scheduler to use.
     */
    public DelayedTaskScheduler timeoutTimer;
    /**
     * Only one error dialog is kept. Every error path dismisses the previous one before replacing
     * it.
     */
    public MessageDialogFragment errorDialog;
    public CancelEnrollProgressFragment cancelDialog;
    public SensorEnrollFlow viewLogic;

    @Override
    public final boolean canMoveBackwards() {
        return false;
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return true;
    }

    @Override
    public final int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final void onCancelButtonClicked() {
        Logger2.log("[DIYREG-SensorEnrollment]", "Action -> onCancelButtonClicked");
        // The status is recorded as CANCELLED as soon as the button is pressed, before the user
        // answers the dialog.
        SensorEnrollmentAnalytics.getInstance().setEnrollmentStatus(SensorEnrollmentResult.CANCELLED.name());
        cancelDialog = new CancelEnrollProgressFragment();
        cancelDialog.show(requireActivity().getSupportFragmentManager(), "cancelSensor");
        // Schedules the task with a delay of 10000 under the tag that cancelSensorEnroll cancels.
        timeoutTimer.schedule(10000, "CancelSensorEnroll");
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        ((BaseActivity) requireActivity()).setActionBarTitle(
                getString(R.string.add_sensor_search_title));
        Logger2.log("[DIYREG-SensorEnrollment]", "Screen Sensor Search -> " +
                Logger2.getContext().getString(R.string.add_sensor_search_title));
        DiyDataStore diyDataStore = DiyDataStore.getInstance();
        // Clears the sensor details and enroll result left by an earlier enrollment, and starts a
        // fresh step state before the search begins.
        diyDataStore.sensorDetails = null;
        diyDataStore.enrolResult = null;
        diyDataStore.stepState = new NamedCount("", 99);
        Preconditions.checkNotNull(getActivity());
        return inflater.inflate(R.layout.fragment_sensor_search, container, false);

    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger2.log("[DIYREG-SensorEnrollment]", "Action -> onResume ");
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        statusText = (LyricTextView) getView().findViewById(R.id.txtSensorSearchStatus);
        progressLayout = getView().findViewById(R.id.sensorSearchProgressLayout);

        // mViewLogic must be a SensorEnrollFlow. The fragment registers as its callback before the
        // start command is sent, so the first status reports can reach it.
        viewLogic = (SensorEnrollFlow) mViewLogic;
        viewLogic.uiCallback = this;
        // -1 matches no case, so it takes the default branch and shows the "looking for sensor"
        // state.
        onEnrolStatusChanged(-1);
        // Clears any earlier cancel flag before the new start command is sent.
        viewLogic.cancelingEnrol = false;
        viewLogic.bleCommLogic.sendStartSensorEnrollCmd();
        timeoutTimer = new DelayedTaskScheduler(new com.google.firebase.crashlytics.TaggedCallback(2, this));
    }

    /**
     * Codes 1 and 4 are failures shown in a yes/no dialog. Codes 2 and 5 show "adding". Code 3
     * shows "adding" and stops the cancel timer. Code 6 is a timeout, 7 is the sensor limit and 10
     * is a disconnection. Any other code shows the searching state.
     */
    public final void onEnrolStatusChanged(int status) {
        Logger2.log("[DIYREG-SensorEnrollment]", "handleEnrolStatusChange " + status);
        switch (status) {
            case 1:
            case 4:
                // 1 records a start failure and 4 records a device failure; both then show the
                // same dialog.
                if (1 == status) {
                    SensorEnrollmentAnalytics.getInstance().setEnrollmentStatus(SensorEnrollmentResult.ENROL_START_FAILURE.name());
                } else {
                    SensorEnrollmentAnalytics.getInstance().setEnrollmentStatus(SensorEnrollmentResult.ENROL_DEVICE_FAILURE.name());
                }
                // = handleSensorError()
                progressLayout.setVisibility(View.GONE);
                Logger2.log("[DIYREG-SensorEnrollment]", "View -> handleSensorError ");
                if (errorDialog != null) {
                    errorDialog.dismiss();
                }
                final DialogParams params = new DialogParams();
                params.title = getString(R.string.sensor_error_dialog_title);
                params.message = getString(R.string.sensor_error_dialog_msg);
                params.buttons = new DialogButton(getString(R.string.str_yes), getString(R.string.str_no), null);

                errorDialog = MessageDialogFragment.newInstance(params);
                errorDialog.dialogListener = new SensorEnrollDialogCallback(this, CODE_ZERO);
                // Not cancellable, so the user must answer yes or no for the callback to run.
                errorDialog.setCancelable(false);
                errorDialog.show(requireActivity().getSupportFragmentManager(), "error", true);
                break;
            case 2:
            case 5:
                // = handleOnAddingSensor()
                Logger2.log("[DIYREG-SensorEnrollment]", "View -> handleOnAddingSensor ");
                statusText.setText(getString(R.string.adding_sensor));
                progressLayout.setVisibility(View.VISIBLE);
                break;

            case 3:
                Logger2.log("[DIYREG-SensorEnrollment]", "View -> handleOnAddingSensor ");
                statusText.setText(getString(R.string.adding_sensor));
                progressLayout.setVisibility(View.VISIBLE);
                // false cancels the pending timeout but leaves any cancel dialog open.
                cancelSensorEnroll(false);
                break;
            case 6:
                SensorEnrollmentAnalytics.getInstance().setEnrollmentStatus(SensorEnrollmentResult.ENROL_MODE_TIMEOUT.name());
                // = handleSensorTimeoutError()
                progressLayout.setVisibility(View.GONE);
                Logger2.log("[DIYREG-SensorEnrollment]", "View -> handleSensorTimeoutError ");
                if (errorDialog != null) {
                    errorDialog.dismiss();
                }

                final DialogParams params2 = new DialogParams();
                params2.title = getString(R.string.sensor_timeout_error_dialog_title);
                params2.message = getString(R.string.sensor_timeout_error_dialog_msg);
                params2.buttons = new DialogButton(getString(R.string.str_ok), null, null);
                errorDialog = MessageDialogFragment.newInstance(params2);
                errorDialog.dialogListener = new SensorEnrollDialogCallback(this, 1);
                errorDialog.setCancelable(false);
                errorDialog.show(getActivity().getSupportFragmentManager(), "error", true);
                break;

            case 10:
                SensorEnrollmentAnalytics.getInstance().setEnrollmentStatus(SensorEnrollmentResult.ENROL_SOCKET_DISCONNECTED.name());
                // = handleDisconnection()
                Logger2.log("[DIYREG-SensorEnrollment]", "View -> handleDisconnection");
                // Closes the shared progress dialog. cancelSensorEnroll(true) stops the timeout
                // and closes the cancel dialog, and after the error dialog closes the flow moves
                // to the next step.
                ProgressDialogs.dismiss();
                cancelSensorEnroll(true);
                if (null != errorDialog) {
                    errorDialog.dismiss();
                }
                navigateToNext();
                break;
        case 7:
            SensorEnrollmentAnalytics.getInstance().setEnrollmentStatus(SensorEnrollmentResult.ENROL_MODE_MAX_ADDED.name());
            // = handleSensorErrorMaxLimit()
            progressLayout.setVisibility(View.GONE);
            Logger2.log("[DIYREG-SensorEnrollment]", "View -> handleSensorErrorMaxLimit");

            if (errorDialog != null) {
                errorDialog.dismiss();
            }

            // When detached, no dialog is shown. The status is still recorded, progress hidden and
            // any earlier dialog dismissed.
            if (getActivity() != null) {
                final DialogParams params3 = new DialogParams();
                params3.title = getString(R.string.sensor_max_sensor_error_dialog_title);
                params3.message = getString(R.string.sensor_max_sensor_error_dialog_msg);
                params3.buttons = new DialogButton(getString(R.string.str_ok), null, null);
                errorDialog = MessageDialogFragment.newInstance(params3);
                errorDialog.dialogListener = new SensorEnrollDialogCallback(this, 2);
                errorDialog.setCancelable(false);
                errorDialog.show(getActivity().getSupportFragmentManager(), "error", true);
            }
            break;
            default:
                Logger2.log("[DIYREG-SensorEnrollment]", "View -> Looking for sensors");
                statusText.setText(getString(R.string.looking_for_sensor));
                progressLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void postEnrolStatus(int status) {
        // A status that arrives while the fragment is detached is dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new CallbackTask(status, 3, this));
        }
    }

    /**
     * The timeout is always cancelled when the scheduler exists. The cancel dialog is closed only
     * when true is passed.
     */
    public final void cancelSensorEnroll(boolean isSensorEnrolled) {
        if (timeoutTimer != null) {
            timeoutTimer.cancel("CancelSensorEnroll");
        }
        if ((cancelDialog != null) && isSensorEnrolled) {
            cancelDialog.dismiss();
        }
    }
}

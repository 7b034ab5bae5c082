/*
 * Detector naming step. onCreate picks a UI model from the detector type and registers this
 * fragment as the SensorEnrollment listener. The IME action passes the typed text to validateName,
 * which works on local data only. It rejects names with a leading or trailing quote or space and
 * checks uniqueness against the device's existing sensors. An accepted name is stored in
 * DeviceStateManager and the step moves on. Save results reaching the ErrorCallbacks methods
 * become dialogs, or the next step on success.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.config2.DeviceStateManager;
import app.deviceflow.SensorEnrollment;
import app.diy.view.ErrorCallbacks;
import app.error.PlatformErrorCode;
import app.setup5.CoSmokeDetectorSetupStep;
import app.setup5.DetectorSetupStep;
import app.setup5.SmokeDetectorSetupStep;
import app.ui.actions.DialogActionHandler;
import app.ui.progress.ProgressDialogs;
import activitylog.DialogActionCallback;
import device.sensor.SensorDevice;
import logging.Logger2;
import sensor.SensorType;
import dialog.DialogParams;
import support.Preconditions;
import util.KeyboardUtils;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.views.LyricEditText;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;

import java.util.Iterator;

/**
 * Naming step for a detector. The name is checked when the keyboard action fires, then the step
 * either moves on or refuses the name. The enrollment logic holds this fragment as its
 * ErrorCallbacks listener.
 */
public class SensorNameFragment extends DiyStepFragment implements ErrorCallbacks
{
    public LyricEditText nameEditText;
    /**
     * The last text passed to validateName, recorded even when the name is then rejected.
     */
    public String sensorName;
    /**
     * The dialog opened by onErrorOccurred. It is dismissed when the next error replaces it.
     */
    public MessageDialogFragment errorDialog;

    public final TextView.OnEditorActionListener editorActionListener =
            new TextView.OnEditorActionListener()
            {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
                {
                    // Any nonzero masked action, such as the DONE set in onCreateView, submits the
                    // name and consumes the event. An action id of 0 returns false.
                    if ((actionId & EditorInfo.IME_MASK_ACTION) != 0)
                    {
                        nameEditText.clearFocus();
                        validateName(SensorNameFragment.this, nameEditText.getText().toString());
                        return true;
                    }
                    return false;
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Starts as the combo detector step name. Only SMOKE_DETECTOR and CO_DETECTOR replace it;
        // any other type keeps the combo name.
        String DetectorNamingDesc = CoSmokeDetectorSetupStep.DetectorCustomNaming.name();
        SensorType detectorType = DeviceStateManager.getInstance().getDetectorType();
        switch (detectorType) {
            case SMOKE_DETECTOR:
                DetectorNamingDesc = SmokeDetectorSetupStep.DetectorCustomNaming.name();
                break;
            case CO_DETECTOR:
                DetectorNamingDesc = DetectorSetupStep.DetectorCustomNaming.name();
                break;
        }
        initUiModel(Preconditions.createUiModel(detectorType, DetectorNamingDesc));
        SensorEnrollment logic = (SensorEnrollment) mViewLogic;
        // The listener is set in onCreate, before any view exists, so results can arrive here
        // during the whole fragment lifetime.
        logic.listener = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.diy_new_naming_screen, container, false);
        nameEditText = (LyricEditText) view.findViewById(R.id.create_new_name_text);
        nameEditText.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT);
        nameEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        nameEditText.setOnEditorActionListener(editorActionListener);
        nameEditText.requestFocus();

        return view;
    }

    @Override
    public void onDestroyView()
    {
        KeyboardUtils.hideKeyboard(getActivity());
        super.onDestroyView();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The keyboard is shown on every resume and hidden again in onDestroyView.
        KeyboardUtils.showKeyboard(getContext(), nameEditText);

    }

    @Override
    public void onErrorRetry()
    {
        ProgressDialogs.dismiss();
        Logger2.logDebug("Precondition error dialog displayed!");
        DialogParams params = new DialogParams();
        params.title = getString(R.string.diy_panel_discovery_start_failed);
        params.message = getString(R.string.diy_panel_discovery_timeout);
        params.buttons = new DialogButton(getString(R.string.alert_button_ok), null, null);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
        dialog.dialogListener = new DialogActionHandler(this, 5);
        dialog.show(getActivity().getSupportFragmentManager(), "PRECONDITION_ERROR", true);

    }

    @Override
    public void onErrorOccurred(LyricError error)
    {
        Logger2.logDebug("Unable to save sensor! Error : " + error.mMessage);
        ProgressDialogs.dismiss();
        DialogParams dialogParams = new DialogParams();
        String errorDialogTitle = error.mCode;
        String messageBody = error.mMessage;
        Logger2.logDebug("Failure dialog displayed with messageTitle: " + errorDialogTitle + ", messageDesc: " + messageBody);
        // The name-already-assigned code, compared without case, gets an OK-only dialog. Every
        // other code, including null, gets Retry and Cancel.
        if (PlatformErrorCode.SECURITY_SENSOR_NAME_ALREADY_ASSIGNED.getCode().equalsIgnoreCase(errorDialogTitle))
        {
            dialogParams.title = errorDialogTitle;
            dialogParams.message = messageBody;
            dialogParams.buttons =
                    new DialogButton(getString(R.string.dialog_ok_button), null,
                            null);
        }
        else
        {
            dialogParams.title = errorDialogTitle;
            dialogParams.message = messageBody;
            dialogParams.buttons =
                    new DialogButton(getString(R.string.dialog_retry_text), getString(R.string.alert_button_cancel),
                            null);
        }
        // Closing the previous error dialog first keeps only one error dialog open.
        if (errorDialog != null)
            errorDialog.dismiss();

        errorDialog = MessageDialogFragment.newInstance(dialogParams);
        // The error code is handed to the callback along with this fragment.
        errorDialog.dialogListener = new DialogActionCallback(this, 7, errorDialogTitle);
        errorDialog.show(getActivity().getSupportFragmentManager(), "ERROR_DIALOG", true);

    }

    @Override
    public void onErrorDismissed()
    {
        Logger2.logInfo("Sensor saved Successfully, navigate to next step.");
        // The success path: progress closes, the step logic is completed through mViewLogic, then
        // the step moves on.
        ProgressDialogs.dismiss();
        ((DiyStepLogic) mViewLogic).onComplete();
        navigateToNext();

    }

    @Override
    public boolean onBackPressed()
    {
        // Back opens SensorNamingFragment instead of popping the stack. When detached it returns
        // false, leaving the press unhandled.
        if (getActivity() != null) {
            ((DiyBaseActivity) getActivity()).navigateToFragment(new SensorNamingFragment());
            return true;
        }
        return false;
    }

    @Override
    public void onCancelButtonClicked()
    {
        // Cancel behaves exactly like back.
        onBackPressed();
    }

    @Override
    public int getPreviousButtonVisibility()
    {
        return View.GONE;
    }

    @Override
    public int getNextButtonVisibility()
    {
        return View.GONE;
    }

    /**
     * The checks run in order: format, then uniqueness, then either navigation or a toast.
     * Example: " Hall" stops at the format check. "hall" while a sensor named "Hall" exists fails
     * uniqueness and shows the not-unique toast. An empty string skips the scan and shows the
     * empty-name toast.
     */
    public static void validateName(SensorNameFragment fragment, String name)
    {
        fragment.sensorName = name;

        // The session's device supplies switchItems, the existing sensors whose names are compared
        // below.
        SensorEnrollment mLogic = (SensorEnrollment) fragment.mViewLogic;
        // Names may not start or end with a quote or a space
        if (name.endsWith("'") || name.startsWith("'") || name.endsWith(" ") || name.startsWith(" "))
        {
            DialogParams dialogParams = new DialogParams();
            dialogParams.message = fragment.getString(R.string.sensor_name_validation_desc);
            dialogParams.title = fragment.getString(R.string.location_validation_title);
            dialogParams.buttons = new DialogButton(fragment.getString(R.string.err_dialog_ok), null,
                    null);
            MessageDialogFragment locationNameDialog = MessageDialogFragment.newInstance(dialogParams);
            // The dialog cannot be dismissed by back or an outside touch, and the method returns
            // without touching DeviceStateManager.
            locationNameDialog.setCancelable(false);
            locationNameDialog.dialogListener = new DialogActionCallback(fragment, 8, locationNameDialog);
            locationNameDialog.show(fragment.getActivity().getSupportFragmentManager(), "name_error", true);
            return;
        }

        // A non-empty name is unique when no existing sensor already uses it
        boolean isUnique = false;
        if (name.length() > 0)
        {
            isUnique = true;
            // The raw iterator's items are cast to SensorDevice. Entries with a null name never
            // match.
            Iterator iterator = mLogic.session.getDevice().switchItems.iterator();
            while (iterator.hasNext())
            {
                String existingName = ((SensorDevice) iterator.next()).name;
                if (existingName != null && existingName.equalsIgnoreCase(name))
                {
                    isUnique = false;
                    break;
                }
            }
        }

        if (isUnique)
        {
            // The accepted name goes into dirPath, and lastReading gets the logic's detector type.
            // Both are stored in the shared DeviceStateManager singleton.
            DeviceStateManager.getInstance().dirPath = name;
            DeviceStateManager.getInstance().lastReading = mLogic.getDetectorType();
            fragment.navigateToNext();
        }
        else
        {
            // A duplicate or empty name is refused with a toast, and the step stays.
            ToastUtils.showLongToast(fragment.getString(name.length() > 0 ? R.string.sensor_name_not_unique : R.string.sensor_name_empty));
        }

    }

}

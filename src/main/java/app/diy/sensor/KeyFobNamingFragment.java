/*
 * Lets the user name a newly enrolled key fob and saves it through GraniteRestFacade. The fragment
 * registers itself as the KeyfobEnrollment presenter's listener in onCreate and clears it in
 * onDestroy, and the save call is handed the presenter. Of the ErrorCallbacks methods,
 * onErrorDismissed runs the success path (analytics, report, presenter completion, next step),
 * onErrorOccurred toasts the error text, and onErrorRetry shows a dialog whose OK ends the DIY
 * flow. The next button runs a length check and then validateAndSaveName, which tests emptiness,
 * edge apostrophes or spaces, length and uniqueness in that order before saving.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.FieldEditorActionListener;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricEditText;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RestClientConfig;

import app.config2.DeviceStateManager;
import app.deviceflow.KeyfobEnrollment;
import app.diy.view.ErrorCallbacks;
import app.diy3.JsonUtils;
import app.diy4.DiyStepProperties;
import app.event.rebate.CommonResponse;
import app.setup.hero.NamedSensorReport;
import app.setup.hero.SensorChoice;
import app.setup5.KeyFobSetupStep;
import app.analytics6.TaggedEvent;
import app.ui.progress.ProgressDialogs;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import activitylog.DialogActionCallback;
import dialog.DialogParams;
import diy.setup2.DiyKeyFobButton;
import diy.setup2.DiyKeyFobKey;
import diy.setup2.DiyKeyFobSetupState;
import logging.Logger2;
import sensor.SensorResponseType;
import sensor.SensorType;
import session.UserSession;
import util.KeyboardUtils;

/**
 * This fragment class is used for enter a name to added key fob
 */
public class KeyFobNamingFragment extends DiyStepFragment implements ErrorCallbacks {

    /**
     * Attached to the name field in onCreateView so editor actions from the keyboard are routed
     * through it together with this fragment.
     */
    private final FieldEditorActionListener editorActionListener =
            new FieldEditorActionListener(3, this);
    private KeyfobEnrollment presenter;
    private LyricEditText nameInput;

    public KeyFobNamingFragment() {
        initUiModel(new DiyStepProperties(KeyFobSetupStep.KeyFobNaming, 3).getDiyUIModel());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mViewLogic is cast to KeyfobEnrollment, so any other view logic type fails here with a
        // ClassCastException.
        presenter = (KeyfobEnrollment) mViewLogic;
        // Set here and cleared in onDestroy, so the presenter stops referring to the fragment once
        // it is destroyed.
        presenter.listener=this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.diy_keyfob_naming_v3, container,
                false);
        nameInput = view.findViewById(R.id.
                custom_generic_edit_sensor_naming);
        nameInput.setHint(getString(R.string.sensor_naming_keyfob_example));
        nameInput.setOnEditorActionListener(editorActionListener);

        return view;
    }

    @Override
    public boolean onNextButtonClicked() {
        // Names over 30 characters are rejected here with a toast, e.g. 31 characters; shorter
        // ones go through full validation, which repeats the length check for direct callers of
        // validateAndSaveName.
        if (nameInput.getText().toString().length() <= 30) {
            validateAndSaveName(nameInput.getText().toString());
        } else {
            ToastUtils.showToast(R.string.name_length_error);
        }
        // Returns true whether or not the name was accepted.
        return true;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting to the field defers this work to a later pass of the UI thread, after onResume
        // returns.
        nameInput.post(new androidx.activity.PostedWork(14, this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any progress dialog left from a pending save and hides the keyboard when the
        // fragment goes away.
        ProgressDialogs.dismiss();
        KeyboardUtils.hideKeyboard(getActivity());
        presenter.listener = null;
    }

    @Override
    public void onErrorDismissed() {
        Logger2.info("KEYFOB saved Successfully, navigate to next step.");
        ProgressDialogs.dismiss();
        KeyboardUtils.hideKeyboard(getActivity());
        TaggedEvent nameEvent = DiyKeyFobSetupState.getInstance();
        String name = nameInput.getText().toString();
        // The entered name is tagged before the end state and duration are added and the event is
        // sent.
        nameEvent.tags.put(DiyKeyFobKey.NAME, name);
        TaggedEvent endEvent = DiyKeyFobSetupState.getInstance();
        DiyKeyFobButton endState = DiyKeyFobButton.NEXT;
        endEvent.tags.put(DiyKeyFobKey.END_STATE, endState.toString());
        // Time spent on the screen in seconds
        int duration = (int) ((System.currentTimeMillis() - endEvent.timestamp) / 1000L);
        endEvent.tags.put(DiyKeyFobKey.DURATION, String.valueOf(duration));
        endEvent.tagEvent();

        NamedSensorReport.INSTANCE.setSensorName(app.setup.hero.SensorChoice.NEW.toString());

        String brand = DeviceStateManager.getInstance().getDevice().diyType.getServerValue();
        String model = DeviceStateManager.getInstance().getDevice().deviceType.getValue();
        String modelApi = DeviceStateManager.getInstance().getDetectorType().getAmplitudeValue();
        // Defaults to not applicable; only a CONTACT detector type maps to door or window, e.g.
        // CONTACT with Perimeter gives WINDOW_SENSOR, and any other response type keeps the
        // default.
        String sensor = CommonResponse.NOT_APPLICABLE.toString();
        if (DeviceStateManager.getInstance().getDetectorType() == SensorType.CONTACT) {
            SensorResponseType responseType = DeviceStateManager.getInstance().getSensorInfo();
            if (responseType == SensorResponseType.EntryExit) {
                sensor = app.setup.hero.SensorChoice.DOOR_SENSOR.toString();
            } else if (responseType == SensorResponseType.Perimeter) {
                sensor = app.setup.hero.SensorChoice.WINDOW_SENSOR.toString();
            }
        }
        NamedSensorReport.INSTANCE.update(brand, model, modelApi, sensor);

        // onBackPressed also calls presenter.onComplete, so both ways out of this step complete
        // the presenter.
        presenter.onComplete();
        navigateToNext();
    }

    @Override
    public void onErrorOccurred(LyricError error) {
        // The message is logged and shown in a long toast, and no navigation happens, so the user
        // stays on this step.
        Logger2.warn( "Unable to save keyfob! Error : " + error.mMessage);
        ProgressDialogs.dismiss();
        ToastUtils.showLongToast(error.mMessage);
    }

    @Override
    public void onErrorRetry() {
        ProgressDialogs.dismiss();
        // The dialog is shown only while attached to an activity; otherwise only the progress
        // dialog is dismissed.
        if (getActivity() != null) {
            Logger2.warn( "Precondition error dialog displayed!");

            DialogParams params = new DialogParams();
            params.title = getString(R.string.diy_panel_discovery_start_failed);
            params.message = getString(R.string.diy_panel_discovery_timeout);
            params.buttons = new DialogButton(getString(R.string.alert_button_ok), null, null);

            MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
            // Action 0 makes the OK button finish the whole DIY flow through
            // EnrollmentDialogCallback2.
            dialog.dialogListener = new EnrollmentDialogCallback2(KeyFobNamingFragment.this, 0);
            dialog.show(getActivity().getSupportFragmentManager(), "PRECONDITION_ERROR", true);
        }
    }

    @Override
    public void onCancelButtonClicked() {
        // Cleared before asking; with action 1 the positive button sets started back to true and
        // calls navigateToNext, while the negative callback does nothing and leaves it false.
        DeviceStateManager.getInstance().started = false;
        DialogParams params = new DialogParams();
        params.title = getString(R.string.diy_cancel_keyfob_enrollment_title);
        params.message = getString(R.string.diy_cancel_keyfob_enrollment_desc);
        params.buttons = new DialogButton(getString(R.string.iri_advanced_yes), getString(R.string.iri_advanced_no), null);

        MessageDialogFragment keyfobTestErrorDialog = MessageDialogFragment.newInstance(params);
        keyfobTestErrorDialog.dialogListener = new EnrollmentDialogCallback2(KeyFobNamingFragment.this, 1);
        keyfobTestErrorDialog.setCancelable(false);

        keyfobTestErrorDialog.show(getActivity().getSupportFragmentManager(),
                "CANCEL_SENSOR_ENROLLEMNT", true);
    }

    @Override
    public boolean onBackPressed() {
        // Completes the presenter before the base back handling, as the success path does before
        // navigating.
        presenter.onComplete();
        return super.onBackPressed();
    }

    public void validateAndSaveName(String name) {
        // Checks run in order and the first failure wins: "" gives the empty toast, " Den" or
        // "Den'" the validation dialog, a 31-character name the length toast, and a name that is
        // not new the not-unique toast.
        if (name.isEmpty()) {
            ToastUtils.showLongToast(getString(R.string.keyfob_name_empty));
        } else if (name.endsWith("'") || name.startsWith("'") || name.endsWith(" ") || name.startsWith(" ")) {
            if (getActivity() != null) {
                DialogParams params = new DialogParams();
                params.message = getString(R.string.sensor_name_validation_desc);
                params.title = getString(R.string.location_validation_title);
                params.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);
                MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                dialog.setCancelable(false);
                dialog.dialogListener = new DialogActionCallback(this, 11, dialog);
                dialog.show(getActivity().getSupportFragmentManager(), "name_error", true);
            }
        } else if (name.length() > 30) {
            ToastUtils.showToast(R.string.name_length_error);
        } else if (!presenter.isNewKeyfob(name)) {
            ToastUtils.showLongToast(getString(R.string.keyfob_name_not_unique));
        } else {
            if (presenter.isNewKeyfob(name)) {
                String text = getString(R.string.diy_save_Keyfob);
                // The progress dialog stays up until one of the callbacks above or onDestroy
                // dismisses it, or the user id check below fails.
                ProgressDialogs.show(getContext(), text, true);
                UserSession session = UserSession.getInstance();
                // Without a user id nothing is sent; the progress dialog is closed and the REST
                // client's configured user id is logged.
                if (session.userId != null) {
                    GraniteRestFacade restFacade = new GraniteRestFacade();
                    DeviceStateManager deviceState = presenter.session;
                    // Location id, device id and serial number come from the presenter's
                    // DeviceStateManager, the user id is sent as a string, and the presenter is
                    // passed as the last argument.
                    restFacade.saveKeyFob(deviceState.getLocationId(), deviceState.getDeviceId(), "1",
                            session.userId.toString(), deviceState.getSerialNumber(), name, presenter);
                } else {
                    Logger2.warn("Incorrect user Id while saving sensor!");
                    ProgressDialogs.dismiss();
                    Logger2.info("Config UserID = " + RestClientConfig.getInstance().mUserID);
                }
            }
        }
    }

}

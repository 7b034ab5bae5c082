/*
 * Runs a sensor range test from the sensor settings or check-location screens. onCreate creates a
 * SensorRangeTestPresenter, makes this fragment its view, starts the test over REST with the
 * presenter as callback and sends a signal-strength analytics event. onCreateView picks the sensor
 * icon and sends a location-check event. Back and the OK button share one path: while the
 * presenter reports the test active they send a stop request, otherwise they open the help page
 * that fits the sensor type. Stop failures bring up a retry dialog, and onDestroy closes dialogs
 * and resets the presenter.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import org.json.JSONException;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.config2.DeviceStateManager;
import app.deviceflow.LogUtils;
import app.deviceflow.SensorRangeTestPresenter;
import app.device2.NetworkType;
import app.analytics.device.AmplitudeEventBase;
import app.diy.view.RangeTestCallbacks;
import app.setup.hero.SensorChoice;
import app.setup.hero.SensorSetupScreen;
import app.setup.hero.SignalStrengthAttributeKey;
import app.setup.hero.SignalStrengthReport;
import app.setup5.SetupFlowType;
import app.ui.progress.ProgressDialogs;
import diy.setup2.SensorLocationCheckState;
import sensor.SensorResponseType;
import sensor.SensorType;
import app.event.rebate.CommonResponse;
import logging.Logger2;
import dialog.DialogParams;

/**
 * Fragment for the sensor settings range test.
 */
public class SensorSettingsRangeTestFragment extends DiyStepFragment implements RangeTestCallbacks {

    /**
     * Created in onCreate and used by every step after it. Its appState, timer and active-test
     * check drive starting, stopping and navigation.
     */
    public SensorRangeTestPresenter rangeTestViewLogic;
    public LyricTextView signalStrengthView;
    public LyricTextView descriptionView;
    public ProgressBar progressBar;
    public ImageView sensorTypeIcon;

    /**
     * Starts false, so the OK button stays hidden until something sets it.
     */
    public boolean nextButtonEnabled = false;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Kept as a field so rangeTestListener can clear it once the warning is confirmed.
     */
    public MessageDialogFragment rangeTestDialog;
    /**
     * Last stop-failure dialog, kept so a newer failure or onDestroy can dismiss it.
     */
    public MessageDialogFragment stopRangeTestDialog;

    /** Told when the user confirms a range test popup (OK on the low-signal warning). */
    public interface RangeTestListener {
        void onRangeTestConfirmed();
    }

    /**
     * The low-signal warning was read: the test goes on, and the next no-signal reading may warn
     * again (the presenter shows the warning only while rangeTestDialog is null).
     */
    public final RangeTestListener rangeTestListener = () -> rangeTestDialog = null;

    /**
     * View lifecycle callbacks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create view logic
        rangeTestViewLogic = new SensorRangeTestPresenter();
        // The view is set before the start request is sent, so replies handled by the presenter
        // can reach this fragment.
        rangeTestViewLogic.view = this;
        //Starting range test
        String title = getString(R.string.diy_please_wait_message);
        // This wait dialog is dismissed here on a start failure and in onDestroy.
        ProgressDialogs.show(getContext(), title, true);
        SensorRangeTestPresenter viewLogic = rangeTestViewLogic;
        DeviceStateManager appState = viewLogic.appState;
        // V4 devices identify the sensor by its sensor id, while older devices use the id of the
        // current device (as the walk test does). stopRangeTest makes the same split, so change both together.
        if (appState.getDevice().supportsV4()) {
            // Both start calls pass the presenter as the reply handler, so start results arrive
            // there and not in this fragment directly.
            new GraniteRestFacade().startRangeTestV4(appState.getLocationId(), appState.getDeviceId(), "1",
                    appState.getSerialNumber(), 30, viewLogic);
        } else {
            new GraniteRestFacade().startRangeTestV3(appState.getLocationId(), appState.getDeviceId(), "1",
                    ((app.devicestate2.DeviceStateManager) appState.currentState).getId(), 30, viewLogic);
        }
        String deviceTypeName = rangeTestViewLogic.appState.getDevice().getDeviceType();
        String deviceClass = rangeTestViewLogic.appState.getDevice().card.getValue();
        String accessoryType = rangeTestViewLogic.appState.getDetectorType().getAmplitudeValue();
        // Defaults to the NOT_APPLICABLE text. Only a CONTACT sensor (not MINI_CONTACT) with an
        // EntryExit or Perimeter response becomes door or window.
        String contactSensorType = CommonResponse.NOT_APPLICABLE.toString();
        String screenType;
        if(DeviceStateManager.getInstance().getDetectorType() == SensorType.CONTACT) {
            SensorResponseType responseType = DeviceStateManager.getInstance().getSensorInfo();
            if(responseType == SensorResponseType.EntryExit){
                contactSensorType = SensorChoice.DOOR_SENSOR.toString();
            }else if(responseType == SensorResponseType.Perimeter){
                contactSensorType = SensorChoice.WINDOW_SENSOR.toString();
            }
        }
        // Example: a CONTACT sensor with a Perimeter response in the RangeAndWalkTest flow reports
        // WINDOW_SENSOR and SENSOR_SETTINGS. The same sensor in any other flow reports
        // CHECK_LOCATION.
        screenType = SensorSetupScreen.CHECK_LOCATION.toString();
        if((SetupFlowType) DeviceStateManager.getInstance().deviceType == SetupFlowType.RangeAndWalkTest){
            screenType = SensorSetupScreen.SENSOR_SETTINGS.toString();
        }

        // SignalStrengthReport is a shared instance, so these properties stay in its
        // userProperties afterwards. Each put replaces any earlier value for that key.
        AmplitudeEventBase amplitudeEvent = SignalStrengthReport.INSTANCE;
        amplitudeEvent.putDeviceInfo(deviceTypeName, deviceClass);
        try {
            if (contactSensorType != null) {
                amplitudeEvent.userProperties.put(SignalStrengthAttributeKey.CONTACT_SENSOR_TYPE.toString(), contactSensorType);
            }
            amplitudeEvent.userProperties.put(SignalStrengthAttributeKey.ACCESSORY_TYPE.toString(), accessoryType);
            amplitudeEvent.userProperties.put(SignalStrengthAttributeKey.SCREEN_TYPE.toString(), screenType);
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
        amplitudeEvent.trackEventWithProperties(amplitudeEvent.userProperties);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Set the instruction text
        setHasOptionsMenu(false);
        View view = inflater.inflate(R.layout.sensor_settings_range_test_v3, container, false);
        signalStrengthView = (LyricTextView)view.findViewById(R.id.signal_strength_view);
        sensorTypeIcon = (ImageView)view.findViewById(R.id.settings_sensor_type_icon);
        descriptionView = (LyricTextView)view.findViewById(R.id.sensor_range_test_desc);
        // The signal strength view starts with the mounting description text.
        signalStrengthView.setText(getString(R.string.diy_sensor_mount_desc_v3));
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);

        SensorType sensorType = rangeTestViewLogic.appState.getDetectorType();
        NetworkType networkType = DeviceStateManager.getInstance().getIconRef();
        // Contact sensors on an Rf6 network get their own picture, and so do unlisted types on
        // Rf6. On other networks these fall back to the generic contact or motion pictures.
        switch (sensorType) {
            case MINI_CONTACT:
                sensorTypeIcon.setImageResource(R.drawable.ic_mict_sensor_rangetest);
                break;
            case CONTACT:
                if (NetworkType.Rf6.equals(networkType)) {
                    sensorTypeIcon.setImageResource(R.drawable.ic_rf6_ct_sensor_rangetest);
                } else {
                    sensorTypeIcon.setImageResource(R.drawable.ic_access_sensor_settings);
                }
                break;
            case ISMV:
                sensorTypeIcon.setImageResource(R.drawable.ic_indoor_motion_sensor_help_v3);
                break;
            case OSMV:
                sensorTypeIcon.setImageResource(R.drawable.ic_outdoor_motion_sensor_help_v3);
                break;
            case SMOKE_DETECTOR:
                sensorTypeIcon.setImageResource(R.drawable.ic_smoke_detector_signal_strength);
                break;
            case CO_DETECTOR:
                sensorTypeIcon.setImageResource(R.drawable.ic_co_detector_signal_strength);
                break;
            case SMOKE_CO_COMBO_DETECTOR:
                sensorTypeIcon.setImageResource(R.drawable.ic_smoke_co_combo_detector_signal_strength);
                break;
            default:
                if (NetworkType.Rf6.equals(networkType)) {
                    sensorTypeIcon.setImageResource(R.drawable.ic_rf6_motion_rangetest);
                } else {
                    sensorTypeIcon.setImageResource(R.drawable.ic_motion_sensor);
                }
                break;
        }
        // The location-check event is sent each time the view is created, not just once per
        // fragment.
        SensorLocationCheckState state = SensorLocationCheckState.getInstance();
        SensorResponseType responseType = DeviceStateManager.getInstance().getSensorInfo();
        SensorType type = rangeTestViewLogic.appState.getDetectorType();
        state.responseType = responseType;
        state.sensorType = type;
        state.tagEvent();

        if (getActivity() != null) {

            BaseActivity activity = (BaseActivity)getActivity();
            String title = getString(R.string.setting_sensor_rangetest_title);
            DeviceStateManager appStateInstance = rangeTestViewLogic.appState;
            SetupFlowType mode = (SetupFlowType) appStateInstance.deviceType;
            // The action bar shows the device key in the RangeAndWalkTest flow and the dirPath in
            // any other flow.
            String id = mode == SetupFlowType.RangeAndWalkTest ? appStateInstance.getKey() : appStateInstance.dirPath;
            activity.updateActionBar(title, id);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The wait dialog and any visible stop-failure dialog are closed before the presenter is
        // reset.
        ProgressDialogs.dismiss();

        if (null != stopRangeTestDialog && stopRangeTestDialog.isVisible()) {
            stopRangeTestDialog.dismissDialog();
        }

        rangeTestViewLogic.reset();
    }

    @Override
    public int getNextButtonTextResId() {
        // The next button is labelled OK.
        return R.string.ok_txt;
    }

    @Override
    public boolean onNextButtonClicked() {
        // OK behaves exactly like back, so it either stops a running test or leaves the screen.
        return onBackPressed();
    }

    @Override
    public int getNextButtonVisibility() {
        return nextButtonEnabled ? View.VISIBLE : View.GONE;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getLinkTextViewVisibility() {
        return View.GONE;
    }

    @Override
    public boolean onBackPressed() {

        // Returns true in both cases, so the activity never handles back itself on this screen.
        if(rangeTestViewLogic.isRangeTestInactive()) {
            navigateToSensorSettings();
        } else {
            // Request for stopping range test
            stopRangeTest();
        }

        return true;
    }

    @Override
    public void startRangeTestFailure(LyricError error) {
        // If fragment became invisible, don't interact with user
        if (!isAdded() || getActivity() == null) {
            return;
        }
        Logger2.log("Unable to start range test, update view!");

        // A failed start only closes the wait dialog. The user sees no message and the screen
        // stays as it is.
        ProgressDialogs.dismiss();
    }

    @Override
    public void stopRangeTestFailure(LyricError error) {
        // If fragment became invisible, don't interact with user
        if (!isAdded() || getActivity() == null) {
            return;
        }
        Logger2.log("Unable to stop range test, update view!");

        ProgressDialogs.dismiss();

        // The server message becomes the dialog body, so error must be non-null.
        String message = error.mMessage;
        if(getActivity() != null) {
            DialogParams params = new DialogParams();
            params.title = getString(R.string.diy_panel_range_stop_failed);
            params.message = message;
            params.buttons = new DialogButton(getString(R.string.dialog_retry_text),
                    getString(R.string.alert_button_cancel), null);
            // Dismissing a visible earlier dialog first keeps at most one stop-failure dialog on
            // screen.
            if (null != stopRangeTestDialog && stopRangeTestDialog.isVisible()) {
                stopRangeTestDialog.dismissDialog();
            }
            stopRangeTestDialog = MessageDialogFragment.newInstance(params);
            // The listener receives this fragment and DEFAULT_VALUE.
            stopRangeTestDialog.dialogListener = new ConfirmDialogListener(this, DEFAULT_VALUE);
            stopRangeTestDialog.show(getActivity().getSupportFragmentManager(),
                    "STOP_RANGE_TEST_FAILURE", true);
        }
    }

    public void stopRangeTest() {
        // Does nothing when detached. Otherwise it shows the wait dialog, cancels the presenter's
        // SensorRangeTest task if a timer exists, then sends the stop request.
        if(getActivity() != null && isAdded()) {
            String title = getString(R.string.diy_please_wait_message);
            ProgressDialogs.show(getContext(), title, true);
            SensorRangeTestPresenter viewLogic = rangeTestViewLogic;
            DelayedTaskScheduler taskScheduler = viewLogic.timer;
            if (taskScheduler != null) {
                taskScheduler.cancel("SensorRangeTest");
            }
            DeviceStateManager appState = viewLogic.appState;
            // Same V4 versus older split as the start call in onCreate, with the presenter
            // receiving the reply.
            if (appState.getDevice().supportsV4()) {
                new GraniteRestFacade().stopRangeTestV4(appState.getLocationId(), appState.getDeviceId(), "1",
                        appState.getSerialNumber(), viewLogic);
            } else {
                new GraniteRestFacade().stopRangeTestV3(appState.getLocationId(), appState.getDeviceId(), "1",
                        ((app.devicestate2.DeviceStateManager) appState.currentState).getId(), viewLogic);
            }
        }
    }

    public void navigateToSensorSettings() {

        // Example: a CONTACT sensor on an Rf6 network goes to ContactTestHelpFragment, and on any
        // other network to SensorHelpFragment. Unlisted types go to DealerInfoFragment2 on Rf6 and
        // to MotionSensorHelpFragment otherwise. Nothing happens while detached.
        if(getActivity() != null) {
            SensorType sensorType = rangeTestViewLogic.appState.getDetectorType();
            NetworkType networkType = DeviceStateManager.getInstance().getIconRef();
            switch (sensorType) {
                case MINI_CONTACT:
                    ((DiyBaseActivity) getActivity()).navigateToFragment(new WalkTestHelpFragment());
                    break;
                case CONTACT:
                    if (NetworkType.Rf6.equals(networkType)) {
                        ((DiyBaseActivity) getActivity()).navigateToFragment(new ContactTestHelpFragment());
                    } else {
                        ((DiyBaseActivity) getActivity()).navigateToFragment(new SensorHelpFragment());
                    }
                    break;
                case OSMV:
                case ISMV:
                    ((DiyBaseActivity) getActivity()).navigateToFragment(new MotionViewerHelpFragment());
                    break;
                case SMOKE_DETECTOR:
                case CO_DETECTOR:
                    ((DiyBaseActivity) getActivity()).navigateToFragment(new SmokeCoHelpFragment());
                    break;
                case SMOKE_CO_COMBO_DETECTOR:
                    ((DiyBaseActivity) getActivity()).navigateToFragment(new DealerHelpFragment());
                    break;
                default:
                    if (NetworkType.Rf6.equals(networkType)) {
                        ((DiyBaseActivity) getActivity()).navigateToFragment(new DealerInfoFragment2());
                    } else {
                        ((DiyBaseActivity) getActivity()).navigateToFragment(new MotionSensorHelpFragment());
                    }
                    break;
            }
        }
    }
}

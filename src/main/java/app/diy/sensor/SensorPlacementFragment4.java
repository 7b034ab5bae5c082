/*
 * Sensor location step that runs an LED test while the user places the sensor. onCreateView shows
 * the model image, starts SensorLocateState timing, binds the LedTestFlow listener and sends a
 * locate-sensor analytics event. onStart then asks the REST facade to begin the test, with the
 * flow as its callback. Next and back both record an end state, show progress and ask the flow to
 * stop the test. navigateForward remembers which button was pressed, so stopLedTestAndNavigate can
 * go forward or back. onStart and the buttons rely on placementLogic, which is set in
 * onCreateView.
 */
package app.diy.sensor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.analytics.device.AmplitudeEventBase;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.config2.DeviceStateManager;
import app.deviceflow.LedTestFlow;
import app.deviceflow.LedTestState;
import app.deviceflow.LogUtils;
import app.deviceflow.WalkTestState;
import app.diy.view.LedTestListener;
import app.diy3.JsonUtils;
import app.setup.hero.LocateAttributeKey;
import app.setup.hero.LocateSensorReport;
import app.ui.actions.DialogActionHandler;
import app.ui.progress.ProgressDialogs;
import analytics2.ClickedHelpLinkEvent;
import device.switchmap.SensorEnrollPage;
import diy.setup2.DiySensorTestButton;
import diy.setup2.DiySensorTestState;
import diy.setup2.SensorLocateState;
import diy.setup2.SensorSetupAnalyticsKey;
import diy.setup2.SensorTestAnalyticsKey;
import diy.setup2.SensorTypeChoice;
import sensor.SensorType;
import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.VideoWebViewActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import app.setup5.SensorSetupStep;

import org.json.JSONException;

/**
 * Page showing where to place the sensor while its LED test runs.
 */

public class SensorPlacementFragment4 extends DiyStepFragment implements LedTestListener
{

    /**
     * mViewLogic cast to LedTestFlow in onCreateView. This fragment stays its listener until
     * onDestroy clears it.
     */
    public LedTestFlow placementLogic;

    /**
     * Only onNextButtonClicked sets this to true, and nothing in this class resets it.
     * stopLedTestAndNavigate therefore goes back unless Next was pressed.
     */
    public boolean navigateForward;

    public SensorPlacementFragment4()
    {
        super();
        initUiModel(new SensorEnrollPage(SensorSetupStep.SensorLocation).getDiyUIModel());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.diy_sensor_placement, container, false);
        ImageView sensorImg = (ImageView) view.findViewById(R.id.sensorImg);
        sensorImg.setImageResource(mUIModel.getDrawableResID());
        updateActivityUI();
        // SensorLocateState is a shared singleton. The detector type and its server value are
        // recorded and the start is timestamped here; next or back later finish it with a
        // duration.
        SensorLocateState sensorLocateState = SensorLocateState.getInstance();
        sensorLocateState.sensorType = DeviceStateManager.getInstance().getDetectorType();
        String serverValue = sensorLocateState.sensorType.getServerValue();
        sensorLocateState.tags.put(SensorSetupAnalyticsKey.SENSOR_TYPE, serverValue);
        sensorLocateState.markTimestamp();
        placementLogic = (LedTestFlow) mViewLogic;
        placementLogic.listener = this;
        String deviceTypeName = DeviceStateManager.getInstance().getDevice().getDeviceType();
        String deviceClassStr = DeviceStateManager.getInstance().getDevice().card.getValue();
        String accessoryType = DeviceStateManager.getInstance().getDetectorType().getAmplitudeValue();
        AmplitudeEventBase locateSensorReport = LocateSensorReport.INSTANCE;
        locateSensorReport.putDeviceInfo(deviceTypeName, deviceClassStr);
        // If put throws JSONException, it is logged and the event is still tracked without the
        // accessory type.
        try
        {
            locateSensorReport.userProperties.put(LocateAttributeKey.ACCESSORY_TYPE.toString(), accessoryType);
        }
        catch (JSONException e)
        {
            LogUtils.logException(e, new StringBuilder("toJson():"), e);
        }
        locateSensorReport.trackEventWithProperties(locateSensorReport.userProperties);
        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        String message = getString(R.string.diy_please_wait_message);
        // The progress dialog covers the pending test request. stopLedTestAndNavigate or onDestroy
        // dismisses it.
        ProgressDialogs.show(getContext(), message, true);
        LedTestFlow logic = placementLogic;
        // The flow is marked START before the request is sent, so its state is set before any
        // callback.
        logic.ledState = LedTestState.START;
        GraniteRestFacade restFacade = new GraniteRestFacade();
        String locationId = DeviceStateManager.getInstance().getLocationId();
        DeviceStateManager deviceStateManager = logic.session;
        // Runs the LED test for 30 seconds; results are reported back to the logic
        restFacade.startLEDTest(locationId, deviceStateManager.getDeviceId(), "1", deviceStateManager.getSerialNumber(), 30, logic);
    }

    @Override
    public boolean onNextButtonClicked()
    {
        // Returning true reports the click handled without navigating here. Movement happens later
        // in stopLedTestAndNavigate, in the direction navigateForward records.
        SensorLocateState sensorLocateState = SensorLocateState.getInstance();
        SensorTypeChoice nextSensorTypeChoice = SensorTypeChoice.NEXT;
        sensorLocateState.tags.put(SensorSetupAnalyticsKey.END_STATE, nextSensorTypeChoice.toString());
        sensorLocateState.finishWithDuration();
        navigateForward = true;
        String message = getString(R.string.diy_please_wait_message);
        ProgressDialogs.show(getContext(), message, true);
        placementLogic.stopLedTest();
        return true;
    }

    @Override
    public boolean onBackPressed()
    {
        // Records BACK and stops the test like Next, but leaves navigateForward unchanged, so the
        // later navigation goes to the previous step.
        SensorLocateState sensorLocateState = SensorLocateState.getInstance();
        SensorTypeChoice backSensorTypeChoice = SensorTypeChoice.BACK;
        sensorLocateState.tags.put(SensorSetupAnalyticsKey.END_STATE, backSensorTypeChoice.toString());
        sensorLocateState.finishWithDuration();
        String message = getString(R.string.diy_please_wait_message);
        ProgressDialogs.show(getContext(), message, true);
        placementLogic.stopLedTest();
        return true;
    }

    @Override
    public void onLinkTextClicked()
    {
        // Records that the help link was viewed before the video page opens.
        DiySensorTestState.getInstance().tags.put(SensorTestAnalyticsKey.VIEWED_GET_HELP_1, DiySensorTestButton.YES.toString());
        Intent intent = new Intent(getContext(), VideoWebViewActivity.class);

        final String deviceTypeName = DeviceStateManager.getInstance().getDevice().getDeviceType();
        final String deviceClassStr = DeviceStateManager.getInstance().getDevice().card.getValue();
        final String accessoryType = DeviceStateManager.getInstance().getDetectorType().getAmplitudeValue();
        final analytics2.SensorSetupStep step = analytics2.SensorSetupStep.LOCATE_SENSOR;
        ClickedHelpLinkEvent.INSTANCE.setHelpDetails(deviceTypeName,deviceClassStr,accessoryType, step.toString());
        SensorType appSensorType = DeviceStateManager.getInstance().getDetectorType();

        // Only MOTION, CONTACT, MINI_CONTACT, ISMV and OSMV set a videoID, and ISMV and OSMV share
        // one. Any other type still starts the activity, but with no videoID extra.
        switch(appSensorType)
        {
            case MOTION:
                intent.putExtra("videoID", "https://help.example/v/motion-sensor");
                break;
            case CONTACT:
            case MINI_CONTACT:
                intent.putExtra("videoID", "https://help.example/v/contact-sensor");
                break;
            case ISMV:
                intent.putExtra("videoID", "https://help.example/v/mv-sensor");
                break;
            case OSMV:
                intent.putExtra("videoID", "https://help.example/v/mv-sensor");
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onCancelButtonClicked()
    {
        // The started flag is cleared as soon as the cancel dialog appears, before the user
        // answers.
        DeviceStateManager.getInstance().started = false;
        DialogParams params = new DialogParams();
        params.title = getString(R.string.diy_cancel_sensor_enrollment_title);
        params.message = getString(R.string.diy_cancel_sensor_enrollment_desc);
        params.buttons = new DialogButton(getString(R.string.iri_advanced_yes),
                getString(R.string.iri_advanced_no), null);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
        dialog.dialogListener = new DialogActionHandler(this, 12);
        // Back and outside touches cannot close the dialog, so only its Yes or No buttons end it.
        dialog.setCancelable(false);
        dialog.show(getActivity().getSupportFragmentManager(), "CANCEL_SENSOR_ENROLLEMNT", true);

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ProgressDialogs.dismiss();
        // Clearing the listener keeps the flow from calling back into a destroyed fragment.
        placementLogic.listener = null;
    }


    /**
     * Closes progress and completes the flow, then navigates by navigateForward: true goes to the
     * next step, false to the previous one.
     */
    public final void stopLedTestAndNavigate()
    {
        ProgressDialogs.dismiss();
        ToastUtils.showLongToast("Failed to stop LED test");
        placementLogic.onComplete();
        if(navigateForward)
        {
            navigateToNext();
        }
        else
        {
            navigateToPrevious();
        }

    }

}

/*
 * Shows the contact-sensor placement check screen and marks the start of mounting. onCreateView
 * chooses a door or window picture, using the RF6 variant when the icon reference is Rf6, and
 * aligns the description to match. It also stores the response type and a timestamp on the shared
 * SensorMountState and reports the placement through PlacedSensorReport. Next calls
 * finishTestSensor on that same state before moving on. The help link records an analytics tag and
 * a help event, then opens dealer contact help for Rf6 devices or the install help screen
 * otherwise.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import java.util.Map;

import analytics2.ClickedHelpLinkEvent;
import analytics2.SensorSetupStep;
import app.config2.DeviceStateManager;
import app.device2.NetworkType;
import app.diy3.JsonUtils;
import app.event.rebate.CommonResponse;
import app.setup.hero.PlacedSensorReport;
import app.setup.hero.SensorChoice;
import app.setup5.ContactSensorTestStep;
import device.switchmap.SensorEnrollPage;
import diy.setup2.DiySensorTestButton;
import diy.setup2.DiySensorTestState;
import diy.setup2.SensorMountState;
import diy.setup2.SensorTestAnalyticsKey;
import sensor.SensorResponseType;
import sensor.SensorType;

/**
 * The fragment class that defines and handles the view presented to the user as part of the contact sensor setup workflow.
 */
public class CheckPlacementFragment2 extends SensorSetupBaseFragment
{
  /**
   * Both view fields are assigned in onCreateView and stay null until the view exists.
   */
  public ImageView placementImage;
  public LyricTextView placementDescription;

  // Zero parameter constructor required for all fragments.
  public CheckPlacementFragment2()
  {
    // Builds the UI model for the CheckPlacement step and hands it to the base class at
    // construction time.
    SensorEnrollPage diyFragment = new SensorEnrollPage(ContactSensorTestStep.CheckPlacement);
    initUiModel(diyFragment.getDiyUIModel());
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    super.onCreateView(inflater, container, savedInstanceState);

    View localView = inflater.inflate(R.layout.fragment_check_placement_v3, container, false);

    placementImage = (ImageView) localView.findViewById(R.id.check_placement_imageview);
    placementDescription = (LyricTextView) localView.findViewById(R.id.sensor_placement_desc);


    final SensorResponseType sensorResponseType = DeviceStateManager.getInstance().getSensorInfo();
    // Only EntryExit gets the door pictures and end-aligned text. Every other value, including
    // Perimeter and null, falls to the window branch with start-aligned text.
    if(sensorResponseType == SensorResponseType.EntryExit)
    {
      final NetworkType networkType = DeviceStateManager.getInstance().getIconRef();
      // Calling equals on the Rf6 constant means a null icon reference simply selects the standard
      // picture.
      if(NetworkType.Rf6.equals(networkType))
      {
        placementImage.setImageResource(R.drawable.ic_rf6_door_placement);
      }
      else
      {
        placementImage.setImageResource(R.drawable.ic_check_door_placement_v3);
      }
      placementDescription.setGravity(Gravity.END);
    }
    else
    {
      final NetworkType networkType = DeviceStateManager.getInstance().getIconRef();
      if(NetworkType.Rf6.equals(networkType))
      {
        placementImage.setImageResource(R.drawable.ic_rf6_window_placement);
      }
      else
      {
        placementImage.setImageResource(R.drawable.ic_check_window_placement_v3);
      }
      placementDescription.setGravity(Gravity.START);
    }
    // The description text is the same for door and window; only its alignment differs between
    // them.
    placementDescription.setText(getString(R.string.place_sensor_text));

    // These values are written to the shared singleton each time the view is built. So recreating
    // the view overwrites the response type and refreshes the timestamp.
    final SensorMountState stateInstance = SensorMountState.getInstance();
    stateInstance.responseType = sensorResponseType;
    stateInstance.markTimestamp();

    final String thermostatMAC = DeviceStateManager.getInstance().getDevice().getDeviceId();
    final String thermostatName = DeviceStateManager.getInstance().getDevice().name;
    final String deviceType = DeviceStateManager.getInstance().getDetectorType().getAmplitudeValue();
    final SensorType sensorType = DeviceStateManager.getInstance().getDetectorType();

    // Unlike the location screen, no category is reported here. Non-contact detectors and
    // unmatched response types report NOT_APPLICABLE.
    String htnSensorType = CommonResponse.NOT_APPLICABLE.toString();

    if(sensorType == SensorType.CONTACT) {
      final SensorResponseType contactResponseType = DeviceStateManager.getInstance().getSensorInfo();

      if (contactResponseType == SensorResponseType.EntryExit)
      {
        htnSensorType = SensorChoice.DOOR_SENSOR.toString();
      }
      else if (contactResponseType == SensorResponseType.Perimeter)
      {
        htnSensorType = SensorChoice.WINDOW_SENSOR.toString();
      }

    }

    // Sent from onCreateView, so this fires each time the view is built, not on every resume.
    PlacedSensorReport.INSTANCE.update(thermostatMAC, thermostatName, deviceType, htnSensorType);

    return localView;
  }

  /**
   * Defines the behavior of the sub-title link on the view, when applicable.
   */
  @Override
  public void onLinkTextClicked()
  {
    // Writes YES under VIEWED_GET_HELP_2 into the tag map held by DiySensorTestState. A repeated
    // click just overwrites the same entry.
    final SensorTestAnalyticsKey analyticsKeyName = SensorTestAnalyticsKey.VIEWED_GET_HELP_2;
    final DiySensorTestButton buttonValue = DiySensorTestButton.YES;
    final Map<SensorTestAnalyticsKey, String> analyticsMap = DiySensorTestState.getInstance().tags;

    analyticsMap.put(analyticsKeyName, buttonValue.toString());

    final String thermostatMAC = DeviceStateManager.getInstance().getDevice().getDeviceId();
    final String thermostatName = DeviceStateManager.getInstance().getDevice().name;
    final String deviceType = DeviceStateManager.getInstance().getDetectorType().getAmplitudeValue();
    final String sensorSetupStep = SensorSetupStep.PLACED_SENSOR.toString();

    // The help event is labelled with the PLACED_SENSOR setup step, together with the device and
    // detector type.
    ClickedHelpLinkEvent.INSTANCE.setHelpDetails(thermostatMAC, thermostatName, sensorSetupStep, deviceType);

    final NetworkType networkType = DeviceStateManager.getInstance().getIconRef();
    // Rf6 devices go to dealer contact help; every other network type, null included, goes to the
    // sensor install help.
    if(NetworkType.Rf6.equals(networkType))
    {
      ((DiyBaseActivity) getActivity()).navigateToFragment(new DealerContactHelpFragment());

    }
    else
    {
      ((DiyBaseActivity) getActivity()).navigateToFragment(new SensorInstallHelpFragment());
    }
  }

  /**
   * Override that defines the behavior of the Next button.
   *
   * @return	True if triggering the navigation. False otherwise.
   */
  @Override
  public boolean onNextButtonClicked()
  {
    // Closes out the mount state that onCreateView marked, then navigates. True is returned once
    // navigation has been started.
    SensorMountState.getInstance().finishTestSensor();
    navigateToNext();
    return true;
  }

  @Override
  public void onResume()
  {
    super.onResume();

    if(getActivity() != null)
    {
      final BaseActivity parentActivity = (BaseActivity) getActivity();
      final androidx.appcompat.app.ActionBar actionBar = parentActivity.getSupportActionBar();
      if (actionBar != null) {
        // Unlike the location screen, this screen always shows the up arrow.
        actionBar.setDisplayHomeAsUpEnabled(true);
      }
    }
  }

}

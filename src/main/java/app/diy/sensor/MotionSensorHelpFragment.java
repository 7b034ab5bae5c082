/*
 * Shows motion sensor help with a range test button and a help link, and hides the Next and
 * Previous buttons. Back returns to SensorWalkTestFragment rather than the previous entry. The
 * range test button is handled by a DispatchClickListener. The link logs an additional-help
 * analytics event, then opens the help page in a browser if any app can handle it.
 */
package app.diy.sensor;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.views.LyricButton;

import java.util.List;

import analytics2.ClickedAdditionalHelpLinkEvent;
import analytics2.SensorActionType;
import app.config2.DeviceStateManager;
import app.alarm.signal.DispatchClickListener;
import app.diy3.JsonUtils;
import logging.Logger2;

/**
 * Displays help information for a motion sensor.
 */
public class MotionSensorHelpFragment extends DiyStepFragment
{   
    public static final int DEFAULT_VISIBILITY = 0;
  /**
   * Assigned in onCreateView. Its clicks go to a DispatchClickListener that has this fragment as
   * its target.
   */
  public LyricButton rangeTestButton;
  
  @Override
  public boolean onBackPressed()
  {
    // When detached there is no activity to navigate with, so false reports the press as not
    // handled here.
    if (getActivity() != null){
      DiyBaseActivity activity = (DiyBaseActivity) getActivity();
      activity.navigateToFragment(new SensorWalkTestFragment());
      return true;
    }
    return false;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    super.onCreateView(inflater, container, savedInstanceState);
    
    View view = inflater.inflate(R.layout.diy_motion_sensor_help, container, false);
    
    rangeTestButton = (LyricButton) view.findViewById(R.id.sensor_range_test_motion);
    
    ((DiyBaseActivity)getActivity()).setActionBarTitle(getString(R.string.diy_motion_sensor_help_title));
    // The code 12 is passed to DispatchClickListener together with this fragment to choose the
    // action for the range test click.
    rangeTestButton.setOnClickListener(new DispatchClickListener(12,this));
    return view;
  }
  
  @Override
  public void onLinkTextClicked()
  {
    // open a new browser session
    final String currentWPDeeplink = getString(R.string.diy_install_not_pulsating_blue_help_link_redirect);
    // The link target comes from a string resource and is opened with a generic ACTION_VIEW
    // intent, so any app able to handle that URI may receive it.
    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentWPDeeplink));

    
    final String thermostatMAC = DeviceStateManager.getInstance().getDevice().getDeviceId();
    final String thermostatName = DeviceStateManager.getInstance().getDevice().name;

    final String sensorScreen = SensorActionType.TESTED_SENSOR.toString();
    final String deviceType = DeviceStateManager.getInstance().getDetectorType().getAmplitudeValue();
    
    // The analytics event is set before checking for a browser, so it is recorded even when no app
    // can open the link.
    ClickedAdditionalHelpLinkEvent.INSTANCE.setScreenDetails(thermostatMAC, thermostatName, sensorScreen, deviceType);
    
    final PackageManager packManager = getActivity().getPackageManager();
    // Checking for a matching activity first avoids the ActivityNotFoundException that
    // startActivity throws when nothing handles the intent. With an empty list, only a warning is
    // logged.
    final List resolvedActivityList = packManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    if (!resolvedActivityList.isEmpty()) {
      startActivity(intent);
    } 
    else {
      Logger2.warn("Default browser app is not set");
    }
    
  }

  @Override
  public int getLinkTextViewVisibility()
  {
    // The link stays visible because it is this screen's route to the web help page.
    return View.VISIBLE;
  }

  @Override
  public int getLinkTextViewTextResourceId()
  {
    return R.string.diy_install_not_pulsating_blue_help_link;
  }
  
  /**
   * Returns the visibility of the Next button.
   */
  @Override
  public int getNextButtonVisibility()
  {
    // With Next and Previous both hidden, the user leaves this screen only through Back, the range
    // test button or the link.
    return View.GONE;
  }

  /**
   * Returns the visibility of the Previous button.
   */
  @Override
  public int getPreviousButtonVisibility()
  {
    return View.GONE;
  }

}

/*
 * Shows the contact-sensor location check screen. The constructor loads the UI model for the
 * CheckDoorWindow step. onCreateView picks a door or window picture from the sensor response type
 * held by the DeviceStateManager singleton. Each onResume reports the mounted sensor through
 * MountedSensorReport and sets the up arrow. Next moves on to the following step, while Back is
 * consumed here unless the setup flow is sensor enrollment.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.config2.DeviceStateManager;
import app.diy3.JsonUtils;
import app.setup5.SetupFlows;
import device.switchmap.SensorEnrollPage;
import app.event.rebate.CommonResponse;
import app.sensor.MountLocation;
import app.setup.hero.SensorChoice;
import app.setup.hero.MountedSensorReport;
import app.setup5.ContactSensorTestStep;
import sensor.SensorResponseType;
import sensor.SensorType;

/**
 * The fragment class that defines and handles the view presented to the user as part of the contact sensor setup workflow.
 */
public class CheckLocationFragment2 extends SensorSetupBaseFragment 
{

	/**
	 * Assigned in onCreateView from the inflated layout, so it is null until the view has been
	 * created.
	 */
	public ImageView locationImage;
	
	// Zero parameter constructor required for all fragments.
	public CheckLocationFragment2()
	{
		// The UI model for the CheckDoorWindow step is built once per instance and handed to the
		// base class before any view exists.
		SensorEnrollPage diyFragment = new SensorEnrollPage(ContactSensorTestStep.CheckDoorWindow);
		initUiModel(diyFragment.getDiyUIModel());
	}
	
	
	@Override
	public boolean onBackPressed() 
	{
    // Returning true consumes the back press, so outside sensor enrollment the user cannot go back
    // from this screen. Only during enrollment does the base behaviour run.
    if(SetupFlows.isSensorEnrollment()){
      return super.onBackPressed();
    }
    return true;

	}

	@Override
  public void onCancelButtonClicked()
  {
    super.onCancelButtonClicked();
  }

	@Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    super.onCreateView(inflater, container, savedInstanceState);
    
    View localView = inflater.inflate(R.layout.fragment_check_location_v3, container, false);
    
    locationImage = (ImageView) localView.findViewById(R.id.check_location_imageview);
    
    SensorResponseType sensorResponseType = DeviceStateManager.getInstance().getSensorInfo();
    // EntryExit shows the door picture and Perimeter the window picture. Any other value, null
    // included, leaves whatever image the layout itself defines.
    if(sensorResponseType==SensorResponseType.EntryExit)
    {
      locationImage.setImageResource(R.drawable.ic_check_door_sensor_location);
    }
    else if(sensorResponseType==SensorResponseType.Perimeter)
    {
      locationImage.setImageResource(R.drawable.ic_check_window_sensor_location);
    }
    
    return localView;
  }
    
    /**
     * Override that defines the behavior of the Next button.
     * 
     * @return	True if triggering the navigation. False otherwise.
     */
    @Override
    public boolean onNextButtonClicked()
    {
    	navigateToNext();
    	return true;
    }
    
    
    @Override
	public void onResume() 
	{
		super.onResume();
		
		final String thermostatMAC = DeviceStateManager.getInstance().getDevice().getDeviceId();
		final String thermostatName = DeviceStateManager.getInstance().getDevice().name;

		final String deviceType = DeviceStateManager.getInstance().getDetectorType().getAmplitudeValue();
		final SensorType sensorType = DeviceStateManager.getInstance().getDetectorType();

		// Both report fields start as the NOT_APPLICABLE text and are replaced only when a
		// matching case below applies. For example, a contact sensor whose response type is
		// neither EntryExit nor Perimeter reports NOT_APPLICABLE for both.
		String htnSensorType = CommonResponse.NOT_APPLICABLE.toString();
		String sensorCategory = CommonResponse.NOT_APPLICABLE.toString();

		if(sensorType == SensorType.CONTACT) {
			final SensorResponseType sensorResponseType = DeviceStateManager.getInstance().getSensorInfo();

			if (sensorResponseType == SensorResponseType.EntryExit)
			{
				htnSensorType = SensorChoice.DOOR_SENSOR.toString();
				sensorCategory = app.setup.hero.SensorType.DOOR_SENSOR.toString();
			}
			else if (sensorResponseType == SensorResponseType.Perimeter)
			{
				htnSensorType = SensorChoice.WINDOW_SENSOR.toString();
				sensorCategory = app.setup.hero.SensorType.WINDOW_SENSOR.toString();
			}

		}
		else {
			// For any non-contact detector the category becomes the mount location's text, while
			// the sensor choice stays NOT_APPLICABLE.
			MountLocation mountLocation = (MountLocation) DeviceStateManager.getInstance().mountType;
			sensorCategory = mountLocation.toString();

		}

		// This runs on every resume, so coming back to this screen sends the report again with the
		// current state.
		MountedSensorReport.INSTANCE.update(thermostatMAC, thermostatName, deviceType, htnSensorType, sensorCategory);
		
		if(getActivity() != null)
		{
			final BaseActivity parentActivity = (BaseActivity) getActivity();
			final androidx.appcompat.app.ActionBar actionBar = parentActivity.getSupportActionBar();
			if (actionBar != null) {
        // The up arrow is shown only when the current device reports supportsV4.
        actionBar.setDisplayHomeAsUpEnabled(DeviceStateManager.getInstance().getDevice().supportsV4());
      }
		}		
	}

}

/*
 * Geofence mode screen that keeps the shared GeofenceRuleHolder in step with the security device.
 * onCreate fills the holder's device id from the device registry when it is still unset, onResume
 * writes the rule's description as on or off from the matching partition result and refreshes the
 * UI, and onPause sets skipFlag again. Tapping the link text opens camera settings for the same
 * device in the detail pane.
 */
package app.geofence8;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.camera.settings4.CameraSettingsFragment;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.geofence3.GeofenceRuleHolder;
import app.model.TransitionAnim;
import app.modes.SecurityMode;
import app.devicestate2.ProfileCopy;
import app.chime.ChimeStateEntry;
import app.security.PartitionStatus;

public class GeofenceModeFragment extends app.geofence4.GeofenceModeFragment
{
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		GeofenceRuleHolder ruleHolder = GeofenceRuleHolder.getInstance();
		// this.deviceId is assigned from the DIY setup state only on this path, when the holder
		// has no device id yet.
		if (ruleHolder.deviceId == null)
		{
			this.deviceId          = DiySetupState.mSharedInstance.mDeviceID;
			DeviceStateManager securityState = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(this.deviceId);
			// With no status results the holder's id stays null, so this branch runs again on the
			// next onCreate.
			if (!securityState.statusResults.isEmpty())
			{
				ruleHolder.deviceId = ((ProfileCopy) securityState.statusResults.get(0)).deviceId;
			}
		}
		// Called last, so the holder's id is already set when the inherited creation logic runs.
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_mode_geofence, container, false);
		this.initUI(v);
		this.updateActivityUI();
		return v;
	}
	
	@Override
	public final void onLinkTextClicked()
	{
		super.onLinkTextClicked();
		BaseActivity activity = (BaseActivity) this.getActivity();
		CameraSettingsFragment fragment = new CameraSettingsFragment();
		Bundle arguments = new Bundle();
		arguments.putString("com.honeywell.granite.framework.deviceID", this.deviceId);
		// Marks that the settings screen was opened from the geofence flow.
		arguments.putBoolean("com.honeywell.granite.framework.from_geofence", true);
		fragment.setArguments(arguments);
		activity.updateDetailPane(fragment, TransitionAnim.SUB_MENU);
	}
	
	@Override
	public final void onResume()
	{
		super.onResume();
		// skipFlag is cleared while the screen is visible and set again in onPause.
		this.skipFlag = false;

		ChimeStateEntry result = null;
		DeviceStateManager securityState = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(this.deviceId);
		
		// The rule's mode is compared by resolved text: home matches the home status string, sleep
		// matches the sleep option tag, and any other mode leaves result null.
		if(this.getString(SecurityMode.getGeofenceTypeName(GeofenceRuleHolder.getInstance().ruleId).getOptionTag()).equals(this.getString(R.string.partition_status_home)))
		{
			result = securityState.findResultByType(PartitionStatus.HOME);
		}
		else if (this.getString(SecurityMode.getGeofenceTypeName(GeofenceRuleHolder.getInstance().ruleId).getOptionTag()).equals(this.getString(R.string.option_tag_sleep)))
		{
			result = securityState.findResultByType(PartitionStatus.SLEEP);
		}
			
		if(result != null)
		{
			// A HOME or SLEEP result with silent true gives the on text; silent false, or no
			// result, gives the off text.
			GeofenceRuleHolder.getInstance().description = (result.silent? this.getString(R.string.camera_general_settings_status_on):this.getString(R.string.camera_general_settings_status_off));
		}
		else
		{
			GeofenceRuleHolder.getInstance().description = this.getString(R.string.camera_general_settings_status_off);
		}
		
		// Runs after the description is written so the refreshed mode UI shows the new value.
		this.updateModeUi();
		this.updateActivityUI();
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		this.skipFlag = true;
		this.updateActivityUI();
	}
}

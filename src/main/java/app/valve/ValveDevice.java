package app.valve;

import com.honeywell.granite.framework.diy.common.connect_to_device.domain.ConnectDeviceViewLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.diy.valve.WifiSettingsFragment;

/**
 * Connect-device step for devices filtered as "VALVE". Its screen is the valve Wi-Fi settings
 * fragment.
 */
public final class ValveDevice extends ConnectDeviceViewLogic
{
	@Override public final String
			getDeviceFilter() {
		return "VALVE"; }

	@Override public final DiyStepFragment
			getUIFragment() {
		return new WifiSettingsFragment(); }

	protected
			ValveDevice() {
		super(null); }

	/** The step of the given section of a flow (the AP-mode discovery step of ApModeConnectFlowLogic). */
	public
			ValveDevice(DiySection section) {
		super(section); }
}

/*
 * Holds a case-index table, indexed by WifiProvisioningEvent ordinal, that translates each listed
 * event into a number from 1 to 9 for switching.
 */
package app.wifi6;

import app.wifi3.WifiProvisioningEvent;

public abstract class ProvisioningResultMap
{
	// Case index for each provisioning state, looked up by ordinal.
	public static final int[] $SwitchMap$app$provisioning$ProvisioningState;

	static
	{
		// Sized to the number of events, so every ordinal is a valid index; events not listed
		// below keep 0, which matches no case.
		int[] caseIndices = new int[WifiProvisioningEvent.values().length];
		try
		{
			// Each entry has its own try block, so a constant missing at run time raises
			// NoSuchFieldError that skips only that entry while the rest of the table is still
			// filled.
			caseIndices[WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NOT_AVAILABLE.ordinal()] = 1;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			caseIndices[WifiProvisioningEvent.POST_RECONNECT_HOME_WIFI_NETWORK_FAILURE.ordinal()] = 2;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			caseIndices[WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_PASSWORD_INVALID.ordinal()] = 3;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			caseIndices[WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_AUTHENTICATION_FAILURE.ordinal()] = 4;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			caseIndices[WifiProvisioningEvent.POST_CHECK_MANUAL_WIFI.ordinal()] = 5;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			caseIndices[WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE.ordinal()] = 6;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			caseIndices[WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NETWORK_SUCCESS.ordinal()] = 7;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			// For example, PROVISIONING_SUCCESS's ordinal slot holds 8, which a switch over this
			// table maps to its ninth-listed case.
			caseIndices[WifiProvisioningEvent.PROVISIONING_SUCCESS.ordinal()] = 8;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			caseIndices[WifiProvisioningEvent.PROVISIONING_FAILURE.ordinal()] = 9;
		}
		catch (NoSuchFieldError e) {}
		$SwitchMap$app$provisioning$ProvisioningState = caseIndices;
	}
}

/*
 * Configuration outcomes, scheduled by name and mapped to provisioning UI actions.
 */
package app.diy.provision;

public enum DiyConfigStatus
{
	DIY_COMPLETE_CONFIG_SUCCESS,
	DIY_CANCEL_CONFIG_SUCCESS,
	DIY_BLE_DISCONNECT;
}

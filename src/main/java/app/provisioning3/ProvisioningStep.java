/*
 * Lists seven provisioning steps, from BLE discovery to connecting in AP mode.
 */
package app.provisioning3;

public enum ProvisioningStep {
	BLE_DISCOVERY,
	BLE_PAIRING,
	INITIATE_CONFIGURATION,
	VALVE_PAIRING,
	AP_MODE_DISCOVERY,
	AIRPLANE_MODE_ON,
	AP_MODE_CONNECT_TO_DEVICE
}

/*
 * Eight provisioning states; declaration order fixes the ordinals that switch tables index.
 */
package app.provisioning6;

public enum ProvisioningState {

	CERTIFICATION_ERROR,
	BLE_PAIRING_ERROR,
	GENERATE_QRCODE,
	TIMEOUT_QRCODE,
	PHONE_PIN_ERROR,
	SCAN_SUCCESS_QRCODE,
	PROVISIONING_SUCCESS,
	PROVISIONING_ERROR
}

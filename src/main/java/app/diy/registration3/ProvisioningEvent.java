/*
 * Lists named provisioning events, including timeouts, errors, a cancel request and completion.
 */
package app.diy.registration3;

public enum ProvisioningEvent {

	onBleConnectionTimeout,

	onTimeOut,

	onConnectingToHoneywell,

	onNoSharedSecret,

	onServerDeviceIdEmpty,

	MSG_CANCEL_REQUEST,

	onError,

	onProvisioningDone
}

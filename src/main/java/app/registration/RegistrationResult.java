/*
 * Bundles a key, a registration status notification and a notification type into one value. Its
 * final fields are assigned only in the constructor.
 */
package app.registration;

import app.signalr4.NotificationType;

import com.honeywell.granite.restclient.signalr.thermostat.RegistrationStatusNotification;

public final class RegistrationResult {
	public final String key;
	public final RegistrationStatusNotification notification;
	public final NotificationType statusInfo;

	public RegistrationResult(String key_, RegistrationStatusNotification notification_, NotificationType statusInfo_) {
		key = key_;
		notification = notification_;
		statusInfo = statusInfo_;
	}
}

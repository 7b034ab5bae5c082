/*
 * Parses a single JSON object body into DeviceLevelNotificationsV2 and wraps it in a new
 * NotificationsResponse, decoding the bytes with the default charset.
 */
package app.notification.response;

import com.honeywell.granite.restclient.alerts.response.genaralnotifications.DeviceLevelNotificationsV2;
import com.honeywell.granite.restclient.base.EmptyResponse;

import app.network2.ResponseParser;

import app.diy3.JsonUtils;

public final class NotificationsResponse extends EmptyResponse implements ResponseParser
{
	public final DeviceLevelNotificationsV2 notifications;

	public NotificationsResponse(final DeviceLevelNotificationsV2 notifications)
	{
		this.notifications = notifications;
	}

	@Override
	public final Object getParsedResponse(final byte[] data)
	{
		return new NotificationsResponse(JsonUtils
			.fromJson(DeviceLevelNotificationsV2.class, new String(data)));
	}
}

/*
 * Parses a JSON array of notifications into the items of a new instance; the receiver itself only
 * acts as the parser.
 */
package app.notification.response;

import com.honeywell.granite.restclient.base.EmptyResponse;

import alerts.NotificationItem;

import app.network2.ResponseParser;

import app.diy3.JsonUtils;

public final class NotificationListResponse extends EmptyResponse implements ResponseParser
{
	public NotificationItem[] items;

	/**
	 * The int argument is ignored; items stays null until getParsedResponse assigns it.
	 */
	public NotificationListResponse(int i) {}

	@Override
	public final Object getParsedResponse(final byte[] data) {
		NotificationListResponse response = new NotificationListResponse(0);
		response.items = JsonUtils.fromJson(NotificationItem[].class, new String(data));
		return response;
	}
}

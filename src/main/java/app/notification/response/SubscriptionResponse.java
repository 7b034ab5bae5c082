/*
 * Parses a single JSON object body into NotificationSubscription and wraps it in a new
 * SubscriptionResponse, decoding the bytes with the default charset.
 */
package app.notification.response;

import com.honeywell.granite.restclient.alerts.response.genaralnotifications.NotificationSubscription;
import com.honeywell.granite.restclient.base.EmptyResponse;

import app.network2.ResponseParser;

import app.diy3.JsonUtils;

public final class SubscriptionResponse extends EmptyResponse implements ResponseParser
{
	public final NotificationSubscription subscription;

	public SubscriptionResponse(final NotificationSubscription subscription)
	{
		this.subscription = subscription;
	}

	@Override
	public final Object getParsedResponse(final byte[] data)
	{
		return new SubscriptionResponse(JsonUtils
			.fromJson(NotificationSubscription.class, new String(data)));
	}
}

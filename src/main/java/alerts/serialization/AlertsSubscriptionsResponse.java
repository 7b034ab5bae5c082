/*
 * Holds an array of AlertsSubscription parsed from a response body. Both the instance parser and
 * the static toObj delegate to the shared AlertsSubscriptionConverter instance, and the instance
 * path first decodes the bytes as UTF-8.
 */
package alerts.serialization;

import app.network2.ResponseParser;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.solnetro.granite.restclient.titan.alerts.response.AlertsSubscription;

public final class AlertsSubscriptionsResponse extends EmptyResponse implements ResponseParser {
    /**
     * Single converter shared by every instance; each toObj call in this class goes through it.
     */
    public static final AlertsSubscriptionConverter Companion = AlertsSubscriptionConverter.INSTANCE;

    private AlertsSubscription[] alertsSubscriptions;

    public AlertsSubscriptionsResponse() {
    }

    public AlertsSubscriptionsResponse(AlertsSubscription[] alertsSubscriptions) {
        this.alertsSubscriptions = alertsSubscriptions;
    }
    /**
     * Returns the stored array itself, so changes to its elements are seen by this response.
     */
    public final AlertsSubscription[] getAlertsSubscriptions() {
        return alertsSubscriptions;
    }

    public final void setAlertsSubscriptions(AlertsSubscription[] alertsSubscriptions) {
        this.alertsSubscriptions = alertsSubscriptions;
    }

    @Override
    public AlertsSubscriptionsResponse getParsedResponse(byte[] bytes) {
        return Companion.toObj(
                new String(bytes, kotlin.text.Charsets.UTF_8));
    }

    public static final AlertsSubscriptionsResponse toObj(String json) {
        return Companion.toObj(json);
    }
}

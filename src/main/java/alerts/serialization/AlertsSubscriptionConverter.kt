/*
 * Turns a JSON string into an AlertsSubscriptionsResponse by parsing it as an array of
 * AlertsSubscription and wrapping that array; a null string gives null instead of a response.
 */
package alerts.serialization

import app.diy3.JsonUtils
import com.solnetro.granite.restclient.titan.alerts.response.AlertsSubscription

/**
 * Converter to get AlertsSubscription entity object from string response
 */
object AlertsSubscriptionConverter {
    fun toObj(response: String?): AlertsSubscriptionsResponse? {
        if (response != null) {
            val subscription =
                JsonUtils.fromJson(
                    Array<AlertsSubscription>::class.java,
                    response
                ) as Array<AlertsSubscription>

            return AlertsSubscriptionsResponse(subscription)
        } else {
            return null
        }
    }
}

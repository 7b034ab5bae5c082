/*
 * Derives a subscription's enabled flag and its displayed status together; the flag is true only
 * for opted-in, subscribed models with a non-empty address.
 */
package app.subscription

import subscriptionmodel.SubscriptionModel
import subscriptionmodel.SubscriptionStatus
import app.util.Pair2

object SubscriptionStatusMapper {
    fun getSubscriptionEnabledAndStatus(model: SubscriptionModel): Pair2 {
        val isSubscribedAndAccessible = if (model.optedIn) {
            model.status == SubscriptionStatus.SUBSCRIBED && model.address.isNotEmpty()
        } else {
            false
        }

        // Example: opted in, SUBSCRIBED, empty address gives (false, SUBSCRIBED); not opted in
        // gives (false, UNSUBSCRIBE) whatever the stored status.
        val status = when {
            isSubscribedAndAccessible -> { SubscriptionStatus.SUBSCRIBED }
            !model.optedIn -> { SubscriptionStatus.UNSUBSCRIBE }
            else -> { model.status }
        }

        return Pair2(isSubscribedAndAccessible, status)
    }
}

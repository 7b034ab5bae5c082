package notifications.support

import com.onesignal.notifications.internal.data.impl.g0_2

/**
 * Extension overloads that let callers omit trailing arguments. Each one passes every argument
 * unchanged to the receiver's member with the same name.
 */
abstract class NotificationDefaults {
    companion object {
        // Defaults the id list to null
        suspend inline fun g0_2.listNotificationsForOutstanding(ids: List<String>? = null) =
            listNotificationsForOutstanding(ids)

        // Defaults group to null and fromAlert to true
        suspend inline fun g0_2.markAsConsumed(
            androidNotificationId: Int,
            isDismiss: Boolean,
            group: String? = null,
            fromAlert: Boolean = true
        ) = markAsConsumed(androidNotificationId, isDismiss, group, fromAlert)
    }
}

package app.notification4

import notifications.support.NotificationPayload

/**
 * Supplies the default argument of [NotificationProcessor.processNotification].
 */
abstract class NotificationProcessingDefaults {
    companion object {
        /**
         * Processes [notification] with [processor]. [scope] defaults to 0.
         */
        @JvmStatic
        suspend fun processNotification(processor: NotificationProcessor, notification: NotificationPayload, scope: Int = 0) =
            processor.processNotification(notification, scope)
    }
}

/*
 * Turns incoming push messages into system notifications. onPostData drops data that is not a
 * PushNotificationMessage or that arrives while RestClientConfig reports no login is possible. It
 * then builds the notification through the CardHandler cached for the message's device class, or
 * through a generic builder when there is no class. Both paths attach the intent from
 * buildContentIntent, which opens DashBoardActivity with the message packed as a DeviceSummary.
 * cancelAllNotifications clears every notification the app has posted.
 */
package app.push.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.card.DeviceSummary
import app.context.AppContext
import cards.CardHandler
import com.honeywell.granite.basecard.CardType
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity
import com.honeywell.granite.restclient.base.RestClientConfig
import com.honeywell.granite.services.model.GeofenceCacheSingleton
import events.EventSubscriber
import push.PushNotificationMessage
import app.lyric.util2.LyricUtils
import logging.Logger

object PushNotificationManager : EventSubscriber {

    /**
     * Also callable from Java as a static method.
     */
    @JvmStatic
    fun buildContentIntent(pushNotificationMessage: PushNotificationMessage) : Intent {

        Logger.verbose("PushNotificationUIManager", "getContentIntent()")

        val contentIntent = Intent(AppContext.instance.context, DashBoardActivity::class.java)

        contentIntent.action = "android.intent.action.VIEW"
        contentIntent.addCategory("android.intent.category.LAUNCHER")

        val arguments = Bundle()

        // Copies the message's fields into a Parcelable DeviceSummary, which DashBoardActivity can
        // read from the PushNotification extra.
        val deviceInfo = DeviceSummary(
            pushNotificationMessage.notificationId,
            pushNotificationMessage.body,
            pushNotificationMessage.title,
            pushNotificationMessage.deviceId,
            pushNotificationMessage.subDeviceId,
            pushNotificationMessage.deviceClass,
            pushNotificationMessage.deviceType,
            pushNotificationMessage.eventType,
            pushNotificationMessage.category,
            pushNotificationMessage.locationId,
            pushNotificationMessage.specialCategory
        )

        arguments.putParcelable("PushNotification", deviceInfo)
        contentIntent.putExtras(arguments)
        // With both flags, a DashBoardActivity already in the task has the activities above it
        // cleared and receives this intent through onNewIntent, so no new instance is created.
        contentIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP

        return contentIntent
    }

    fun cancelAllNotifications() {
        val notificationManager = AppContext.instance.context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        notificationManager.cancelAll()
    }

    override fun onPostData(data: Any) {
        if (data is PushNotificationMessage) {
            //notifications received while logged out are ignored
            if (RestClientConfig.getInstance().canLogin()) {
                val pushNotificationMessage = data as PushNotificationMessage

                val notification: Notification
                // A null deviceClass skips the lookup and leads to the generic notification below.
                val deviceType = pushNotificationMessage.deviceClass?.let {
                    CardType.getCardType(
                        it
                    )
                }

                val appContext = AppContext.instance

                //Check if push notification contains specific device type, if not build default
                // notification
                if (deviceType != null) {
                    Logger.log("PushnotificationData",data.toString())
                    Logger.log("DeviceClass",deviceType.toString())
                    // The cache must hold a CardHandler for this card type, or the cast throws.
                    val cardHandler = GeofenceCacheSingleton.INSTANCE.get(deviceType) as CardHandler
                    // The first id is this object's hashCode plus the notificationId, with Int
                    // overflow wrapping; for example, a hash of 1000 and an id of 7 give 1007.
                    notification = cardHandler.buildNotification(
                        appContext.context,
                        hashCode() + pushNotificationMessage.notificationId,
                        pushNotificationMessage.notificationId,
                        pushNotificationMessage.body,
                        pushNotificationMessage.triggerTime,
                        pushNotificationMessage.category,
                        buildContentIntent(pushNotificationMessage),
                        pushNotificationMessage.title
                    )
                } else {
                    notification = LyricUtils.buildLyricPushNotification(
                        appContext.context,
                        pushNotificationMessage.locationId,
                        pushNotificationMessage.body,
                        buildContentIntent(pushNotificationMessage)
                    )
                }



                val notificationManager = appContext.context.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager

                Logger.verbose(
                    "PushNotificationUIManager",
                    "Sending notification to the notification manager"
                )
                // Posting reuses notificationId as the system id, so a later message with the same
                // id replaces the shown notification.
                notificationManager.notify(pushNotificationMessage.notificationId, notification)

            }
        }
    }
}

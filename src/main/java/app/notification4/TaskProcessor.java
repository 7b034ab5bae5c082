package app.notification4;

import coroutine.context.d_2;

import notifications.support.NotificationPayload;

public interface TaskProcessor {

    /**
     * Both methods take the caller's continuation last and return an untyped result.
     */
    Object processNotification(NotificationPayload notificationPayload,  int productId, d_2 continuation);

    Object process(d_2 continuation);
}

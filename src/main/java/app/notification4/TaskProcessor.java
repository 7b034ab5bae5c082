/*
 * Suspend-style contract: each method takes a continuation, one handling a notification payload
 * for a product id.
 */
package app.notification4;

import coroutine.context.Continuation;

import notifications.support.NotificationPayload;

public interface TaskProcessor {

    Object processNotification(NotificationPayload notificationPayload,  int productId, Continuation continuation);

    Object process(Continuation continuation);
}

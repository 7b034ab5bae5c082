/*
 * Declares two asynchronous checks on a JSON notification payload: whether it may be received, and
 * whether an activity may open it.
 */
package app.notification3;

import android.app.Activity;

import coroutine.context.Continuation;

import org.json.JSONObject;

public interface NotificationFilter {
    public Object canReceiveNotification(JSONObject payload, Continuation continuation);

    public Object canOpenNotification(Activity activity, JSONObject payload, Continuation continuation);
}

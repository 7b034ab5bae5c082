/*
 * Sends a receive receipt for a message id, thread id and user id as a suspending call that takes
 * a Continuation and may fail with JSONException.
 */
package receipt;

import coroutine.context.Continuation;

import org.json.JSONException;

public interface ReceiptSender {
    Object sendReceiveReceipt(String messageId, String threadId, String userId, Continuation continuation) throws JSONException;
}

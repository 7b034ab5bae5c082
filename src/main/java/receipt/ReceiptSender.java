package receipt;

import coroutine.context.d_2;

import org.json.JSONException;

public interface ReceiptSender {
    /**
     * Sends a receive receipt for one message in a thread; may throw JSONException.
     */
    Object sendReceiveReceipt(String messageId, String threadId, String userId, d_2 continuation) throws JSONException;
}

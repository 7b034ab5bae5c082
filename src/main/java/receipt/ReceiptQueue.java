/*
 * Queues a receive receipt for a message, identified only by its message id.
 */
package receipt;

public interface ReceiptQueue {
    void enqueueReceiveReceipt(String messageId);
}

// Stand-in for the Flutter method channel's result callback (Flutter embedding, not served by any registry),
// written from app/core/MessengerIpcClient, which answers BLE calls through it.
package plugin;

/**
 * Receives the answer to one method call: its result, or an error.
 */
public interface ErrorListener {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);
}

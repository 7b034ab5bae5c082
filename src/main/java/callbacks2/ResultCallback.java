/*
 * Callback contract reporting an operation's success, or failure with a message.
 */
package callbacks2;

public interface ResultCallback {
    void onSuccess();
    void onFailure(String message);
}

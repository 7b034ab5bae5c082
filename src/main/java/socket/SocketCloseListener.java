package socket;

/**
 * Events of one socket connection to a device: set up, messages in, sends done or failed, and the
 * connection closed.
 */
public interface SocketCloseListener {

    /** The connection is open and messages can be sent. */
    void onSetupComplete();

    void onMesssageReceived(SocketMessage msg);

    void onDataSendSuccess(SocketMessage msg);

    void onDataSendFailed(SocketMessage msg, SocketError error);

    /** The connection is gone (closed by the device or failed). */
    void onConnectionClosed();
}

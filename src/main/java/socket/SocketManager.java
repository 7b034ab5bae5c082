package socket;

/** Owns one socket connection to a device. */
public interface SocketManager {

    /** Closes the connection; safe to call when it is not open. */
    void closeConnection();
}

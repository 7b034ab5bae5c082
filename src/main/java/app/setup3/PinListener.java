package app.setup3;

/**
 * This class is used to handle responses for PIN Setup related operations.
 */

public interface PinListener {

    /**
     * This method will be invoked on successful initialization of the configuration.
     */
    void onConfigInitializationSuccess();

    /**
     * This method will be invoked on failure of connection to the socket.
     */
    void onSocketConnectionFailed();

    /**
     * This method will be invoked on successful validation of the pin.
     */
    void onValidPin();

    /**
     * This method will be invoked when the pin is invalid.
     */
    void onInvalidPin();

    /**
     * This method will be invoked on a socket error.
     */
    void onSocketError();

    /**
     * This method will be invoked when the connection used for pin validation is closed.
     */
    void onPinValidityConnectionClosed();

}

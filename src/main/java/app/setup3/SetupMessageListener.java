package app.setup3;

import diy.device.session.Message2;

/**
 * Interface to handle the device setup process and related operations.
 *
 */

public interface SetupMessageListener {

    /**
     * This method will be invoked on successful initialization of the configuration.
     */
    void onConfigInitializationSuccess();

    /**
     * This method will be invoked on failure of connection to the socket.
     */
    void onSocketConnectionFailed();

    /**
     * This method will be invoked on a socket error.
     */
    void onSocketError();

    /**
     * This method will be invoked when the certificate validation fails.
     */
    void onCertificateValidationFail();

    /**
     * This method will be invoked on reception of a message.
     */
    void onMessageReceived(Message2 message);

    /**
     * This method will be invoked when the system is not ready.
     */
    void onSystemNotReady();

}

package socket;

/**
 * Why a socket exchange with a device failed.
 */
public enum SocketError {
    /**
     * The connection dropped, or was never made, before the device accepted the PIN.
     */
    CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED,
    /**
     * The device answered a message with a NACK.
     */
    NACK_MESSAGE_RECEIVED,
    UNKNOW_FAILURE_TYPE
}

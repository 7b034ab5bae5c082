package commands;

/**
 * Commands the app writes to the device's app-command characteristic (UUID_APP_CMD), each
 * encrypted with the session's AES key when there is one. The device answers on the
 * app-command-result characteristic.
 */
public final class BleCommands {
    /** Asks the device to scan for Wi-Fi networks and report them. */
    public static final byte[] WIFI_SCAN_COMMAND = {0x01};
    /** Asks the device to join the network whose credentials were written before it. */
    public static final byte[] WIFI_CONNECT_COMMAND = {0x02};

    private BleCommands() {
    }
}

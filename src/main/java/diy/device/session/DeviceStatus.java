/*
 * Wraps one integer status code from the device and offers one boolean check per known code.
 */
package diy.device.session;

public final class DeviceStatus extends Payload {
    public static final int DEVICE_ASYNC_MESSAGE_ERROR = 4;
    public static final int DEVICE_CONNECTED_TO_HOME_ROUTER = 8;
    public static final int DEVICE_CREATED_ON_LCC = 1;
    public static final int PROVISIONING_DOWNLOAD_OK = 3;
    public static final int TELEMETRY_CHANNEL_OPEN = 2;
    public static final int UNSPECIFIED_ERROR = 15;
    public static final int WIFI_CREDENTIALS_INVALID = 12;
    public static final int WIFI_CREDENTIALS_VERIFIED = 10;
    public static final int WIFI_NOT_AVAILABLE = 13;
    public static final int WIFI_PASSWORD_INVALID = 14;
    /**
     * Any int is accepted; a code with no constant, such as 5, makes every check return false.
     */
    private int mDeviceStatus;

    public DeviceStatus(int deviceStatus) {
        this.mDeviceStatus = deviceStatus;
    }

    /**
     * Each check compares against a literal equal to its constant, here 8 for
     * DEVICE_CONNECTED_TO_HOME_ROUTER, so changing a constant's value does not change these
     * checks.
     */
    public boolean deviceConnectedToHomeRouter() {
        return this.mDeviceStatus == 8;
    }

    public boolean deviceCreatedOnLCC() {
        return this.mDeviceStatus == 1;
    }

    public boolean isDeviceAsyncMessageError() {
        return this.mDeviceStatus == 4;
    }

    public boolean isProvisioningDownloadOk() {
        return this.mDeviceStatus == 3;
    }

    public boolean telemetryChannelIsOpen() {
        return this.mDeviceStatus == 2;
    }

    public boolean unspecifiedError() {
        return this.mDeviceStatus == 15;
    }

    /**
     * Every check tests a different value, so at most one of them is true for a given status, for
     * example 12 passes only wifiCredentialInvalid.
     */
    public boolean wifiCredentialInvalid() {
        return this.mDeviceStatus == 12;
    }

    public boolean wifiCredentialVerified() {
        return this.mDeviceStatus == 10;
    }

    public boolean wifiNotAvailable() {
        return this.mDeviceStatus == 13;
    }

    public boolean wifiPasswordInvalid() {
        return this.mDeviceStatus == 14;
    }
}

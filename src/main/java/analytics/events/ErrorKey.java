/*
 * Display texts used as error values; some constants name an area, such as Login or Schedule, and
 * others carry a whole sentence of error text.
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum ErrorKey implements DisplayLabel {
    /**
     * Text that fills both error tags before any error is recorded.
     */
    NA("Not Applicable"),
    Schedule("Schedule"),
    Install("Install"),
    Login("Login"),
    CreateAccount("Create Account"),
    DiyProvisioning("Diy Provisioning"),
    /**
     * Stored text and constant name often differ, as here; only toString gives the text that ends
     * up in tags.
     */
    ScheduleErrorOnOff("Failed sending schedule on - off settings"),
    UnableToLoadSchedule("Unable to Load Schedule"),
    UnableToSaveSchedule("Unable to Save Schedule"),
    UnableToCopySchedule("Unable to Copy Schedule"),
    UnableToRetrieveEula("Unable to retrieve the End User License Agreement. Please try again later."),
    UnableToUpdateSchedule("Unable to update schedule. Please try again after sometime!"),
    UnableToLoadCountries("Unable to load countries"),
    UnableToReconnectToWifi("Unable to reconnect to Wifi"),
    IncorrectPIN("Incorrect PIN"),
    PinDidNotWork("PIN Did Not Work"),
    WeakWifiNetwork("Unable to connect. Weak WiFi network"),
    /**
     * The trailing space is part of the stored text, so any comparison with it must include the
     * space.
     */
    ConnectionFailed("Connection Failed "),
    DeviceDataSyncError("Device Data sync Error"),
    DeviceNotSupported("Device not supported"),
    SendInvitationError("Network error. Please try sending the email again."),
    ThermostatIsNotAbleToConnectToCloud("Thermostat is not able to connect to Cloud."),
    FailedToDiscoverThermostatOnNetwork("Failed to discover thermostat on network. Verify you are on a 2.4 GHZ network (not 5)."),
    UnableToGetTheDeviceInstallationStatusInAddNewDeviceScreen("Unable to get the device installation status in add new device screen"),
    UnableToFetchSupportedDevicesForCountryCode("Unable to fetch supported devices for country code"),
    AddNewDeviceScreenInfoClickFailed("Add new device screen info click failed.");
    private String name;

    ErrorKey(String name) {
        this.name = name;
    }

    /**
     * Returns the text rather than the constant name, and this text is what ErrorEvent.recordError
     * stores; name() still gives the constant.
     */
    public String toString() {
        return name;
    }

}

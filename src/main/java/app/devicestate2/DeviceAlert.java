package app.devicestate2;

import java.io.Serializable;

/**
 * One issue of a security panel's system (AC loss, low battery, lost link, tamper, failed delivery)
 * as the issue list and the issue detail screen show it. issueName tells the issues apart; it is
 * passed on to the detail screen in an Intent, hence Serializable.
 */
public final class DeviceAlert implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String issueName;
    public final String title;
    public final String description;

    public DeviceAlert(String issueName, String title, String description) {
        this.issueName = issueName;
        this.title = title;
        this.description = description;
    }
}

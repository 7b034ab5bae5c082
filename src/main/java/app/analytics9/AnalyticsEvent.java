/*
 * Enumerates fixed analytics event labels. Each constant carries the display text that EventLabel
 * consumers get through toString, so a reported label can hold spaces, dashes and ampersands that
 * a Java identifier cannot.
 */
package app.analytics9;

import app.analytics6.EventLabel;

public enum AnalyticsEvent implements EventLabel {
    WLDSolutionCardViewed("WLD Solution Card Viewed"),
    WLDLeakAlarmMuted("WLD - Leak Alarm Muted"),
    WLDLeakAlarmUnmuted("WLD - Leak Alarm Unmuted"),
    WLDHumidityWarningDismissed("WLD - Humidity Warning Dismissed"),
    WLDFreezeWarningDismissed("WLD - Freeze Warning Dismissed"),
    WLDHighTemperatureWarningDismissed("WLD - High Temperature Warning Dismissed"),
    WLDOfflineTroubleshootingClicked("WLD Detector Offline Troubleshooting Clicked"),
    WLDConfiguration("WLD Configuration"),
    WLDDeviceDeleted("WLD Device Deleted"),
    WLDAlertsNotificationsViewed("WLD Alerts & Notifications Viewed"),
    WLDEmailContacts("WLD Email Contacts"),
    WLDAlertReceived("WLD Alert Received"),
    WLD_INSTALL_POWER_UP_DETECTOR("WLD Install Power Up Detector"),
    WLD_INSTALL_LOOKING_FOR_DETECTOR("WLD Install Looking for Detector"),
    WLD_INSTALL_PAIRING_WITH_DETECTOR("WLD Install Pairing with Detector"),
    WLD_INSTALL_PAIRED_WITH_DETECTOR("WLD Install Paired with Detector"),
    WLD_INSTALL_CONNECTING_HONEYWELL("WLD Install Connecting to Northwind"),
    WLD_INSTALL_CONNECT_TO_HOME_WIFI("WLD Install Connect to Your Wifi"),
    WLD_INSTALL_WIFI_PASSWORD("WLD Install Enter WiFi Password"),
    WLD_INSTALL_WIFI_CONNECTING("WLD Install Connecting to Wifi"),
    WLD_INSTALL_ACTIVATING("WLD Install Activating with Northwind");

    /**
     * Set once by the constructor and never changed. It holds the display label, which differs
     * from the identifier that Enum.name() returns.
     */
    private String name;

    AnalyticsEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}

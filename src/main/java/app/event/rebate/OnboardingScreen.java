/*
 * Labels for onboarding screens. toString returns the text in parentheses, not the constant name.
 */
package app.event.rebate;

import app.analytics6.DisplayLabel;

public enum OnboardingScreen implements DisplayLabel {
    ADD_NEW_DEVICE("Add New Device"),
    STAT_INSTRUCTION("Stat Instructions"),
    STAT_PIN("Stat PIN"),
    ISU_CONFIG("ISU Configuration"),
    INVITE_HOME_OWNER("Invitation to Home Owner"),
    WIFI_CONFIG("WiFi Connection"),
    LOCATION_NAMING("Location Naming"),
    ZIP_CODE("Enter ZIP Code"),
    DEVICE_NAMING("Device Naming"),
    ENTER_FLIGHT_MODE("Enter Flight Mode"),
    SEARCH_DEVICES("Search for Devices"),
    /**
     * REGISTRATION_PAGE yields "Registration Successful", the same text as
     * EventType.REGISTRATION_SUCCESSFUL, so the string alone cannot tell a screen label from an
     * event name.
     */
    REGISTRATION_PAGE("Registration Successful"),
    FOUND_DEVICE("Found Device"),
    EXIT_FLIGHT_MODE("Exit Flight Mode"),
    SCAN_QR_CODE("Scan QR Code"),
    TCC_WEB_PAGE("TCC Web Page"),
    DAS_PULSING_BLUE("DAS Pulsing Blue");

    private String name;

    OnboardingScreen(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}

/*
 * Event names, one per setup step, returned by the getEvent methods of the step analytics classes.
 * toString yields the label text.
 */
package app.setup.analytics;

import app.analytics6.EventLabel;

/**
 *  Constant labels to be used in Analytics Event
 */
public enum DiyStormStep implements EventLabel {
    /**
     * This label reads differently from the constant name. InstallHelpAnalytics reports under it.
     */
    DIY_STORM_INSTALL_HELP("DIY Storm - DIY Triage On The Wall"),
    DIY_STORM_CONNECT_TO_DEVICE("DIY Storm - Connect To Device"),
    DIY_STORM_PERSONALISATION("DIY Storm - Personalisation"),
    DIY_STORM_ISU("DIY Storm - ISU Configuration"),
    DIY_STORM_SENSOR_ENROLLMENT("DIY Storm - Sensor Enrollment"),
    DIY_STORM_CLOUD_CONNECTION("DIY Storm - CloudConnection"),
    DIY_STORM_PROVISIONING("DIY Storm - Provisioning"),
    DIY_STORM_SETUP_COMPLETE("DIY Storm - Setup Complete");

    private String name;

    DiyStormStep(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

package app.ixvatec;

import app.analytics6.EventLabel;

/**
 * Event labels for each setup stage. toString() returns the quoted label rather than the constant
 * name.
 */
public enum IxvaTecStage implements EventLabel {
    DIY_HB_INSTALL_EVENTS("DIY HB - Install Events"),
    /*
     * Setup wizard progress of the IRI configuration step
     */
    DIY_HB_IRI_CONFIG("DIY HB - IRI Config"),
    /*
     * Setup wizard progress if the customer added a new wifi network or
     * skipped the step.
     */
    DIY_HB_CONNECT_TO_WIFI("DIY HB - Connect To Wi-Fi"),
    /*
     * Setup wizard progress of the connection and wapi status
     */
    DIY_HB_CONNECT("DIY HB - Connect"),
    /*
     * DIY Provisioning
     */
    DIY_HB_PROVISIONED("DIY HB - Provisioned"),
    /*
     * DIY DR Enrolment
     */
    DIY_HB_DR("DIY HB - DR"),
    /*
     * DIY Geofence
     */
    DIY_HB_GEOFENCE("DIY HB - Geofence");

    private String name;

    IxvaTecStage(String name) {
        this.name = name;
    }

    /**
     * Returns the label given to the constructor, so renaming a constant leaves the emitted text
     * unchanged.
     */
    @Override
    public String toString() {
        return name;
    }
}

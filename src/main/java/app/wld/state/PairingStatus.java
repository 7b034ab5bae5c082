/*
 * Pairing steps, each returning from toString the fixed label given to it, so they can serve as
 * EventLabel values.
 */
package app.wld.state;

import app.analytics6.EventLabel;

public enum PairingStatus implements EventLabel {
    WLD_POWERED_UP("Powered Up"),
    WLD_SEARCHING_DETECTOR("Searched for Detectors"),
    WLD_PAIRING_SUCCESS("Detector Pairing Successful");

    private String name;

    PairingStatus(String s) {
        name = s;
    }

    @Override
    public String toString(){
        return name;
    }
}

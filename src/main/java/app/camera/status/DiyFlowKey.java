package app.camera.status;

import app.analytics6.TagKey;

/**
 * Tag keys for the DIY setup flow, with one response key for each failure kind.
 */
public enum DiyFlowKey implements TagKey {

    DEVICETYPE("device type"),
    DURATION("duration"),
    ENDSTATE("end state"),
    PAIRINGFAILEDRESPONSE("pairing failed response"),
    CERTIFICATIONVALIDATIONFAILEDRESPONSE("certificate validation failed response"),
    REGISTRATIONFAILEDRESPONSE("registration failed response"),
    NONETWORKRESPONSE("no network response"),
    SCANFAILEDRESPONSE("scan failed response"),
    NOINTERNETRESPONSE("no internet connection response");


    private String _name;

    DiyFlowKey(String name) {
        this._name = name;
    }
    @Override
    public String toString() {
        return _name;
    }
}

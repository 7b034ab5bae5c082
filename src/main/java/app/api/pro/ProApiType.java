package app.api.pro;

import app.error.HasReadableName;

/**
 * Request kinds for ProApi; onComplete picks its callback by the constant set.
 */
public enum ProApiType implements HasReadableName {

    /**
     * Gets Pro Details
     */
    GET_PRO_DETAILS("Pro Fetch Details"),

    /**
     * Gets Partner Profile Details for Location Id
     */
    GET_PARTNER_PROFILE_V2("Pro Fetch Partner Profile V2"),

    /**
     * Updates pro logo.
     */
    UPDATE_LOGO("Pro Update Logo"),

    /**
     * Gives Partner Consent Details
     */
    GET_PARTNER_CONSENT("Pro Consent Agreement Fetch Details"),

    /**
     * Submits Selected Partner Consent
     */
    UPDATE_PARTNER_CONSENT("Pro Update Agreement Consent"),

    /**
     * Submits Multiple Partner Consents
     */
    UPDATE_MULTIPLE_PARTNER_CONSENT("Pro Update Multiple Agreement Consent");

    /**
     * Label returned by getReadableName, set once per constant.
     */
    private String name;

    ProApiType(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return name;
    }
}

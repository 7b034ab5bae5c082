package app.ixvatec;

import app.analytics6.TagKey;

/**
 * Tag keys for provisioning. HB_ERROR_MSG starts as not applicable until an error is shown.
 */
public enum ProvisionedStatKey implements TagKey {
    HB_PROVISIONED("HB Provisioned"),
    /*
     * Indicates if an error message is displayed to the user.
     */
    HB_ERROR_MSG("HB Provisioned Error Message"),
    DURATION("duration");

    private String name;

    ProvisionedStatKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

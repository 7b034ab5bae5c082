package app.ixvatec;

import app.analytics6.TagKey;

/**
 * Tag keys for the DR stage. toString() returns the quoted label used as the key text.
 */
public enum DrStatKey implements TagKey {
    /*
     * indicates whether the hb user has been enrolled
     * in DR.
     */
    HB_DR_ENROLMENT("HB DR Enrollment"),
    // indicates whether a DR offer is available
    OFFER_LIST("DR Offer List"),
    DURATION("duration");
    private String name;

    DrStatKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

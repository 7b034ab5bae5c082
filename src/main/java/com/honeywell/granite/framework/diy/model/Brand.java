package com.honeywell.granite.framework.diy.model;

/**
 * The Enum to represent current brand.
 */
public enum Brand {

    HON("Honeywell"),
    REZI("Solnetro"),
    UNKNOWN("Unknown");

    /**
     * Matches the display name, not the constant name, so "Honeywell" gives HON while "HON" gives
     * UNKNOWN. The match is case-sensitive, and null gives UNKNOWN.
     */
    public static Brand fromServerValue(final String serverValue) {
        for (final Brand type : Brand.values()) {
            if (type.getServerValue().equals(serverValue)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    private String mServerValue;

    Brand(final String key) {
        mServerValue = key;
    }

    /**
     * Gets server value.
     *
     * @return the respective server value
     */
    public String getServerValue() {
        return mServerValue;
    }
}

/*
 * Supplies display labels for connection-flow analytics values as a DisplayLabel enum. It covers
 * outcome states such as error, timeout and user cancel, plus time-taken buckets from seconds up
 * to more than thirty minutes. Each constant returns its label text from both getAttrValue and
 * toString.
 */
package app.analytics5;

import app.analytics6.DisplayLabel;

/**
 * Enum represents ConnectionStatus message values.
 * Used to provide Enum values for {@link DisplayLabel}.
 */
public enum ConnectionStatusMessage implements DisplayLabel {
    ERROR("Error"),
    INITIATED("Initiated"),
    COMPLETED("Completed"),
    /**
     * The bucket constants are only labels. The enum has no method that maps a measured duration
     * to a bucket.
     */
    SECONDS_10("0-10 Seconds"),
    SECONDS_30("11-30 Seconds"),
    SECONDS_60("30-60 Seconds"),
    MINTS_2("1-2 Mins"),
    MINTS_5("2-5 Mins"),
    MINTS_10("5-10 Mins"),
    MINTS_30("10-30 Mins"),
    MORE_THAN_30("> 30 Mins"),
    BLE_OFF("Mobile Bluetooth Off"),
    TIME_OUT("Timeout"),
    UNKNOWN("Unknown"),
    CONNECTION_LOSS("Connection Loss"),
    INVALID_PIN("Invalid pin"),
    USER_CANCELLED("User Cancelled");

    private final String attrValue;

    ConnectionStatusMessage(String attrValue) {
        this.attrValue = attrValue;
    }

    /**
     * Returns the same string as toString. Callers can use either one.
     */
    public final String getAttrValue() {
        return attrValue;
    }

    @Override
    public String toString() {
        return attrValue;
    }

}

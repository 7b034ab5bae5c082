/*
 * Keys for the tags of the platform offer enrollment event. toString returns each constant's
 * human-readable label instead of the constant name; for example, NUMBER_OFF_OFFERS_AVAILABLE
 * prints as "number of offers available".
 */
package app.offer.analytics;

import app.analytics6.TagKey;

public enum EnrollmentAttribute implements TagKey
{
    DURATION("duration"),
    START_STATE("start state"),
    END_STATE("end state"),
    USER_ID("user id"),
    DEVICE_TYPE("device type"),
    DEVICE_VARIANT("device variant"),
    DEVICE_ID("device id"),
    LOCATION_ZIP_CODE("location zip code"),
    OFFER_TYPE("offer type"),
    NUMBER_OFF_OFFERS_AVAILABLE("number of offers available"),
    OFFERS_VIEWED("offers viewed"),
    OFFERS_DISPLAYED("offers displayed"),
    OFFER_OPENED("offer opened"),
    DURATION_OFFER("duration offer X"),
    SOURCE("source");

    private String name;

    EnrollmentAttribute(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }
}

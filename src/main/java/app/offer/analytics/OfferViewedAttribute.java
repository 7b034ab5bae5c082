/*
 * Tag keys for the platform offer viewed event. toString yields the lowercase label, such as
 * "offer id" for OFFER_ID, not the constant name.
 */
package app.offer.analytics;

import app.analytics6.TagKey;

public enum OfferViewedAttribute implements TagKey
{
    DURATION("duration"),
    END_STATE("end state"),
    DEVICE_TYPE("device type"),
    DEVICE_VARIANT("device variant"),
    LOCATION_ZIP_CODE("location zip code"),
    OFFER_TYPE("offer type"),
    OFFER_ID("offer id"),
    SOURCE("source");

    private String name;

    OfferViewedAttribute(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }
}

/*
 * Lazily created shared analytics event for viewing a platform offer. initTags seeds only
 * duration, offer type and device variant; every other OfferViewedAttribute key stays unset until
 * a caller puts it.
 */
package app.offer.analytics;

import app.analytics6.EventLabel;
import app.analytics6.EventName;
import app.analytics6.TaggedEvent;

public final class PlatformOfferViewedEvent extends TaggedEvent
{
    public static PlatformOfferViewedEvent instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PlatformOfferViewedEvent getInstance()
    {
        if (instance == null)
        {
            instance = new PlatformOfferViewedEvent();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent()
    {
        return EventName.PlatformOfferViewed;
    }

    @Override
    public final void initTags()
    {
        tags.put(OfferViewedAttribute.DURATION, String.valueOf(0));
        tags.put(OfferViewedAttribute.OFFER_TYPE, OfferViewedValue.DEMAND_RESPONSE.toString());
        tags.put(OfferViewedAttribute.DEVICE_VARIANT, OfferViewedValue.NA.toString());
    }
}

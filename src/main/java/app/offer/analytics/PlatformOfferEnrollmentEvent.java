/*
 * Builds one shared analytics event for a platform offer enrollment flow. initTags seeds default
 * tag values, then callers fill the displayedOffers and openedOffers sets and may call
 * setEndState. submit turns each non-null set into a sorted, comma-separated string, records the
 * elapsed duration and sends the event through the inherited tagEvent. Because getInstance hands
 * out a single instance, all callers share the same tags and sets until instance is replaced.
 */
package app.offer.analytics;

import app.analytics6.EventLabel;
import app.analytics6.EventName;
import app.analytics6.TaggedEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public final class PlatformOfferEnrollmentEvent extends TaggedEvent
{
    public static PlatformOfferEnrollmentEvent instance;
    /**
     * These are raw sets: joinSorted casts each element to String, so any element of another type
     * fails during the sort or the cast.
     */
    public HashSet displayedOffers;
    public HashSet openedOffers;

    /**
     * For example, {"b", "a", "c"} gives "a, b, c" and an empty set gives an empty string. A null
     * set throws from the ArrayList constructor, which submit avoids by checking for null first.
     */
    public static String joinSorted(HashSet set)
    {
        ArrayList list = new ArrayList(set);
        Collections.sort(list);
        StringBuilder sb = new StringBuilder();
        if (!list.isEmpty())
        {
            sb.append((String) list.get(0));
        }
        for (int xIndex = 1; xIndex < list.size(); xIndex++)
        {
            sb.append(", ").append((String) list.get(xIndex));
        }
        return sb.toString();
    }

    public static synchronized PlatformOfferEnrollmentEvent getInstance()
    {
        if (instance == null)
        {
            instance = new PlatformOfferEnrollmentEvent();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent()
    {
        return EventName.PlatformOfferEnrollment;
    }

    @Override
    public final void initTags()
    {
        tags.put(EnrollmentAttribute.DURATION, String.valueOf(0));
        tags.put(EnrollmentAttribute.START_STATE, EnrollmentStatus.DIY.toString());
        tags.put(EnrollmentAttribute.OFFER_TYPE, EnrollmentStatus.DEMAND_RESPONSE.toString());
        tags.put(EnrollmentAttribute.OFFERS_VIEWED, EnrollmentStatus.NA.toString());
        tags.put(EnrollmentAttribute.END_STATE, EnrollmentStatus.NA.toString());
        tags.put(EnrollmentAttribute.OFFERS_DISPLAYED, String.valueOf(0));
        tags.put(EnrollmentAttribute.OFFER_OPENED, String.valueOf(0));
        tags.put(EnrollmentAttribute.LOCATION_ZIP_CODE, EnrollmentStatus.NA.toString());
        tags.put(EnrollmentAttribute.NUMBER_OFF_OFFERS_AVAILABLE, String.valueOf(0));
    }

    public final void submit()
    {
        if (displayedOffers != null)
        {
            tags.put(EnrollmentAttribute.OFFERS_DISPLAYED, joinSorted(displayedOffers));
        }
        if (openedOffers != null)
        {
            tags.put(EnrollmentAttribute.OFFER_OPENED, joinSorted(openedOffers));
        }
        // duration in seconds since the event was started
        tags.put(EnrollmentAttribute.DURATION, String.valueOf((int) ((System.currentTimeMillis() - timestamp) / 1000)));
        tagEvent();
    }

    public final void setEndState(EnrollmentStatus status)
    {
        // A null status throws NullPointerException from toString.
        tags.put(EnrollmentAttribute.END_STATE, status.toString());
    }
}

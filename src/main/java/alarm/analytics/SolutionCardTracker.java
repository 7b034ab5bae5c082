/*
 * Provides one lazily created shared tracker for the solution card viewed event. Its tags default
 * to N/A for status and both issue kinds, and to 0 for duration.
 */
package alarm.analytics;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class SolutionCardTracker extends TaggedEvent
{

    public static volatile SolutionCardTracker instance;

    /**
     * Synchronized so two concurrent first calls cannot create two instances; later calls return
     * the same object.
     */
    public static synchronized SolutionCardTracker getInstance()
    {
        if (instance == null)
        {
            instance = new SolutionCardTracker();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent()
    {
        return AnalyticsEvent.DAS_SECURITY_SOLUTION_CARD_VIEWED;
    }

    @Override
    public final void initTags()
    {
        tags.put(SolutionCardKey.STATUS, ModeValue.NA.toString());
        tags.put(SolutionCardKey.SENSOR_ISSUES, ModeValue.NA.toString());
        tags.put(SolutionCardKey.SYSTEM_ISSUES, ModeValue.NA.toString());
        tags.put(SolutionCardKey.DURATION, String.valueOf(0));
    }

}

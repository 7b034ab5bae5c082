/*
 * Stores a duration tag for the coach mark event. The event label comes from the mode string last
 * passed to setDuration. setDuration writes the mode and the duration together, so getEvent's
 * label matches the stored duration.
 */
package alarm.analytics;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class CoachMarkTracker extends TaggedEvent
{
    public String mode;

    public static volatile CoachMarkTracker instance;

    public static synchronized CoachMarkTracker getInstance()
    {
        if (instance == null)
        {
            instance = new CoachMarkTracker();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent()
    {
        // Matching ignores case, so "away" or "AWAY" selects the Away event. Null or any unmatched
        // text, such as "Offline", falls through to the Off mode event.
        if (ModeValue.HOME.toString().equalsIgnoreCase(mode))
        {
            return AnalyticsEvent.DAS_COACH_MARK_VIEWED_HOME_MODE;
        }
        else if (ModeValue.AWAY.toString().equalsIgnoreCase(mode))
        {
            return AnalyticsEvent.DAS_COACH_MARK_VIEWED_AWAY_MODE;
        }
        else if (ModeValue.NIGHT.toString().equalsIgnoreCase(mode))
        {
            return AnalyticsEvent.DAS_COACH_MARK_VIEWED_NIGHT_MODE;
        } else
            return AnalyticsEvent.DAS_COACH_MARK_VIEWED_OFF_MODE;

    }

    @Override
    public final void initTags()
    {
        tags.put(DurationKey.DURATION, String.valueOf(0));
    }

    public final void setDuration(long duration, String modeValue)
    {
        mode = modeValue;
        tags.put(DurationKey.DURATION, String.valueOf(duration));
    }

}

/*
 * Analytics event for the My Pros menu, with one value tag that defaults to the text of
 * NotApplicableValue2.NA; the instance field is not assigned within this class.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class MyProsMenuEvent extends TaggedEvent {
    public static volatile MyProsMenuEvent instance;

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.MY_PROS_MENU;
    }

    @Override
    public void initTags() {
        tags.put(ValueKey.VALUE, NotApplicableValue2.NA.toString());
    }

}

/*
 * Describes the setup-complete step as a TaggedEvent. It seeds the end state as Not Applicable and
 * a zero timestamp, and adds no duration tag.
 */
package app.setup.analytics;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class SetupCompleteAnalytics extends TaggedEvent {

    public static volatile SetupCompleteAnalytics instance;

    @Override
    public EventLabel getEvent() {
        return DiyStormStep.DIY_STORM_SETUP_COMPLETE;
    }

    @Override
    public void initTags() {
        tags.put(SetupCompleteKey.END_STATE, SetupCompleteResult.NOT_APPLICABLE.toString());
        tags.put(SetupCompleteKey.EVENT_TIME_STAMP, String.valueOf(0));
    }

}

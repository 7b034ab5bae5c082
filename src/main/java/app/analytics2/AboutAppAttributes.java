/*
 * A single shared analytics event for the about screen: it reports the ABOUT_THE_APP label and
 * seeds its tag map with defaults, so each viewed flag starts as "No" and each duration as "0".
 */
package app.analytics2;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class AboutAppAttributes extends TaggedEvent {

    public static final AboutAppAttributes INSTANCE = new AboutAppAttributes();

    @Override
    public final EventLabel getEvent(){
        return AnalyticsEvent.ABOUT_THE_APP;
    }

    @Override
    public final void initTags(){
        // Durations are kept as strings in the tag map, so zero is written as "0".
        tags.put(AboutViewEvent.DURATION, "0");
        tags.put(AboutViewEvent.GET_HELP_VIEWED, YesNoNotApplicable.NO.toString());
        tags.put(AboutViewEvent.PRIVACY_POLICY_VIEWED, YesNoNotApplicable.NO.toString());
        tags.put(AboutViewEvent.ACK_VIEWED, YesNoNotApplicable.NO.toString());
        tags.put(AboutViewEvent.DUR_ACK_VIEWED, "0");
        tags.put(AboutViewEvent.DUR_PRIVACY_POLICY_VIEWED, "0");
    }

}

/*
 * Names the setting viewer test analytics event; initTags adds no tags, and there is no
 * getInstance, only the public static instance field.
 */
package diy.setup2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class DiySettingViewerTestState extends TaggedEvent {
    public static volatile DiySettingViewerTestState instance;

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.SETTING_VIEWER_TEST;
    }

    @Override
    public final void initTags() { }

}

/*
 * Singleton analytics event for the My Account screen. Its initTags resets the public
 * selectedOption field to SettingsDialogChoice.NA instead of writing to the inherited tag map.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class MyAccountEvent extends TaggedEvent {

    public static volatile MyAccountEvent instance;
    public SettingsDialogChoice selectedOption;

    public static synchronized MyAccountEvent getInstance() {
        if (instance == null) {
            instance = new MyAccountEvent();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.MY_ACCOUNT;
    }

    @Override
    public void initTags() {
        selectedOption = SettingsDialogChoice.NA;
    }


}

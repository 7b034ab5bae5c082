/*
 * Singleton analytics event for editing an account. initTags starts the duration at "0", the end
 * state at "Back" and both name-edited tags at "N/A", taking these texts from AccountOption. A
 * session is therefore recorded as ending on Back unless its end state is changed.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class EditAccountEvent extends TaggedEvent {
    public static volatile EditAccountEvent instance;

    public static synchronized EditAccountEvent getInstance() {
        if (instance == null) {
            instance = new EditAccountEvent();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.EDIT_ACCOUNT;
    }

    @Override
    public void initTags() {
        tags.put(EditAccountKey.DURATION, String.valueOf(0));
        tags.put(EditAccountKey.END_STATE, AccountOption.BACK.toString());
        tags.put(EditAccountKey.FIRST_NAME_EDITED, AccountOption.NA.toString());
        tags.put(EditAccountKey.LAST_NAME_EDITED, AccountOption.NA.toString());
    }

}

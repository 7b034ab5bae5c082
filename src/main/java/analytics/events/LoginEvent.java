/*
 * Lazily created single event for a login, reported under AnalyticsEvent.LOGIN_EVENT. initTags
 * sets a successful end state, zero duration, wac discovered device false and a not-applicable
 * contractor mode. recordDurationAndSend then writes the elapsed whole seconds since the inherited
 * timestamp and calls tagEvent.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class LoginEvent extends TaggedEvent {

    public static volatile LoginEvent instance;

    public static synchronized LoginEvent getInstance() {
        if (instance == null) {
            instance = new LoginEvent();
        }
        return instance;
    }

    @Override
    public final void initTags() {

        tags.put(LoginEventKey.ENDSTATE, ResultValue.SUCCESS.toString());
        tags.put(LoginEventKey.DURATION, String.valueOf(0));
        tags.put(LoginEventKey.WACDISCOVEREDEVICE,String.valueOf(false));
        tags.put(LoginEventKey.CONTRACTOR_MODE, ResultValue.NA.toString());

    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.LOGIN_EVENT;
    }


    public void recordDurationAndSend() {
        long endTime = System.currentTimeMillis();
        int duration = (int) ((endTime - this.timestamp) / 1000);

        tags.put(LoginEventKey.DURATION, String.valueOf(duration));
        // Resets the wac discovered device tag to "false" on every send, replacing any value set
        // since initTags.
        tags.put(LoginEventKey.WACDISCOVEREDEVICE,String.valueOf(false));
        tagEvent();
    }
}

/*
 * Lazily created single event for the welcome screen, reported under
 * AnalyticsEvent.WELCOME_SCREEN_VIEWED_EVENT. initTags writes zero or false defaults and a
 * not-applicable button. recordDurationAndSend fills in the elapsed seconds and the contractor
 * mode flag read from SharedPrefManager, then calls tagEvent.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;

public final class WelcomeScreenEvent extends TaggedEvent {

    public static volatile WelcomeScreenEvent instance;

    public static synchronized WelcomeScreenEvent getInstance() {
        if (instance == null) {
            instance = new WelcomeScreenEvent();
        }
        return instance;
    }


    @Override
    public final void initTags() {

        tags.put(WelcomeKey.DEVICECOUNT, String.valueOf(0));

        tags.put(WelcomeKey.FIRSTTIMEUSER, String.valueOf(false));
        tags.put(WelcomeKey.WACDISCOVERYLATENCY, String.valueOf(0));
        tags.put(WelcomeKey.BUTTONCLICKED, WelcomeAction.NA.toString());
        tags.put(WelcomeKey.DURATION, String.valueOf(0));
        tags.put(WelcomeKey.CONTRACTORMODE, String.valueOf(false));
        tags.put(WelcomeKey.LOGGEDIN, String.valueOf(false));
        tags.put(WelcomeKey.WACDISCOVEREDEVICE, String.valueOf(false));

    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.WELCOME_SCREEN_VIEWED_EVENT;
    }


    public void recordDurationAndSend() {
        long endTime = System.currentTimeMillis();
        int duration = (int) ((endTime - this.timestamp) / 1000);

        tags.put(WelcomeKey.DURATION, String.valueOf(duration));
        // Logged in and first time user are reset to "false" before every send, replacing any
        // value set since initTags.
        tags.put(WelcomeKey.LOGGEDIN, String.valueOf(false));
        tags.put(WelcomeKey.FIRSTTIMEUSER, String.valueOf(false));

        // Read when recordDurationAndSend runs, so the tag reflects the stored preference at that
        // moment, not when the event started.
        boolean contractorMode = SharedPrefManager.getInstance().isContractorMode();
        tags.put(WelcomeKey.CONTRACTORMODE, String.valueOf(contractorMode));
        tagEvent();
    }


}

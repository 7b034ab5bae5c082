/*
 * Singleton analytics event for the forgot password flow, keyed by ManageUserKey. initTags sets
 * duration and end state to "0" and marks contractor mode as not applicable. recordOutcome then
 * records the elapsed seconds and a success or failure end state, and tags the event, all in one
 * step.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import logging.Logger2;

public final class ForgotPasswordEvent extends TaggedEvent {
    public static volatile ForgotPasswordEvent instance;

    public static synchronized ForgotPasswordEvent getInstance() {
        if (instance == null) {
            instance = new ForgotPasswordEvent();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.PLATFORM_FORGOT_PASSWORD;
    }

    @Override
    public void initTags() {
        tags.put(ManageUserKey.DURATION, String.valueOf(0));
        tags.put(ManageUserKey.END_STATE, String.valueOf(0));
        tags.put(ManageUserKey.CONTRACTOR_MODE, OutcomeValue.NA.toString());
    }

    /**
     * Any exception raised while building the tags or calling tagEvent is logged and swallowed, so
     * the caller never sees it. For example, 2500 ms since timestamp with success true stores "2"
     * as the duration and the text of OutcomeValue.SUCCESS as the end state.
     */
    public void recordOutcome(boolean success) {
        int duration;
        try {
            long tim = (System.currentTimeMillis() - timestamp);
            duration = (int) tim / 1000;
            tags.put(ManageUserKey.DURATION, String.valueOf(duration));

            if (success) {
                tags.put(ManageUserKey.END_STATE, OutcomeValue.SUCCESS.toString());
            } else {
                tags.put(ManageUserKey.END_STATE, OutcomeValue.FAILED.toString());
            }
            tagEvent();
        } catch (Exception e) {
            Logger2.error("Cannot tag Weather Event", e);
        }
    }
}

/*
 * Singleton analytics event for logging out. initTags sets the duration to "0" and both end state
 * and contractor mode to "Not Applicable". setContractorMode replaces the contractor mode with
 * "Yes" or "No", and must run before recordOutcome, because recordOutcome tags the event straight
 * away. recordOutcome computes the elapsed seconds and sets the end state to "Login Page" or
 * "Error".
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import logging.Logger2;

public final class LogoutEvent extends TaggedEvent {
    public static volatile LogoutEvent instance;

    public static synchronized LogoutEvent getInstance() {
        if (instance == null) {
            instance = new LogoutEvent();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.PLATFORM_LOGOUT;
    }

    @Override
    public void initTags() {
        tags.put(LogoutEventKey.DURATION, String.valueOf(0));
        tags.put(LogoutEventKey.END_STATE, LoginPageResponse.NA.toString());
        tags.put(LogoutEventKey.CONTRACTOR_MODE, LoginPageResponse.NA.toString());
    }

    /**
     * Elapsed time is counted in whole seconds since the inherited timestamp, so 1999 ms gives 1.
     * Exceptions from building the tags or from tagging are logged and not rethrown.
     */
    public void recordOutcome(boolean success) {
        int duration;
        try {
            long tim = (System.currentTimeMillis() - timestamp);
            duration = (int) tim / 1000;
            tags.put(LogoutEventKey.DURATION, String.valueOf(duration));

            if (success) {
                tags.put(LogoutEventKey.END_STATE, LoginPageResponse.LOGIN_PAGE.toString());
            } else {
                tags.put(LogoutEventKey.END_STATE, LoginPageResponse.ERROR.toString());
            }
            tagEvent();
        } catch (Exception e) {
            Logger2.error("Cannot tag logout Event", e);
        }
    }

    public void setContractorMode(boolean inContractorMode) {
        if (inContractorMode) {
            tags.put(LogoutEventKey.CONTRACTOR_MODE, LoginPageResponse.YES.toString());
        } else {
            tags.put(LogoutEventKey.CONTRACTOR_MODE, LoginPageResponse.NO.toString());
        }
    }

}

/*
 * Singleton analytics event for creating a DIY account. initTags sets eleven tags: "Not
 * Applicable" for previous step and end state, "0" for both durations, and "false" for contractor
 * mode and for each flag that records whether a field was entered or viewed. updateDuration
 * refreshes only the overall duration, measured from the inherited timestamp.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class DiyCreateAccountEvent extends TaggedEvent {

    public static volatile DiyCreateAccountEvent instance;
    public long startTime;

    /**
     * Creates the instance lazily under synchronization: the first caller builds it and every
     * later caller gets that same object.
     */
    public static synchronized DiyCreateAccountEvent getInstance() {
        if (instance == null) {
            instance = new DiyCreateAccountEvent();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.DIY_CREATE_ACCOUNT;
    }

    @Override
    public void initTags() {
        tags.put(DiyCreateAccountKey.PreviousStep, FlowScreen.NA.toString());
        tags.put(DiyCreateAccountKey.ContractorMode, String.valueOf(false));
        tags.put(DiyCreateAccountKey.Duration, String.valueOf(0));
        tags.put(DiyCreateAccountKey.EndState, FlowScreen.NA.toString());
        tags.put(DiyCreateAccountKey.EmailEntered, String.valueOf(false));
        tags.put(DiyCreateAccountKey.FirstNameEntered, String.valueOf(false));
        tags.put(DiyCreateAccountKey.LastNameEntered, String.valueOf(false));
        tags.put(DiyCreateAccountKey.PasswordEntered, String.valueOf(false));
        tags.put(DiyCreateAccountKey.PrivacyStatementViewed, String.valueOf(false));
        tags.put(DiyCreateAccountKey.VerifyPasswordEntered, String.valueOf(false));
        tags.put(DiyCreateAccountKey.PrivacyStatementDuration, String.valueOf(0));
    }

    /**
     * Stores whole seconds since timestamp, with the fraction cut off, so 61999 ms elapsed is
     * stored as "61"; the privacy statement duration tag is left as it was.
     */
    public void updateDuration() {
        int duration = (int) ((System.currentTimeMillis() - timestamp) / 1000);
        tags.put(DiyCreateAccountKey.Duration, String.valueOf(duration));
    }

}

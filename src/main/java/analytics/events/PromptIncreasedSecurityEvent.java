/*
 * Singleton analytics event for the increased security prompt, keyed by PromptKey. initTags sets
 * the duration to "0" and the end state to SecurityChoice.NA's text, "N/A"; no other method in
 * this class changes them.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class PromptIncreasedSecurityEvent extends TaggedEvent {
    public static volatile PromptIncreasedSecurityEvent instance;

    public static synchronized PromptIncreasedSecurityEvent getInstance() {
        if (instance == null) {
            instance = new PromptIncreasedSecurityEvent();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.PROMPT_INCREASED_SECURITY;
    }

    @Override
    public void initTags() {
        tags.put(PromptKey.DURATION, String.valueOf(0));
        tags.put(PromptKey.END_STATE, SecurityChoice.NA.toString());
    }

}

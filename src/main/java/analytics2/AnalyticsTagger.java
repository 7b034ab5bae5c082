package analytics2;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

/**
 * The app-migration prompt event (AccountMigrationFragment, MigrationNewAppFragment): the screen sets
 * the CTA, app name and trigger, then initialize() tags the event, which clears the tags for the next
 * prompt. Fields left unset are reported as NA.
 */
public final class AnalyticsTagger extends TaggedEvent {
    public static final AnalyticsTagger INSTANCE = new AnalyticsTagger();

    @Override
    public EventLabel getEvent() {
        return PromptEvent.APP_MIGRATION_PROMPT;
    }

    @Override
    public void initTags() {
        tags.put(PromptKey.CTA, PromptValue.NOT_APPLICABLE.toString());
        tags.put(PromptKey.APP_NAME, PromptValue.NOT_APPLICABLE.toString());
        tags.put(PromptKey.TRIGGER, PromptValue.NOT_APPLICABLE.toString());
        tags.put(PromptKey.UUID, PromptValue.USER_ID_DEFAULT.toString());
    }

    public void setCta(PromptValue cta) {
        tags.put(PromptKey.CTA, cta.toString());
    }

    public void setAppName(PromptValue appName) {
        tags.put(PromptKey.APP_NAME, appName.toString());
    }

    public void setTrigger(PromptValue trigger) {
        tags.put(PromptKey.TRIGGER, trigger.toString());
    }

    public void initialize() {
        tagEvent();
    }
}

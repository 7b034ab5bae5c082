/*
 * Tracks the personalisation setup step as one shared TaggedEvent. setEndState records success or
 * failure. recordCompletion adds the elapsed seconds and sends the event through tagEvent.
 */
package app.setup.analytics;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class PersonalisationAnalytics extends TaggedEvent {

    public static volatile PersonalisationAnalytics instance;

    /**
     * Lazily creates the shared instance. The method is synchronized so that concurrent first
     * calls build only one object.
     */
    synchronized public static PersonalisationAnalytics getInstance() {
        if(instance == null) {
            instance = new PersonalisationAnalytics();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return DiyStormStep.DIY_STORM_PERSONALISATION;
    }

    @Override
    public void initTags() {
        // The end state starts as Failure and only becomes Success through a later
        // setEndState(true).
        setEndState(false);
        tags.put(PersonalisationKey.ROOM_SELECTED, PersonalisationResult.NOT_APPLICABLE.toString());
        tags.put(PersonalisationKey.EVENT_TIME_STAMP, String.valueOf(0));
        tags.put(PersonalisationKey.DURATION, String.valueOf(0));
    }

    public void setEndState(boolean isSuccess) {
        tags.put(PersonalisationKey.END_STATE, (isSuccess? PersonalisationResult.SUCCESS.toString()
                :PersonalisationResult.FAILURE.toString()));
    }

    /**
     * For example, 45,050 ms since timestamp stores "45".
     */
    public void recordCompletion() {
        // elapsed seconds since the event started
        int fSeconds = (int) ((System.currentTimeMillis() - timestamp) / 1000L);
        tags.put(PersonalisationKey.DURATION, String.valueOf(fSeconds));
        tagEvent();
    }

}

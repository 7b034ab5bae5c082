/*
 * Singleton analytics event for creating a PIN. initTags seeds the duration with "0", PIN-enabled
 * with "No", and "Not Applicable" for end state and previous step. The two setters then overwrite
 * those last two tags with a PinActionValue's display text.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class CreatePinEvent extends TaggedEvent {
    public static volatile CreatePinEvent instance;

    public static synchronized CreatePinEvent getInstance() {
        if (instance == null) {
            instance = new CreatePinEvent();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.CREATE_PIN;
    }

    @Override
    public void initTags() {
        tags.put(CreatePinEventKey.DURATION, String.valueOf(0));
        tags.put(CreatePinEventKey.PHONE_PIN_ENABLED, PinActionValue.NO.toString());
        tags.put(CreatePinEventKey.END_STATE, PinActionValue.NA.toString());
        tags.put(CreatePinEventKey.PREV_STEP, PinActionValue.NA.toString());
    }

    /**
     * Stores the text of endState, so PIN_NOT_CREATED is stored as "PINNotCreated"; a null
     * argument throws NullPointerException.
     */
    public void setEndState(PinActionValue endState) {
        tags.put(CreatePinEventKey.END_STATE, endState.toString());
    }

    public void setPrevStep(PinActionValue prevStep) {
        tags.put(CreatePinEventKey.PREV_STEP, prevStep.toString());
    }

}

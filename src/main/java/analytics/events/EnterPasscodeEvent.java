/*
 * Passcode entry analytics event held as one lazily created shared instance. initTags seeds
 * duration as "0" and the other three tags as "Not Applicable". recordResult fills the end state,
 * and recordDuration computes elapsed seconds from the inherited timestamp and then sends the
 * event through tagEvent. recordResult does not send anything, so it must run before
 * recordDuration for the result to be included.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class EnterPasscodeEvent extends TaggedEvent {

    public static volatile EnterPasscodeEvent instance;

    public static synchronized EnterPasscodeEvent getInstance() {
        if (instance == null) {
            instance = new EnterPasscodeEvent();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.ENTER_PASSCODE;
    }

    @Override
    public void initTags() {
        this.tags.put(CreatePinEventKey.DURATION, String.valueOf(0));
        this.tags.put(PasscodeEventKey.PHONE_SECURE, PinActionValue.NA.toString());
        this.tags.put(CreatePinEventKey.END_STATE, PinActionValue.NA.toString());
        this.tags.put(PasscodeEventKey.SECURITY_TYPE, PinActionValue.NA.toString());
    }

    public void recordDuration() {
        long startTimeStamp = this.timestamp;
        long previousTimeStamp = System.currentTimeMillis();
        // Whole seconds since timestamp, truncated by integer division: 4500 ms gives 4.
        int duration = (int) (previousTimeStamp - startTimeStamp) / 1000;
        this.tags.put(CreatePinEventKey.DURATION, String.valueOf(duration));
        tagEvent();
    }

    public void recordResult(PasscodeResult passcodeResult, int count) {
        this.tags.put(CreatePinEventKey.END_STATE, passcodeResult.toString() + "(" + String.valueOf(count) + ")");
    }
}

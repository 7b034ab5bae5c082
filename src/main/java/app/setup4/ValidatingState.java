/*
 * Analytics event for validating the base station, one shared instance from getInstance. initTags
 * assumes a BLE failure with no scanning error and zero duration; finish stamps the elapsed
 * seconds and passes the event to tagEvent.
 */
package app.setup4;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class ValidatingState extends TaggedEvent {
    public static volatile ValidatingState instance;

    public void finish() {
        // Truncated to whole seconds, so 4,200 ms gives 4.
        this.tags.put(ValidatingKey.DURATION, String.valueOf((int) ((System.currentTimeMillis() - this.timestamp) / 1000)));
        tagEvent();
    }

    public static synchronized ValidatingState getInstance() {
        ValidatingState validatingState;
        synchronized (ValidatingState.class) {
            if (instance == null) {
                instance = new ValidatingState();
            }
            validatingState = instance;
        }
        return validatingState;
    }

    @Override // app.analytics6.TaggedEvent
    public final EventLabel getEvent() {
        return AnalyticsEvent.DIYDAS_VALIDATING;
    }

    @Override // app.analytics6.TaggedEvent
    public final void initTags() {
        this.tags.put(ValidatingKey.END_STATE, ValidatingResult.FAIL_BLE_ERROR.toString());
        this.tags.put(ValidatingKey.DURATION, String.valueOf(0));
        // SCANNING_ERROR takes a Yes or No label from ValidatingResult rather than an outcome
        // label.
        this.tags.put(ValidatingKey.SCANNING_ERROR, ValidatingResult.NO.toString());
    }
}

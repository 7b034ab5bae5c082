/*
 * Singleton error troubleshooting event. initTags seeds RetryValue.NA's label as the end state and
 * a zero duration, and setRetryResult stores the retry outcome; no method here calls tagEvent or
 * updates the duration.
 */
package app.analytics7;

import app.analytics6.EventLabel;
import app.analytics6.EventName;
import app.analytics6.TaggedEvent;

public final class ErrorTroubleshootingTracker extends TaggedEvent {
    public static volatile ErrorTroubleshootingTracker mInstance;

    public static synchronized ErrorTroubleshootingTracker getInstance() {
        if(mInstance == null) {
            mInstance = new ErrorTroubleshootingTracker();
        }
        return mInstance;
    }

    @Override
    public EventLabel getEvent() {
        return EventName.ERROR_TROUBLE_SHOOTING;
    }

    @Override
    public void initTags() {
        tags.put(ErrorKey.END_STATE, RetryValue.NA.toString());
        tags.put(ErrorKey.DURATION, String.valueOf(0));
    }

    /**
     * true stores the Retry-Success label and false the Retry-Failure label under the end state
     * key.
     */
    public void setRetryResult(final boolean success) {
        if(success){
           tags.put(ErrorKey.END_STATE, RetryValue.RETRY_SUCCESS.toString());
        }
        else{
            tags.put(ErrorKey.END_STATE, RetryValue.RETRY_FAILURE.toString());
        }
    }
}

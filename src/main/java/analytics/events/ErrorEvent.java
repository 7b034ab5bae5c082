/*
 * Singleton event for errors. initTags seeds both error tags with "Not Applicable". recordError
 * replaces them with a name and a category, then sends at once.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class ErrorEvent extends TaggedEvent {

    public static volatile ErrorEvent instance;

    public static synchronized ErrorEvent getInstance() {

        if (instance == null) {
            instance = new ErrorEvent();
        }

        return instance;
    }

    @Override
    public void initTags() {
        tags.put(ErrorParam.ErrorName, ErrorKey.NA.toString());
        tags.put(ErrorParam.ErrorType, ErrorKey.NA.toString());
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.ERRORS_ENCOUNTERED_EVENT;
    }

    public void recordError(String errorName, ErrorKey errorType)
    {
        tags.put(ErrorParam.ErrorName, errorName);
        // The category is stored as its display text, so ErrorKey.Login becomes "Login"; a null
        // errorType throws before tagEvent runs.
        tags.put(ErrorParam.ErrorType, errorType.toString());
        tagEvent();
    }
}

/*
 * Tracks the ISU configuration step as one shared TaggedEvent. The ISU status is set through
 * setIsuStatus, and recordCompletion adds the elapsed seconds before sending through tagEvent.
 */
package app.setup.analytics;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class IsuAnalytics extends TaggedEvent {

    public static volatile IsuAnalytics instance;

    synchronized public static IsuAnalytics getInstance() {
        if(instance == null) {
            instance = new IsuAnalytics();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return DiyStormStep.DIY_STORM_ISU;
    }

    @Override
    public void initTags() {
        // The status starts as Failure, so the event reports Failure unless setIsuStatus(true)
        // runs before recordCompletion.
        setIsuStatus(false);
        tags.put(IsuKey.EVENT_TIME_STAMP, String.valueOf(0));
        tags.put(IsuKey.DURATION, String.valueOf(0));
    }

    public void setIsuStatus(boolean isSuccess) {
        tags.put(IsuKey.ISU_STATUS, (isSuccess? IsuResult.SUCCESS.toString()
                :IsuResult.FAILURE.toString()));
    }

    /**
     * For example, 3,400 ms since timestamp stores "3".
     */
    public void recordCompletion() {
        // elapsed seconds since the event started
        int fSeconds = (int) ((System.currentTimeMillis() - timestamp) / 1000L);
        tags.put(IsuKey.DURATION, String.valueOf(fSeconds));
        tagEvent();
    }

}

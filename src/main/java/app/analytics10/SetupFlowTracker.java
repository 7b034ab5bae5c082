/*
 * Times a setup flow and reports its outcome as one analytics event. The shared instance from
 * getInstance holds the event label, the inherited start timestamp and the tags. Each finish
 * method stores whole elapsed seconds and an end state, then calls tagEvent; initTags seeds
 * nothing.
 */
package app.analytics10;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.analytics9.AnalyticsEvent;

public final class SetupFlowTracker extends TaggedEvent
{
    public static volatile SetupFlowTracker instance;
    
    /**
     * Whatever label is assigned here is what getEvent reports; it stays null until set, so assign
     * it before any finish call.
     */
    public AnalyticsEvent event;
    
    public static synchronized SetupFlowTracker getInstance() 
    {
        if (instance == null)
            instance = new SetupFlowTracker();
        return instance;
    }
    
    public final void finishFailure(String label)
    {
        // Elapsed milliseconds are cast to int before the integer division. For example, 75,400 ms
        // since timestamp records 75 seconds, with the fraction dropped.
        putDuration((int)(System.currentTimeMillis() - timestamp) / 1000);
        putEndState(label);
        tagEvent();
    }

    public final void finishDetectorNotFound(String detectorNotFound, String label)
    {
        putDuration((int)(System.currentTimeMillis() - timestamp) / 1000);
        putEndState(label);
        tags.put(EventKey.DETECTOR_NOT_FOUND, detectorNotFound);
        tagEvent();
    }

    public final void finishNavigation(String tag)
    {
        putDuration((int)(System.currentTimeMillis() - timestamp) / 1000);
        putEndState(tag);
        tagEvent();
    }

    public final void finishRefresh(String label)
    {
        putDuration((int)(System.currentTimeMillis() - timestamp) / 1000);
        // A label equal to YES's text "YES" goes under REFRESH_CLICKED and sets no end state; any
        // other label becomes the end state. A null label throws NullPointerException.
        if(label.equals(FlowActionLabel.YES.toString()))
            tags.put(EventKey.REFRESH_CLICKED, label);
        else
            putEndState(label);
        tagEvent();
    }

    @Override
    public final void initTags() {
    }

    @Override
    public final EventLabel getEvent() {
        return event;
    }

    public final void putDuration(int duration)
    {
        tags.put(EventKey.DURATION, String.valueOf(duration));
    }

    public final void putEndState(String endState)
    {
        tags.put(EventKey.END_STATE, endState);
    }
    
    public final void finishSetup(String state)
    {
        putDuration((int)(System.currentTimeMillis() - timestamp) / 1000);
        putEndState(state);
        tagEvent();
    }

    public final void finishRetry(String state)
    {
        putDuration((int)(System.currentTimeMillis() - timestamp) / 1000);
        putEndState(state);
        tagEvent();
    }

    public final void finishCancel(String state)
    {
        putDuration((int)(System.currentTimeMillis() - timestamp) / 1000);
        putEndState(state);
        tagEvent();
    }
}

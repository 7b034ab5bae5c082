package app.liveview;

/**
 * Hears the end of each push-to-talk press in PushToTalkFragment.
 */
public interface TickListener {
    /**
     * A press has ended; startTime is when it began, in milliseconds.
     */
    void onTalkComplete(long startTime);

    /**
     * A press has begun.
     */
    void onTalkStarted();
}

/*
 * An analytics event labelled SignalRStats whose initTags sets all five stat keys to the string
 * "0". Counts are stored as strings in the inherited tags map, so an update has to parse the
 * stored value and write it back.
 */
package app.signalr2;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class SignalRStatsCollector extends TaggedEvent {
    /**
     * Being volatile makes an assigned instance visible to other threads.
     */
    public static volatile SignalRStatsCollector instance = null;

    @Override
    public EventLabel getEvent() {
        return SignalRStatsType.SignalRStats;
    }

    @Override
    public void initTags() {
        tags.put(SignalRStatKey.connectCount, String.valueOf(0));
        tags.put(SignalRStatKey.disconnectCount, String.valueOf(0));
        tags.put(SignalRStatKey.pauseCount, String.valueOf(0));
        tags.put(SignalRStatKey.resumeCount, String.valueOf(0));
        tags.put(SignalRStatKey.receivedMessagesCount, String.valueOf(0));
    }
}

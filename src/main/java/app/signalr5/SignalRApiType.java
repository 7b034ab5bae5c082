/*
 * Names the three SignalR live-feed request kinds. SignalRFeedRequest stores one of them in
 * mApiType and switches on it in onComplete to choose what the callback receives. Each kind
 * carries a readable label.
 */
package app.signalr5;

import app.error.HasReadableName;

public enum SignalRApiType implements HasReadableName {
    POST_SIGNAL_R_LIVE_FEED_EVENTS("Live Notification Save SignalR Feed Events"),
    DELETE_SIGNAL_R_LIVE_FEED_EVENTS("Live Notification Delete SignalR Feed Events"),
    ACTIVATE_SIGNAL_R_FOR_NEW_DEVICE("Live Notification Activate SignalR For New Device");

    private final String name;

    SignalRApiType(String s) {
        name = s;
    }

    @Override
    public String getReadableName() {
        return name;
    }
}

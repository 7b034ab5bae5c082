package app.analytics10;

import app.analytics6.TagKey;

/**
 * Tag keys of the water leak detector's solution card event (SolutionCardViewedEvent); toString
 * gives the key that is sent.
 */
public enum AccountSubMenuFragment implements TagKey {
    DURATION("Duration"),
    TEMPERATURE("Temperature"),
    HUMIDITY("Humidity"),
    BATTERY_REMAINING("Battery Remaining"),
    DEVICE_STATUS("Device Status"),
    TREND_GRAPH_AVAILABLE("Trend Graph Available"),
    GRAPH_VIEWED("Graph Viewed"),
    PUSH_DRIVEN_INTERACTION("Push Driven Interaction");

    private final String key;

    AccountSubMenuFragment(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}

package wld;

/**
 * Posted on the event bus once a water leak detector's sensor history has been fetched (also after
 * a failed fetch), so the screens that chart it redraw.
 */
public final class SensorDataLoadedEvent {
}

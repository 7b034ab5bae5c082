package app.scroll;

/**
 * What a SensitivityZonesView tells after each draw (whether zones overlap, and the zones) and when
 * its size is known. The listener holds the list adapter that keeps that state.
 */
public interface OverlapCallbackListener {
}

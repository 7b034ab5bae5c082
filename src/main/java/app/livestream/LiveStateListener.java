package app.livestream;

/**
 * The view that shows the live stream of the Garmetra SDK connection. GarmetraSdkWrapper keeps
 * it in its view field and hands the stream results (start, stop, taps) to it.
 */
public interface LiveStateListener {
}

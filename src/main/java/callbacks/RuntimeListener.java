package callbacks;

/**
 * A screen that shows a sensor's runtime settings and hears the result of loading or saving
 * them (through its ResultListener.onResult).
 */
public interface RuntimeListener {
}

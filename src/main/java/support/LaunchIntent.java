package support;

/**
 * An intent ready to start, with the activity options to start it with (null for none).
 */
public final class LaunchIntent {
    /** An android.content.Intent. */
    public final Object intent;
    /** A Bundle of activity options, or null. */
    public final Object options;

    public LaunchIntent(Object intent, Object options) {
        this.intent = intent;
        this.options = options;
    }
}

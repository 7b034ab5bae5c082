package logging;

/**
 * The app's log under its shorter name: the same calls as {@link Logger2}, which holds them.
 */
public final class Logger extends Logger2 {

    private Logger() {
    }
}

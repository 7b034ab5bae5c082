package logging;

/**
 * The DIY flows' log under its own name: the same calls as {@link Logger2}, which holds them.
 */
public final class DiyLog extends Logger2 {

    private DiyLog() {
    }
}

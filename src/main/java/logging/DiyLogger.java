package logging;

/**
 * The DIY flows' log with its short names: LOGD for a step, LOGE for a failure. The same log as
 * {@link Logger2}.
 */
public final class DiyLogger extends Logger2 {

    private DiyLogger() {
    }

    public static void LOGD(String tag, String message) {
        debug(tag, message);
    }

    public static void LOGE(String message, Throwable throwable) {
        error(message, throwable);
    }
}

package logging;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The log of the Bluetooth layer (scanning, GATT connections and characteristics). Lines go to the
 * app log through Logger2. sink is the log sink that the logger setup installs; while it is null
 * the Bluetooth code writes its exceptions to logcat instead of reporting them.
 */
public final class BleGattLogger {

    public static volatile Object sink;
    /** The one thread that the Bluetooth layer's results are handed on to, in order. */
    public static final Executor scheduler = Executors.newSingleThreadExecutor();

    private BleGattLogger() {
    }

    public static void d(String tag, String message) {
        Logger2.debug(tag, message);
    }

    public static void debug(String tag, String message) {
        Logger2.debug(tag, message);
    }

    public static void i(String tag, String message) {
        Logger2.info(tag, message);
    }

    public static void info(String tag, String message) {
        Logger2.info(tag, message);
    }

    public static void e(String tag, String message) {
        Logger2.error(tag, message);
    }

    public static void error(String tag, String message) {
        Logger2.error(tag, message);
    }
}

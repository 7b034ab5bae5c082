package analytics;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import analytics2.DeletedDeviceEvent;
import app.reflect.types.ObjectSupplier;

/**
 * Holds the shared deleted-device analytics event (getInstance, getDeletedDeviceEvent and
 * deletedDeviceEvent give the same one). An instance made with a kind supplies an empty container
 * of that kind: 0 a concurrent map, 1 an insertion-ordered map, 2 a sorted set, 3 a queue, others
 * a list. Kind 25 builds the ID token's claim mismatch message.
 */
public final class AnalyticsManager implements ObjectSupplier {

    private static DeletedDeviceEvent deletedDevice;

    public final int kind;

    public AnalyticsManager(int kind) {
        this.kind = kind;
    }

    /** The second argument is ignored. */
    public AnalyticsManager(int kind, int flags) {
        this(kind);
    }

    public static synchronized DeletedDeviceEvent getDeletedDeviceEvent() {
        if (deletedDevice == null) {
            deletedDevice = new DeletedDeviceEvent();
            DeletedDeviceEvent.cachedInstance = deletedDevice;
        }
        return deletedDevice;
    }

    public static DeletedDeviceEvent getInstance() {
        return getDeletedDeviceEvent();
    }

    public static DeletedDeviceEvent deletedDeviceEvent() {
        return getDeletedDeviceEvent();
    }

    @Override
    public Object getValue() {
        switch (kind) {
            case 0:
                return new ConcurrentHashMap<Object, Object>();
            case 1:
                return new LinkedHashMap<Object, Object>();
            case 2:
                return new TreeSet<Object>();
            case 3:
                return new ArrayDeque<Object>();
            default:
                return new ArrayList<Object>();
        }
    }

    public String buildMismatchMessage(String expected, String received) {
        return "Issuer (iss) claim mismatch in the ID token, expected \"" + expected + "\", found \"" + received + "\"";
    }
}

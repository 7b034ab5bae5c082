// Stand-in for the measurement SDK's server-controlled flag (Google Analytics for Firebase internals,
// play-services-measurement, not served by any registry), written from the flag groups beside it that
// app/analytics3's flag suppliers read. No flag server is behind it: a flag keeps its default until set.
package com.google.android.gms.internal.measurement;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One named flag: b() is its current value, the value last set under its name or else its default.
 * Every flag made is listed in ALL.
 */
public final class MeasurementFlag {
    public static final List<MeasurementFlag> ALL = new CopyOnWriteArrayList<>();
    private static final Map<String, Object> values = new ConcurrentHashMap<>();

    public final String name;
    public final Object defaultValue;

    public MeasurementFlag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
        ALL.add(this);
    }

    /** Sets the value of the flag of that name (a null value goes back to the default). */
    public static void set(String name, Object value) {
        if (value == null) {
            values.remove(name);
        } else {
            values.put(name, value);
        }
    }

    public Object b() {
        Object value = values.get(name);
        return value != null ? value : defaultValue;
    }
}

package app.analytics3;

import com.google.android.gms.internal.measurement.MeasurementFlag;

import java.util.List;

/**
 * The measurement flags that the flag suppliers read: every flag made so far. Reading the list
 * first makes sure the flag classes are set up before a flag is read.
 */
public final class FlagRegistry {
    public static final List flags = MeasurementFlag.ALL;

    private FlagRegistry() {
    }
}

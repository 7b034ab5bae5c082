package app.analytics3;

import com.google.android.gms.internal.measurement.x7_2;
import com.google.android.gms.internal.measurement.y7_2;
import com.google.android.gms.internal.measurement.z7_2;

import java.util.List;

/**
 * Flag reader with one shared instance; getFlagValue keeps no state, so INSTANCE serves every caller.
 */
public final class MeasurementBooleanFlag implements FlagSupplier {
    public static final MeasurementBooleanFlag INSTANCE;

    @Override
    public final Object getFlagValue() {
        // Touches the flag list so that its class is initialized before the flag is read.
        List events = FlagRegistry.flags;
        ((z7_2) (y7_2) x7_2.e.d.a()).getClass();
        // The value is boxed back to Boolean because getFlagValue returns Object.
        return ((Boolean) z7_2.a.b()).booleanValue();
    }

    static {
        MeasurementBooleanFlag measurementBooleanFlag = new MeasurementBooleanFlag();
        INSTANCE = measurementBooleanFlag;
    }
}

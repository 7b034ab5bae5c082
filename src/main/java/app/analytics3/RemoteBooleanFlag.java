package app.analytics3;

import com.google.android.gms.internal.measurement.g8_2;
import com.google.android.gms.internal.measurement.i8_2;

import java.util.List;

/**
 * Flag reader with one shared instance; getFlagValue keeps no state, so INSTANCE serves every caller.
 */
public final class RemoteBooleanFlag implements FlagSupplier {
    public static final RemoteBooleanFlag INSTANCE;

    @Override
    public final Object getFlagValue() {
        // Touches the flag list so that its class is initialized before the flag is read.
        List events = FlagRegistry.flags;
        ((i8_2) g8_2.e.a()).getClass();
        return ((Boolean) i8_2.g.b()).booleanValue();
    }

    static {
        RemoteBooleanFlag remoteBooleanFlag = new RemoteBooleanFlag();
        INSTANCE = remoteBooleanFlag;
    }
}

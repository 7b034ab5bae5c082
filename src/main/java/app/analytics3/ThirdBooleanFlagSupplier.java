/*
 * Stateless singleton that returns one Boolean value, boxed as Object, through FlagSupplier, after
 * first making a separate measurement-library call.
 */
package app.analytics3;

import com.google.android.gms.internal.measurement.a8_2;
import com.google.android.gms.internal.measurement.c8_2;

import java.util.List;

public final class ThirdBooleanFlagSupplier implements FlagSupplier {
    public static final ThirdBooleanFlagSupplier INSTANCE = new ThirdBooleanFlagSupplier();

    @Override
    public final Object getFlagValue() {
        // loads the shared flag list first
        List types = FlagRegistry.flags;
        a8_2.e.a();
        // A value that is not a Boolean fails at this cast with ClassCastException.
        return ((Boolean) c8_2.a.b()).booleanValue();
    }
}

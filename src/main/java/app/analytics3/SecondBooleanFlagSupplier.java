/*
 * Stateless singleton that returns one Boolean value, boxed as Object, through FlagSupplier,
 * following the same call-then-read pattern as the other flag suppliers.
 */
package app.analytics3;

import com.google.android.gms.internal.measurement.g8_2;
import com.google.android.gms.internal.measurement.i8_2;

import java.util.List;

public final class SecondBooleanFlagSupplier implements FlagSupplier {
    public static final SecondBooleanFlagSupplier INSTANCE = new SecondBooleanFlagSupplier();

    @Override
    public final Object getFlagValue() {
        // loads the shared flag list first
        List types = FlagRegistry.flags;
        g8_2.e.a();
        // A value that is not a Boolean fails at this cast with ClassCastException.
        return ((Boolean) i8_2.j.b()).booleanValue();
    }
}

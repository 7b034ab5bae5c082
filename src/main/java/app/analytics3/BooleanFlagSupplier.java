/*
 * Stateless singleton that returns one Boolean value, boxed as Object, through FlagSupplier, after
 * first making a separate measurement-library call.
 */
package app.analytics3;

import com.google.android.gms.internal.measurement.n8_2;
import com.google.android.gms.internal.measurement.p8_2;

import java.util.List;

public final class BooleanFlagSupplier implements FlagSupplier {
    public static final BooleanFlagSupplier INSTANCE = new BooleanFlagSupplier();

    @Override
    public final Object getFlagValue() {
        // loads the shared flag list first
        List types = FlagRegistry.flags;
        n8_2.e.d.a();
        // Unboxing and then returning boxes the value again; a value that is not a Boolean fails
        // at the cast.
        return ((Boolean) p8_2.a.b()).booleanValue();
    }
}

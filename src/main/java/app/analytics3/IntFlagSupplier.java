/*
 * Stateless singleton that returns one int value, boxed as Integer, through FlagSupplier, after
 * first making a separate measurement-library call.
 */
package app.analytics3;

import com.google.android.gms.internal.measurement.b7_2;
import com.google.android.gms.internal.measurement.z6_2;

import java.util.List;

public final class IntFlagSupplier implements FlagSupplier {
    public static final IntFlagSupplier INSTANCE = new IntFlagSupplier();

    @Override
    public final Object getFlagValue() {
        // loads the shared flag list first
        List types = FlagRegistry.flags;
        z6_2.e.d.a();
        // The Long is narrowed to int, which keeps only its low 32 bits, so 4294967297L becomes 1.
        return (int) ((Long) b7_2.a.b()).longValue();
    }
}

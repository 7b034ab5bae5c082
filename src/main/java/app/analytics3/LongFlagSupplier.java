/*
 * Stateless class that serves two roles: as a FlagSupplier it returns a Long read from the
 * measurement library, and as a ValueProvider its get builds a new ProvidedInstance on every call.
 */
package app.analytics3;

import com.google.android.gms.internal.measurement.w6_2;
import com.google.android.gms.internal.measurement.y6_2;

import providers.ValueProvider;
import provided.ProvidedInstance;

import java.util.List;

public final class LongFlagSupplier implements FlagSupplier, ValueProvider {
    /**
     * Neither instance holds any state, so ALT_INSTANCE and INSTANCE behave the same and differ
     * only by identity.
     */
    public static final LongFlagSupplier ALT_INSTANCE = new LongFlagSupplier();
    public static final LongFlagSupplier INSTANCE = new LongFlagSupplier();

    @Override
    public Object getFlagValue() {
        // loads the shared flag list first
        List types = FlagRegistry.flags;
        w6_2.e.a();
        return ((Long) y6_2.p.b()).longValue();
    }

    @Override
    public Object get() {
        return new ProvidedInstance();
    }
}

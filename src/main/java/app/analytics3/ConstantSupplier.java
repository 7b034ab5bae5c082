package app.analytics3;

import android.bluetooth.BluetoothGattDescriptor;

import providers.ValueProvider;
import support.Preconditions;
import com.google.android.gms.internal.measurement.w6_2;
import com.google.android.gms.internal.measurement.y6_2;

import java.util.List;

/**
 * Two instances of one class. LONG_SUPPLIER is used for getFlagValue and BYTE_ARRAY_SUPPLIER for get.
 * Neither method reads instance state, so either works on both instances.
 */
public final class ConstantSupplier implements FlagSupplier, ValueProvider {
    public static final ConstantSupplier LONG_SUPPLIER;
    public static final ConstantSupplier BYTE_ARRAY_SUPPLIER;

    @Override
    public Object getFlagValue() {
        // Touches the flag list so that its class is initialized before the flag is read.
        List events = FlagRegistry.flags;
        ((y6_2) w6_2.e.a()).getClass();
        return ((Long) y6_2.a.b()).longValue();
    }

    @Override
    public Object get() {
        byte[] enableValue = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
        Preconditions.checkNotNull(enableValue);
        // The shared static array is returned directly, so writing into it changes it for every
        // caller.
        return enableValue;
    }

    static {
        LONG_SUPPLIER = new ConstantSupplier();
        BYTE_ARRAY_SUPPLIER = new ConstantSupplier();
    }
}

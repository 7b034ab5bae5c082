/*
 * Two lookup tables map enum constants to small case numbers, so that a constant's ordinal can be
 * turned into a stable case label. The first table maps seven BleUuid constants to 1 through 7,
 * and the second maps two BleStatus2 constants to 1 and 2. Any constant not listed keeps the array
 * default of 0. Both tables are filled once, in the static initializer, when the class is first
 * used.
 */
package app.pairing;

import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;

import diy.uuids.BleUuid;

public abstract class PairingSwitchMap {
    /**
     * Sized from the enum's value count so that every ordinal is a valid index; it is indexed by
     * ordinal, not by case number.
     */
    public static final int[] $SwitchMap$diy$uuids$BleUuid = new int[BleUuid.values().length];
    /**
     * Assigned in the static block below, after the BleUuid table has been filled, and sized from
     * BleStatus2.values().
     */
    public static final int[] $SwitchMap$com$honeywell$granite$framework$diy$domain$network$ble$BleConnectionStatus;

    static {
        // Each entry has its own try, so a constant missing from the enum at run time
        // (NoSuchFieldError) skips only that entry and the rest are still filled.
        try {
            $SwitchMap$diy$uuids$BleUuid[BleUuid.UUID_PUBLIC_KEY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$diy$uuids$BleUuid[BleUuid.UUID_PHONE_NONCE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$diy$uuids$BleUuid[BleUuid.UUID_DEVICE_PUBLIC_CERTIFICATE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$diy$uuids$BleUuid[BleUuid.UUID_DEVICE_NONCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$diy$uuids$BleUuid[BleUuid.UUID_DEVICE_PIN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$diy$uuids$BleUuid[BleUuid.UUID_QR_VERIFICATION_STATE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$diy$uuids$BleUuid[BleUuid.UUID_PHONE_PIN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // Sized from BleStatus2.values(), which gives it its own length, independent of the
        // BleUuid table.
        $SwitchMap$com$honeywell$granite$framework$diy$domain$network$ble$BleConnectionStatus = new int[BleStatus2.values().length];
        try {
            $SwitchMap$com$honeywell$granite$framework$diy$domain$network$ble$BleConnectionStatus[BleStatus2.DisConnected.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$honeywell$granite$framework$diy$domain$network$ble$BleConnectionStatus[BleStatus2.Timeout.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}

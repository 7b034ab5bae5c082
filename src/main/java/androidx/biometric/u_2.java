package androidx.biometric;

import android.content.Context;

import app.model.DeviceType2;
import app.schedule.DeviceGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.restclient.integratedheatingsystem.response.DevicePair;

import devicecache.DeviceRegistry;

import java.util.ArrayList;
import java.util.Iterator;

import thermostat.ThermostatDevice;

/**
 * A thermostat's system configuration as the stat configuration call reports it (the app's own
 * class): d is the thermostat version, e the number of cooling stages, o the number of heating
 * stages and s the heating system; the cooling system is kept beside them.
 */
public final class u_2 {
    /**
     * Start of the firmware string of a thermostat whose settings offer the advanced setup, and of
     * one whose settings offer the installer setup (the two brand names the setup flow keeps as the
     * stat's firmware). Guessed: the tree names no other prefix for these setup entries.
     */
    public static final String ADVANCED_SETUP_FIRMWARE = "Lyric";
    public static final String INSTALLER_SETUP_FIRMWARE = "Tstat";

    public final Object d;
    public final Object e;
    public final Object coolingSystem;
    public final Object o;
    public final Object s;
    /** In a biometric crypto object: the Mac (d the Signature, e the Cipher, o the identity credential, s the presentation session). */
    public final Object f;

    public u_2(Object version, Object coolingStages, Object coolingSystem, Object heatingStages, Object heatingSystem) {
        this.d = version;
        this.e = coolingStages;
        this.coolingSystem = coolingSystem;
        this.o = heatingStages;
        this.s = heatingSystem;
        this.f = null;
    }

    /**
     * A biometric prompt's crypto object (BiometricCryptoUtils): the one primitive is kept in the
     * field its kind reads, the others stay null.
     */
    public u_2(Object primitive) {
        this.d = primitive instanceof java.security.Signature ? primitive : null;
        this.e = primitive instanceof javax.crypto.Cipher ? primitive : null;
        this.f = primitive instanceof javax.crypto.Mac ? primitive : null;
        this.coolingSystem = null;
        // IdentityCredential exists from API 30 on, so it is only looked at there; a primitive of
        // no other kind is the presentation session (API 33).
        this.o = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R && primitive instanceof android.security.identity.IdentityCredential ? primitive : null;
        this.s = primitive != null && this.d == null && this.e == null && this.f == null && this.o == null ? primitive : null;
    }

    /**
     * A thermostat screen's helper (settings list, alert list, mini-split rows): d is the screen's
     * Context and f the thermostat; o and s are the firmware prefixes of the advanced and the
     * installer setup entries.
     */
    public u_2(Context context, ThermostatDevice device) {
        this.d = context;
        this.f = device;
        this.e = null;
        this.coolingSystem = null;
        this.o = ADVANCED_SETUP_FIRMWARE;
        this.s = INSTALLER_SETUP_FIRMWARE;
    }

    /** Whether the thermostat's room can be changed from its settings: only while it is online. */
    public final boolean m() {
        return ((ThermostatDevice) this.f).visible;
    }

    /**
     * Whether the thermostat's alerts can also be sent by email. TCC devices' alerts are set on
     * the TCC website, so only the other thermostats offer it.
     */
    public final boolean l() {
        return !DeviceType2.isTCCDevice(((ThermostatDevice) this.f).deviceType.getDeviceTypeValue());
    }

    /**
     * The rows for choosing the mini-splits (D6 controllers) of the thermostat master: first the
     * select-all row, then one row for each other D6 in the master's location, selected when the
     * master's device pairs hold it as paired.
     */
    public final ArrayList k(Context context, ThermostatDevice master) {
        ArrayList rows = new ArrayList();
        rows.add(new DeviceGroup(context.getString(R.string.str_select_all), null, false, false, true, null));
        if (master.category == null) {
            return rows;
        }
        Iterator it = DeviceRegistry.instance.findByGroup(master.category.locationId).iterator();
        while (it.hasNext()) {
            Object item = it.next();
            if (item == master || !(item instanceof ThermostatDevice) || DeviceType2.Blackbeard != ((ThermostatDevice) item).deviceType) {
                continue;
            }
            ThermostatDevice miniSplit = (ThermostatDevice) item;
            DevicePair pair = (DevicePair) master.devicePairMap.get(miniSplit.deviceId);
            rows.add(new DeviceGroup(miniSplit.name, null, pair != null && pair.isPaired, false, false, miniSplit));
        }
        return rows;
    }
}

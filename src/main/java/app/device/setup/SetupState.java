package app.device.setup;

import app.model.LocationModel;

import com.honeywell.android.lyric.R;

/**
 * Process-wide setup state shared through INSTANCE. Fields are public and mutable, so any screen
 * can read or overwrite them. The "Not Applicable" defaults mean no error or message has been
 * recorded yet.
 */
public final class SetupState {
    public static final SetupState INSTANCE = new SetupState();

    /** The same object, under the name most callers read. */
    public static final SetupState instance = INSTANCE;

    public int retryCount = 0;
    public int errorCount = 0;
    public String errorMessage = "Not Applicable";
    public String lastMessage = "Not Applicable";
    public StatVariant variant;
    public StatType statType;
    public String accountId;
    public LocationModel connectionInfo;
    public boolean isRegistered;
    public boolean isDirty = false;
    public String serialNumber;
    public String deviceCode;
    public String deviceName;
    public int step = 0;
    public boolean isSkipped = false;
    public boolean hasHumidityOption;
    public boolean isOnline;
    public boolean isConfigured;
    public String firmwareVersion;
    public boolean isUpdating;
    /** Model shown to the user for the discovered thermostat (T9 or T10), set by discovery. */
    public String modelName;
    /** Brand read from the device's advertised name ("Focus"), kept when the name has none. */
    public String brand;
    /** Whether the advanced settings flow ran to its end; the flow clears it when it starts. */
    public boolean flowCompleted;

    public SetupState() {

    }

    /**
     * Reads the shared INSTANCE, not an arbitrary SetupState. Only EVRILIX_TRADE gets the trade
     * label; a null or any other variant falls back to the generic label.
     */
    public static int getAddDeviceListItemResId() {
        if (INSTANCE.variant == StatVariant.EVRILIX_TRADE) {
            return R.string.add_new_device_list_item_evrilix_7000;
        }
        return R.string.add_new_device_list_item_evrilix;
    }
}

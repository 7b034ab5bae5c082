package app.model;

import app.features.FeatureFlags;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Kinds of device the app knows. Each carries the device type value the cloud reports (the Chil
 * name) and, for devices that also have one, the Titan type id. getDeviceType resolves either
 * name, ignoring case.
 */
public enum DeviceType2 {
    Jasper("Jasper", "homes.d.t6trade", false),
    HoneyBadger("HoneyBadger", "homes.d.lyricround", false),
    Blackbeard("Blackbeard", "homes.d.d6trade", false),
    FlyCatcher("FlyCatcher", "homes.d.t10", false),
    STORM("Storm", "homes.d.storm", true),
    EVRILIX("Focus Pro", "homes.d.focuspro", true),
    MANHATTAN("Manhattan", null, false),
    DHW("DHW", null, false),
    DOMESTIC_HOT_WATER("DomesticHotWater", null, false),
    TCC("TCC", null, false),
    TCC_REDLINK("RedLink", null, false),
    Camera("C1", null, true),
    CameraC2("C2", null, true),
    DAS("DAS", null, true),
    DASPRO("DASPRO", null, true),
    DASCamera("DASCamera", null, false),
    TMUSDAS("TMUSDAS", null, true),
    TMUSDASCAMERA("TMUSDASCAMERA", null, false),
    WLD("WLD", "homes.d.waterleakdetector", false),
    WLD3("WLD3", "homes.d.l1smartwatersensor", true),
    CASPIAN("Caspian", "homes.d.l5leakprotectionvalve", true),
    Pelvovik("PELVOVIK", null, false),
    SENSOR("Sensor", null, false),
    M5_SENSOR("M5Sensor", null, false),
    WIFI_9K("Wifi9K", null, false),
    ZWave("ZWave", null, false),
    ZSwitch("ZWaveSwitch", null, false),
    ZLock("ZWaveLock", null, false),
    ZThermostat("ZWaveThermostat", null, false),
    ZController("ZWaveController", null, false),
    ZUnknown("ZWaveUnknown", null, false),
    // the all-in-one security panel (analytics name "AIO"); its cloud value is taken to be the same name
    TITAN_AIO_PANEL("AIO", null, false),
    // returned by getDeviceType for a null or unrecognised value
    UNKNOWN("Unknown", null, false);

    private final String mDeviceTypeValue;
    private final String mTitanDeviceType;
    private final boolean mBleDevice;

    DeviceType2(String deviceTypeValue, String titanDeviceType, boolean bleDevice) {
        this.mDeviceTypeValue = deviceTypeValue;
        this.mTitanDeviceType = titanDeviceType;
        this.mBleDevice = bleDevice;
    }

    /**
     * The device type value the cloud reports for this kind.
     */
    public String getDeviceTypeValue() {
        return mDeviceTypeValue;
    }

    public String getChilDeviceType() {
        return mDeviceTypeValue;
    }

    public String getValue() {
        return mDeviceTypeValue;
    }

    /**
     * The Titan type id; the Chil name for kinds that have none.
     */
    public String getTitanDeviceType() {
        return mTitanDeviceType != null ? mTitanDeviceType : mDeviceTypeValue;
    }

    /**
     * Matches the Chil name or the Titan type id, ignoring case. Null or no match gives UNKNOWN.
     */
    public static DeviceType2 getDeviceType(String deviceType) {
        if (deviceType != null) {
            for (DeviceType2 type : values()) {
                if (type.mDeviceTypeValue.equalsIgnoreCase(deviceType)
                        || (type.mTitanDeviceType != null && type.mTitanDeviceType.equalsIgnoreCase(deviceType))) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }

    /**
     * TCC thermostats by device type value.
     */
    public static Map<String, DeviceType2> getTCCDevices() {
        Map<String, DeviceType2> devices = new LinkedHashMap<>();
        devices.put(TCC.mDeviceTypeValue, TCC);
        devices.put(TCC_REDLINK.mDeviceTypeValue, TCC_REDLINK);
        return devices;
    }

    public static boolean isTCCDevice(String deviceType) {
        if (deviceType == null) {
            return false;
        }
        for (String value : getTCCDevices().keySet()) {
            if (value.equalsIgnoreCase(deviceType)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTCCRedLinkDevice(String deviceType) {
        return TCC_REDLINK.mDeviceTypeValue.equalsIgnoreCase(deviceType);
    }

    /**
     * Devices served by the Titan API. Jasper moves there only while its Chil-to-Titan migration
     * is on.
     */
    public static boolean isTitanSupportedDevice(DeviceType2 deviceType) {
        if (deviceType == null) {
            return false;
        }
        switch (deviceType) {
            case EVRILIX:
            case WLD:
            case WLD3:
            case CASPIAN:
                return true;
            case Jasper:
                return FeatureFlags.isJasperChilToTitanMigrationEnabled();
            default:
                return false;
        }
    }

    public static boolean isTitanSupportedDevice(String deviceType) {
        return deviceType != null && isTitanSupportedDevice(getDeviceType(deviceType));
    }

    /**
     * Devices registered through the new registration flow: the T10 thermostat and the water valve, whose
     * AP-mode setup (WifiConfigTimer) and dashboard tile (CaspianView) ask this of CASPIAN.
     */
    public static boolean isNewRegSupportedDevice(DeviceType2 deviceType) {
        return deviceType == FlyCatcher || deviceType == CASPIAN;
    }

    /**
     * Whether the device of this type value is set up over Bluetooth.
     */
    public static boolean isBleDevice(String deviceType) {
        return deviceType != null && getDeviceType(deviceType).mBleDevice;
    }

    /**
     * Where cards of this kind stand on a sorted list, by family: thermostats, hot water, security
     * panels, cameras, water devices, sensors, Z-Wave devices, then the rest. Cards of one family
     * are sorted by name.
     */
    public int getSortOrder() {
        switch (this) {
            case Jasper:
            case HoneyBadger:
            case Blackbeard:
            case FlyCatcher:
            case STORM:
            case EVRILIX:
            case MANHATTAN:
            case TCC:
            case TCC_REDLINK:
                return 1;
            case DHW:
            case DOMESTIC_HOT_WATER:
                return 2;
            case DAS:
            case DASPRO:
            case TMUSDAS:
            case TITAN_AIO_PANEL:
                return 3;
            case Camera:
            case CameraC2:
            case DASCamera:
            case TMUSDASCAMERA:
                return 4;
            case WLD:
            case WLD3:
            case CASPIAN:
                return 5;
            case Pelvovik:
            case SENSOR:
            case M5_SENSOR:
            case WIFI_9K:
                return 6;
            case ZWave:
            case ZSwitch:
            case ZLock:
            case ZThermostat:
            case ZController:
            case ZUnknown:
                return 7;
            default:
                return 8;
        }
    }
}

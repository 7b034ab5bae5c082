/*
 * Keeps setup-screen state in public fields of one shared instance, INSTANCE, which extends
 * DiyItem. There are no accessors or checks, so any holder of INSTANCE reads and changes the
 * fields directly.
 */
package app.diy.model2;

import com.honeywell.granite.framework.diy.model.DiyItem;
import com.honeywell.granite.framework.utils.TemperatureUnit;

import config.ConfigMode;
import config.OperationStatus2;
import app.diy.steps.SetupStep;
import wifi.response.DeviceInfoResult;
import wifi.response.WapiKeyResult;

public final class DiyScreenState extends DiyItem {
    public static final DiyScreenState INSTANCE = new DiyScreenState();
    public ConfigMode pageConfig;
    public boolean isEnabled = false;
    public boolean isPaused = false;
    public TemperatureUnit connectionState;
    public OperationStatus2 sessionInfo;
    public DeviceInfoResult secondaryConfig;
    /**
     * subtitle starts as an empty string while title starts as null, so readers must handle the
     * two differently.
     */
    public String subtitle = "";
    public String title;
    public boolean isLoading;
    public WapiKeyResult deviceInfo;
    public SetupStep statusItem;
    public String changeSessionId;
    public boolean configChanged;
    public boolean cta;
    public boolean editRequested;
}

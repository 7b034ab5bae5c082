/*
 * Converts panel status strings to constants, and constants to display-message string resources.
 * fromValue does the text lookup, and getStatusMessageDisplayTextResId resolves a raw string
 * through three chained switches. toValue turns a constant back into its string. Null or unmatched
 * input ends at Default and, for messages, at the unknown-status text.
 */
package statusenum;

import com.honeywell.android.lyric.R;

public enum PanelStatus {
    ArmAway("ArmAway"),
    ArmStay("ArmStay"),
    Disarm("Disarm"),
    PanelInStandbyMode("PanelInStandbyMode"),
    UserCodeError("UserCodeError"),
    PanelInProgrammingMode("PanelInProgrammingMode"),
    PanelInTestMode("PanelInTestMode"),
    InvalidHeaderValue("InvalidHeaderValue"),
    PanelHasAlarm("PanelHasAlarm"),
    ObjectIsDeleted("ObjectIsDeleted"),
    PanelIsArmed("PanelIsArmed"),
    PanelHasFault("PanelHasFault"),
    QuickArmAwayFailed("QuickArmAwayFailed"),
    InvalidZone("InvalidZone"),
    ArmCustomFailed("ArmCustomFailed"),
    FailedToByPassOneOfTheZone("FailedToByPassOneOfTheZone"),
    FailedToPerformArmAway("FailedToPerformArmAway"),
    FailedToPerformArmStay("FailedToPerformArmStay"),
    FailedToPerformDisarm("FailedToPerformDisarm"),
    InvalidZoneInArmCustomRequest("InvalidZoneInArmCustomRequest"),
    InvalidPartitionId("InvalidPartitionId"),
    FirmwareUpgradeFailure("FirmwareUpgradeFailure"),
    CommandFailure("CommandFailure"),
    DeviceDiscoveryFailure("DeviceDiscoveryFailure"),
    DeviceIncluded("DeviceIncluded"),
    DeviceIncludedS0WithWarning("DeviceIncludedS0WithWarning"),
    DeviceIncludedS2WithWarning("DeviceIncludedS2WithWarning"),
    DeviceIncludedS2("DeviceIncludedS2"),
    ResetZWaveController("ResetZWaveController"),
    CommandSuccess("CommandSuccess"),
    SyncComplete("SyncComplete"),
    WifiChange("WifiChange"),
    /**
     * Its string is lowercase, but lookups ignore case, so DEFAULT also maps here; it is also the
     * fallback for unmatched input.
     */
    Default("default");
    
    private String mServerValue;

    private PanelStatus(String serverValue) {
        this.mServerValue = serverValue;
    }

    /**
     * Scans every constant, comparing strings without regard to case. panelhasalarm returns
     * PanelHasAlarm, while null or an unmatched string such as Armed returns Default, never null.
     */
    public static PanelStatus fromValue(String serverValue) {
        if (serverValue != null) {
            for (PanelStatus value : values()) {
                if (value.mServerValue.compareToIgnoreCase(serverValue) == 0) {
                    return value;
                }
            }
        }
        return Default;
    }

    /**
     * Resolves the string first, so the switch never sees null. Constants handled in none of the
     * three switches, such as ArmAway, Disarm, DeviceIncluded or Default, end at
     * status_message_unknown. For example, FailedToPerformDisarm misses here and in the next
     * switch and is matched in the fallback.
     */
    public static int getStatusMessageDisplayTextResId(String str) {
        PanelStatus panelStatus = fromValue(str);
        switch (panelStatus) {
            case PanelHasAlarm:
                return R.string.status_message_panel_has_alarm;
            case InvalidHeaderValue:
                return R.string.status_message_invalid_header_value;
            case PanelInTestMode:
                return R.string.status_message_panel_in_test_mode;
            case PanelInProgrammingMode:
                return R.string.status_message_panel_in_programming_mode;
            case UserCodeError:
                return R.string.status_message_user_code_error;
            case PanelInStandbyMode:
                return R.string.status_message_panel_in_standby_mode;
            case ObjectIsDeleted:
                return R.string.status_message_object_is_deleted;
            default:
                return getStatusMessageDisplayTextResIdExtended(panelStatus);
        }
    }

    /**
     * Second stage of the lookup, reached only for statuses the first switch leaves unmatched.
     */
    private static int getStatusMessageDisplayTextResIdExtended(PanelStatus panelStatus) {
        switch (panelStatus) {
            case PanelIsArmed:
                return R.string.status_message_panel_is_armed;
            case PanelHasFault:
                return R.string.status_message_panel_has_fault;
            case QuickArmAwayFailed:
                return R.string.status_message_quick_armaway_failed;
            case InvalidZone:
                return R.string.status_message_invalid_zone;
            case ArmCustomFailed:
                return R.string.status_message_arm_custom_failed;
            case FailedToByPassOneOfTheZone:
                return R.string.status_message_failed_to_bypass_one_of_the_zone;
            case FailedToPerformArmAway:
                // FailedToPerformArmAway shares the failed_to_perform message with
                // FailedToPerformArmStay and FailedToPerformDisarm in the fallback.
                return R.string.status_message_failed_to_perform;
            default:
                return getStatusMessageDisplayTextResIdFallback(panelStatus);
        }
    }

    private static int getStatusMessageDisplayTextResIdFallback(PanelStatus panelStatus) {
        switch (panelStatus) {
            case InvalidZoneInArmCustomRequest:
                return R.string.status_message_invalid_zone_in_arm_custom_request;
            case InvalidPartitionId:
                return R.string.status_message_invalid_partitionid;
            case CommandFailure:
                return R.string.status_message_command_failure;
            case DeviceDiscoveryFailure:
                return R.string.status_message_devicediscovery_failure;
            case FailedToPerformDisarm:
            case FailedToPerformArmStay:
                return R.string.status_message_failed_to_perform;
            default:
                // Every status matched by none of the three switches lands here.
                return R.string.status_message_unknown;
        }
    }

    public static String toValue(PanelStatus status) {
        // A null status yields default, the string of the Default constant.
        return status != null ? status.mServerValue : Default.mServerValue;
    }
}

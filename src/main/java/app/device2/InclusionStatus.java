/*
 * Plain enum of sixteen inclusion states with no fields or methods; any caller using ordinal()
 * depends on this declared order.
 */
package app.device2;

public enum InclusionStatus {
    DeviceNotIncluded,
    DeviceRequestingSecurityClassSelection,
    DeviceSettingSelectedSecurityClassList,
    DeviceDisplayControllerKeyforCSA,
    DeviceWarningS0,
    DeviceWarningS2,
    DeviceS2SeekingDsk,
    DeviceS2SeekingDSKWithWarning,
    DeviceS2SettingDSK,
    DeviceIncluded,
    DeviceIncludedS0WithWarning,
    DeviceIncludedS2WithWarning,
    DeviceIncludedS2,
    DeviceInclusionFailure,
    DeviceExcluded,
    DeviceInclusionAbort
}

/*
 * Names the steps of Z-Wave device flows: inclusion, exclusion, detection, removal, DSK PIN entry,
 * settings, listing, replacement, repair, and enrollment through naming. The learn, refresh and
 * controller role shift modes each have a paired sync step. Ordinals follow declaration order, so
 * inserting or reordering constants changes ordinal() values.
 */
package zwave.flow;

public enum ZwaveFlowStep {
    DasDeviceSelection,
    ZwaveInclusion,
    ZwaveDeviceDetection,
    ZwaveExclusion,
    ZwaveDeviceRemoval,
    ZwaveDskPin,
    ZWaveDeviceSettings,
    ZWaveDeviceListing,
    ZWaveUtilities,
    ZWaveDeviceDetails,
    ZWaveDeviceReplace,
    ZWaveDeviceReplaceConfirmation,
    ZWavePrimaryControllerInfo,
    ZwaveDeviceFix,
    ZwaveDeviceFixDetection,
    ZWAVE_LEARN_MODE,
    ZWAVE_LEARN_MODE_SYNC,
    ZWAVE_REFRESH_MODE,
    ZWAVE_REFRESH_MODE_SYNC,
    ZWAVE_CONTROLLER_ROLE_SHIFT,
    ZWAVE_CONTROLLER_ROLE_SHIFT_SYNC,
    ZWAVE_ENROLLMENT,
    ZWAVE_DEVICE_TYPE_SELECTION,
    ZWAVE_WHAT_TO_EXPECT_SCREEN,
    ZWAVE_INSTALL_OVERVIEW,
    ZWAVE_NAMING,
    ZWAVE_INCLUSION_MODE,
    ZWAVE_LOCK_EXCLUSION_MODE,
    ZWAVE_DETECTION_MODE,
    ZWAVE_PAIRED,
    ZWAVE_NAME_SUGGESTION,
    ZWAVE_CUSTOM_NAMING,
    ZWAVE_DSK_PIN;
}

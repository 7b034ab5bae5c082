package analytics2;

import app.analytics6.TagKey;

/**
 * Keys for per-device rebate eligibility. Each string is the reported key. REBATE_SERVICE_ID here
 * is "rebateServiceId", while RebateAttribute uses "rebateServiceID", so the two do not share a
 * key.
 */
public enum RebateDeviceAttribute implements TagKey {
    /**
     * The rebate service ID.
     */
    REBATE_SERVICE_ID("rebateServiceId"),

    /**
     * The type of the rebate (In-App/Web).
     */
    REBATE_TYPE("rebateType"),

    /**
     * The reason for ineligibility for this rebate.
     */
    REASON_FOR_INELIGIBILITY("reasonForIneligibility"),

    /**
     * The device ID.
     */
    DEVICE_ID("deviceId"),

    /**
     * The supported device configuration for this rebate.
     */
    DEVICE_CONFIGURATION("deviceConfiguration"),

    /**
     * The device's heating system.
     */
    DEVICE_HEATING_SYSTEM("deviceHeatingSystem"),

    /**
     * Whether the device has or does not have the correct device control to apply for this rebate.
     */
    OFFER_DEVICE_CONTROL_SUPPORT("offerDeviceControlSupport"),

    /**
     * Whether the device has or does not have the correct heating system type to apply for this rebate.
     */
    OFFER_HEATING_TYPE_SUPPORT("offerHeatingTypeSupport"),

    /**
     * The reason the device does not support one of the rebate's supported device controls.
     */
    DEVICE_CONTROL_MISMATCH_REASON("deviceControlMismatchReasonn"),

    /**
     * The reason the device does not support one of the rebate's heating system types.
     */
    HEATING_SYSTEM_MISMATCH_REASON("heatingSystemMismatchReason");

    private String attrKey;

    RebateDeviceAttribute(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}

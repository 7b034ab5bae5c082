package com.honeywell.granite.framework.diy.model;

/**
 * The Enum FlowType denotes the stage of the device installation flow
 */
public enum FlowType {

    /**
     * Pre login stage of flow.
     */
    PreLoginFlow,
    /**
     * Post login stage of flow.
     */
    PostLoginFlow,
    /**
     * Install device.
     */
    InstallDeviceFlow,
    /**
     * Render post OTA flow.
     */
    PostFirmwareUpgrade;

}

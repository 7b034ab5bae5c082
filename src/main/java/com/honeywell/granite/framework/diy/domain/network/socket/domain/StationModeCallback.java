package com.honeywell.granite.framework.diy.domain.network.socket.domain;

import java.util.List;

import diy.device.session.DeviceDescriptor;

/**
 * The interface defines the callback functions that needs to be implemented to receive the callbacks
 * from the DIY station mode module
 * <p>
 */
public interface StationModeCallback {

    /**
     * Callback to receive the failure response for the station mode operation
     *
     * @param errorCode errorCode for the  operation
     */
    void onStationModeFailure(final int errorCode);

    /**
     * Callback to receive the completion status of the station mode operation
     */
    void onStationModeSucceeded();

    /**
     * Callback to receive the Authentication related data from the diy device
     */
    void onAuthRequired();

    /**
     * Callback to receive the certificate related data from the diy device
     */
    void onCertificateValidationFailure();

    /**
     * Callback to report a single discovered device
     */
    void onDeviceFound(final DeviceDescriptor diyDevice);

    /**
     * Callback to send the discovered device details to the app using the station mode
     */
    void onDiscoveryCompleted(final List<DeviceDescriptor> deviceList);
}

/*
 * Relays provisioning status callbacks to a DeviceDiscoveryFlow by turning four failure events
 * into discovery error events. All other events are only logged.
 */
package app.diy.flow;

import app.registration2.DiyEvent;

import com.honeywell.granite.framework.diy.common.provisioning.presentation.ProvisioningStatusCallback;

import logging.Logger2;

public final class ProvisioningStatusListener implements ProvisioningStatusCallback {
    public final DeviceDiscoveryFlow discoveryFlow;

    public ProvisioningStatusListener(DeviceDiscoveryFlow deviceDiscoveryFlow) {
        this.discoveryFlow = deviceDiscoveryFlow;
    }

    @Override
    public final void onProvisioningStatusCallBack(DiyEvent diyEvent) {
        DeviceDiscoveryFlow deviceDiscoveryFlow = this.discoveryFlow;
        // Calling getClass on the held flow throws NullPointerException up front when the listener
        // was built with null.
        deviceDiscoveryFlow.getClass();
        Logger2.log("[DIYREG-Discovery]", "Callback -> " + diyEvent.name());
        switch (diyEvent) {
            case PostServiceResolutionFailure:
                deviceDiscoveryFlow.postEvent(DiscoveryEvent.SERVICE_RESOLUTION_ERROR);
                return;
            // A closed socket is reported as the same service-discovery error as a failed
            // discovery.
            case PostServiceDiscoveryFailure:
            case SocketConnectionClosed:
                deviceDiscoveryFlow.postEvent(DiscoveryEvent.SERVICE_DISCOVERY_ERROR);
                return;
            case CertificateValidationFailed:
                deviceDiscoveryFlow.postEvent(DiscoveryEvent.CERTIFICATE_VALIDATION_FAILED);
                return;
            default:
                return;
        }
    }
}

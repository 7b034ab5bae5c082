package device.registration;

/**
 * Receives the outcome of registering a newly set-up device with the cloud. BrileTorLogic holds
 * the screen that waits on the registration under this type and reports each result to it.
 */
public interface DeviceRegistrationCallback {
    void onProvisioningStatus(DeviceRegistrationResult status);
}

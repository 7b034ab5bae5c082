/*
 * Outcomes of a device registration attempt: final success, denial, duplicate name or location, no
 * internet, locked or access-denied device, and failure.
 */
package device.registration;

public enum DeviceRegistrationResult
{

    POST_FINAL_DIY_SUCCESS,
    POST_DEVICE_REGISTRATION_DENIED,
    DEVICE_NAME_ALREADY_EXISTS,
    DEVICE_ALREADY_EXISTS_IN_DIFFERENT_LOCATION,

    NO_INTERNET_ON_REGISTER_DEVICE,
    DEVICE_IN_LOCKED_STATE,
    TITAN_DEVICE_ACCESS_DENIED,
    POST_DIY_FAILED,
}

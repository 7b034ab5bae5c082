/*
 * Declares a plain enum of event constants with no fields or methods, so each value carries only
 * its name and its position in declaration order.
 */
package app.registration2;

public enum DiyEvent {
    PostServiceDiscoverySuccess,
    PostServiceDiscoveryFailure,
    PostServiceResolutionFailure,
    PostCreateDeviceAtLCCSuccess,
    PostRegistrationSuccess,
    PostRegistrationCommTaskID,
    PostCommTaskFailure,
    PostDeviceRegistrationDenied,
    PostDeviceAlreadyRegistered,
    PostTelemetryFailure,
    PostZallaTorFailure,
    SocketConnectionClosed,
    SocketConnectionClosedFetchLoc,
    PostFinalRegSuccess,
    PostRegistrationFailed,
    P2PconnectionError,
    CertificateValidationFailed,
    PinFailed,
    /**
     * Upper-case names start here; valueOf must match each name exactly, case included, so both
     * naming styles have to be spelled as declared.
     */
    NO_INTERNET_ON_REGISTER_DEVICE,
    POST_FINAL_DIY_SUCCESS,
    POST_DEVICE_REGISTRATION_DENIED,
    DEVICE_NAME_ALREADY_EXISTS,
    DEVICE_ALREADY_EXISTS_IN_DIFFERENT_LOCATION,
    DEVICE_IN_LOCKED_STATE,
    TITAN_DEVICE_ACCESS_DENIED,
    POST_DIY_FAILED,
    DEVICE_REGISTERED_IN_FA_APP
}

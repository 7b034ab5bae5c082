/*
 * Seven error categories that serve as the reason of an ErrorException.
 */
package app.errors;

public enum ErrorType {
    FileNotFound,
    AccessDenied,
    NoNetwork,
    ModelsCleared,
    AutoNetworkSelect,
    Encryption,
    Unknown,
}

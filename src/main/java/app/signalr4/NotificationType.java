/*
 * Kinds of SignalR message; property names map here by name, and Entity marks event payloads.
 */
package app.signalr4;

public enum NotificationType {
    RegistrationStatus,
    DataSyncStatus,
    Entity,
    UnRegistrationStatus
}

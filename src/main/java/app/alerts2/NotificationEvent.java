/*
 * Keys naming completed notification and invite operations, carrying no data.
 */
package app.alerts2;

public enum NotificationEvent {

    PostWldNotificationSuccess,
    PostInviteEmailNotificationUser,
    GetInviteEmailNotificationUser,
    UpdateNotificationConfiguration,
    UpdateHighLowTempAlertsSuccess,
    DeleteInviteEmailNotificationUser
}

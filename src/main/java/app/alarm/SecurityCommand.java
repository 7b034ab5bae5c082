/*
 * Names the security commands that can be issued, as plain constants without data.
 */
package app.alarm;

public enum SecurityCommand
{
    OffSecurityDevice,
    ArmSecurityDevice,
    DisarmSecurityDevice,
    DismissAlarm,
    GetDASDeviceStatus,
    GetHelpContacts,
    ToggleSiren,
    PanicAlarm,
    RequestPolice,
    ActivityHistory
}

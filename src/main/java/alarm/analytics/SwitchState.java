/*
 * Lifecycle of a tracked status change, moving from IDLE to INITIATED to COMPLETED.
 */
package alarm.analytics;

public enum SwitchState
{
    IDLE,
    INITIATED,
    COMPLETED
}

/*
 * States a status page can report; toStatus matches them by uppercased name.
 */
package appstatus;

public enum ServiceStatus {
    OPERATIONAL,
    MAJOR_OUTAGE,
    PARTIAL_OUTAGE,
    DEGRADED_PERFORMANCE,
    UNDER_MAINTENANCE
}

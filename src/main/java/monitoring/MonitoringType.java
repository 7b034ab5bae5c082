/*
 * Two constants, PRO_MONITORING_INFO and PRO_MONITORING_COMPLETE, carrying no data.
 */
package monitoring;

public enum MonitoringType {
    PRO_MONITORING_INFO,
    PRO_MONITORING_COMPLETE,
}

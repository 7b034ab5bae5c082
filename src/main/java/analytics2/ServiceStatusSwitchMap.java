/*
 * Builds, once at class load, an int table indexed by ServiceStatus ordinal that gives each listed
 * status a case number from 1 to 5. Each assignment has its own try, so a missing constant leaves
 * its slot at zero without stopping the rest.
 */
package analytics2;

import appstatus.ServiceStatus;

// Lookup table from ServiceHealth ordinals to switch case indices.
public abstract class ServiceStatusSwitchMap {
    /**
     * Sized to ServiceStatus.values().length, so every ordinal falls inside it; MAJOR_OUTAGE reads
     * 4, and any status not listed reads 0.
     */
    public static final int[] $SwitchMap$servicestatus$ServiceHealth;

    static {
        int[] ordinals = new int[ServiceStatus.values().length];
        try {
            ordinals[ServiceStatus.OPERATIONAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ServiceStatus.PARTIAL_OUTAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ServiceStatus.DEGRADED_PERFORMANCE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ServiceStatus.MAJOR_OUTAGE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ServiceStatus.UNDER_MAINTENANCE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$servicestatus$ServiceHealth = ordinals;
    }

}

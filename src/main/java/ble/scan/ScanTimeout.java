/*
 * Holds a scan timeout as a duration, its time unit and an Rx scheduler, all fixed at
 * construction.
 */
package ble.scan;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;

public final class ScanTimeout {
    public final long timeout;
    public final TimeUnit timeUnit;
    public final Scheduler scheduler;

    public ScanTimeout(long timeout, TimeUnit timeUnit, Scheduler scheduler) {
        this.timeout = timeout;
        this.timeUnit = timeUnit;
        this.scheduler = scheduler;
    }
}

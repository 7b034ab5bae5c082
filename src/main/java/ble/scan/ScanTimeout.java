package ble.scan;

import java.util.concurrent.TimeUnit;

import rx.y_2;

/**
 * Holds a timeout, its unit and a scheduler. Values are stored as given, with no checks.
 */
public final class ScanTimeout {
    public final long timeout;
    public final TimeUnit timeUnit;
    public final y_2 scheduler;

    public ScanTimeout(long timeout, TimeUnit timeUnit, y_2 scheduler) {
        this.timeout = timeout;
        this.timeUnit = timeUnit;
        this.scheduler = scheduler;
    }
}

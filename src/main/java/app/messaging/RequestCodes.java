package app.messaging;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Uptime is cast to int, keeping the low 32 bits, so the seed turns negative after about 24.8
 * days.
 */
public abstract class RequestCodes {

    /**
     * Request code counter, seeded with the milliseconds elapsed since boot.
     */
    public static final AtomicInteger requestCodeCounter = new AtomicInteger((int) SystemClock.elapsedRealtime());
}

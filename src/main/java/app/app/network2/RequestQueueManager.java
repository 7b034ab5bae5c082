package app.network2;

import android.content.Context;

import app.geofence9.ScreenEventHandler;

import app.dispatch2.t0_2;

import h3.n_2;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.PriorityBlockingQueue;

import u2.v_2;

/**
 * Process-wide singleton that owns one request queue and its dispatcher threads.
 */
public final class RequestQueueManager {
    /**
     * Read only when the instance is built, so a change after the first getInstance has no effect.
     */
    public static int threadPoolSize = 4;
    public static RequestQueueManager instance;
    public final n_2 requestQueue;
    public final ScreenEventHandler callbackHelper = new ScreenEventHandler(24, this);

    public RequestQueueManager(Context context) {
        int threadPoolSize2 = threadPoolSize;
        File file = new File(context.getCacheDir(), "volley");
        // This replaces the JVM-wide default cookie handler, and it rejects every cookie for all
        // HTTP code in the process.
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_NONE));
        v_2 userAgent = new v_2(new CharacteristicChangeHandler());
        n_2 requestQueue = new n_2(new i3.d_2(file), userAgent, threadPoolSize2);
        // Stop any dispatchers that are already running before starting new ones
        h3.c_2 cacheDispatcher = (h3.c_2) requestQueue.i;
        if (cacheDispatcher != null) {
            cacheDispatcher.s = true;
            cacheDispatcher.interrupt();
        }
        for (h3.g_2 networkDispatcher : (h3.g_2[]) requestQueue.h) {
            if (networkDispatcher != null) {
                networkDispatcher.s = true;
                networkDispatcher.interrupt();
            }
        }
        // Every dispatcher shares the queue's c, d, e and g. Each slot of h gets its own network
        // dispatcher.
        h3.c_2 cacheDispatcher2 = new h3.c_2((PriorityBlockingQueue) requestQueue.c, (PriorityBlockingQueue) requestQueue.d,
                (i3.d_2) requestQueue.e, (t0_2) requestQueue.g);
        requestQueue.i = cacheDispatcher2;
        cacheDispatcher2.start();
        for (int i = 0; i < ((h3.g_2[]) requestQueue.h).length; i++) {
            h3.g_2 networkDispatcher2 = new h3.g_2((PriorityBlockingQueue) requestQueue.d, (v_2) requestQueue.f,
                    (i3.d_2) requestQueue.e, (t0_2) requestQueue.g);
            ((h3.g_2[]) requestQueue.h)[i] = networkDispatcher2;
            networkDispatcher2.start();
        }
        this.requestQueue = requestQueue;
    }

    /**
     * This is not synchronized. The context is used only on the first call, and later contexts are
     * ignored.
     */
    public static RequestQueueManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueManager(context);
        }
        return instance;
    }
}

package app.network2;

import android.content.Context;

import app.geofence9.ScreenEventHandler;

import com.android.volley.toolbox.DiskBasedCache;

import com.android.volley.RequestQueue;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.PriorityBlockingQueue;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;

/**
 * Process-wide singleton that owns one request queue and its dispatcher threads.
 */
public final class RequestQueueManager {
    /**
     * Read only when the instance is built, so a change after the first getInstance has no effect.
     */
    public static int threadPoolSize = 4;
    public static RequestQueueManager instance;
    public final RequestQueue requestQueue;
    public final ScreenEventHandler callbackHelper = new ScreenEventHandler(24, this);
    /**
     * Matches every request: BaseNetworkManger's cancel and cancelAll clear the whole queue through it.
     */
    public final RequestQueue.RequestFilter cancelFilter = request -> true;

    public RequestQueueManager(Context context) {
        int threadPoolSize2 = threadPoolSize;
        File file = new File(context.getCacheDir(), "volley");
        // This replaces the JVM-wide default cookie handler, and it rejects every cookie for all
        // HTTP code in the process.
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_NONE));
        BasicNetwork userAgent = new BasicNetwork(new HurlStack());
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(file), userAgent, threadPoolSize2);
        // Stop any dispatchers that are already running before starting new ones: start() stops them,
        // then starts one cache dispatcher and one network dispatcher per pool thread.
        requestQueue.start();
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

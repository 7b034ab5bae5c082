package networking;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;

import app.network2.ApiRequest;
import app.network2.NetworkCallbackAdapter;
import app.network2.RequestQueueManager;
import http.HttpMethod;

/**
 * Puts requests on the app's Volley queue; the outcome goes to each request's callback.
 */
public final class NetworkManager {
    public static final NetworkManager instance = new NetworkManager();
    /** The same instance, under the name other callers use. */
    public static final NetworkManager INSTANCE = instance;

    private NetworkManager() {
    }

    /** Queues request, with its timeout and retries. */
    public static void send(Context context, NetworkRequest2 request) {
        NetworkCallbackAdapter adapter = new NetworkCallbackAdapter(request);
        ApiRequest volleyRequest = new ApiRequest(method(request.type), request, adapter, adapter,
                request.responseClass, request.parsingRequest);
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(request.timeoutMs, request.retries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueManager.getInstance(context).requestQueue.add(volleyRequest);
    }

    public static void enqueue(Context context, NetworkRequest2 request) {
        send(context, request);
    }

    /** Volley's method code: GET 0, POST 1, PUT 2, DELETE 3. */
    private static int method(HttpMethod type) {
        if (type == HttpMethod.POST) {
            return 1;
        } else if (type == HttpMethod.PUT) {
            return 2;
        } else if (type == HttpMethod.DELETE) {
            return 3;
        }
        return 0;
    }
}

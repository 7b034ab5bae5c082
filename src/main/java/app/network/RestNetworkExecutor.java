/*
 * Sends a ServiceRequest as a JSON request through the NetworkManager singleton. execute copies
 * the request's URL, body, type, callback and custom parsing object into a NetworkRequest2 with a
 * fixed content-type header. It logs the call, then hands it to the manager together with the
 * context held by AppContext. The executor keeps no per-request state, so one instance can send
 * several requests.
 */
package app.network;

import networking.ApiCallback;
import network.ErrorResponse;
import networking.NetworkManager;
import networking.NetworkRequest2;
import app.context.AppContext;
import app.request.ServiceRequest;
import logging.Logger2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RestNetworkExecutor extends ApiCallback {

    private static final String TAG = "d";
    /**
     * Taken from NetworkManager.INSTANCE in the constructor, so every executor sends through the
     * same manager.
     */
    private NetworkManager mRestNetworkManager;

    public RestNetworkExecutor() {
        mRestNetworkManager = NetworkManager.INSTANCE;
    }

    public void execute(final ServiceRequest request) {
        //set headers
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", String.format("application/json; charset=%s",
                                                  "utf-8"));
        //Build the network request
        NetworkRequest2 networkRequest = new NetworkRequest2(request.getUrl(),
                                                             headers,
                                                             request.getJson(),
                                                             request.getType(),
                                                             request.getCallBack(),
                                                             10000,
                                                             1,
                                                             null,
                                                             request.getCustomParsingRequest());

        // Logs the URL followed directly by the JSON body, with no separator between them.
        Logger2.debug(TAG, request.getUrl() + request.getJson());

        Context context = AppContext.INSTANCE.getContext();
        mRestNetworkManager.send(context, networkRequest);
    }

    @Override
    public void onComplete(Object responseResult) {
    }

    @Override
    public void onError(ErrorResponse error) {
    }
}

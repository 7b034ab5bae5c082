/*
 * Adapts a NetworkRequest2 into a Volley request. The constructor takes the URL from the config,
 * while getBody, getBodyContentType and getHeaders read the body and headers from it.
 * parseNetworkResponse turns the raw bytes into a ResponseData holding the response headers and a
 * body, and deliverResponse hands that to the callback reached through the success listener. The
 * body is parsed by the ResponseParser when one is given, else by Gson into responseClass, else
 * kept as a plain string. Failures go to the error listener given to Volley, and caching is
 * switched off for every instance.
 */
package app.network2;

import networking.NetworkRequest2;

import app.util.fan.CommonUtils;

import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

import app.auth.AppLogger;
import app.auth.TextEncoder;

import logging.Logger2;

import com.google.gson.Gson;

public final class ApiRequest extends Request {
    public final NetworkCallbackAdapter listener;
    public final NetworkRequest2 config;
    public final Class responseClass;
    public final Gson jsonParser;
    public final ResponseParser responseParser;

    /**
     * i is passed to Volley as the HTTP method and handleError becomes Volley's error listener,
     * while handleResponse is kept only for deliverResponse to use.
     */
    public ApiRequest(int i, NetworkRequest2 networkRequest2, NetworkCallbackAdapter handleResponse, NetworkCallbackAdapter handleError, Class responseClass, ResponseParser instance) {
        super(i, networkRequest2.url, handleError);
        this.listener = handleResponse;
        this.config = networkRequest2;
        this.responseClass = responseClass;
        this.jsonParser = new Gson();
        this.responseParser = instance;
        // With shouldCache false, Volley neither answers this request from its disk cache nor
        // stores the response there.
        setShouldCache(false);
    }

    @Override
    public final void deliverResponse(Object obj) {
        ResponseData responseData = (ResponseData) obj;
        // The callback is reached through the success listener's config rather than through
        // this.config.
        NetworkRequest2 request = this.listener.config;
        request.callback.setHeaders(responseData.headers);
        request.callback.onComplete(responseData.body);
    }

    @Override
    public final byte[] getBody() {
        try {

            // Stays null when the config has no body, so Volley sends the request without one.
            byte[] payload = null;
            Object body = this.config.body;
            if (body != null) {
                // Whatever type the body object has, its toString() result is sent as UTF-8 bytes.
                payload = body.toString().getBytes("utf-8");
            }
            return payload;
        }
        catch (UnsupportedEncodingException e) {
            TextEncoder textEncoder = CommonUtils.pendingRequest;
            if (textEncoder != null) {
                String msg = "Unsupported Encoding while trying to get the body of the request";
                // Both branches of the switch log the same message at info level; nothing is
                // logged when CommonUtils.pendingRequest or Logger2.logger is null.
                switch (textEncoder.mode) {
                    case 25:
                        AppLogger logger = Logger2.logger;
                        if (logger != null) {
                            logger.logInfo(msg);
                        }
                        break;
                    default:
                        AppLogger logger2 = Logger2.logger;
                        if (logger2 != null) {
                            logger2.logInfo(msg);
                        }
                        break;
                }
            }
            return null;
        }
    }

    @Override
    public final String getBodyContentType() {
        Map headers = this.config.headers;
        // For example, headers holding Content-Type: application/json yield application/json,
        // while a null map or one without that exact key yields the form-urlencoded default.
        return headers == null || !headers.containsKey("Content-Type") ? "application/x-www-form-urlencoded; charset=UTF-8" : this.config.headers.get("Content-Type");
    }

    @Override
    public final Map getHeaders() {
        Map headers = this.config.headers;
        // A missing header map becomes an empty map, so Volley always gets a non-null header set.
        return headers != null ? headers : Collections.emptyMap();
    }

    /**
     * A successful result goes on to deliverResponse; a returned error goes to the error listener
     * given in the constructor.
     */
    @Override
    public final Response parseNetworkResponse(com.android.volley.NetworkResponse npResponse) {

        try {
            Map headerYP = npResponse.headers;

            ResponseData responseData = new ResponseData();
            responseData.headers = headerYP;

            Object body = null;

            NetworkRequest2 responseConfig = this.config;
            byte[] data = npResponse.data;

            if (responseConfig != null) {
                Map headers = responseConfig.headers;
                boolean logResponse = responseConfig.logResponse;
                // The raw body is logged only when logResponse is set, the request headers carry
                // an ActivityId and the response has data; the logged text uses the platform
                // default charset.
                if (logResponse && headers != null && headers.containsKey("ActivityId") && data != null) {
                    String activityId = (String) headers.get("ActivityId");
                    String msg = "Response received for Activity ID : " + activityId + "\n" + new String(data);
                    TextEncoder textEncoder = CommonUtils.pendingRequest;
                    if (textEncoder != null) {
                        switch (textEncoder.mode) {
                            case 25:
                                AppLogger logger = Logger2.logger;
                                if (logger != null) {
                                    logger.logInfo(msg);
                                }
                                break;
                            default:
                                AppLogger logger2 = Logger2.logger;
                                if (logger2 != null) {
                                    logger2.logInfo(msg);
                                }
                                break;
                        }
                    }
                }
            }
            // Parser priority: a ResponseParser wins over responseClass, and plain string decoding
            // is used only when neither is set.
            if (this.responseParser != null) {
                body = this.responseParser.getParsedResponse(data);
            } else if (this.responseClass != null) {
                String str2 = "response class parsing";
                TextEncoder textEncoder2 = CommonUtils.pendingRequest;
                if (textEncoder2 != null) {
                    switch (textEncoder2.mode) {
                        case 25:
                            AppLogger logger = Logger2.logger;
                            if (logger != null) {
                                logger.logDebug(str2);
                            }
                            break;
                        default:
                            AppLogger logger2 = Logger2.logger;
                            if (logger2 != null) {
                                logger2.logDebug(str2);
                            }
                            break;
                    }
                }
                // An unsupported charset name throws here and ends in the catch below, which
                // returns an error response.
                String str3 = new String(data, com.android.volley.toolbox.HttpHeaderParser.parseCharset(headerYP));

                // Gson failures are not handled by this method's catch, which only takes
                // UnsupportedEncodingException.
                body = this.jsonParser.fromJson(str3, this.responseClass);
            } else {
                String str4 = "default parsing";
                TextEncoder textEncoder3 = CommonUtils.pendingRequest;
                if (textEncoder3 != null) {
                    switch (textEncoder3.mode) {
                        case 25:
                            AppLogger logger = Logger2.logger;
                            if (logger != null) {
                                logger.logDebug(str4);
                            }
                            break;
                        default:
                            AppLogger logger2 = Logger2.logger;
                            if (logger2 != null) {
                                logger2.logDebug(str4);
                            }
                            break;
                    }
                }
                // Unlike the Gson branch, this decodes with the platform default charset and
                // ignores the charset given in the response headers.
                body = new String(data);
            }
            responseData.body = body;
            // The cache entry is still built from the response headers, even though caching is off
            // for this request.
            com.android.volley.Cache.Entry cacheEntry = com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(npResponse);
            return Response.success(responseData, cacheEntry);
        }
        catch (UnsupportedEncodingException ex2) {
            // The stack trace goes to standard error, and the ParseError keeps the original
            // exception as its cause.
            ex2.printStackTrace();
            return Response.error(new com.android.volley.ParseError(ex2));
        }

    }
}

/*
 * Turns Volley's success and failure callbacks into calls on the callback of a single
 * NetworkRequest2. A success forwards the headers and then the body. A failure is sorted first by
 * the response body (JSON, HTML page or ServerError text) and, when that gives nothing, by the
 * VolleyError type; each case gets an ErrorResponse with a code from ErrorCode and a JSON message.
 * A result with no usable message ends as Unknown Error. Each failure calls onError at most once,
 * and not at all if building the last fallback JSON fails.
 */
package app.network2;

import android.text.TextUtils;

import network.ErrorResponse;
import networking.NetworkRequest2;

import app.util.fan.CommonUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;

import app.auth.AppLogger;

import logging.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes the outcome of a request to config.callback: onResponse() handles success, onErrorResponse() turns any failure
 * into one ErrorResponse.
 */
public final class NetworkCallbackAdapter implements Response.Listener, Response.ErrorListener {
    /**
     * ApiRequest.deliverResponse reads its callback through this field as well.
     */
    public final NetworkRequest2 config;

    public NetworkCallbackAdapter(NetworkRequest2 request2) {
        this.config = request2;
    }

    @Override
    public final void onResponse(Object obj) {
        // obj is the ResponseData built by ApiRequest.parseNetworkResponse.
        ResponseData responseData = (ResponseData) obj;
        NetworkRequest2 request = config;
        request.callback.setHeaders(responseData.headers);
        request.callback.onComplete(responseData.body);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        String str = "error => " + error.toString();
        // Logged only when CommonUtils.pendingRequest is set and Logger2.logger exists.
        if (CommonUtils.pendingRequest != null) {
            AppLogger logger = Logger2.logger;
            if (logger != null) {
                logger.logError(str, error);
            }
        }
        com.android.volley.NetworkResponse networkResponse = error.networkResponse;
        ErrorResponse errorResponse2;
        // With no network response, for example when nothing came back before a timeout, the
        // sorting falls to the error type below.
        if (networkResponse != null) {
            try {
                // Decoded as UTF-8 whatever charset the response declares.
                String str2 = new String(networkResponse.data, "utf-8");
                // The body counts as JSON if it parses as an object or as an array
                boolean z;
                try {
                    new JSONObject(str2);
                    z = true;
                } catch (JSONException e) {
                    try {
                        new JSONArray(str2);
                        z = true;
                    } catch (JSONException e2) {
                        z = false;
                    }
                }
                // A JSON body is passed on unchanged with the server status. An HTML page is
                // wrapped under "message" with the HTMLPAGE code. Other text is kept only for ServerError;
                // otherwise it falls through to the type-based message.
                if (z) {
                    errorResponse2 = new ErrorResponse(networkResponse.statusCode, str2);
                } else if (str2.contains("<html")) {
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("message", str2);
                    errorResponse2 = new ErrorResponse(ErrorCode.HTMLPAGE.getCode(), jSONObject2.toString());
                } else if (error instanceof ServerError) {
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("message", str2);
                    errorResponse2 = new ErrorResponse(networkResponse.statusCode, jSONObject2.toString());
                } else {
                    errorResponse2 = null;
                }
            } catch (UnsupportedEncodingException unsupportedEncodingException) {
                String str3 = "UnsupportedEncodingException => " + unsupportedEncodingException.getMessage();
                if (CommonUtils.pendingRequest != null) {
                    AppLogger logger = Logger2.logger;
                    if (logger != null) {
                        logger.logError(str3, unsupportedEncodingException);
                    }
                }
                // A decode failure leaves errorResponse2 null, so the type-based branch below
                // builds the response instead.
                errorResponse2 = null;
            } catch (JSONException jsonException2) {
                String str4 = "JSONException => " + jsonException2.getMessage();
                if (CommonUtils.pendingRequest != null) {
                    AppLogger logger = Logger2.logger;
                    if (logger != null) {
                        logger.logError(str4, jsonException2);
                    }
                }
                errorResponse2 = null;
            }
        } else {
            errorResponse2 = null;
        }
        if (errorResponse2 == null) {
            String localizedMessage = error.getLocalizedMessage();
            if (localizedMessage == null || localizedMessage.isEmpty()) {
                localizedMessage = "Unknown Error";
            }
            try {
                JSONObject jSONObject3 = new JSONObject();
                String str5 = "Error => " + localizedMessage;
                if (CommonUtils.pendingRequest != null) {
                    AppLogger logger = Logger2.logger;
                    if (logger != null) {
                        logger.logError(str5, null);
                    }
                }

                // Order matters here: AuthFailureError is tested before ServerError and
                // TimeoutError, and any other type, including a plain VolleyError, is reported as
                // a network connection error.
                if (error instanceof AuthFailureError) {
                    jSONObject3.put("message", localizedMessage);
                    errorResponse2 = new ErrorResponse(ErrorCode.AUTHFAILURE.getCode(), jSONObject3.toString());
                } else if (error instanceof ServerError) {
                    jSONObject3.put("message", "Server Connection Error");
                    errorResponse2 = new ErrorResponse(ErrorCode.SERVERERROR.getCode(), jSONObject3.toString());
                } else if (error instanceof TimeoutError) {
                    String str6 = config.url;
                    // Only the last path segment is shown: a URL ending in /api/items gives
                    // "Timeout Error: Unable to fetch items", and a URL with no slash is shown
                    // whole because lastIndexOf returns -1 and the substring starts at 0.
                    str6 = str6.substring(str6.lastIndexOf("/") + 1);
                    jSONObject3.put("message", "Timeout Error: Unable to fetch " + str6);
                    errorResponse2 = new ErrorResponse(ErrorCode.TIMEOUTERROR.getCode(), jSONObject3.toString());
                } else {
                    jSONObject3.put("message", "Network Connection Error");
                    errorResponse2 = new ErrorResponse(ErrorCode.NETWORKERROR.getCode(), jSONObject3.toString());
                }
            } catch (JSONException jsonException3) {
                String ex3 = "JSONException => " + jsonException3.getMessage();
                if (CommonUtils.pendingRequest != null) {
                    AppLogger logger = Logger2.logger;
                    if (logger != null) {
                        logger.logError(ex3, jsonException3);
                    }
                }
            }
        }
        // The built response is passed on only when it exists and its message is non-empty.
        if (errorResponse2 != null && !TextUtils.isEmpty(errorResponse2.message)) {
            config.callback.onError(errorResponse2);
        } else {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("message", "Unknown Error");
                int code = ErrorCode.NETWORKERROR.getCode();
                // The code of a response whose message was empty is kept; with no response at all,
                // the NETWORKERROR code is used.
                int statusCode = errorResponse2 != null ? errorResponse2.code : code;
                config.callback.onError(new ErrorResponse(statusCode, jSONObject.toString()));
            } catch (JSONException exception) {
                String jsonException4 = "JSONException => " + exception.getMessage();
                if (CommonUtils.pendingRequest != null) {
                    AppLogger logger = Logger2.logger;
                    if (logger != null) {
                        logger.logError(jsonException4, exception);
                    }
                }
            }
        }
    }
}

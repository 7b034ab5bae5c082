/*
 * Records one API call as a log entry and renders it as a single-line JSON object string. The
 * constructor captures the request's method, URL, JSON body and start time, and the status starts
 * as "Pending". The setters fill in the response time, status code and status later. toString can
 * be called at any stage: time taken and status code are written as JSON null until their setters
 * have run.
 */
package apilogging;

import com.honeywell.granite.restclient.base.NetworkRequestModel;

import java.sql.Timestamp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class ApiLogEntry {

    /**
     * These are the property names of the JSON object that toString produces.
     */
    private static final String REQUEST_METHOD_KEY = "RequestMethod";
    private static final String REQUEST_URL_KEY = "RequestURL";
    private static final String REQUEST_DATA_KEY = "RequestData";
    private static final String RESPONSE_STATUS_CODE_KEY = "ResponseStatusCode";
    private static final String TIME_STAMP_KEY = "TimeStamp";
    private static final String TIME_TAKEN_DATA_KEY = "TimeTaken";
    private static final String STATUS_KEY = "Status";

    private String mRequestMethod;
    private String mRequestURL;
    private String mRequestData;
    private Integer mResponseStatusCode;
    /**
     * The start and end times share one unit, because TimeTaken is their plain difference. The
     * start time is also passed to Timestamp, which reads it as milliseconds since the epoch.
     */
    private Long mRequestTime;
    private Long mResponseTime;
    private String mStatus = "Pending";

    /**
     * The method, URL and body are read from the request once, here, and never re-read later.
     */
    public ApiLogEntry(NetworkRequestModel request, Long requestTime) {
        this.mRequestMethod = request.getType().toString();
        this.mRequestURL = request.getUrl();
        this.mRequestData = request.getJson();
        this.mRequestTime = requestTime;
    }

    public void setResponseStatusCode(int responseStatusCode) {
        this.mResponseStatusCode = responseStatusCode;
    }

    public void setResponseTime(Long responseTime) {
        this.mResponseTime = responseTime;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    @Override
    public String toString() {
        Gson parser = new Gson();
        JsonObject requestObj = new JsonObject();

        requestObj.addProperty(STATUS_KEY, mStatus);

        // Timestamp.toString formats the time in the JVM's default time zone as yyyy-mm-dd
        // hh:mm:ss.fffffffff.
        Timestamp timestamp = new Timestamp(mRequestTime);
        requestObj.addProperty(TIME_STAMP_KEY, timestamp.toString());

        // For example, a request time of 1000 and a response time of 1250 give a TimeTaken of 250.
        Long timeTaken = mResponseTime == null ? null : mResponseTime - mRequestTime;
        requestObj.add(TIME_TAKEN_DATA_KEY, timeTaken == null ? JsonNull.INSTANCE : new JsonPrimitive(timeTaken));

        requestObj.addProperty(REQUEST_METHOD_KEY, mRequestMethod);
        requestObj.addProperty(REQUEST_URL_KEY, mRequestURL);
        // The body is parsed back into a JSON element so that it nests as real JSON rather than as
        // an escaped string. A null or empty body leaves the RequestData key out entirely.
        if (mRequestData != null && !mRequestData.isEmpty()) {
            JsonElement reqElement = parser.fromJson(mRequestData, JsonElement.class);
            requestObj.add(REQUEST_DATA_KEY, reqElement);
        }
        // If no status code was set, JsonNull.INSTANCE is written instead of a number.
        requestObj.add(RESPONSE_STATUS_CODE_KEY, mResponseStatusCode == null ? JsonNull.INSTANCE : new JsonPrimitive(mResponseStatusCode));

        // JsonObject keeps insertion order, so the properties print as Status, TimeStamp,
        // TimeTaken, RequestMethod, RequestURL, RequestData, ResponseStatusCode.
        return requestObj.toString();
    }

}

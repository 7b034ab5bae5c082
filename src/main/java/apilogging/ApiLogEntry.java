package apilogging;

import com.honeywell.granite.restclient.base.NetworkRequestModel;

import java.sql.Timestamp;

import json.elements.n_2;
import json.elements.s_2;
import json.elements.u_2;
import json.elements.v_2;
import json.elements.x_2;

/**
 * One API call's timing and request details, rendered as a JSON string by toString.
 */
public final class ApiLogEntry {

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
    private Long mRequestTime;
    private Long mResponseTime;
    /**
     * Stays "Pending" until the logger marks the entry "Completed".
     */
    private String mStatus = "Pending";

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
        n_2 parser = new n_2();
        v_2 requestObj = new v_2();

        requestObj.p(STATUS_KEY, mStatus);

        // Timestamp reads the request time as milliseconds since the epoch.
        Timestamp timestamp = new Timestamp(mRequestTime);
        requestObj.p(TIME_STAMP_KEY, timestamp.toString());

        // Both times share the caller's unit, e.g. request 1000 and response 1250 give TimeTaken
        // 250.
        Long timeTaken = mResponseTime - mRequestTime;
        requestObj.o(TIME_TAKEN_DATA_KEY, timeTaken == null ? u_2.d : new x_2(timeTaken));

        requestObj.p(REQUEST_METHOD_KEY, mRequestMethod);
        requestObj.p(REQUEST_URL_KEY, mRequestURL);
        // Request data is parsed as JSON and nested only when present; null or empty bodies omit
        // the key.
        if (mRequestData != null && !mRequestData.isEmpty()) {
            s_2 reqElement = (s_2) parser.c(s_2.class, mRequestData);
            requestObj.o(REQUEST_DATA_KEY, reqElement);
        }
        // If no status code was set, u_2.d is written instead of a number.
        requestObj.o(RESPONSE_STATUS_CODE_KEY, mResponseStatusCode == null ? u_2.d : new x_2(mResponseStatusCode));

        return requestObj.toString();
    }

}

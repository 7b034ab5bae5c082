package com.honeywell.granite.restclient.base;

import network.ErrorResponse;
import app.diy3.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

/**
 * NetworkRequestLog model describing a network request and its response
 */
public final class NetworkRequestLog {

    private static final String CORRELATION_ID_HEADER_KEY = "CorrelationID";
    private static final String CORRELATION_ID_KEY = "CorrelationID";
    private static final String REQUEST_DATA_KEY = "RequestData";
    private static final String REQUEST_METHOD_KEY = "RequestMethod";
    private static final String REQUEST_URL_KEY = "RequestURL";
    private static final String RESPONSE_DATA_KEY = "ResponseData";
    private static final String RESPONSE_STATUS_CODE_KEY = "ResponseStatusCode";

    public final String mRequestMethod;
    public final String mRequestURL;
    public final String mRequestData;
    public final int mResponseStatusCode;
    public final String mResponseData;
    public final String mCorrelationID;

    /**
     * Initializes a new instance of the NetworkRequestLog class based on the
     * models and the response.
     *
     * @param requestModel  The request model.
     * @param errorResponse The response model.
     */
    public NetworkRequestLog(NetworkRequestModel requestModel, ErrorResponse errorResponse) {

        // Safely initialize all the fields before filling with meaningful values
        mRequestMethod =
                (requestModel != null && requestModel.getType() != null) ?
                        requestModel.getType().toString() : null;

        mRequestURL =
                (requestModel != null && requestModel.getUrl() != null) ?
                        requestModel.getUrl() : null;

        mRequestData =
                (requestModel != null && requestModel.getJson() != null) ?
                        requestModel.getJson() : null;

        mResponseStatusCode = (errorResponse != null) ? errorResponse.code : 0;

        mResponseData =
                (errorResponse != null) ?
                        errorResponse.message : null;

        // Initialize correlation id from headers of requestModel if it exists otherwise issue null
        boolean hasCorrelationID = requestModel != null
                && requestModel.getHeaders() != null
                && requestModel.getHeaders().containsKey(CORRELATION_ID_HEADER_KEY);
        // Only a header value that is present is read. Both key constants hold the same text.
        mCorrelationID = hasCorrelationID ? requestModel.getHeaders().get(CORRELATION_ID_KEY) : null;
    }

    /**
     * Gets the json.
     *
     * @return The json.
     */
    public String toJson() {

        final Gson jsonParser = new Gson();
        final JsonObject json = new JsonObject();

        /*
         * ### always add the request method.
         */

        json.addProperty(REQUEST_METHOD_KEY, mRequestMethod);

        /*
         * ### always add the request URL.
         */

        json.addProperty(REQUEST_URL_KEY, mRequestURL);

        /*
         * ### if the request data is present, add the request data to the JSON.
         */

        if (mRequestData != null && !mRequestData.isEmpty()) {

            // The stored request text is parsed back into a JSON element, so it is nested rather
            // than quoted.
            json.add(REQUEST_DATA_KEY, jsonParser.fromJson(mRequestData, JsonElement.class));
        }

        /*
         * ### always add the response status code.
         */

        Integer responseStatusCode = mResponseStatusCode;
        json.add(RESPONSE_STATUS_CODE_KEY, responseStatusCode == null
                ? JsonNull.INSTANCE : new JsonPrimitive(responseStatusCode));

        /*
         * ### if the response data is present, add the response data to the JSON.
         */

        if (mResponseData != null && !mResponseData.isEmpty()) {

            try {
                json.add(RESPONSE_DATA_KEY, jsonParser.fromJson(mResponseData, JsonElement.class));
            } catch (JsonParseException e) {
                json.addProperty(RESPONSE_DATA_KEY, mResponseData);
            }
        }

        /*
         * ### if the correlation id is present, add the correlation id to the JSON.
         */

        if (mCorrelationID != null && !mCorrelationID.isEmpty()) {

            json.addProperty(CORRELATION_ID_KEY, mCorrelationID);
        }

        /*
         * ### get a JSON string from the JSON object.
         */

        return json.toString();
    }

    /**
     * A code from 200 to 299 gives a title of " #NetworkRequestTransaction - ". Any other code,
     * including 0 when there was no response, gives " #NetworkRequestError - ". The JSON follows
     * the title.
     */
    @Override
    public String toString() {

        final String logTitle = " #NetworkRequest%s - ";

        /*
         * ### log a transaction if the response status code is in the success range otherwise log an error.
         */
        String responseStatus = (mResponseStatusCode >= 200 && mResponseStatusCode <= 299) ? "Transaction" : "Error";

        final StringBuilder logMessage = JsonUtils.newBuilder(String.format(logTitle, responseStatus));

        /*
         * ### compose and return the log message using the JSON string.
         */

        return logMessage.append(toJson()).toString();
    }
}

package com.honeywell.granite.idaas.domain.model;

import com.google.gson.annotations.SerializedName;
/**
 * The pojo which used to parse error response JSON.
 *
 */
public class TokenErrorResponse extends ITokenResponse {

    /**
     * Sets only error and description; correlation id, trace id, codes and timestamp stay null
     * unless filled by parsing.
     */
    public TokenErrorResponse(String error, String error_description) {
        this.error = error;
        this.error_description = error_description;
    }

    /**
     * Correlation ID
     */
    @SerializedName("correlation_id")
    public String correlation_id;

    /**
     * Trace ID
     */
    @SerializedName("trace_id")
    public String trace_id;

    /**
     * Error code
     */
    @SerializedName("error_codes")
    public long[] error_codes;


    /**
     * Error
     */
    @SerializedName("error")
    public String error;

    /**
     * Error description
     */
    @SerializedName("error_description")
    public String error_description;

    /**
     * Timestamp
     */
    @SerializedName("timestamp")
    public String timestamp;
}

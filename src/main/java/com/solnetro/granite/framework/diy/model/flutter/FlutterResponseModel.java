/*
 * Base for Gson-mapped responses, holding the shared code, message and operationType keys; code is
 * read through the public field or getCode.
 */
package com.solnetro.granite.framework.diy.model.flutter;

import com.google.gson.annotations.SerializedName;

public class FlutterResponseModel {
    @SerializedName("code")
    public String code;

    @SerializedName("message")
    private String messageCode;

    @SerializedName("operationType")
    private String operationType;

    /**
     * Gets {@link #code}.
     */
    public final String getCode() {
        return code;
    }
}

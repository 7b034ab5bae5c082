package com.solnetro.granite.framework.diy.model.flutter;

import x8.c_2;

/**
 * Common fields of every Flutter response; subclasses add their own objectsList payload.
 */
public class FlutterResponseModel {
    @c_2("code")
    private String code;

    @c_2("message")
    private String messageCode;

    @c_2("operationType")
    private String operationType;

    /**
     * Gets {@link #code}.
     */
    public final String getCode() {
        return code;
    }
}

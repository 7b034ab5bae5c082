/*
 * Turns a response body holding a JSON array of strings into a StringListResponse that exposes
 * them through its values field.
 */
package diy.response;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;

import app.diy3.JsonUtils;

/**
 * This call holding a list of string values.
 */

public final class StringListResponse extends EmptyResponse implements ResponseParser {


    public final String[] values;

    public StringListResponse(String[] values) {
        this.values = values;
    }

    /**
     * Returns a new response rather than filling this one, and decodes the bytes with the platform
     * default charset.
     */
    @Override
    public Object getParsedResponse(byte[] bytes) {
        String[] values = JsonUtils
                .fromJson(String[].class, new String(bytes));
        return new StringListResponse(values);
    }

}

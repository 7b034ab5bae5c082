/*
 * Turns a response body holding a JSON array into a DeviceTypeListResponse that exposes the parsed
 * device types through its deviceTypes field.
 */
package diy.response;

import app.diy3.JsonUtils;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.diy.response.DeviceTypeResponse;

/**
 * This call holding the device types.
 */

public final class DeviceTypeListResponse extends EmptyResponse implements ResponseParser {


    public final DeviceTypeResponse[] deviceTypes;

    public DeviceTypeListResponse(DeviceTypeResponse[] deviceTypeList) {
        this.deviceTypes = deviceTypeList;
    }

    /**
     * Builds a new response from the bytes and ignores this instance's own array, so any instance
     * can act as the parser; new String(bytes) decodes with the platform default charset.
     */
    @Override
    public Object getParsedResponse(byte[] bytes) {
        DeviceTypeResponse[] deviceTypeList = JsonUtils
                .fromJson(DeviceTypeResponse[].class, new String(bytes));
        return new DeviceTypeListResponse(deviceTypeList);
    }

}

/*
 * Wraps the device-information reply. getParsedResponse decodes the body with the platform default
 * charset and passes it to toObj, which builds a DeviceInfoResponse from the JSON through
 * JsonUtils. Because the constructor that takes a response is private, only toObj can attach one.
 */
package wifi.response;

import com.honeywell.granite.framework.diy.model.network.wifi.wapi.Response.DeviceInfoResponse;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;
import com.honeywell.granite.restclient.base.EmptyResponse;

public final class DeviceInfoResult extends EmptyResponse implements ResponseParser{

    private DeviceInfoResponse mDeviceInfoResponse;

    private DeviceInfoResult(DeviceInfoResponse deviceInfoResponse){
        this.mDeviceInfoResponse = deviceInfoResponse;
    }

    /**
     * Leaves the response null, so getDeviceInfoResponse then returns null.
     */
    public DeviceInfoResult(){}

    public static DeviceInfoResult toObj(String response){
        DeviceInfoResult deviceInfoResult = null;
        if(response != null){
            DeviceInfoResponse getDeviceInfoResponse = JsonUtils.fromJson(DeviceInfoResponse.class, response);
            deviceInfoResult = new DeviceInfoResult(getDeviceInfoResponse);
        }
        return deviceInfoResult;
    }

    public DeviceInfoResponse getDeviceInfoResponse(){

        return mDeviceInfoResponse;
    }

    @Override
    public Object getParsedResponse(byte[] bytes) {
        String response = new String(bytes);
        return toObj(response);
    }
}

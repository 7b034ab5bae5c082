/*
 * Wraps a WapiStateResponse parsed from a reply body. getParsedResponse decodes the bytes with the
 * platform default charset, and toObj deserializes the JSON through JsonUtils. A null string
 * yields a null result, and because the constructor that takes a response is private, only toObj
 * attaches one.
 */
package wifi.response;

import com.honeywell.granite.framework.diy.model.network.wifi.wapi.Response.WapiStateResponse;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;
import com.honeywell.granite.restclient.base.EmptyResponse;

public final class WapiStateResult extends EmptyResponse implements ResponseParser{

    private WapiStateResponse mWapiStateResponse;

    private WapiStateResult(WapiStateResponse response){
        this.mWapiStateResponse = response;
    }

    /**
     * Leaves the response null, so getWapiStateResponse then returns null.
     */
    public WapiStateResult(){}

    public static WapiStateResult toObj(String response){
        WapiStateResult wapiStateResult = null;
        if(response != null){
            WapiStateResponse wapiStateResponse = JsonUtils.fromJson(WapiStateResponse.class, response);
            wapiStateResult = new WapiStateResult(wapiStateResponse);
        }
        return wapiStateResult;
    }

    @Override
    public Object getParsedResponse(byte[] bytes) {
        String response = new String(bytes);
        return toObj(response);
    }

    public WapiStateResponse getWapiStateResponse(){
        return mWapiStateResponse;
    }
}

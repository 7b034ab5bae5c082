/*
 * Wraps a WapiKeyResponse parsed from a reply body. getParsedResponse decodes the bytes with the
 * platform default charset, and toObj deserializes the JSON through JsonUtils. A null string
 * yields a null result, and because the constructor that takes a response is private, only toObj
 * attaches one.
 */
package wifi.response;

import com.honeywell.granite.framework.diy.model.network.wifi.wapi.Response.WapiKeyResponse;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;
import com.honeywell.granite.restclient.base.EmptyResponse;

public final class WapiKeyResult extends EmptyResponse implements ResponseParser{

    private WapiKeyResponse mWapiKeyResponse;

    private WapiKeyResult(WapiKeyResponse response){
        this.mWapiKeyResponse = response;
    }

    /**
     * Leaves the response null, so getWapiKeyResponse then returns null.
     */
    public WapiKeyResult(){}

    public static WapiKeyResult toObj(String response){
        WapiKeyResult wapiKeyResult = null;
        if(response != null){
            WapiKeyResponse wapiKeyResponse = JsonUtils.fromJson(WapiKeyResponse.class, response);
            wapiKeyResult = new WapiKeyResult(wapiKeyResponse);
        }
        return wapiKeyResult;
    }

    @Override
    public Object getParsedResponse(byte[] bytes) {
        String response = new String(bytes);
        return toObj(response);
    }

    public WapiKeyResponse getWapiKeyResponse(){
        return mWapiKeyResponse;
    }
}

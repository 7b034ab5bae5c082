/*
 * Wraps the device's reply to a network connect request. getParsedResponse turns the raw body
 * bytes into a String using the platform default charset and passes it to toObj. toObj
 * deserializes the JSON through JsonUtils into a ConnectDeviceNetworkResponse and wraps it; a null
 * string gives a null result rather than an empty wrapper.
 */
package wifi.response;

import com.honeywell.granite.framework.diy.model.network.wifi.wapi.Response.ConnectDeviceNetworkResponse;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;
import com.honeywell.granite.restclient.base.EmptyResponse;

public final class ConnectDeviceNetworkResult extends EmptyResponse implements ResponseParser{

    private ConnectDeviceNetworkResponse mConnectDeviceNetworkResponse;

    public ConnectDeviceNetworkResult(ConnectDeviceNetworkResponse response){
        this.mConnectDeviceNetworkResponse = response;
    }

    /**
     * The no-argument form leaves the response null.
     */
    public ConnectDeviceNetworkResult(){}

    public static ConnectDeviceNetworkResult toObj(String response){
        ConnectDeviceNetworkResult connectDeviceResult = null;
        if(response != null){
            ConnectDeviceNetworkResponse connectDeviceNetworkResponse = JsonUtils.fromJson(ConnectDeviceNetworkResponse.class, response);
            connectDeviceResult = new ConnectDeviceNetworkResult(connectDeviceNetworkResponse);
        }
        return connectDeviceResult;
    }

    public ConnectDeviceNetworkResponse getConnectDeviceNetworkResponse(){

        return mConnectDeviceNetworkResponse;
    }

    @Override
    public Object getParsedResponse(byte[] bytes) {
        String response = new String(bytes);
        return toObj(response);
    }
}

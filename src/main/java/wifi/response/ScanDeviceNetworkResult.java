/*
 * Wraps the networks a device reports from a scan. getParsedResponse decodes the body with the
 * platform default charset, and toObj parses it with JsonParser into a ScanDeviceNetworkResponse.
 * A null string gives a null result.
 */
package wifi.response;

import com.honeywell.granite.framework.diy.model.network.wifi.wapi.Response.ScanDeviceNetworkResponse;

import app.network2.ResponseParser;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.google.gson.JsonParseException;
import json.elements.JsonParser;
import logging.Logger2;

public final class ScanDeviceNetworkResult extends EmptyResponse implements ResponseParser{
    /**
     * Public, so callers can read or replace it directly as well as through
     * getScanDeviceNetworkResponse.
     */
    public ScanDeviceNetworkResponse mScanDeviceNetworkResponse;

    private ScanDeviceNetworkResult(ScanDeviceNetworkResponse response){
        this.mScanDeviceNetworkResponse = response;
    }

    public ScanDeviceNetworkResult(){}

    public static ScanDeviceNetworkResult toObj(String response){
        ScanDeviceNetworkResult scanDeviceResult = null;
        if(response != null){
            // A JsonParseException never reaches the caller: it is logged and the result wraps a
            // new ScanDeviceNetworkResponse, so non-null input that fails this way still yields a
            // non-null wrapper.
            try {
                ScanDeviceNetworkResponse scanDeviceNetworkResponse = new JsonParser().parse(ScanDeviceNetworkResponse.class, response);
                scanDeviceResult = new ScanDeviceNetworkResult(scanDeviceNetworkResponse);
            } catch (JsonParseException e) {
                scanDeviceResult = new ScanDeviceNetworkResult(new ScanDeviceNetworkResponse()); // fall back to an empty response when parsing fails
                Logger2.logError("toObj(): " +e.getMessage(), e);
            }
        }
        return scanDeviceResult;
    }

    @Override
    public Object getParsedResponse(byte[] bytes) {
        String response = new String(bytes);
        return toObj(response);
    }

    public ScanDeviceNetworkResponse getScanDeviceNetworkResponse(){
        return mScanDeviceNetworkResponse;
    }
}

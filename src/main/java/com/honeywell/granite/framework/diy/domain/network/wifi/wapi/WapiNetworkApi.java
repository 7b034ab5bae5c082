/*
 * Talks to a device's WAPI endpoints to scan for networks, send connection details, and read
 * device info, a key's modulus and exponent, and a state. It also sends the phone's model name and
 * the isucomplete signal. Each public method stores the listener and request type, then sends a
 * ServiceRequest through the inherited execute to the base URI plus the type's path segment, and
 * writes a trace line. When the reply returns, onComplete casts it to the result class for the
 * stored type, logs a few fields and forwards it to the listener; onError forwards failures with
 * the same type. Because the type and listener are kept in fields, the most recently started
 * request decides how any reply is handled.
 */
package com.honeywell.granite.framework.diy.domain.network.wifi.wapi;

import app.network.RestNetworkExecutor;

import android.os.Build;

import app.network.DeviceNetworkListener;

import network.ErrorResponse;

import http.HttpMethod;

import app.request.ServiceRequest;

import logging.Logger;

import com.honeywell.granite.framework.diy.model.network.wifi.wapi.Request.DeviceNetworkInfo;
import com.honeywell.granite.framework.diy.model.network.wifi.wapi.Request.PhoneNameRequest;

import wifi.response.ConnectDeviceNetworkResult;
import wifi.response.DeviceInfoResult;
import wifi.response.PhoneNameResult;
import wifi.response.ScanDeviceNetworkResult;
import wifi.response.WapiKeyResult;
import wifi.response.WapiStateResult;

public final class WapiNetworkApi extends RestNetworkExecutor {

    private static final String TAG = "b";
    /**
     * Listener for the current request; every public method replaces it, and onComplete and
     * onError call it.
     */
    private DeviceNetworkListener mCallBackObject = null;
    /**
     * Type of the current request; it supplies the URL path segment, the trace label and the
     * branch taken in onComplete.
     */
    private WapiRequestType mApiType;
    private static final String WAPI_BASE_URI =  "http://192.168.1.1/wapi/";

    public void getDeviceNetworks(DeviceNetworkListener callBackObject) {
        this.mCallBackObject = callBackObject;
        this.mApiType = WapiRequestType.REQUEST_SCAN_ROUTERS;
        // The URL is the base URI plus the enum's value, here ending in scan. The
        // ScanDeviceNetworkResult passed in is the same type that onComplete casts the reply to.
        execute(new ServiceRequest(WAPI_BASE_URI + this.mApiType.getValue(), "", HttpMethod.GET, this, new ScanDeviceNetworkResult()));
        Logger.trace(TAG, "getDeviceNetworks()" + this.mApiType.getValue());
    }

    public void provisionDeviceToConnectToHomeNetwork(DeviceNetworkListener callBackObject, DeviceNetworkInfo deviceNetworkInfo) {
        this.mCallBackObject = callBackObject;
        this.mApiType = WapiRequestType.REQUEST_CONNECT;
        execute(new ServiceRequest(WAPI_BASE_URI + this.mApiType.getValue(), deviceNetworkInfo.toJson(), HttpMethod.PUT, this, new ConnectDeviceNetworkResult()));
        Logger.trace(TAG, "provisionDeviceToConnectToHomeNetwork()" + this.mApiType.getValue());
    }

    public void getDeviceInfo(DeviceNetworkListener callBackObject) {
        this.mCallBackObject = callBackObject;
        this.mApiType = WapiRequestType.REQUEST_DEVICE_INFO;
        execute(new ServiceRequest(WAPI_BASE_URI + this.mApiType.getValue(), "", HttpMethod.GET, this, new DeviceInfoResult()));
        Logger.trace(TAG, "getDeviceInfo()" + this.mApiType.getValue());
    }

    public void getWapiKey(DeviceNetworkListener callBackObject) {
        this.mCallBackObject = callBackObject;
        this.mApiType = WapiRequestType.REQUEST_WAPI_KEY;
        execute(new ServiceRequest(WAPI_BASE_URI + this.mApiType.getValue(), "", HttpMethod.GET, this, new WapiKeyResult()));
        Logger.trace(TAG, "getWapiKey()" + this.mApiType.getValue());
    }

    public void sendPhoneName(DeviceNetworkListener callBackObject) {
        this.mCallBackObject = callBackObject;
        this.mApiType = WapiRequestType.REQUEST_PHONE_NAME;
        // The body wraps Build.MODEL, the Android device model string, in a PhoneNameRequest
        // serialized to JSON.
        String deviceName = new PhoneNameRequest(Build.MODEL).toJson();
        // No result model is passed here, so onComplete builds its own PhoneNameResult instead of
        // reading the reply.
        execute(new ServiceRequest(WAPI_BASE_URI + this.mApiType.getValue(), deviceName, HttpMethod.PUT, this));
        Logger.trace(TAG, "sendPhoneName()" + this.mApiType.getValue() + "\n" + deviceName);
    }

    public void setIsuComplete(DeviceNetworkListener callBackObject) {
        this.mCallBackObject = callBackObject;
        this.mApiType = WapiRequestType.REQUEST_ISU_COMPLETE;
        execute(new ServiceRequest(WAPI_BASE_URI + this.mApiType.getValue(), "", HttpMethod.PUT, this));
        Logger.trace(TAG, "setIsuComplete()" + this.mApiType.getValue());
    }

    public void getWapiState(DeviceNetworkListener callBackObject) {
        this.mCallBackObject = callBackObject;
        this.mApiType = WapiRequestType.REQUEST_WAPI_STATE;

        execute(new ServiceRequest(WAPI_BASE_URI + this.mApiType.getValue(),
                "",
                HttpMethod.GET,
                this,
                new WapiStateResult()));

        Logger.trace(TAG, "getWapiState()" + this.mApiType.getValue() );
    }

    @Override
    public void onComplete(Object response) {
        // Lets the base class handle the reply before it is cast and dispatched by the stored
        // type.
        super.onComplete(response);
        switch (mApiType) {
            case REQUEST_ISU_COMPLETE :
                mCallBackObject.onDeviceNetworkSuccess(mApiType);
                break;
            case REQUEST_PHONE_NAME:
                // A new PhoneNameResult marked true reports success, since this request has no
                // parsed reply to forward.
                PhoneNameResult result = new PhoneNameResult(true);
                Logger.trace(TAG, "sendPhoneName() Success" + this.mApiType.getValue());
                mCallBackObject.onDeviceNetworkData(result);
                break;
            case REQUEST_CONNECT:
                ConnectDeviceNetworkResult connectDeviceNetworkResult = (ConnectDeviceNetworkResult)response;
                Logger.trace(TAG, "provisionDeviceToConnectToHomeNetwork() Success\nMessage : " + connectDeviceNetworkResult.getConnectDeviceNetworkResponse().getMessage() + ", Success : " + connectDeviceNetworkResult.getConnectDeviceNetworkResponse().isSuccess());
                mCallBackObject.onDeviceNetworkData(connectDeviceNetworkResult);
                break;
            case REQUEST_SCAN_ROUTERS :
                ScanDeviceNetworkResult scanDeviceNetworkResult = (ScanDeviceNetworkResult)response;
                // Logs how many networks the scan returned before passing the whole result on.
                Logger.trace(TAG, "getDeviceNetworks() Success\nNo. of Networks Received: " + scanDeviceNetworkResult.getScanDeviceNetworkResponse().getDeviceNetworkList().size());
                mCallBackObject.onDeviceNetworkData(scanDeviceNetworkResult);
                break;
            case REQUEST_DEVICE_INFO:
                DeviceInfoResult deviceInfoResult = (DeviceInfoResult)response;
                Logger.trace(TAG, "getDeviceInfo() Success\nMAC: " + deviceInfoResult.getDeviceInfoResponse().getMacId() + "\nCRC: " + deviceInfoResult.getDeviceInfoResponse().getCrcId());
                mCallBackObject.onDeviceNetworkData(deviceInfoResult);
                break;
            case REQUEST_WAPI_KEY:
                WapiKeyResult wapiKeyResult = (WapiKeyResult)response;
                Logger.trace(TAG, "getWapiKey() Success\nModulus: " + wapiKeyResult.getWapiKeyResponse().getModulus() + "\nExponent: " + wapiKeyResult.getWapiKeyResponse().getExponent());
                mCallBackObject.onDeviceNetworkData(wapiKeyResult);
                break;
            case REQUEST_WAPI_STATE:
                WapiStateResult wapiStateResult = (WapiStateResult) response;
                Logger.trace(TAG, "getWapiState() Success; Mac:"+ "\nMessage : " + wapiStateResult.getWapiStateResponse().getMac());
                Logger.trace(TAG, "getWapiState() Success: State"+ "\nMessage : " + wapiStateResult.getWapiStateResponse().getWapiState());
                mCallBackObject.onDeviceNetworkData(wapiStateResult);
                break;
        }
    }

    @Override
    public void onError(ErrorResponse errorData) {
        // Logs the request's path value with the error message and code, then gives the listener
        // the stored type and the error.
        Logger.trace(TAG, "onError() Api: " + this.mApiType.getValue() + " : " + errorData.message + " : " + errorData.code);
        mCallBackObject.onDeviceNetworkError(mApiType, errorData);
    }

}

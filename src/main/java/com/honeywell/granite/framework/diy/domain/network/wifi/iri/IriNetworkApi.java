/*
 * Sends requests to a device's IRI endpoints to open, touch, close or cancel a change session and
 * to read or write values, and reports each outcome to a listener the caller passes in. Every
 * public request method stores its request type and listener in fields, builds the URL through
 * getUrl, and hands a ServiceRequest to the inherited execute with this object as the callback.
 * onComplete and onError then read those fields to choose which listener call to make, so replies
 * are routed by whichever request was started last on this instance.
 */
package com.honeywell.granite.framework.diy.domain.network.wifi.iri;

import app.deviceflow.LogUtils;

import app.network.RestNetworkExecutor;

import app.network.DeviceNetworkListener;

import network.ErrorResponse;

import http.HttpMethod;

import app.request.ServiceRequest;

import text.StringUtils;

import com.honeywell.granite.framework.diy.model.network.wifi.iri.Response.GetIriValuesResponseModel;
import com.honeywell.granite.framework.diy.model.network.wifi.iri.Response.IriChangeSessionResponseModel;
import com.honeywell.granite.framework.diy.model.network.wifi.iri.Response.IriValue;

public final class IriNetworkApi extends RestNetworkExecutor {

    private static final String         DEVICE_ID = "TCC";
    private static final String         TAG = "b";
    private static final String IRI_BASE_URL = "http://192.168.1.1/iri/";

    /**
     * Set by each request method before execute runs; onComplete switches on it and onError passes
     * it to the listener.
     */
    private IriRequestType mIriRequestType;
    private DeviceNetworkListener mDiyIriNetworkListener;

    /**
     * Error code sent to the listener when a load-values reply arrives as null.
     */
    private static final int IRI_RESPONSE_CODE_LOAD_VALUE_ERROR = 1002;

    public IriNetworkApi() {
    }


    public void openChangeSession(DeviceNetworkListener changesessionlistener) {
        this.mIriRequestType = IriRequestType.RequestOpenChangeSession;
        this.mDiyIriNetworkListener = changesessionlistener;

        // getUrl fills the pattern, giving the base URL followed by changeSession/TCC; the reply
        // is parsed as an IriChangeSessionResponseModel and passed on to the listener as data.
        final String url = getUrl("changeSession/%1$s", new Object[]{DEVICE_ID});
        execute(new ServiceRequest(url, "", HttpMethod.POST, this, new IriChangeSessionResponseModel()));
    }

    public void touchChangeSession(DeviceNetworkListener changesessionlistener, String session) {
        this.mIriRequestType = IriRequestType.RequestTouchChangeSession;
        this.mDiyIriNetworkListener = changesessionlistener;

        final String url = getUrl("changeSession/%1$s/%2$s", new Object[]{DEVICE_ID, session});
        // No response model is given here, so onComplete reports only success with
        // RequestTouchChangeSession.
        execute(new ServiceRequest(url, "", HttpMethod.GET, this));
    }

    public void closeChangeSession(DeviceNetworkListener mCallBackObject, String session, boolean cancel) {
        // The flag sets both the reported type and the query: true gives
        // RequestCancelChangeSession and a URL ending in ?cancel=true.
        this.mIriRequestType = cancel ? IriRequestType.RequestCancelChangeSession : IriRequestType.RequestCloseChangeSession;
        this.mDiyIriNetworkListener = mCallBackObject;
        final String url = getUrl("changeSession/%1$s/%2$s?cancel=" + cancel, new Object[]{DEVICE_ID, session});

        execute(new ServiceRequest(url, "", HttpMethod.DELETE, this));
    }

    public void loadAllPossibleValues(DeviceNetworkListener mCallBackObject, boolean onlyVisible) {
        this.mIriRequestType = IriRequestType.RequestLoadValues;
        this.mDiyIriNetworkListener = mCallBackObject;

        // The two flags are always opposite: onlyVisible true yields
        // onlyVisible=true&withoutPossibleValues=false, and false yields the reverse.
        final String url = getUrl("isu/%1$s/values?onlyVisible=%2$s&withoutPossibleValues=%3$s", new Object[]{DEVICE_ID, onlyVisible, !onlyVisible});
        execute(new ServiceRequest(url, "", HttpMethod.GET, this, new GetIriValuesResponseModel()));
    }

    public void fetchISUValue(DeviceNetworkListener mCallBackObject, IriValue lock) {
        // Uses the same RequestLoadValues type, so the reply goes through the same null check and
        // data path as loadAllPossibleValues.
        this.mIriRequestType = IriRequestType.RequestLoadValues;
        this.mDiyIriNetworkListener = mCallBackObject;

        final String url = getUrl("isu/%1$s/values?index=%2$s", new Object[]{DEVICE_ID, lock.mIndex});
        execute(new ServiceRequest(url, lock.toJson(), HttpMethod.GET, this, new GetIriValuesResponseModel()));
    }

    public void setValues(DeviceNetworkListener mCallBackObject, String lockIS, IriValue lock) {
        this.mIriRequestType = IriRequestType.RequestSetValues;
        this.mDiyIriNetworkListener = mCallBackObject;

        final String url = getUrl("isu/%1$s/%2$s/values?index=%3$s", new Object[]{DEVICE_ID, lockIS, lock.mIndex});
        execute(new ServiceRequest(url, lock.toJson(), HttpMethod.PUT, this));
    }

    // Appends the path to the base URL and fills in the format arguments, if any.
    private String getUrl(String s, Object[] paramArray) {

        String ret = StringUtils.concatTwo(IRI_BASE_URL, s);

        if(paramArray != null && paramArray.length != 0)
            ret = String.format(ret, paramArray);

        return ret;
    }

    @Override
    public void onComplete(Object response) {
        super.onComplete(response);

        switch (mIriRequestType) {

            case RequestOpenChangeSession:
                mDiyIriNetworkListener.onDeviceNetworkData((IriChangeSessionResponseModel) response);
                break;

            case RequestCancelChangeSession:
            case RequestCloseChangeSession:
            case RequestSetValues:
            case RequestTouchChangeSession:
                mDiyIriNetworkListener.onDeviceNetworkSuccess(mIriRequestType);
                break;

            case  RequestLoadValues:
                GetIriValuesResponseModel response1 = (GetIriValuesResponseModel) response;

                // A null model becomes an ErrorResponse with code 1002 and the message LoadValues
                // failed, so the listener gets an error instead of null data.
                if (response1 != null) {
                    mDiyIriNetworkListener.onDeviceNetworkData((GetIriValuesResponseModel) response);
                } else {
                    ErrorResponse errorResponse = new ErrorResponse(IRI_RESPONSE_CODE_LOAD_VALUE_ERROR, "LoadValues failed");
                    mDiyIriNetworkListener.onDeviceNetworkError(mIriRequestType, errorResponse);
                }
                break;
        }
    }

    @Override
    public void onError(ErrorResponse errorResponse) {
        LogUtils.appendAndLog(new StringBuilder("onError() "), errorResponse.message, TAG);
        // Passes the stored request type so the listener can tell which call failed.
        mDiyIriNetworkListener.onDeviceNetworkError(mIriRequestType, errorResponse);
    }

}

/*
 * Callback contract for device network calls: data arrives with an EmptyResponse, and each request
 * type reports success or an ErrorResponse failure.
 */
package app.network;

import com.honeywell.granite.restclient.base.EmptyResponse;

import network.ErrorResponse;

public interface DeviceNetworkListener {

    public abstract void onDeviceNetworkData(EmptyResponse emptyResponse);

    public abstract void onDeviceNetworkError(RequestTypeInterface requestTypeInterface, ErrorResponse errorResponse);

    public abstract void onDeviceNetworkSuccess(RequestTypeInterface requestTypeInterface);
}

package app.titan;

import app.devicecmd.DeviceCmdControlParser;
import network.ErrorResponse;
import http.HttpMethod;
import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.NetworkRequestModel;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.titan.cmdcontrol.request.DeviceCmdControlRequestModel;
import json.JsonConverter;

/**
 * Sends a control command for one device as a JSON PUT to the configured base URL and reports
 * success to a RequestCallback. sendControlCommand stores the call type and callback in inherited
 * fields that onComplete reads back. Errors go only to the base handler.
 */
public final class DeviceControlRequest extends BaseNetworkManger
{
	/**
	 * To send device control command to the server.
	 */
	public void sendControlCommand(final String deviceId,
		final DeviceCmdControlRequestModel deviceCmdControlRequestModel,
		final RequestCallback callback, final boolean titanEnabledDevice)
	{
		mApiType = DeviceCommandType.CONTROL;
		mCallBackObject = callback;
		// For example, a deviceId of "abc" gives the path "devices/abc/control", which is added to
		// the base URL below.
		final String append = "devices/" + deviceId + "/control";
		final String url = RestClientConfig.getInstance().mTitanBaseUrl;
		final String parameters = new JsonConverter().toJson(deviceCmdControlRequestModel);
		NetworkRequestModel request = new ApiRequest(url, append, parameters, HttpMethod.PUT,
			this, null, new DeviceCmdControlParser(0));
		// The flag must be set on the request before execute so it applies to this send.
		request.setTitanEnabledDevice(titanEnabledDevice);
		execute(request);
	}
	
	@Override
	public void onComplete(final Object response)
	{
		super.onComplete(response);
		final DeviceCommandType cmdType = (DeviceCommandType) mApiType;
		
		if (DeviceCommandType.CONTROL == cmdType)
		{
			// A null callback is skipped, so a command sent without a listener completes silently.
			if (null != mCallBackObject)
			{
				mCallBackObject.onSuccess(cmdType);
			}
		}
	}
	
	@Override
	public void onError(final ErrorResponse error) {super.onError(error);}
}

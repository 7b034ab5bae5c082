/*
 * Parses the dashboard snapshot reply: the bytes become text in the platform default charset, and
 * the JSON is mapped to a GetDashboardSnapshotResponse.
 */
package app.camera.request;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.deviceAPIs.camera.response.GetDashboardSnapshotResponse;

public final class DashboardSnapshotRequest extends EmptyResponse implements ResponseParser
{
	public GetDashboardSnapshotResponse response;
	
	@Override
	public Object getParsedResponse(byte[] data)
	{
		String jsonResponse = new String(data);
		DashboardSnapshotRequest request = new DashboardSnapshotRequest();
		GetDashboardSnapshotResponse response =
			JsonUtils.fromJson(GetDashboardSnapshotResponse.class, jsonResponse);
		// Callers read the parsed value from the public response field of the returned object, not
		// from the object this method was called on.
		request.response = response;
		return request;
	}
}

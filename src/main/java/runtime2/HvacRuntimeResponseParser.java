/*
 * Parses an HVAC runtime response into a ForegroundConfig. Paging cursors and flags come from the
 * root "pageInfo" object. Each entry of every report's "coordinates" array in "data.deviceReports"
 * becomes an HvacRuntimeEntry. Every entry is stamped with the page's endCursor, and the filled
 * model is returned wrapped in a new instance of this class.
 */
package runtime2;

import app.deviceflow.LogUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.NetworkLog;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import runtimemodel.ForegroundConfig;

public final class HvacRuntimeResponseParser extends EmptyResponse implements ResponseParser {
    public final ForegroundConfig runtimeResponse;

    public HvacRuntimeResponseParser(ForegroundConfig foregroundConfig) {
        runtimeResponse = foregroundConfig;
    }

    @Override
    public final Object getParsedResponse(byte[] response) {
        // The bytes are decoded with the platform default charset, since no charset is named.
        String s = new String(response);
        NetworkLog.logInfo("HVACRuntimeResponseModel : " + s);
        ForegroundConfig runtimeResponseModel = new ForegroundConfig();
        try {
            // Newlines are removed from the text before it is parsed as JSON.
            String json = s.replace("\n", "");
            JSONObject root = new JSONObject(json);
            JSONArray deviceReports = null;
            // deviceReports is nested under "data", while "pageInfo" sits at the root; either one
            // may be absent.
            if (root.has("data")) {
                JSONObject data = root.getJSONObject("data");
                if (data.has("deviceReports")) {
                    deviceReports = data.getJSONArray("deviceReports");
                }
            }
            if (root.has("pageInfo")) {
                JSONObject pageInfo = root.getJSONObject("pageInfo");
                if (pageInfo.has("startCursor")) {
                    runtimeResponseModel.startCursor = pageInfo.getString("startCursor");
                }
                if (pageInfo.has("endCursor")) {
                    runtimeResponseModel.endCursor = pageInfo.getString("endCursor");
                }
                if (pageInfo.has("hasPreviousPage")) {
                    runtimeResponseModel.hasPreviousPage = pageInfo.getBoolean("hasPreviousPage");
                    NetworkLog.logDebug("HVACRIS, hasPreviousPage:" + runtimeResponseModel.hasPreviousPage);
                }
                if (pageInfo.has("hasNextPage")) {
                    runtimeResponseModel.hasNextPage = pageInfo.getBoolean("hasNextPage");
                    NetworkLog.logDebug("HVACRIS, hasNextPage:" + runtimeResponseModel.hasNextPage);
                }
            }
            // pageInfo is read before this loop so that endCursor is already set when the entries
            // are stamped.
            if (deviceReports != null) {
                for (int i = 0; i < deviceReports.length(); i++) {
                    // Reports without "coordinates" are skipped.
                    if (((JSONObject) deviceReports.get(i)).has("coordinates")) {
                        JSONArray coordinates = ((JSONObject) deviceReports.get(i)).getJSONArray("coordinates");
                        for (int coordinateIndex = 0; coordinateIndex < coordinates.length(); coordinateIndex++) {
                            JSONObject coordinate = (JSONObject) coordinates.get(coordinateIndex);
                            // A missing reportDate throws JSONException, which ends parsing but
                            // keeps the entries already added.
                            String reportDate = coordinate.getString("reportDate");
                            // The hours are read as strings and turned into Float; an absent key
                            // leaves the value null.
                            Float heatingHours = coordinate.has("timeHeatingInHours") ? Float.valueOf(coordinate.getString("timeHeatingInHours")) : null;
                            Float coolingHours = coordinate.has("timeCoolingInHours") ? Float.valueOf(coordinate.getString("timeCoolingInHours")) : null;
                            if (coordinate.has("timeHeatingInMinutes")) {
                                Float.valueOf(coordinate.getString("timeHeatingInMinutes"));
                            }
                            if (coordinate.has("timeCoolingInMinutes")) {
                                Float.valueOf(coordinate.getString("timeCoolingInMinutes"));
                            }
                            HvacRuntimeEntry hvacRuntimeEntry = new HvacRuntimeEntry(reportDate, heatingHours, coolingHours);
                            // Every entry on the page gets the same cursor: the endCursor read
                            // above, or whatever the model already held if pageInfo had none.
                            hvacRuntimeEntry.cursor = runtimeResponseModel.endCursor;
                            runtimeResponseModel.entries.add(hvacRuntimeEntry);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // The error is logged and the partly filled model is still returned below.
            LogUtils.logJsonErrorToRestClient(e, new StringBuilder("HVACRuntimeResponseModel : "), e);
        }
        return new HvacRuntimeResponseParser(runtimeResponseModel);
    }
}

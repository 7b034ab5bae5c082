/*
 * Holds an array of dashboard reorder responses and converts between it and JSON. Incoming bytes
 * are decoded as UTF-8 and parsed through the static companion, while toJson serializes the
 * instance with Gson.
 */
package app.dashboard.reorder2;

import com.google.gson.Gson;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.solnetro.granite.restclient.titan.devicereorder.DashboardReorderResponse;

import app.network2.ResponseParser;

import kotlin.text.Charsets;

public final class DashboardReorderResponseList extends EmptyResponse implements ResponseParser {
    private DashboardReorderResponse[] getDashboardReorderResponse;

    public DashboardReorderResponseList() {
    }

    // Implementation of ResponseParser
    @Override
    public final DashboardReorderResponseList getParsedResponse(byte[] bytes) {
        return toObj(new String(bytes, Charsets.UTF_8));
    }

    public static final DashboardReorderResponseList toObj(String str) {
        // Static entry point so parsing needs no instance; the work is done by the shared
        // Companion object.
        return Companion.toObj(str);
    }

    public final DashboardReorderResponse[] getGetDashboardReorderResponse() {
        return this.getDashboardReorderResponse;
    }
    public final String toJson() {
        // Gson writes fields by reflection, so the array appears under the key
        // getDashboardReorderResponse; renaming the field changes the JSON.
        String json = new Gson().toJson(this);
        return json;
    }

    public DashboardReorderResponseList(DashboardReorderResponse[] dashboardResponse) {
        this.getDashboardReorderResponse = dashboardResponse;
    }

    public final void setGetDashboardReorderResponse(DashboardReorderResponse[] getDashboardReorderResponse) {
        this.getDashboardReorderResponse = getDashboardReorderResponse;
    }

    public static final DashboardReorderResponseListCompanion Companion = new DashboardReorderResponseListCompanion(null);
}

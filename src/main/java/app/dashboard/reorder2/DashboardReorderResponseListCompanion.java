package app.dashboard.reorder2;

import com.solnetro.granite.restclient.titan.devicereorder.DashboardReorderResponse;

import app.diy3.JsonUtils;

/**
 * Builds a DashboardReorderResponseList from the JSON array the device reorder API returns.
 */
public final class DashboardReorderResponseListCompanion {

    /** The argument is unused; the one instance lives in DashboardReorderResponseList.Companion. */
    public DashboardReorderResponseListCompanion(Object marker) {
    }

    /**
     * Null only for a null input. Otherwise the string must be a JSON array of reorder responses,
     * which is then wrapped.
     */
    public final DashboardReorderResponseList toObj(String json) {
        if (json == null) {
            return null;
        }
        DashboardReorderResponse[] responses = JsonUtils.fromJson(DashboardReorderResponse[].class, json);
        return new DashboardReorderResponseList(responses);
    }
}

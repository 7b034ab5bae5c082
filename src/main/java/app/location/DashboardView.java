package app.location;

import java.util.List;

/**
 * The dashboard screen as the reorder calls see it: it gets the saved device order of the active
 * location, or is told to sync it when the location has devices the order lacks.
 */
public interface DashboardView {
    /**
     * endPoint is "GET_DASHBOARD_DEVICE_REORDER" or "SYNC_DASHBOARD_DEVICE_ORDER"; preference holds
     * the saved order entries.
     */
    void onDashboardReorderResponse(String endPoint, List preference);
}

package appstatus;

import appstatus.model.AppStatusData;

/**
 * Shows the app status screen (service outage, scheduled maintenance) that AppStatusChecker
 * decides on. RestClientConfig holds the one in use.
 */
public interface AppStatusHandler {

    /**
     * statusData is null when the status could not be fetched; failedApi names the request whose
     * failure led here, if any.
     */
    void launchAppStatus(AppStatusData statusData, boolean statusUnavailable, boolean requestPending, String failedApi);
}

package app.activityhistory4;

import com.solnetro.granite.restclient.actvityhistory.request.KTActivityHistoryClearAllRequest;
import com.solnetro.granite.restclient.actvityhistory.request.KTActivityHistoryListRequest;
import com.honeywell.granite.framework.utils.CircularList;

import java.util.ArrayList;
import java.util.List;

import app.callbacks4.ResultListener;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.notification5.UserNotification;
import dismiss.DismissAction;
import notification.NotificationApi;

/**
 * The activity history requests that the history screens start, each answered through an
 * ActivityHistoryViewModel that hands the result to the screen; and the location's address line
 * that the location screens show.
 */
public final class ActivityHistoryRequests {

    private ActivityHistoryRequests() {
    }

    /** Messages fetched per page of the activity history. */
    private static final int HISTORY_PAGE_SIZE = 20;

    /**
     * Fetches a page of a location's activity history (count messages from start, counted from
     * the message firstNotificationId); listener gets the messages or the error.
     */
    public static void fetchActivityHistory(String locationId, long firstNotificationId, int start, ResultListener listener) {
        ActivityHistoryViewModel logic = new ActivityHistoryViewModel();
        logic.activityHistoryListener = listener;
        new NotificationApi().getActivityHistory(HISTORY_PAGE_SIZE, locationId, firstNotificationId, start, logic);
    }

    /** Dismisses every message up to the newest one loaded; listener's onCancel tells when done. */
    public static void deleteAllActivityHistory(ResultListener listener) {
        ActivityHistoryViewModel logic = new ActivityHistoryViewModel();
        logic.activityHistoryListener = listener;
        CircularList loaded = LocationManager2.INSTANCE.pendingSync;
        Long newest = loaded.isEmpty() ? null : ((UserNotification) loaded.get(0)).expiry;
        KTActivityHistoryClearAllRequest request =
                new KTActivityHistoryClearAllRequest(newest != null ? newest : 0L, DismissAction.Dismiss.toString());
        new NotificationApi().clearAllActivityHistory(request, logic);
    }

    /**
     * Dismisses the given messages (their ids, or the loaded messages themselves); listener's
     * onCancel tells when done.
     */
    public static void deleteActivityHistory(List<?> selected, ResultListener listener) {
        List<Long> ids = new ArrayList<>();
        for (Object item : selected) {
            if (item instanceof UserNotification) {
                ids.add(((UserNotification) item).expiry);
            } else if (item instanceof Number) {
                ids.add(((Number) item).longValue());
            }
        }
        ActivityHistoryViewModel logic = new ActivityHistoryViewModel();
        logic.activityHistoryListener = listener;
        logic.activityHistoryDeletionList = new CircularList(ids);
        new NotificationApi().clearSelectedActivityHistory(
                new KTActivityHistoryListRequest(ids, DismissAction.Dismiss.toString()), logic);
    }

    /** "City, postal code" of a location, leaving out the parts it lacks; "" when it has neither. */
    public static String formatCityStateZip(LocationModel location) {
        StringBuilder text = new StringBuilder();
        if (location.cityName != null && !location.cityName.trim().isEmpty()) {
            text.append(location.cityName.trim());
        }
        if (location.postalCode != null && !location.postalCode.trim().isEmpty()) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(location.postalCode.trim());
        }
        return text.toString();
    }
}

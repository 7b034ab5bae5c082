/*
 * Handles the reply to a dashboard device reorder request and tells the dashboard view which order
 * to apply. onData unpacks the stored order and compares its device IDs with the subtitles of the
 * active geofence card's sorted devices. It sends SYNC_DASHBOARD_DEVICE_ORDER when the location
 * has devices absent from the stored order, and GET_DASHBOARD_DEVICE_REORDER otherwise. Both
 * events carry the stored order, converted by toReorderItems into SortItem entries. Errors are
 * only logged, and the view gets no callback for them.
 */
package app.location;

import app.card.SortableCard;
import sortitem.SortItem;
import app.dashboard.reorder2.DashboardReorderResponseList;
import app.error.HasReadableName;
import util.Hashing;
import logging.Logger2;
import app.lyric.util.AppHelper;
import network.ErrorResponse;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.DashboardFragment;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import com.solnetro.granite.restclient.titan.devicereorder.DashboardReorderResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DashboardReorderLogic extends AppHelper implements RequestCallback {
    /**
     * May be null, and every use is guarded; it is cast to DashboardFragment when notified, so a
     * non-null view must be a DashboardFragment.
     */
    public final DashboardView view;

    public DashboardReorderLogic(DashboardView view) {
        this.view = view;
    }

    @Override
    public final void onData(EmptyResponse baseResponse) {
    }

    @Override
    public final void onData(EmptyResponse baseResponseModel, HasReadableName apiType) {
        Logger2.debug("DashboardReorderLogic", "onData");
        // Replies of any other type are ignored. A null response array leaves reorderList null,
        // which skips the comparison and sends GET_DASHBOARD_DEVICE_REORDER with an empty list.
        if (baseResponseModel instanceof DashboardReorderResponseList) {
            DashboardReorderResponse[] responsesArray = ((DashboardReorderResponseList) baseResponseModel).getGetDashboardReorderResponse();
            List reorderList = null;
            if (responsesArray != null) {
                reorderList = kotlin.collections.ArraysKt.toList(responsesArray);
            }

            boolean hasReorderData = reorderList != null && !reorderList.isEmpty();
            if (hasReorderData) {
                Iterable locationDevices = GeofenceCardSelector.getActiveCard().getSortedDevices();
                // Card subtitles serve as the device IDs for the comparison.
                // collectionSizeOrDefault uses the source size as the initial capacity, or 10 when
                // the source is not a Collection.
                List locationDeviceIds = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(locationDevices, 10));
                for (SortableCard card : (Iterable<SortableCard>) locationDevices) {
                    locationDeviceIds.add(card.subtitle);
                }

                List reorderDeviceIds = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(reorderList, 10));
                for (DashboardReorderResponse response : (List<DashboardReorderResponse>) reorderList) {
                    reorderDeviceIds.add(response.getDeviceId());
                }

                // Devices of the current location that are missing from the stored order
                List originalList;
                if (reorderDeviceIds.isEmpty()) {
                    originalList = kotlin.collections.CollectionsKt.toList(locationDeviceIds);
                } else {
                    List missingDeviceIds = new ArrayList();
                    originalList = missingDeviceIds;
                    for (Object deviceId : locationDeviceIds) {
                        // Example: location devices A, B and C with stored order A and B leave C
                        // missing, so the sync event is sent; a stored order A, B, C and D leaves
                        // nothing missing and falls through to the get event.
                        if (!reorderDeviceIds.contains(deviceId)) {
                            missingDeviceIds.add(deviceId);
                        }
                    }
                }

                if (!originalList.isEmpty()) {
                    if (view != null) {
                        List reOrderedDeviceList = toReorderItems(reorderList);
                        ((DashboardFragment) view).onDashboardReorderResponse("SYNC_DASHBOARD_DEVICE_ORDER", reOrderedDeviceList);
                    }
                    // Returning here keeps the GET_DASHBOARD_DEVICE_REORDER notification below
                    // from also being sent.
                    return;
                }
            }

            if (view != null) {
                List reOrderedDeviceList = toReorderItems(reorderList);
                ((DashboardFragment) view).onDashboardReorderResponse("GET_DASHBOARD_DEVICE_REORDER", reOrderedDeviceList);
            }
        }
    }

    /**
     * Maps each reorder response to a SortItem carrying its device ID and order, keeping the
     * response order. A null or empty input yields Collections.emptyList(), which cannot be
     * modified.
     */
    public static List toReorderItems(List reorderDeviceResponseList) {
        List reOrderedDeviceList = new ArrayList();
        if (reorderDeviceResponseList != null && !reorderDeviceResponseList.isEmpty()) {
            for (DashboardReorderResponse reOrderResponse : (List<DashboardReorderResponse>) reorderDeviceResponseList) {
                SortItem reorderItem = new SortItem();
                reorderItem.id = reOrderResponse.getDeviceId();
                reorderItem.order = reOrderResponse.getOrder();
                reOrderedDeviceList.add(reorderItem);
            }

            return reOrderedDeviceList;
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public final void onError(HasReadableName apiType, ErrorResponse networkErrorResponse) {
        // The view check below only gates an extra error log line.
        LyricError errorResponse = AppHelper.buildLyricError(networkErrorResponse, false);
        Hashing.logWithTag(new StringBuilder("onError"), errorResponse.mMessage, "DashboardReorderLogic");
        if (this.view != null) {
            Logger2.error("onGetDashboardReorderFailed:", errorResponse.mMessage);
        }
    }

    @Override
    public final void onSuccess(HasReadableName apiType) {
    }

    @Override
    public final void reset() {
    }
}

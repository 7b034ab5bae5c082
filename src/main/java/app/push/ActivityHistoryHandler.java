/*
 * Handles replies to notification and alert REST calls, sent through the RequestCallback methods.
 * onData checks which parser produced the reply. Activity-history messages become UserNotification
 * objects: entries whose deviceId is "DrEvent" get their title and subtitle rebuilt from localized
 * strings, and the list goes to presenter. Smart cue alert pages become SmartCueAlert models, are
 * appended to the PagingPresenter held in listView, and are followed by a
 * PostSmartCueAlertsSuccess event. onError and onSuccess send activity-history outcomes to
 * presenter and post other outcomes on EventBus. presenter is set to null once a result reaches
 * it, so the caller must set it again for each request.
 */
package app.push;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.activityhistory3.NotificationMessagesParser;
import app.callbacks4.ResultListener;
import app.context.AppContext;
import app.error.HasReadableName;
import app.error.PlatformErrorCode;
import app.obvovik.AlertAdapter;
import app.model.LocationManager2;
import app.model.ScheduleState;
import app.model.SmartCueAlert;
import app.model3.NotificationStatus;
import app.notification5.UserNotification;
import app.lyric.util.AppHelper;
import app.ui.progress.ProgressDialogs;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.alerts.PostSmartCueAlertsSuccess;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.model.errorhandling.LyricSubError;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.common.Properties;
import com.honeywell.granite.restclient.notifications.response.logs.SmartCueAlertResponse;
import com.honeywell.granite.restclient.notifications.response.logs.SmartCueAlerts;
import com.honeywell.granite.services.model.notification.PostNotifyAlertCount;
import com.solnetro.granite.restclient.actvityhistory.response.KTNotificationMessagesResponse;
import com.solnetro.granite.restclient.actvityhistory.response.KTUserNotificationMessage;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import alerts.AlertsDataSource;
import network.ErrorResponse;
import events.EventBus;
import logging.Logger2;
import notification.NotificationApiType;
import app.alerts.presenter.PagingPresenter;
import services.SmartCueAlertsCallback;

public final class ActivityHistoryHandler implements RequestCallback {
    /**
     * Cast to PagingPresenter when an alert page arrives, so anything else stored here throws
     * ClassCastException there.
     */
    public SmartCueAlertsCallback listView;
    /**
     * Receives activity-history lists, failures and clear confirmations. It is set to null after
     * each delivery.
     */
    public ResultListener presenter;
    /**
     * Holds the ids matched against UserNotification.expiry when a selected clear succeeds. It
     * must be set before that reply arrives and is set to null afterwards.
     */
    public List selectedIds;

    @Override
    public final void onData(EmptyResponse emptyResponse) {
        Logger2.debug("b", "onData");
        // Only these two parser types are handled; any other response passes through with no
        // effect.
        if (emptyResponse instanceof NotificationMessagesParser) {
            KTNotificationMessagesResponse messagesResponse = ((NotificationMessagesParser) emptyResponse).response;
            // The list is created before the null checks, so a missing response or message list
            // still gives the presenter an empty list.
            CircularList activityHistoryList = new CircularList();
            if (messagesResponse != null && messagesResponse.getNotificationMessages() != null) {
                for (KTUserNotificationMessage message : messagesResponse.getNotificationMessages()) {
                    UserNotification activityHistory = new UserNotification(message);
                    // Entries whose deviceId is "DrEvent", compared ignoring case, are rewritten;
                    // all other entries are added unchanged.
                    if ("DrEvent".equalsIgnoreCase(activityHistory.deviceId)) {
                        Context context = AppContext.INSTANCE.getContext();
                        Properties properties = activityHistory.properties;
                        // With no properties there is nothing to build text from, so both display
                        // fields are set to empty strings.
                        if (properties == null) {
                            activityHistory.category = "";
                            activityHistory.ownerName = "";
                        } else {
                            // startTime is parsed once in UTC because both Started and Scheduled
                            // use it; Ended parses endTime separately.
                            CalendarDate startDate = AlertsDataSource.parseDate(properties.startTime, TimeZone.getTimeZone("UTC"));
                            String title;
                            String subTitle;
                            // An alertSubType that names no constant, or is null, is taken as
                            // Updated and goes to default.
                            ScheduleState subType = ScheduleState.fromName(properties.alertSubType);
                            switch (subType != null ? subType : ScheduleState.Updated) {
                                case Ended: {
                                    CalendarDate endDate = AlertsDataSource.parseDate(properties.endTime, TimeZone.getTimeZone("UTC"));
                                    // If the end falls today, only the time is filled in, as
                                    // "hh:mm a", for example "03:45 PM". Otherwise the date
                                    // "MM/dd/yy" and the time are both passed to a different
                                    // string.
                                    String text = AlertsDataSource.isToday(endDate.getMillis(), null) ? context.getResources().getString(R.string.dr_event_alert_end_sub_title_today, AlertsDataSource.format(endDate, "hh:mm a")) : context.getResources().getString(R.string.dr_event_alert_end_sub_title_date, AlertsDataSource.format(endDate, "MM/dd/yy"), AlertsDataSource.format(endDate, "hh:mm a"));
                                    title = context.getResources().getString(R.string.dr_event_alert_title_ended);
                                    subTitle = text;
                                    break;
                                }
                                case Cancelled: {
                                    String text = context.getResources().getString(R.string.dr_event_alert_cancel_sub_title);
                                    title = context.getResources().getString(R.string.dr_event_alert_title_canceled);
                                    subTitle = text;
                                    break;
                                }
                                case Aborted: {
                                    String text = context.getResources().getString(R.string.dr_event_alert_abort_sub_title);
                                    title = context.getResources().getString(R.string.dr_event_alert_title_aborted);
                                    subTitle = text;
                                    break;
                                }
                                case Started: {
                                    String text = AlertsDataSource.isToday(startDate.getMillis(), null) ? context.getResources().getString(R.string.dr_event_alert_start_sub_title_today, AlertsDataSource.format(startDate, "hh:mm a")) : context.getResources().getString(R.string.dr_event_alert_start_sub_title_date, AlertsDataSource.format(startDate, "MM/dd/yy"), AlertsDataSource.format(startDate, "hh:mm a"));
                                    title = context.getResources().getString(R.string.dr_event_alert_title_started);
                                    subTitle = text;
                                    break;
                                }
                                case Scheduled: {
                                    // The same string is used for today, tomorrow or any later
                                    // date. The words "today" and "tomorrow" are lowercased before
                                    // being inserted; any other day gets the "MM/dd/yy" date
                                    // instead.
                                    String text = AlertsDataSource.isToday(startDate.getMillis(), null) ? context.getResources().getString(R.string.dialog_message_dr_save_event, context.getResources().getString(R.string.today).toLowerCase(), AlertsDataSource.format(startDate, "hh:mm a")) : AlertsDataSource.isTomorrow(startDate.getMillis()) ? context.getResources().getString(R.string.dialog_message_dr_save_event, context.getResources().getString(R.string.tomorrow).toLowerCase(), AlertsDataSource.format(startDate, "hh:mm a")) : context.getResources().getString(R.string.dialog_message_dr_save_event, AlertsDataSource.format(startDate, "MM/dd/yy"), AlertsDataSource.format(startDate, "hh:mm a"));
                                    title = context.getResources().getString(R.string.dr_event_alert_title_schedule);
                                    subTitle = text;
                                    break;
                                }
                                // Updated, and any state not listed above, keeps the category and
                                // ownerName the entry already had.
                                default:
                                    String ownerName = activityHistory.ownerName;
                                    title = activityHistory.category;
                                    subTitle = ownerName;
                                    break;
                            }
                            // category and ownerName are reused to carry the built title and
                            // subtitle.
                            activityHistory.category = title;
                            activityHistory.ownerName = subTitle;
                        }
                    }
                    activityHistoryList.add(activityHistory);
                }
                // Set only when the message list was present. For example, 49 entries sets it to
                // true and 50 sets it to false.
                LocationManager2.INSTANCE.loading = activityHistoryList.size() < 50;
            }
            // The list is delivered before presenter is cleared, so a second reply to this same
            // handler reaches no listener.
            ResultListener listener = this.presenter;
            if (listener != null) {
                listener.onSuccess(activityHistoryList);
            }
            this.presenter = null;
        } else if (emptyResponse instanceof renvorio.SmartCueAlert) {
            // renvorio.SmartCueAlert is the alerts list parser (its simple name clashes with the model imported here).
            SmartCueAlertResponse response = ((renvorio.SmartCueAlert) emptyResponse).response;
            CircularList alerts = new CircularList();
            SmartCueAlerts[] smartCueAlerts = response.smartCueAlerts;
            // A null alert array gives an empty page, which still runs all the paging updates
            // below.
            if (smartCueAlerts != null) {
                for (SmartCueAlerts alert : smartCueAlerts) {
                    // Several model fields get the same source value: alertType fills type,
                    // alertType and condition; alertText fills text, body, description, title and
                    // prefix; alertTriggerValue fills triggerValue, currentValue and value.
                    SmartCueAlert smartCueAlert = new SmartCueAlert();
                    smartCueAlert.id = alert.alertID;
                    smartCueAlert.index = alert.index;
                    smartCueAlert.type = alert.alertType;
                    smartCueAlert.subType = alert.alertSubType;
                    smartCueAlert.dateTime = alert.alertDateTime;
                    smartCueAlert.triggerValue = alert.alertTriggerValue;
                    smartCueAlert.text = alert.alertText;
                    smartCueAlert.locationId = alert.alertLocationID;
                    smartCueAlert.deviceId = alert.alertDeviceID;
                    smartCueAlert.subDeviceId = alert.subDeviceId;
                    smartCueAlert.deviceType = alert.deviceType;
                    smartCueAlert.deviceFamily = alert.deviceFamily;
                    smartCueAlert.status = alert.status;
                    smartCueAlert.properties = alert.properties;
                    smartCueAlert.alertType = alert.alertType;
                    smartCueAlert.condition = alert.alertType;
                    smartCueAlert.details = alert.properties;
                    smartCueAlert.alertStartTime = alert.alertDateTime;
                    smartCueAlert.timestamp = alert.alertDateTime;
                    smartCueAlert.currentValue = alert.alertTriggerValue;
                    smartCueAlert.value = alert.alertTriggerValue;
                    smartCueAlert.body = alert.alertText;
                    smartCueAlert.description = alert.alertText;
                    smartCueAlert.title = alert.alertText;
                    smartCueAlert.prefix = alert.alertText;
                    smartCueAlert.sensorId = alert.subDeviceId;
                    alerts.add(smartCueAlert);
                }
            }
            SmartCueAlertsCallback callback = this.listView;
            if (callback != null) {
                // Throws ClassCastException if listView is not a PagingPresenter.
                PagingPresenter pagingPresenter = (PagingPresenter) callback;
                ProgressDialogs.dismiss();
                AbstractCollection collection = pagingPresenter.alerts;
                // On a first load into an existing empty list, the first new alert's id is sent to
                // mark all alerts Read. The reply goes to a fresh handler that has no presenter or
                // listView.
                if (collection != null && collection.isEmpty()) {
                    if (!alerts.isEmpty() && alerts.get(0) != null) {
                        long alertId = ((SmartCueAlert) alerts.get(0)).id;
                        new GraniteRestFacade().changeAllSmartCueAlertStatus(alertId, NotificationStatus.Read, new ActivityHistoryHandler());
                    }
                } else {
                    // Otherwise, the last element is removed. Its index equals the size after
                    // removal, which is then given to notifyItemRemoved. For example, 11 items:
                    // index 10 is removed, the size becomes 10, and notifyItemRemoved(10) is
                    // called.
                    AbstractCollection collection2 = pagingPresenter.alerts;
                    if (collection2 != null) {
                        SmartCueAlert removedAlert = pagingPresenter.alerts.remove(collection2.size() - 1);
                    }
                    AbstractCollection collection3 = pagingPresenter.alerts;
                    if (collection3 != null) {
                        int size = collection3.size();
                        RecyclerView.Adapter adapter = pagingPresenter.adapter;
                        if (adapter != null) {
                            adapter.notifyItemRemoved(size);
                        }
                    }
                }
                AbstractCollection collection4 = pagingPresenter.alerts;
                // Taken after the removal and before the append. For example, 10 remaining items
                // gives 9; an empty list gives -1; a missing list gives null.
                Integer lastIndex = collection4 != null ? Integer.valueOf(collection4.size() - 1) : null;
                AbstractCollection collection5 = pagingPresenter.alerts;
                if (collection5 != null) {
                    collection5.addAll(alerts);
                }
                // A missing or empty list gets a full refresh. Otherwise a range insert starts at
                // lastIndex for the page size, followed by a single insert at lastIndex.
                if (lastIndex == null || lastIndex.intValue() < 0) {
                    RecyclerView.Adapter adapter = pagingPresenter.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    RecyclerView.Adapter rangeAdapter = pagingPresenter.adapter;
                    if (rangeAdapter != null) {
                        rangeAdapter.notifyItemRangeInserted(lastIndex.intValue(), alerts.size());
                    }
                    RecyclerView.Adapter insertAdapter = pagingPresenter.adapter;
                    if (insertAdapter != null) {
                        insertAdapter.notifyItemInserted(lastIndex.intValue());
                    }
                }
                // The adapter is then pointed at alerts and fully refreshed, whatever was
                // notified above.
                AlertAdapter alertAdapter = pagingPresenter.adapter;
                if (alertAdapter != null) {
                    alertAdapter.alerts = pagingPresenter.alerts;
                    alertAdapter.notifyDataSetChanged();
                }
                pagingPresenter.isLoading = false;
                // A page of fewer than 30 alerts marks the last page, so 29 sets isLastPage and 30
                // leaves it as it was.
                if (alerts.size() < 30) {
                    pagingPresenter.isLastPage = true;
                }
                pagingPresenter.onPageLoaded();
            }
            // Only a page whose first alert has index 1 replaces the contents of pendingQueue;
            // later pages leave it untouched.
            if (!alerts.isEmpty() && ((SmartCueAlert) alerts.get(0)).index == 1L) {
                LocationManager2 locationManager = LocationManager2.INSTANCE;
                locationManager.pendingQueue.clear();
                locationManager.pendingQueue.addAll(alerts);
            }
            // Posted for every alert page, even when no listView is set.
            EventBus.EventBus.post(new PostSmartCueAlertsSuccess());
        }
    }

    @Override
    public final void onError(HasReadableName readableName, ErrorResponse errorResponse) {
        Logger2.debug("b", "onFailure");
        // Only activity-history failures go to the presenter; every other failure is posted on
        // EventBus as a LyricError.
        if (readableName == NotificationApiType.GET_ACTIVITY_HISTORY) {
            LyricError error = AppHelper.buildLyricError(errorResponse, false);
            // For either validation code, compared ignoring case, the first sub-error replaces the
            // top-level error when there is one.
            if (PlatformErrorCode.PLATFORM_VALIDATION_ERROR.getCode().equalsIgnoreCase(error.mCode) || PlatformErrorCode.PLATFORM_VALIDATION_FAILED.getCode().equalsIgnoreCase(error.mCode)) {
                List<LyricSubError> subErrors = error.errors;
                if (subErrors != null && !subErrors.isEmpty()) {
                    error = AppHelper.toLyricError(error.errors.get(0));
                }
            }
            ResultListener listener = this.presenter;
            // presenter is cleared only when a listener was present to receive the failure.
            if (listener != null) {
                listener.onFailure(error);
                this.presenter = null;
            }
        } else {
            EventBus.EventBus.post(AppHelper.buildLyricError(errorResponse, false));
        }
    }

    @Override
    public final void onSuccess(HasReadableName readableName) {
        Logger2.debug("b", "onSuccess");
        if (NotificationApiType.DISMISS_ALL_SMART_CUE_ALERTS.equals(readableName) || NotificationApiType.READ_ALL_SMART_CUE_ALERTS.equals(readableName)) {
            // Walks the locations without doing further work on them.
            Iterator iterator = LocationManager2.INSTANCE.locationStore.getLocations().iterator();
            while (iterator.hasNext()) {
                iterator.next();
            }
            // Both dismiss-all and read-all post this count event once the loop above finishes.
            EventBus.EventBus.post(new PostNotifyAlertCount());
        } else if (NotificationApiType.CLEAR_ALL_ACTIVITY_HISTORY.equals(readableName)) {
            // Clearing all empties pendingSync before onCancel tells the presenter the clear is
            // done.
            LocationManager2.INSTANCE.pendingSync.clear();
            ResultListener listener = this.presenter;
            if (listener != null) {
                listener.onCancel();
            }
            this.presenter = null;
        } else if (NotificationApiType.CLEAR_SELECTED_ACTIVITY_HISTORY.equals(readableName)) {
            // Keeps only notifications whose expiry is not in selectedIds; a null selectedIds
            // throws here.
            CircularList remaining = new CircularList();
            for (UserNotification notification : (Iterable<UserNotification>) LocationManager2.INSTANCE.pendingSync) {
                if (!this.selectedIds.contains(notification.expiry)) {
                    remaining.add(notification);
                }
            }
            LocationManager2 locationManager = LocationManager2.INSTANCE;
            // The old list is emptied before the filtered copy replaces it, so anything still
            // holding the old list sees it empty.
            locationManager.pendingSync.clear();
            locationManager.pendingSync = remaining;
            this.selectedIds = null;
            ResultListener listener = this.presenter;
            if (listener != null) {
                listener.onCancel();
            }
            this.presenter = null;
        }
    }
}

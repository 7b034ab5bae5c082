/*
 * Turns activity-history request results into UI-ready data. It serves as the RequestCallback for
 * those requests. onData converts a parsed notification-messages response into a CircularList of
 * UserNotification objects and hands it to activityHistoryListener.onSuccess. For DrEvent entries,
 * it first fills ownerName and category from string resources according to the alert sub type and
 * the relevant date. onError sends GET_ACTIVITY_HISTORY failures to the listener and posts all
 * other failures on EventBus. onSuccess handles the two clear actions by pruning the shared
 * LocationManager2.INSTANCE.pendingSync list and calling onCancel. Set activityHistoryListener
 * before any callback arrives, and set activityHistoryDeletionList before a CLEAR_SELECTED request
 * completes.
 */
package app.activityhistory4;

import app.activityhistory2.ActivityHistoryAction;
import app.activityhistory3.NotificationMessagesParser;
import alerts.AlertsDataSource;
import app.callbacks4.ResultListener;
import app.context.AppContext;
import app.error.HasReadableName;
import app.error.PlatformErrorCode;
import events.EventBus;
import logging.Logger2;
import app.lyric.util.AppHelper;
import app.model.LocationManager2;
import app.model.ScheduleState;
import network.ErrorResponse;
import app.notification5.UserNotification;

import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.ViewModel;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.model.errorhandling.LyricSubError;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.common.Properties;
import com.solnetro.granite.restclient.actvityhistory.response.KTNotificationMessagesResponse;
import com.solnetro.granite.restclient.actvityhistory.response.KTUserNotificationMessage;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class ActivityHistoryViewModel extends ViewModel implements RequestCallback {
    /**
     * Gets onSuccess with the built list, onFailure with a LyricError, or onCancel after a clear.
     * It is used without a null check, so a callback that arrives before it is set throws
     * NullPointerException.
     */
    public ResultListener activityHistoryListener;
    /**
     * Holds the expiry values of the notifications picked for deletion. A successful
     * CLEAR_SELECTED request drops every pendingSync entry whose expiry is in this list.
     */
    public CircularList activityHistoryDeletionList;


    @Override
    public void onData(EmptyResponse response) {
        // Responses of any type other than NotificationMessagesParser are only logged, and the
        // listener is not called.
        Logger2.debug("KTNotificationLogic", "onData");
        if(response instanceof NotificationMessagesParser){
            KTNotificationMessagesResponse responseInfo = ((NotificationMessagesParser) response).response;
            // A null response body or a null messages array still reaches the listener as an empty
            // list, and the LocationManager2 loading flag is then left unchanged.
            CircularList circularList = new CircularList();
            if(responseInfo != null){
                KTUserNotificationMessage[] messages = responseInfo.getNotificationMessages();
                if(messages != null) {
                    for (KTUserNotificationMessage message : messages) {
                        UserNotification user = new UserNotification(message);
                        // The deviceId is compared with "DrEvent" ignoring case. Notifications
                        // that do not match are added with the fields the UserNotification
                        // constructor gave them.
                        if (StringsKt.equals("DrEvent", user.deviceId, true)) {
                            Context context = AppContext.instance.getContext();
                            final Properties properties = user.properties;

                            // A DrEvent entry without properties gets empty strings for both
                            // ownerName and category, and no resource lookup is made.
                            if (properties == null) {
                                user.ownerName = "";
                                user.category = "";
                            }else {

                                // The start time is parsed once, in UTC, before the switch. Only
                                // the Started and Scheduled branches use it, and Ended parses
                                // endTime on its own.
                                CalendarDate startDate = AlertsDataSource.parseServerStringToDate(properties.startTime, TimeZone.getTimeZone("UTC"));

                                // An alertSubType that matches no ScheduleState constant, or is
                                // null, is taken as Updated. default covers it and the constants
                                // that have no case here.
                                ScheduleState subType = ScheduleState.fromName(properties.alertSubType);
                                switch (subType != null ? subType : ScheduleState.Updated) {
                                    case Started:
                                        // When the start falls today, the sub title takes one
                                        // argument, the time in "hh:mm a" form. Otherwise it takes
                                        // the date as "MM/dd/yy" followed by the time.
                                        if (AlertsDataSource.isToday(startDate.getMillis(), null)) {
                                            user.ownerName =
                                                    context.getResources()
                                                            .getString(
                                                                    R.string.dr_event_alert_start_sub_title_today,
                                                                    AlertsDataSource.formatDate(startDate, "hh:mm a"));
                                        } else {
                                            user.ownerName =
                                                    context.getResources()
                                                            .getString(
                                                                    R.string.dr_event_alert_start_sub_title_date,
                                                                    AlertsDataSource.formatDate(startDate, "MM/dd/yy"),
                                                                    AlertsDataSource.formatDate(startDate, "hh:mm a"));
                                        }

                                        user.category =
                                                context.getResources()
                                                        .getString(R.string.dr_event_alert_title_started);
                                        break;
                                    case Aborted:
                                        user.ownerName =
                                                context.getResources()
                                                        .getString(R.string.dr_event_alert_abort_sub_title);
                                        user.category =
                                                context.getResources()
                                                        .getString(R.string.dr_event_alert_title_aborted);
                                        break;
                                    case Cancelled:
                                        user.ownerName =
                                                context.getResources()
                                                        .getString(R.string.dr_event_alert_cancel_sub_title);
                                        user.category =
                                                context.getResources()
                                                        .getString(R.string.dr_event_alert_title_canceled);
                                        break;
                                    case Ended:
                                        // These Intrinsics checks throw NullPointerException, with
                                        // the given expression text, if context or the parsed end
                                        // date is null.
                                        Intrinsics.checkNotNullExpressionValue(context, "lContext");
                                        CalendarDate endDate = AlertsDataSource.parseServerStringToDate(
                                                        properties.endTime,
                                                        TimeZone.getTimeZone("UTC"));
                                        Intrinsics.checkNotNullExpressionValue(endDate, "parseServerStringToDate(\u2026ateUtils.ISO_8601_FORMAT)");

                                        // This mirrors the Started branch but uses endTime: a
                                        // time-only sub title for today, otherwise date plus time.
                                        if (AlertsDataSource.isToday(endDate.getMillis(), null)) {
                                            user.ownerName =
                                                    context.getResources()
                                                            .getString(
                                                                    R.string.dr_event_alert_end_sub_title_today,
                                                                    AlertsDataSource.formatDate(endDate, "hh:mm a"));
                                            Intrinsics.checkNotNullExpressionValue(user.ownerName, "{\n                lConte\u2026\"hh:mm a\"))\n            }");
                                        } else {
                                            user.ownerName =
                                                    context.getResources()
                                                            .getString(
                                                                    R.string.dr_event_alert_end_sub_title_date,
                                                                    AlertsDataSource.formatDate(endDate, "MM/dd/yy"),
                                                                    AlertsDataSource.formatDate(endDate, "hh:mm a"));
                                            Intrinsics.checkNotNullExpressionValue(user.ownerName, "{\n                lConte\u2026\"hh:mm a\"))\n            }");
                                        }

                                        user.category =
                                                context.getResources()
                                                        .getString(R.string.dr_event_alert_title_ended);
                                        break;
                                    case Scheduled:
                                        String title;
                                        String description;
                                        Intrinsics.checkNotNullExpressionValue(context, "lContext");
                                        Intrinsics.checkNotNullExpressionValue(startDate, "lDate");

                                        // Scheduled picks one of three descriptions, for today,
                                        // tomorrow or a later date, all from the same
                                        // dialog_message_dr_save_event resource. For today or
                                        // tomorrow, the first format argument is the localized
                                        // word. For a later date, the "MM/dd/yy" date takes that
                                        // place. The second argument is always the "hh:mm a" time.
                                        if (AlertsDataSource.isToday(startDate.getMillis(), null)) {
                                            Resources resources = context.getResources();
                                            Object[] objArr = new Object[2];
                                            String string = context.getResources().getString(R.string.today);
                                            Intrinsics.checkNotNullExpressionValue(string, "lContext.resources.getString(R.string.today)");
                                            Locale locale = Locale.getDefault();
                                            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                                            // The word is lowercased with Locale.getDefault(), so
                                            // the casing rules follow the device locale rather
                                            // than a fixed one.
                                            String lowerCase = string.toLowerCase(locale);
                                            Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                                            objArr[0] = lowerCase;
                                            objArr[1] = AlertsDataSource.formatDate(startDate, "hh:mm a");
                                            description = resources.getString(R.string.dialog_message_dr_save_event, objArr);
                                            Intrinsics.checkNotNullExpressionValue(description, "{\n                lConte\u2026\"hh:mm a\"))\n            }");
                                        } else if (AlertsDataSource.isTomorrow(startDate.getMillis())) {
                                            Resources resources2 = context.getResources();
                                            Object[] objArr2 = new Object[2];
                                            String string2 = context.getResources().getString(R.string.tomorrow);
                                            Intrinsics.checkNotNullExpressionValue(string2, "lContext.resources.getString(R.string.tomorrow)");
                                            Locale locale2 = Locale.getDefault();
                                            Intrinsics.checkNotNullExpressionValue(locale2, "getDefault()");
                                            String lowerCase2 = string2.toLowerCase(locale2);
                                            Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(locale)");
                                            objArr2[0] = lowerCase2;
                                            objArr2[1] = AlertsDataSource.formatDate(startDate, "hh:mm a");
                                            description = resources2.getString(R.string.dialog_message_dr_save_event, objArr2);
                                            Intrinsics.checkNotNullExpressionValue(description, "{\n                lConte\u2026\"hh:mm a\"))\n            }");
                                        } else {
                                            description = context.getResources().getString(R.string.dialog_message_dr_save_event, AlertsDataSource.formatDate(startDate, "MM/dd/yy"), AlertsDataSource.formatDate(startDate, "hh:mm a"));
                                            Intrinsics.checkNotNullExpressionValue(description, "{\n                lConte\u2026\"hh:mm a\"))\n            }");
                                        }

                                        // For Scheduled, ownerName carries the description, and
                                        // category carries the schedule title.
                                        user.ownerName = description;
                                        title = context.getResources().getString(R.string.dr_event_alert_title_schedule);

                                        user.category = title;
                                        break;
                                    // Any other sub type keeps the ownerName and category set by
                                    // the UserNotification constructor.
                                    default:
                                        // Pass
                                }
                            }
                        }
                        // Every message is added in response order, whether or not it is a
                        // DrEvent.
                        circularList.add(user);
                    }
                    // Fewer than 50 entries sets loading to true, and 50 or more sets it to false.
                    // For example, 49 messages give true and 50 give false. The flag is only
                    // touched when the messages array is non-null.
                    if(circularList.size() < 50) {
                        LocationManager2.INSTANCE.loading = true;
                    } else {
                        LocationManager2.INSTANCE.loading = false;
                    }
                }
            }
            // The listener is called even when the list is empty.
            activityHistoryListener.onSuccess(circularList);
        }
    }

    @Override
    public void onError(HasReadableName action, ErrorResponse error) {
        Logger2.debug("KTNotificationLogic", "onFailure apiType: " + action);
        // Only GET_ACTIVITY_HISTORY errors reach the listener. All other actions are posted on
        // EventBus, and the listener is not told.
        if (action == ActivityHistoryAction.GET_ACTIVITY_HISTORY) {
            // The response is turned into a LyricError, whose mCode is compared below.
            LyricError lErrorMsg = AppHelper.buildLyricError(error, false);
            // Both validation codes are matched ignoring case. When such an error carries sub
            // errors, the first sub error replaces it, so the listener gets the more specific
            // error and any later sub errors are dropped.
            if(StringsKt.equals(PlatformErrorCode.PLATFORM_VALIDATION_ERROR.getCode(), lErrorMsg.mCode, true)
                    || StringsKt.equals(PlatformErrorCode.PLATFORM_VALIDATION_FAILED.getCode(), lErrorMsg.mCode, true)) {
                List<LyricSubError> subErrors = lErrorMsg.errors;
                if (subErrors != null && !subErrors.isEmpty()) {
                    lErrorMsg = AppHelper.toLyricError(lErrorMsg.errors.get(0));
                }
            }
            // Errors with other codes, or validation errors without sub errors, reach the listener
            // unchanged.
            activityHistoryListener.onFailure(lErrorMsg);
        } else {
            // A fresh LyricError is built here and posted, so only EventBus subscribers learn of
            // failures from other actions.
            EventBus.instance.post(AppHelper.buildLyricError(error, false));
        }
    }

    @Override
    public void onSuccess(HasReadableName apiType) {
        // Any action other than the two clear actions is only logged.
        Logger2.debug("KTNotificationLogic", "onSuccess " + apiType);
        if (apiType == ActivityHistoryAction.CLEAR_ALL_ACTIVITY_HISTORY) {
            // CLEAR_ALL empties the shared pendingSync list in place, then tells the listener
            // through onCancel.
            LocationManager2.INSTANCE.pendingSync.clear();
            activityHistoryListener.onCancel();
        } else if (apiType == ActivityHistoryAction.CLEAR_SELECTED_ACTIVITY_HISTORY) {
            // CLEAR_SELECTED rebuilds the list, keeping only entries whose expiry is absent from
            // activityHistoryDeletionList. For example, expiries A, B, C with a deletion list of
            // {B} leave A and C in their original order.
            CircularList newList = new CircularList();
            Iterator iterator = LocationManager2.INSTANCE.pendingSync.iterator();
            while (iterator.hasNext()) {
                UserNotification userNotification = (UserNotification)iterator.next();
                if(!activityHistoryDeletionList.contains(userNotification.expiry)) {
                    newList.add(userNotification);
                }
            }
            // The old list is emptied before the new one takes its place, so any other holder of
            // the old reference sees it empty.
            LocationManager2.INSTANCE.pendingSync.clear();
            LocationManager2.INSTANCE.pendingSync = newList;
            activityHistoryListener.onCancel();
        }
    }
}

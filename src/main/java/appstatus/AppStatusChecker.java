/*
 * Checks the remote service status after an API call fails, and decides whether to show the status
 * screen or to hand the caller's own error back. fetchStatus queues the caller's callback with its
 * error, or fetchStatusForAuth records one auth listener, then requests the status with this
 * object as callback. onData turns the response into AppStatusData and, for an operational
 * service, judges the scheduled maintenance window. It then either goes through
 * launchStatusActivity or replays the held errors through flushPendingCallbacks; onError replays
 * them when the status request itself fails. The queue, the auth fields and the record of what the
 * screen last showed are static, so all instances share them and each check is compared against
 * the last one shown.
 */
package appstatus;

import android.app.Dialog;

import alerts.AlertsDataSource;

import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.idaas.IdaasRequestType;
import com.honeywell.granite.restclient.base.AuthCallback;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.NetworkLog;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.solnetro.granite.appstatus.response.KTScheduledMaintenanceResponse;
import com.solnetro.granite.appstatus.response.KTStatusMessageResponse;
import com.solnetro.granite.appstatus.response.KTStatusResponse;

import analytics.AmplitudeEventsHandler;

import analytics2.ApiFailureEvent;
import analytics2.ServiceStatusValue;
import analytics2.SystemStatusEvent;
import analytics2.SystemStatusValue;

import app.error.HasReadableName;

import app.lyric.util.AppHelper;
import app.ui.progress.ProgressDialogs;

import appstatus.model.AppStatusData;
import appstatus.model.ScheduledMaintenance;
import appstatus.model.StatusMessage;

import app.crash.report.DeviceHelper;

import network.ErrorResponse;

import support.Preconditions;

import text.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public final class AppStatusChecker implements RequestCallback {

    /**
     * Set by each fetch call to the readable name of the API that failed, and passed to the status
     * screen; overlapping fetches leave the latest name here.
     */
    public String readableApiName;
    /**
     * Taken from the shared client config in the constructor; every use below casts it to
     * DeviceHelper.
     */
    public final AppStatusHandler appStatusHandler;

    /**
     * Raw list of CallbackHandlers, one per fetchStatus call, replayed in insertion order and
     * emptied by flushPendingCallbacks.
     */
    public static final ArrayList pendingCallbacks = new ArrayList();
    /**
     * launched, currentStatus and currentMessage record what the status screen last showed, so an
     * unchanged result does not relaunch it.
     */
    public static boolean launched;
    public static ServiceStatus currentStatus = ServiceStatus.OPERATIONAL;
    public static StatusMessage currentMessage;
    /**
     * Set together with authListener and authError by fetchStatusForAuth; only one auth listener
     * is held at a time, so a later call replaces an earlier one.
     */
    public static boolean useAuthListener;
    public static AuthCallback authListener;
    public static ErrorResponse authError;
    /**
     * Set by both fetch methods and passed through to launchAppStatus when the screen is launched.
     */
    public static boolean requestPending;
    /**
     * When true, the next launchStatusActivity call reports the parsed status to the system status
     * event once, then resets the flag.
     */
    public static boolean pendingAnalytics;

    public AppStatusChecker() {
        // The handler comes from the shared RestClientConfig instance and is checked for null
        // before it is stored.
        AppStatusHandler appStatusHandler2 = RestClientConfig.getInstance().getAppStatusHandler();
        Preconditions.checkNotNullExpressionValue(appStatusHandler2, "getInstance().appStatusHandler");
        this.appStatusHandler = appStatusHandler2;
    }

    /**
     * Intentionally empty: status results arrive through onData, and failures of the status call
     * arrive through onError.
     */
    @Override // com.honeywell.granite.restclient.base.RequestCallback
    public void onSuccess(HasReadableName hasReadableName) {
    }

    /**
     * Auth mode wins: while useAuthListener is set, only the auth listener is told, and queued
     * errors stay in the list. The flag is cleared once the auth listener has been told.
     */
    public static void flushPendingCallbacks() {
        if (useAuthListener) {
            AuthCallback authCallback = authListener;
            if (authCallback != null) {
                authCallback.onAuthError(authError);
            }
            useAuthListener = false;
        } else if (!pendingCallbacks.isEmpty()) {
            Iterator it = pendingCallbacks.iterator();
            while (it.hasNext()) {
                CallbackHandlers callbackHandlers = (CallbackHandlers) it.next();
                // Each queued caller receives onError with the same api type and error it passed
                // to fetchStatus.
                callbackHandlers.apiCallBack.onError(callbackHandlers.apiType, callbackHandlers.networkErrorResponse);
            }
            // Clearing after the loop means each queued entry is replayed only once.
            pendingCallbacks.clear();
        }
    }

    /**
     * Queues the caller before the request starts, so the entry is already there when onData or
     * onError runs; all three arguments must be non-null.
     */
    public final void fetchStatus(RequestCallback requestCallback, HasReadableName hasReadableName, ErrorResponse errorResponse) {
        Preconditions.checkNotNullParameter(requestCallback, "apiCallBack");
        Preconditions.checkNotNullParameter(hasReadableName, "apiType");
        Preconditions.checkNotNullParameter(errorResponse, "networkErrorResponse");
        pendingCallbacks.add(new CallbackHandlers(requestCallback, hasReadableName, errorResponse));
        requestPending = true;
        this.readableApiName = hasReadableName.getReadableName();
        // A new facade and request are made on every call, and nothing merges concurrent fetches,
        // so two failures trigger two status requests.
        new GraniteRestFacade().getAppStatus(this);
    }

    public final void fetchStatusForAuth(AuthCallback authCallback, ErrorResponse errorResponse, IdaasRequestType idaasRequestType) {
        Preconditions.checkNotNullParameter(authCallback, "listener");
        Preconditions.checkNotNullParameter(idaasRequestType, "apiType");
        useAuthListener = true;
        authListener = authCallback;
        // Unlike the listener and api type, the error is not null-checked; it is handed as is to
        // onAuthError.
        authError = errorResponse;
        requestPending = true;
        this.readableApiName = idaasRequestType.getReadableName();
        new GraniteRestFacade().getAppStatus(this);
    }

    /**
     * Parses str in the device's default time zone; onData passes it the strings produced by
     * formatDate.
     */
    public final Date parseDate(String str) {
        TimeZone timeZone = TimeZone.getDefault();
        DeviceHelper deviceHelper = (DeviceHelper) this.appStatusHandler;
        Objects.requireNonNull(deviceHelper);
        return AlertsDataSource.parseDate(str, timeZone).getDate();
    }

    // Converts a timestamp given in EST into the device's time zone.
    public final String formatDate(String str) {
        Date date;
        // A missing bound returns null, which onData treats as no maintenance window.
        if (str == null) {
            return null;
        }
        String id = TimeZone.getDefault().getID();
        DeviceHelper deviceHelper = (DeviceHelper) this.appStatusHandler;
        Objects.requireNonNull(deviceHelper);
        Calendar calendar = AlertsDataSource.convertTimeZone(str, "EST", id, "yyyy-MM-dd'T'HH:mm:ss'Z'");
        // If the conversion yields no Calendar, a null Date is wrapped and formatted.
        if (calendar != null) {
            date = calendar.getTime();
        } else {
            date = null;
        }
        DeviceHelper deviceHelper2 = (DeviceHelper) this.appStatusHandler;
        Objects.requireNonNull(deviceHelper2);
        return AlertsDataSource.formatDate(new CalendarDate(date), "yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    /**
     * Decides whether the status screen must be shown for this result, records what is shown, and
     * handles any pending analytics report.
     */
    public final void launchStatusActivity(AppStatusData appStatusData) {
        boolean z;
        StatusMessage statusMessage;
        // A response without messages leaves statusMessage null, which the comparisons below treat
        // as no message.
        List list = appStatusData.messages;
        if (list != null) {
            statusMessage = findLocalizedMessage(list);
        } else {
            statusMessage = null;
        }
        // Relaunch only when the status or the shown message has changed.
        if (!launched) {
            z = true;
        } else if (currentStatus != toStatus(appStatusData)) {
            z = true;
        } else {
            StatusMessage statusMessage3 = currentMessage;
            String currentTitle = statusMessage3 != null ? statusMessage3.title : null;
            String newTitle = statusMessage != null ? statusMessage.title : null;
            // Titles are compared first and descriptions only when the titles match; either
            // difference triggers a relaunch.
            if (!StringUtils.stringEquals(currentTitle, newTitle, false)) {
                z = true;
            } else {
                StatusMessage statusMessage4 = currentMessage;
                String currentText = statusMessage4 != null ? statusMessage4.description : null;
                String newText = statusMessage != null ? statusMessage.description : null;
                z = !StringUtils.stringEquals(currentText, newText, false);
            }
        }
        if (z) {
            // The state is recorded before launching, so a following response with the same
            // status, title and description takes the no-relaunch branch.
            launched = true;
            currentStatus = toStatus(appStatusData);
            currentMessage = statusMessage;
            NetworkLog.logInfo("launchAppStatusActivity: launching app status activity for status " + toStatus(appStatusData));
            ((DeviceHelper) this.appStatusHandler).launchAppStatus(appStatusData, false, requestPending, this.readableApiName);
        } else {
            NetworkLog.logInfo("launchAppStatusActivity: do not launch app status activity");
            Dialog dialog = ProgressDialogs.dialog;
            // Since the screen will not take over, any visible progress dialog is closed and the
            // queued callers get their errors back.
            if (dialog != null ? dialog.isShowing() : false) {
                ProgressDialogs.dismiss();
            }
            flushPendingCallbacks();
        }
        if (pendingAnalytics) {
            ServiceStatus status = toStatus(appStatusData);
            // A missing status string gives null here; the update is skipped but the flag is still
            // cleared below.
            if (status != null) {
                Objects.requireNonNull((DeviceHelper) RestClientConfig.getInstance().getAmplitudeEventsHandler());
                SystemStatusEvent.INSTANCE.updateStatus(status);
            }
            pendingAnalytics = false;
        }
    }

    // Picks the message for the device locale, else one for its language, else an English one.
    public static StatusMessage findLocalizedMessage(List<StatusMessage> list) {
        // The lookup key is the language, plus an underscore and the lowercased country unless the
        // country equals the language ignoring case; fr with CA gives fr_ca, while de with DE
        // stays de.
        String language = Locale.getDefault().getLanguage();
        Preconditions.checkNotNullExpressionValue(language, "getDefault().language");
        String country = Locale.getDefault().getCountry();
        Preconditions.checkNotNullExpressionValue(country, "getDefault().country");
        if (!StringUtils.stringEquals(country, language, true)) {
            Locale locale = Locale.getDefault();
            Preconditions.checkNotNullExpressionValue(locale, "getDefault()");
            String lowerCase = country.toLowerCase(locale);
            Preconditions.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
            language = language + "_" + lowerCase;
        }
        // This all-null message is returned as is when no candidate matches, so the caller gets an
        // empty message object rather than null.
        StatusMessage bestMatch = new StatusMessage(null, null, null);
        for (StatusMessage candidate : list) {
            String candidateLocale = candidate.locale;
            // An exact key match returns at once, even if an earlier candidate was already chosen.
            if (StringUtils.stringEquals(candidateLocale, language, true)) {
                return candidate;
            }
            String substring = language.substring(0, 2);
            Preconditions.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
            // A match on the first two letters of the key always replaces bestMatch, so the last
            // such entry wins; an en entry is taken only while bestMatch has no description. For
            // key fr_ca and the list [en, fr, en], en is taken, fr replaces it, and the second en
            // is skipped because fr has a description.
            if (StringUtils.stringEquals(candidateLocale, substring, true)
                    || (StringUtils.stringEquals(candidateLocale, "en", true) && bestMatch.description == null)) {
                bestMatch = candidate;
            }
        }
        return bestMatch;
    }

    @Override // com.honeywell.granite.restclient.base.RequestCallback
    public void onData(EmptyResponse emptyResponse) {
        boolean z;
        boolean z2;
        boolean z3;
        boolean z4;
        // Any other response type is ignored: nothing is launched and the queued callbacks are not
        // flushed here.
        if (emptyResponse instanceof KTStatusResponse) {
            KTStatusResponse kTStatusResponse = (KTStatusResponse) emptyResponse;
            Object creator = AppStatusData.CREATOR;
            String id = kTStatusResponse != null ? kTStatusResponse.getId() : null;
            String name = kTStatusResponse != null ? kTStatusResponse.getName() : null;
            String status = kTStatusResponse != null ? kTStatusResponse.getStatus() : null;
            String publicUrl = kTStatusResponse != null ? kTStatusResponse.getPublicUrl() : null;
            List<KTStatusMessageResponse> messages = kTStatusResponse != null ? kTStatusResponse.getMessages() : null;
            // Messages are copied into StatusMessage objects; a null message list becomes an empty
            // list.
            ArrayList arrayList = new ArrayList();
            if (messages != null) {
                for (KTStatusMessageResponse kTStatusMessageResponse : messages) {
                    Object creator2 = StatusMessage.CREATOR;
                    arrayList.add(new StatusMessage(kTStatusMessageResponse.getLocale(), kTStatusMessageResponse.getTitle(), kTStatusMessageResponse.getMessage()));
                }
            }
            KTScheduledMaintenanceResponse scheduledMaintenance2 = kTStatusResponse != null ? kTStatusResponse.getScheduledMaintenance() : null;
            Object creator3 = ScheduledMaintenance.CREATOR;
            String scheduledFor;
            if (scheduledMaintenance2 != null) {
                scheduledFor = scheduledMaintenance2.getScheduledFor();
            } else {
                scheduledFor = null;
            }
            String scheduledUntil = scheduledMaintenance2 != null ? scheduledMaintenance2.getScheduledUntil() : null;
            // A ScheduledMaintenance is always built; both fields are null when the response has
            // no maintenance entry.
            ScheduledMaintenance scheduledMaintenance3 = new ScheduledMaintenance(scheduledFor, scheduledUntil);
            String createdAt = kTStatusResponse != null ? kTStatusResponse.getCreatedAt() : null;
            String updatedAt = kTStatusResponse != null ? kTStatusResponse.getUpdatedAt() : null;
            AppStatusData appStatusData = new AppStatusData(id, name, status, publicUrl, arrayList, scheduledMaintenance3, createdAt, updatedAt);
            // A missing or non-operational status skips this block and reaches
            // launchStatusActivity at the end.
            if (toStatus(appStatusData) == ServiceStatus.OPERATIONAL) {
                String formatDate = formatDate(scheduledFor);
                String formatDate2 = formatDate(scheduledUntil);
                // A window needs both a start and an end; if either is missing, nothing is
                // launched for maintenance.
                if (formatDate == null || formatDate2 == null) {
                    z = false;
                } else {
                    Date parseDate = parseDate(formatDate);
                    Long l = null;
                    if (parseDate != null) {
                        l = Long.valueOf(parseDate.getTime());
                    }
                    DeviceHelper deviceHelper = (DeviceHelper) this.appStatusHandler;
                    Objects.requireNonNull(deviceHelper);
                    if (l == null) {
                        z4 = false;
                    } else {
                        // An unparseable start counts as not within the next 24 hours. A start
                        // within 24 hours tags both events LESS_THAN_24_HOUR and launches the
                        // screen.
                        z4 = AlertsDataSource.isWithinNext24Hours(l.longValue());
                    }
                    if (z4) {
                        Objects.requireNonNull((DeviceHelper) RestClientConfig.getInstance().getAmplitudeEventsHandler());
                        SystemStatusEvent.INSTANCE.setTimeForEvent(SystemStatusValue.LESS_THAN_24_HOUR.toString());
                        ApiFailureEvent.INSTANCE.setTimeForEvent(ServiceStatusValue.LESS_THAN_24_HOUR.toString());
                        z = true;
                    } else {
                        Date parseDate2 = parseDate(formatDate);
                        Long l2 = null;
                        if (parseDate2 != null) {
                            l2 = Long.valueOf(parseDate2.getTime());
                        }
                        // A start that does not parse here is treated as still ahead.
                        if (l2 == null) {
                            z2 = true;
                        } else {
                            z2 = !AlertsDataSource.isPast(l2.longValue(), null);
                        }
                        if (z2) {
                            // Maintenance is further ahead: only record analytics, do not launch.
                            AmplitudeEventsHandler amplitudeEventsHandler2 = RestClientConfig.getInstance().getAmplitudeEventsHandler();
                            Date parseDate3 = parseDate(formatDate);
                            Objects.requireNonNull((DeviceHelper) amplitudeEventsHandler2);
                            if (parseDate3 != null) {
                                SystemStatusEvent systemStatusEvent = SystemStatusEvent.INSTANCE;
                                CalendarDate calendarDate = new CalendarDate(parseDate3);
                                Calendar instance = Calendar.getInstance();
                                // Field 10 is Calendar.HOUR, so this is now plus 48 hours. A start
                                // 30 hours away is tagged MORE_THAN_24_HOUR; one 60 hours away is
                                // tagged MORE_THAN_48_HOUR.
                                instance.add(10, 48);
                                if (calendarDate.getDate().after(instance.getTime())) {
                                    systemStatusEvent.setTimeForEvent(SystemStatusValue.MORE_THAN_48_HOUR.toString());
                                } else {
                                    systemStatusEvent.setTimeForEvent(SystemStatusValue.MORE_THAN_24_HOUR.toString());
                                }
                                ApiFailureEvent apiFailureEvent = ApiFailureEvent.INSTANCE;
                                CalendarDate calendarDate2 = new CalendarDate(parseDate3);
                                Calendar instance2 = Calendar.getInstance();
                                instance2.add(10, 48);
                                if (calendarDate2.getDate().after(instance2.getTime())) {
                                    apiFailureEvent.setTimeForEvent(ServiceStatusValue.MORE_THAN_48_HOUR.toString());
                                } else {
                                    apiFailureEvent.setTimeForEvent(ServiceStatusValue.MORE_THAN_24_HOUR.toString());
                                }
                            }
                            z = false;
                        } else {
                            // The start is past according to isPast, and today is now compared
                            // with both bounds. Before the start tags LESS_THAN_24_HOUR, after the
                            // start and before the end tags NOW, and anything else tags EXPIRED;
                            // all three cases launch.
                            Date date = AlertsDataSource.getToday().getDate();
                            Preconditions.checkNotNullExpressionValue(date, "getToday().date");
                            if (date.before(parseDate(formatDate))) {
                                Objects.requireNonNull((DeviceHelper) RestClientConfig.getInstance().getAmplitudeEventsHandler());
                                SystemStatusEvent.INSTANCE.setTimeForEvent(SystemStatusValue.LESS_THAN_24_HOUR.toString());
                                ApiFailureEvent.INSTANCE.setTimeForEvent(ServiceStatusValue.LESS_THAN_24_HOUR.toString());
                            } else {
                                Date date2 = AlertsDataSource.getToday().getDate();
                                Preconditions.checkNotNullExpressionValue(date2, "getToday().date");
                                // Today exactly equal to the start is neither before nor after it,
                                // so it falls through to EXPIRED. With a window of 09:00 to 13:00,
                                // 11:00 gives NOW and 14:00 gives EXPIRED.
                                if (!date2.after(parseDate(formatDate))) {
                                    z3 = false;
                                } else {
                                    Date date3 = AlertsDataSource.getToday().getDate();
                                    Preconditions.checkNotNullExpressionValue(date3, "getToday().date");
                                    if (date3.before(parseDate(formatDate2))) {
                                        z3 = true;
                                    } else {
                                        z3 = false;
                                    }
                                }
                                if (z3) {
                                    Objects.requireNonNull((DeviceHelper) RestClientConfig.getInstance().getAmplitudeEventsHandler());
                                    SystemStatusEvent.INSTANCE.setTimeForEvent(SystemStatusValue.NOW.toString());
                                    ApiFailureEvent.INSTANCE.setTimeForEvent(ServiceStatusValue.NOW.toString());
                                } else {
                                    Objects.requireNonNull((DeviceHelper) RestClientConfig.getInstance().getAmplitudeEventsHandler());
                                    SystemStatusEvent.INSTANCE.setTimeForEvent(SystemStatusValue.EXPIRED.toString());
                                    ApiFailureEvent.INSTANCE.setTimeForEvent(ServiceStatusValue.EXPIRED.toString());
                                }
                            }
                            z = true;
                        }
                    }
                }
                // Even an expired window reaches launchStatusActivity, which still decides whether
                // anything new must be shown.
                if (z) {
                    NetworkLog.logInfo("checkAppStatus: maintenance is scheduled");
                    launchStatusActivity(appStatusData);
                    return;
                }
                // No maintenance to show, but the screen last showed an outage or maintenance: the
                // progress dialog is closed, the new status is recorded, and the handler is called
                // with null data and the flag set to true.
                if (currentStatus == ServiceStatus.MAJOR_OUTAGE || currentStatus == ServiceStatus.UNDER_MAINTENANCE) {
                    boolean z5 = false;
                    Dialog dialog = ProgressDialogs.dialog;
                    if (dialog != null) {
                        z5 = dialog.isShowing();
                    }
                    if (z5) {
                        ProgressDialogs.dismiss();
                    }
                    currentStatus = toStatus(appStatusData);
                    ((DeviceHelper) this.appStatusHandler).launchAppStatus(null, true, requestPending, null);
                }
                // The queued callers get their errors whether or not the handler was called above.
                flushPendingCallbacks();
                return;
            }
            launchStatusActivity(appStatusData);
        }
    }

    /**
     * The status string is uppercased with the English locale, so matching ignores case and does
     * not depend on the device locale: major_outage becomes MAJOR_OUTAGE. A null status gives
     * null, and a string with no matching constant makes valueOf throw IllegalArgumentException.
     */
    public static ServiceStatus toStatus(AppStatusData appStatusData) {
        String str = appStatusData.status;
        ServiceStatus serviceStatus = null;
        if (str != null) {
            Locale locale = Locale.ENGLISH;
            Preconditions.checkNotNullExpressionValue(locale, "ENGLISH");
            String upperCase = str.toUpperCase(locale);
            Preconditions.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
            serviceStatus = ServiceStatus.valueOf(upperCase);
        }
        return serviceStatus;
    }

    @Override // com.honeywell.granite.restclient.base.RequestCallback
    public void onError(HasReadableName hasReadableName, ErrorResponse errorResponse) {
        Integer errorCode;
        if (errorResponse != null) {
            errorCode = Integer.valueOf(errorResponse.code);
        } else {
            errorCode = null;
        }
        StringBuilder message = new StringBuilder("onError: Status API error code:");
        message.append(errorCode);
        NetworkLog.logInfo(message.toString());
        flushPendingCallbacks();
    }
}

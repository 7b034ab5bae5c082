/*
 * Shows a status page from the AppStatusData parcel in the launching intent and redraws it when a
 * new intent arrives. refreshUi parses the status name into a ServiceStatus and picks either the
 * localized server message or a built-in text for that status. It then shows or hides the time
 * rows and buttons and sets the icon to match. Static fields on SystemStatusEvent, ApiFailureEvent
 * and AppStatusChecker carry the trigger source, the error count and the current message, and
 * onDestroy resets several of them. sendStatusAnalytics reads the trigger, the failed API and the
 * parsed status to fill and send an ApiFailureEvent.
 */
package com.solnetro.granite.framework.appstatus.presentation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import alerts.AlertsDataSource;

import analytics2.ApiFailureEvent;
import analytics2.ServiceStatusValue;
import analytics2.StatusKey;
import analytics2.SystemStatusEvent;

import appstatus.AppStatusChecker;
import appstatus.ServiceStatus;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.utils.CalendarDate;

import app.errors.ErrorException;

import app.lyric.util.AppHelper;
import app.ui.progress.ProgressDialogs;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.model.LocationManager2;

import logging.Logger2;

import org.json.JSONException;

import appstatus.model.StatusMessage;
import appstatus.model.AppStatusData;
import appstatus.model.ScheduledMaintenance;

import status.page.AppStatusClickListener;

import kotlin.text.StringsKt;

/**
 * Full-screen status page built from an AppStatusData passed in the intent. When destroyed, it
 * also clears shared status-tracking statics.
 */
public final class AppStatusActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set from statusInfo.status on each refreshUi call. It is null before the first call, and
     * null when the name is missing or matches no ServiceStatus constant.
     */
    public ServiceStatus status;

    public Button okayButton;
    public Button retryButton;
    public TextView statusText;
    public TextView descriptionText;
    public TextView startTimeText;
    public TextView endTimeText;
    public ImageView statusIcon;

    /**
     * Replaced in onCreate and onNewIntent from the APP_STATUS_KEY extra, and null when that extra
     * is absent.
     */
    public AppStatusData statusInfo;

    /**
     * Set only from a non-null FAILED_API extra in onCreate; sendStatusAnalytics sends it as the
     * FAILED_API property.
     */
    public String failedApi;


    @Override
    public final Toolbar getToolbar() {
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // If the base onCreate throws ErrorException, the activity logs it, finishes and returns
        // before any layout is set, so nothing below runs.
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException ex) {
            Logger2.error("AppStatusActivity", "Models got cleared", ex);
            finish();
            return;
        }

        setContentView(R.layout.activity_app_status);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves statusInfo null, and refreshUi then shows no status.
            AppStatusData parcelableExtra = intent.getParcelableExtra("APP_STATUS_KEY");
            statusInfo = parcelableExtra;

            // Only the first trigger source is kept. The static stays set until onDestroy clears
            // it, so a later launch made while it is set keeps the earlier value.
            if (SystemStatusEvent.lastTrigger == null) {
                SystemStatusEvent.lastTrigger = intent.getStringExtra("TRIGGER_SOURCE");
            }
            if (intent.getStringExtra("FAILED_API") != null) {
                failedApi = intent.getStringExtra("FAILED_API");
            }
        }

        statusIcon = findViewById(R.id.status_icon_image_view);
        statusText = findViewById(R.id.app_status_text_view);
        descriptionText = findViewById(R.id.app_status_description_text_view);
        startTimeText = findViewById(R.id.app_status_start_time_text_view);
        endTimeText = findViewById(R.id.app_status_end_time_text_view);

        // Each listener gets this activity and an index: 0 for the okay button and 1 for retry.
        // Views may be absent from the layout, so each one is null-checked.
        Button okay = findViewById(R.id.app_status_okay_button);
        okayButton = okay;

        if (okay != null) {
            okay.setOnClickListener(new AppStatusClickListener(this, 0));
        }

        Button retry = findViewById(R.id.app_status_retry_button);
        retryButton = retry;

        if (retry != null) {
            retry.setOnClickListener(new AppStatusClickListener(this, 1));
        }

        // refreshUi must run before status is read below, because refreshUi is what sets status
        // from statusInfo.
        refreshUi();

        ServiceStatus serviceStatus = status;

        // Status is reported here, on creation only; onNewIntent redraws the page without calling
        // updateStatus.
        if (serviceStatus != null) {
            SystemStatusEvent.INSTANCE.updateStatus(serviceStatus);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back navigation is ignored on this screen.
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Clearing lastTrigger lets the next launch record its own TRIGGER_SOURCE, since onCreate
        // sets it only when it is null.
        SystemStatusEvent.lastTrigger = null;

        // The failure count and the pending-analytics flag are also reset when this screen is
        // destroyed.
        ApiFailureEvent.errorCount = 0;

        ArrayList pendingCallbacks = AppStatusChecker.pendingCallbacks;

        AppStatusChecker.pendingAnalytics = false;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Logger2.debug("onNewIntent");

        if (intent != null) {
            // When APP_STATUS_CLOSE is true, the screen finishes without touching statusInfo.
            // Otherwise the new parcel replaces the old one, even when it is null, and the page is
            // redrawn. The trigger source and failed API are not read again here.
            if (intent.getBooleanExtra("APP_STATUS_CLOSE", false)) {
                finish();
                return;
            }
            statusInfo = intent.getParcelableExtra("APP_STATUS_KEY");

            refreshUi();
        }
    }

    /**
     * Rebuilds the whole page from statusInfo and can be called repeatedly. It first dismisses the
     * shared progress dialog if it is showing. It also sets status before calling updateMessage,
     * because updateMessage reads status to choose the title color.
     */
    public final void refreshUi() {
        Dialog dialog = ProgressDialogs.dialog;
        if (dialog != null ? dialog.isShowing() : false) {
            ProgressDialogs.dismiss();
        }

        ServiceStatus serviceStatus;
        AppStatusData appStatusResponse = statusInfo;
        if (appStatusResponse == null) {
            serviceStatus = null;

        } else {
            String statusName = appStatusResponse.status;
            if (statusName != null) {

                // Upper-casing with a fixed English locale keeps names like "operational" mapping
                // to OPERATIONAL whatever the device locale. A name with no matching constant
                // gives a null status.
                Locale locale = Locale.ENGLISH;
                String upperStatus = statusName.toUpperCase(locale);
                ServiceStatus parsedStatus;
                try {
                    parsedStatus = ServiceStatus.valueOf(upperStatus);
                } catch (IllegalArgumentException ex) {
                    Logger2.warn("App status not supported: " + upperStatus);
                    parsedStatus = null;
                }
                serviceStatus = parsedStatus;

            } else {


                serviceStatus = null;
            }
        }

        status = serviceStatus;


        AppStatusData appStatusResponse2 = statusInfo;
        StatusMessage appStatusMessage = null;

        // A server message is used only when findLocalizedMessage returns one with both a title
        // and a description. Otherwise appStatusMessage stays null and the built-in texts below
        // are used.
        List<StatusMessage> messases = appStatusResponse2 == null ? null : appStatusResponse2.messages;

        StatusMessage modelMessage = null;
        if (messases != null) {
            new AppStatusChecker();

            modelMessage = AppStatusChecker.findLocalizedMessage(messases);
        }

        StatusMessage localedResponse2 = modelMessage;

        String closeble = null;

        String messageTitle;
        String str = localedResponse2 != null ? localedResponse2.description : null;

        if (str != null && (messageTitle = localedResponse2.title) != null) {
            closeble = localedResponse2.description;


            updateMessage(messageTitle, closeble);

            // Also kept in the static AppStatusChecker.currentMessage.
            AppStatusChecker.currentMessage = localedResponse2;

            appStatusMessage = localedResponse2;
        }


        // Fallback example: "partial_outage" with no usable message becomes PARTIAL_OUTAGE and
        // shows the partial outage title with the shared service disruption message. A null status
        // only logs, so the texts from any earlier call stay on screen.
        if (appStatusMessage == null) {

            Logger2.info("setUiAccToAppStatus: message not found from api, showing default app messages");

            ServiceStatus status2 = this.status;

            if (status2 == null) {
                Logger2.warn("App status not supported: " + this.status);

            } else {

                switch (status2) {
                    // OPERATIONAL shows the planned maintenance texts.
                    case OPERATIONAL:
                        String title = getResources().getString(R.string.planned_maintenance_title);
                        String desc = getResources().getString(R.string.planned_maintenance_desc);

                        updateMessage(title, desc);
                        break;
                    case PARTIAL_OUTAGE:
                        String title2 = getResources().getString(R.string.partial_outage_title);
                        String desc2 = getResources().getString(R.string.service_disruption_message);

                        updateMessage(title2, desc2);
                        break;
                    case DEGRADED_PERFORMANCE:
                        String title3 = getResources().getString(R.string.degraded_performance_title);
                        String desc3 = getResources().getString(R.string.service_disruption_message);

                        updateMessage(title3, desc3);
                        break;
                    case MAJOR_OUTAGE:
                        String title4 = getResources().getString(R.string.major_outage_title);
                        String desc4 = getResources().getString(R.string.service_disruption_message);

                        updateMessage(title4, desc4);
                        break;
                    case UNDER_MAINTENANCE:
                        String title5 = getResources().getString(R.string.under_maintenance_title);
                        String desc5 = getResources().getString(R.string.under_maintenance_desc);

                        updateMessage(title5, desc5);
                        break;
                    default:
                        Logger2.warn("App status not supported: " + this.status);
                        break;
                }
            }
        }

        ServiceStatus status3 = this.status;
        // The start and end rows appear only for OPERATIONAL. Each shows timeRange.start or
        // timeRange.end through formatDate, and null is passed when the time range is missing.
        if (status3 == ServiceStatus.OPERATIONAL) {

            if (startTimeText != null) {
                startTimeText.setVisibility(View.VISIBLE);
            }

            if (endTimeText != null) {
                endTimeText.setVisibility(View.VISIBLE);
            }

            if (startTimeText != null) {
                Object[] objArr = new Object[1];
                AppStatusData appStatusResponse3 = statusInfo;
                String str2 = null;
                ScheduledMaintenance timeRange = appStatusResponse3 == null ? null : appStatusResponse3.timeRange;
                if (timeRange != null) {
                    str2 = timeRange.start;
                }

                objArr[0] = formatDate(str2);
                startTimeText.setText(getString(R.string.start_time, objArr));
            }

            if (endTimeText != null) {
                Object[] objArr = new Object[1];
                AppStatusData appStatusResponse4 = statusInfo;
                ScheduledMaintenance timeRange2 = appStatusResponse4 == null ? null : appStatusResponse4.timeRange;
                String timeEnd = timeRange2 == null ? null : timeRange2.end;

                objArr[0] = formatDate(timeEnd);
                endTimeText.setText(getString(R.string.end_time, objArr));
            }
        } else {
            if (startTimeText != null) {
                startTimeText.setVisibility(View.GONE);
            }

            if (endTimeText != null) {
                endTimeText.setVisibility(View.GONE);
            }
        }

        ServiceStatus status4 = this.status;
        // Example: MAJOR_OUTAGE and UNDER_MAINTENANCE hide okay and show retry; every other
        // status, including null, shows okay and hides retry. INVISIBLE keeps the hidden button's
        // layout space, unlike GONE, which the time rows use.
        if (status4 == ServiceStatus.MAJOR_OUTAGE || status4 == ServiceStatus.UNDER_MAINTENANCE) {

            if (okayButton != null) {
                okayButton.setVisibility(View.INVISIBLE);
            }

            if (retryButton != null) {
                retryButton.setVisibility(View.VISIBLE);
            }

        } else {
            if (retryButton != null) {
                retryButton.setVisibility(View.INVISIBLE);
            }

            if (okayButton != null) {
                okayButton.setVisibility(View.VISIBLE);
            }
        }

        // OPERATIONAL gets the maintenance icon; every other status, including null, gets the
        // alert icon.
        if (this.status == ServiceStatus.OPERATIONAL) {

            if (statusIcon != null) {
                statusIcon.setImageResource(R.drawable.ic_maintenance_icon);
            }

        } else {
            if (statusIcon != null) {
                statusIcon.setImageResource(R.drawable.ic_alert_icon);
            }

        }
    }

    /**
     * Trims leading and trailing whitespace from both texts before showing them. The title is
     * turned black only for OPERATIONAL. For other statuses the color is not changed here, so the
     * layout or an earlier call decides it.
     */
    public final void updateMessage(String str, String str2) {

        TextView textView2 = statusText;
        if (textView2 != null) {
            textView2.setText(StringsKt.trim(str).toString());
        }

        TextView textView = descriptionText;
        if (textView != null) {
            textView.setText(StringsKt.trim(str2).toString());
        }

        if (status == ServiceStatus.OPERATIONAL && (textView2 = statusText) != null) {
            textView2.setTextColor(ContextCompat.getColor(this, R.color.black));
        }
    }

    /**
     * Reads the input with the pattern yyyy-MM-dd'T'HH:mm:ss'Z' as a time in the "EST" zone. It
     * converts that time to the device's default zone and formats it as day/short month/year
     * followed by 24-hour hours:minutes.
     */
    public static String formatDate(String date) {
        Calendar parsedDate = AlertsDataSource.convertTimeZone(date, "EST", TimeZone.getDefault().getID(), "yyyy-MM-dd'T'HH:mm:ss'Z'");

        Date time = parsedDate == null ? null : parsedDate.getTime();
        CalendarDate calendarDate = new CalendarDate(time);
        String formatted = AlertsDataSource.format(calendarDate, "dd/MMM/yyyy HH:mm");

        return formatted;
    }

    /**
     * Fills the userProperties map of the shared ApiFailureEvent.INSTANCE and stores str as the
     * ACTION property. The trigger and failed API are added whenever they are set, but the event
     * is tracked only when status is non-null. Nothing here removes entries, so they stay in the
     * singleton's map after the call.
     */
    public final void sendStatusAnalytics(String str) throws JSONException {
        String lastTrigger = SystemStatusEvent.lastTrigger;
        if (lastTrigger != null) {
            ApiFailureEvent event = ApiFailureEvent.INSTANCE;
            event.userProperties.put(StatusKey.TRIGGER.toString(), lastTrigger);
        }

        String failedEvent = failedApi;
        if (failedEvent != null) {
            ApiFailureEvent event = ApiFailureEvent.INSTANCE;
            event.userProperties.put(StatusKey.FAILED_API.toString(), failedEvent);
        }

        ServiceStatus status2 = status;
        if (status2 != null) {
            ApiFailureEvent event = ApiFailureEvent.INSTANCE;

            LocationManager2 locationManager = LocationManager2.INSTANCE;
            String country;
            // Country is the display name, in the device language, of the selected location's
            // country code. With no selected location, the default locale's country is used.
            if (locationManager.getSelectedLocation() != null) {
                Locale locale = new Locale("", locationManager.getSelectedLocation().countryCode);
                country = locale.getDisplayCountry();


            } else {
                Locale locale2 = Locale.getDefault();
                country = locale2.getDisplayCountry();
            }

            event.userProperties.put(StatusKey.COUNTRY.toString(), country);

            // OPERATIONAL is reported as PLANNED_MAINTENANCE, matching the planned maintenance
            // texts the page shows; the other statuses map to values of the same name.
            switch (status2) {
                case OPERATIONAL:
                    event.setStatus(ServiceStatusValue.PLANNED_MAINTENANCE.toString());
                    break;
                case PARTIAL_OUTAGE:
                    event.setStatus(ServiceStatusValue.PARTIAL_OUTAGE.toString());
                    break;
                case DEGRADED_PERFORMANCE:
                    event.setStatus(ServiceStatusValue.DEGRADED_PERFORMANCE.toString());
                    break;
                case MAJOR_OUTAGE:
                    event.setStatus(ServiceStatusValue.MAJOR_OUTAGE.toString());
                    break;
                case UNDER_MAINTENANCE:
                    event.setStatus(ServiceStatusValue.UNDER_MAINTENANCE.toString());
                    break;
                default:
                    break;
            }
            event.userProperties.put(StatusKey.ACTION.toString(), str);

            event.trackEventWithProperties(event.userProperties);
        }
    }

}

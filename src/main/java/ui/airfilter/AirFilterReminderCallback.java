/*
 * Handles the replies to air filter reminder requests. Fetched reminder data is copied into the
 * shared tracker object held by ServiceLocator, and the listening AirFilterReminderFragment is
 * then told the fetch succeeded. Two reply forms are accepted: a parsed reminder whose values are
 * copied as they are, and a Titan model whose values are converted first. Help replies from
 * FilterAlertHelpParser are posted on the EventBus. For a PUT of the reminder, the progress dialog
 * is closed and then the screen closes on success or a toast is shown on failure; any other
 * failure is posted on the EventBus.
 */
package ui.airfilter;

import airfilter.AirFilterAction;
import alerts2.AlertApiType;
import app.error.HasReadableName;
import network.ErrorResponse;
import events.EventBus;
import iteration.ArrayCursor;
import logging.Logger2;
import app.filters.parse.AirFilterReminderParser;
import app.filters.parse.FilterAlertHelpParser;
import app.ui.progress.ProgressDialogs;
import app.airfilter.AirFilterReminderFragment;
import alerts.serialization.AirFilterReminderResponse;
import services.ServiceLocator;
import app.lyric.util.AppHelper;
import app.wifi5.WifiConfig;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.solnetro.granite.restclient.titan.alerts.response.KTAirFilterReminderTitanModel;

import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class AirFilterReminderCallback implements RequestCallback {
    /**
     * May be null, in which case every notice to it is skipped. When it is set it must be an
     * AirFilterReminderFragment, because each use casts it to that class.
     */
    public final ResponseListener callback;

    public AirFilterReminderCallback(ResponseListener responseListener) {
        this.callback = responseListener;
    }

    @Override // com.honeywell.granite.restclient.base.RequestCallback
    public final void onData(EmptyResponse emptyResponse) {
        if (emptyResponse instanceof AirFilterReminderParser) {
            AirFilterReminderParser airFilterReminderParser = (AirFilterReminderParser) emptyResponse;
            // With no reminder the tracker keeps its earlier values, but the fragment is still
            // told the fetch succeeded.
            if (airFilterReminderParser.reminder != null) {
                ServiceLocator.instance.tracker.status = airFilterReminderParser.reminder.getSelectedState();
                ServiceLocator.instance.tracker.expirySeconds = airFilterReminderParser.reminder.getRecurrenceInterval();
                ServiceLocator.instance.tracker.startTime = airFilterReminderParser.reminder.getStartTime();
                ServiceLocator.instance.tracker.name = airFilterReminderParser.reminder.getPushNotification();
                ServiceLocator.instance.tracker.profileType = airFilterReminderParser.reminder.getMessageTypeID();
                ServiceLocator.instance.tracker.password = airFilterReminderParser.reminder.getEmailNotification();
            }
            ResponseListener responseListener = this.callback;
            if (responseListener != null) {
                ((AirFilterReminderFragment) responseListener).onFetchSuccess();
            }
        } else if (emptyResponse instanceof AirFilterReminderResponse) {
            KTAirFilterReminderTitanModel airFilterReminderModel = ((AirFilterReminderResponse) emptyResponse).getAirFilterReminderModel();
            if (airFilterReminderModel != null) {
                // This is the same shared tracker the screen reads, so the fields below are
                // overwritten in place.
                WifiConfig reminderModel = ServiceLocator.instance.tracker;
                Boolean isEnabled = airFilterReminderModel.isEnabled();
                String enabledLabel = "Enabled";
                // A null flag leaves both the Boolean and the text status untouched. On WiFi9K
                // setups the flag is kept as a Boolean, and otherwise as the text "Enabled" or
                // "Disabled".
                if (isEnabled != null) {
                    boolean booleanValue = isEnabled.booleanValue();
                    if (RestClientConfig.getInstance().isWiFi9KEnabled()) {
                        reminderModel.cachedEnabled = Boolean.valueOf(booleanValue);
                    } else {
                        reminderModel.status = booleanValue ? enabledLabel : "Disabled";
                    }
                }
                String recurrenceInterval = airFilterReminderModel.getRecurrenceInterval();
                Long intervalSeconds = null;
                if (recurrenceInterval != null) {
                    // Keep only the digits (the number of days) and convert to seconds.
                    String digits = recurrenceInterval.replaceAll("\\D+", "");
                    // Example: "30 days" gives "30", and 30 × 24 × 60 × 60 = 2,592,000 seconds. A
                    // value with no digits makes parseInt throw NumberFormatException, which is
                    // not caught here.
                    long days = (long) Integer.parseInt(digits);
                    long hoursPerDay = 24;
                    intervalSeconds = Long.valueOf(days * hoursPerDay * 60 * 60);
                }
                // A missing interval stores null, which clears any earlier value.
                reminderModel.expirySeconds = intervalSeconds;
                String startTime = airFilterReminderModel.getStartTime();
                Date date = null;
                try {
                    // The start time is expected as month, day and year separated by spaces. A
                    // ParseException is logged and leaves date null.
                    date = new SimpleDateFormat("MM dd yyyy", Locale.getDefault()).parse(startTime);
                } catch (ParseException e) {
                    Logger2.logError("z", e);
                }
                // Stored in seconds since the epoch, with 0 used when the date could not be
                // parsed.
                reminderModel.startTime = date == null ? 0L : date.getTime() / 1000;
                reminderModel.profileType = airFilterReminderModel.getEventTypeID();
                Integer[] notificationType = airFilterReminderModel.getNotificationType();
                // Ends true only when some entry equals 1. A non-null entry sets it true, but
                // reaching the end without a 1 resets it to false, so [2, 3] gives false and [2,
                // 1] gives true. A null array leaves it false.
                boolean typeOneSelected = false;
                if (notificationType != null) {
                    ArrayCursor iterator = Logger2.arrayIterator(notificationType);
                    while (true) {
                        if (iterator.hasNext()) {
                            Integer type = (Integer) iterator.next();
                            if (type != null) {
                                typeOneSelected = true;
                                if (type.intValue() == 1) {
                                    break;
                                }
                            }
                        } else {
                            typeOneSelected = false;
                            break;
                        }
                    }
                }
                if (RestClientConfig.getInstance().isWiFi9KEnabled()) {
                    reminderModel.wifi9KEnabledFlag = Boolean.valueOf(typeOneSelected);
                } else {
                    // enabledLabel still holds "Enabled" here, so the text field gets "Enabled"
                    // when type 1 was found and "Disabled" otherwise.
                    if (!typeOneSelected) {
                        enabledLabel = "Disabled";
                    }
                    reminderModel.password = enabledLabel;
                }
            }
            ResponseListener responseListener = this.callback;
            if (responseListener != null) {
                ((AirFilterReminderFragment) responseListener).onFetchSuccess();
            }
        } else if (emptyResponse instanceof FilterAlertHelpParser) {
            EventBus.EventBus.post(emptyResponse);
        }
    }

    @Override // com.honeywell.granite.restclient.base.RequestCallback
    public final void onError(HasReadableName hasReadableName, ErrorResponse errorResponse) {
        // Only the reminder PUT, under either of its two type constants, is handled on the screen.
        if (AlertApiType.PUT_AIR_FILTER_REMINDER == hasReadableName || AirFilterAction.PUT_AIR_FILTER_REMINDER == hasReadableName) {
            ResponseListener responseListener = this.callback;
            if (responseListener != null) {
                Fragment fragment = (AirFilterReminderFragment) responseListener;
                // Shows a generic error toast using the fragment's resources and closes the
                // progress dialog. With no listener nothing is shown, and the error is not posted
                // on the bus either.
                ToastUtils.showLongToast(fragment.getString(R.string.error_something_went_wrong));
                ProgressDialogs.dismiss();
            }
            return;
        }
        // Every other failed request is turned into an app error and posted for whoever listens on
        // the bus.
        EventBus.EventBus.post(AppHelper.buildLyricError(errorResponse, false));
    }

    @Override // com.honeywell.granite.restclient.base.RequestCallback
    public final void onSuccess(HasReadableName hasReadableName) {
        // Successes of any other request are ignored here.
        if (AlertApiType.PUT_AIR_FILTER_REMINDER == hasReadableName || AirFilterAction.PUT_AIR_FILTER_REMINDER == hasReadableName) {
            ResponseListener responseListener = this.callback;
            if (responseListener != null) {
                AirFilterReminderFragment screen = (AirFilterReminderFragment) responseListener;
                // The dialog is dismissed before the screen is closed.
                ProgressDialogs.dismiss();
                screen.close();
            }
        }
    }
}

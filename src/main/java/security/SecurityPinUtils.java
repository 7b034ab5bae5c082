/*
 * Decides when to prompt the user about a security PIN, and opens the PIN and alert screens by
 * sending intents to the package named in AppContext.instance.firmware. Each intent is sent with
 * FLAG_ACTIVITY_NEW_TASK, so a context that is not an activity can also start these screens. The
 * launch check reads flags, a use counter and a stored prompt time from PreferenceManager2
 * storage. It then opens the verify screen, the security alert, or nothing.
 * checkPinStatusAndShowDialog2 picks a mandatory or a suggestion alert from the device count and
 * whether the device is secured. resetPinTimestamps stores a new twelve hour timestamp and stops
 * or restarts the shared SecurityTimer.
 */
package security;

import android.content.Context;
import android.content.Intent;

import alerts.AlertsDataSource;

import app.model.ActivityType;
import app.model.LocationManager2;
import app.model.LocationModel;

import app.analytics7.MfaLoginTracker;
import app.analytics7.MfaValue;
import app.context.AppContext;
import app.event.rebate.CommonResponse;
import app.ui.progress.ProgressDialogs;

import analytics2.DashboardTimingEvent;
import analytics2.ReminderValue;
import analytics2.SessionTimingAttribute;


import renmevex.DismissListener;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.restclient.base.RestClientConfig;

import java.util.concurrent.TimeUnit;
import prefs.PreferenceManager2;

public abstract class SecurityPinUtils {
    /**
     * the source of the last security prompt
     */
    public static String lastPromptType = ReminderValue.RELAUNCH.toString();

    /**
     * While this is true, checkPinStatusAndShowDialog2 shows no PIN dialog, even when devices
     * exist.
     */
    public static boolean pinFlowActive = false;

    /**
     * the variable to keep the pin count
     */
    public static int pinCount = 0;

    /**
     * the function to check the security on launch conditions:
     * 1. With a passcode set, launch the verify screen.
     * 2. Otherwise show the alert on first launch or after an explicit logout,
     *    or after 2 weeks and 50 uses since the last prompt.
     */
    public static void checkSecurityOnLaunch(final Context ctx) {

        // A set passcode takes priority over every other launch rule, so neither the first-launch
        // alert nor the use counter is considered.
        if (PreferenceManager2.getInstance().isPasscodeEnabled()) {
            SharedPrefManager pref = PreferenceManager2.getInstance().storage;
            // Clearing the first-launch flag means a later launch without a passcode is not
            // treated as a first launch.
            pref.putBoolean2(false, "PreferenceManager.isAppLaunchedFirstTime");
            markMfaEnabled();
            Logger2.logInfo("com.honeywell.android.arena.util.LyricSecurityAlertUtils", "Passcode enabled, launch passcode screen");
            launchVerifyPinScreen(ctx, false);
        } else if ((PreferenceManager2.getInstance().storage).getBooleanOrDefault("PreferenceManager.isAppLaunchedFirstTime", true) || (PreferenceManager2.getInstance().storage).getBooleanOrDefault("PreferenceManager.isUserLogoutExplicitly", false)) {
            if (!PreferenceManager2.getInstance().isPasscodeEnabled()) {
                MfaLoginTracker.getInstance().setSource(MfaValue.RELAUNCH);
                final String action = ReminderValue.RELAUNCH.toString();
                synchronized (SecurityPinUtils.class) {
                    // lastPromptType records where the prompt came from. This path stores RELAUNCH
                    // through toString(), while the 50-use path stores AFTER_2W_50U through
                    // name().
                    lastPromptType = action;
                }
                launchSecurityAlert(ctx, R.string.secondary_security_alert, R.string.secondary_security_msg, false, false);
            }
        } else {
            // Uses are counted only while the prompt is allowed and no passcode is set. The
            // isShowMfaPrompt flag counts as allowed when it has never been stored.
            if ((PreferenceManager2.getInstance().storage).getBooleanOrDefault("PreferenceManager.isShowMfaPrompt", true) && !PreferenceManager2.getInstance().isPasscodeEnabled()) {
                // The counter goes up by one on each qualifying launch. For example, a stored 49
                // becomes 50, is written back, and the read below then passes the 50 threshold.
                int useCount = (PreferenceManager2.getInstance().storage).getInt(0, "PreferenceManager.appUseCounter") + 1;
                (PreferenceManager2.getInstance().storage).putInt(useCount, "PreferenceManager.appUseCounter");
                if ((PreferenceManager2.getInstance().storage).getInt(0, "PreferenceManager.appUseCounter") >= 50) {
                    // The last prompt time is parsed with the dd/MM/yyyy HH:mm:ss pattern. When
                    // parseDate returns null, no alert is shown and the counter keeps rising on
                    // later launches.
                    CalendarDate cal = AlertsDataSource.parseDate("dd/MM/yyyy HH:mm:ss", (PreferenceManager2.getInstance().storage).getString("PreferenceManager.lastTimeMfaPromptShown", ""));
                    if (cal != null) {
                        long time = AlertsDataSource.currentDate().getMillis() - cal.getMillis();
                        // toDays truncates. For example, 13 days and 23 hours gives 13, which
                        // fails the 14 day check.
                        long diff = TimeUnit.MILLISECONDS.toDays(time);
                        if (diff >= 14) {
                            MfaLoginTracker.getInstance().setSource(MfaValue.AFTER_2W_50U);
                            final String action = ReminderValue.AFTER_2W_50U.name();
                            synchronized (SecurityPinUtils.class) {
                                lastPromptType = action;
                            }
                            // This method changes neither the use counter nor the stored prompt
                            // time after showing the alert.
                            launchSecurityAlert(ctx, R.string.secondary_security_alert, R.string.secondary_security_msg, false, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts the device items across all locations.
     */
    public static int countPinItems() {
        // Sums device counts across locations, so locations with 3 and 1 devices give 4.
        int count = 0;
        // Every location's device list is counted, including locations that have no devices, which
        // add 0.
        for (LocationModel item : LocationManager2.INSTANCE.locationStore.getLocations()) {
            count += item.devices.getItems().size();
        }
        Logger2.logInfo("com.honeywell.android.arena.util.LyricSecurityAlertUtils", "PinFlowDelegate count: " + count);
        return count;
    }

    /**
     * A pinCount of -1 is reported as 0, and any other value is returned unchanged.
     */
    static public int getPinCount(){
        return pinCount == -1? 0: pinCount;
    }


    public static void checkPinStatusAndShowDialog2(Context ctx, boolean isDiyCompleted) {
        // Only the dashboard and settings activities count as an empty stack. Any other current
        // activity skips the whole check and just logs.
        ActivityType cActivity = LocationManager2.INSTANCE.currentActivity;
        boolean isStackEmpty = true;
        if (cActivity == ActivityType.DashBoardActivity) {
            isStackEmpty = true;
        } else if (cActivity == ActivityType.SettingsActivity){
            isStackEmpty = true;
        } else{
            isStackEmpty = false;
        }
        boolean isProgressDialogShowing = ProgressDialogs.isDialogShowing();
        AppContext appContext = AppContext.instance;
        // All three conditions must hold before any PIN screen is considered. Otherwise only a log
        // line records isStackEmpty and inForeground.
        if (isProgressDialogShowing && isStackEmpty && !appContext.inForeground) {
            Logger2.logInfo("com.honeywell.android.arena.util.LyricSecurityAlertUtils", "PinFlowDelegate checkPinStatusAndShowDialog()");
            /**
             * Handle Forgot Create pin states here
             */
            if ("ForgotPIN".equalsIgnoreCase(com.honeywell.granite.restclient.base.RestClientConfig.getInstance().mPinStatus) && (PreferenceManager2.getInstance().storage).getBoolean("PreferenceManager.isLoginCreatePin")) {
                String FORWARD_INTENT = "com.honeywell.granite.services.domain.LAUNCH_SECURITY_PIN_ACTION";
                Intent i = new Intent(FORWARD_INTENT);
                i.setPackage(appContext.firmware);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The create screen shares its action with the verify screen and is selected by
                // the CREATE_PIN_SCREEN extra.
                i.putExtra("CREATE_PIN_SCREEN", 10001);
                ctx.startActivity(i);
            } else {
                int count = countPinItems();
                // If there are no devices, or a PIN flow is already active, no dialog is shown.
                if(count > 0 && !pinFlowActive) {
                    Logger2.logInfo("com.honeywell.android.arena.util.LyricSecurityAlertUtils", "PinFlowDelegate handleMandatoryOrSuggestionDialog()");
                    // A secured device gets only the optional suggestion, and only under the
                    // update or DIY condition below. An unsecured device always gets the mandatory
                    // alert.
                    boolean isDeviceSecured = Logger2.isDeviceSecured(ctx);
                    if (isDeviceSecured) {
                        Logger2.log("com.honeywell.android.arena.util.LyricSecurityAlertUtils", "Inside isDeviceSecured : isDiyCompleted : " + isDiyCompleted);
                        // If reading the package info throws, the error is logged and versionName
                        // stays a single space, which is then compared with the stored value as it
                        // is.
                        String versionName = " ";
                        try {
                            // The numeric version code is turned into a string; for example, 1234
                            // becomes "1234".
                            versionName = "" + ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0 /*flags*/).getLongVersionCode();
                        } catch (Exception ex) {
                            Logger2.logError(ex.getMessage(), ex);
                        }
                        /**
                         * Prompt again when the stored version differs from the
                         * installed one, or when DIY has just been completed.
                         */
                        boolean isAppUpdated = true;
                        // When no version is stored, isAppUpdated stays true, so the suggestion is
                        // shown. This method never writes the stored version.
                        if ((PreferenceManager2.getInstance().storage).getString("PreferenceManager.userUpdateVersionValue", null) != null) {
                            isAppUpdated = !((PreferenceManager2.getInstance().storage).getString("PreferenceManager.userUpdateVersionValue", null).equalsIgnoreCase(versionName));
                        }
                        if (isAppUpdated || isDiyCompleted) {
                            Logger2.log("com.honeywell.android.arena.util.LyricSecurityAlertUtils", "Show security pin suggestion dialog");
                            launchSecurityAlert(ctx, R.string.secondary_security_alert, R.string.secondary_security_msg, false, false);
                        }

                    } else {
                        Logger2.log("com.honeywell.android.arena.util.LyricSecurityAlertUtils", "Show security pin mandatory dialog");
                        // This call passes the primary strings and isMandatoryAlert set to true,
                        // unlike the suggestion call, which passes false.
                        launchSecurityAlert(ctx, R.string.primary_security_alert, R.string.primary_security_msg, true, false);
                    }
                }else{
                    Logger2.logInfo("com.honeywell.android.arena.util.LyricSecurityAlertUtils", "PinFlowDelegate not required");
                }
            }
        } else {
            Logger2.logInfo("com.honeywell.android.arena.util.LyricSecurityAlertUtils", "PinFlowDelegate checkPinStatusAndShowDialog() not required:" + isStackEmpty + ", " + appContext.inForeground);
        }
    }

    public static void resetPinTimestamps(Context context, long responseTO, long response2TO) {
        // Without a passcode the method does nothing, and both timestamps are ignored.
        if (PreferenceManager2.getInstance().isPasscodeEnabled()) {
            SecurityTimer mSecurityTimer = SecurityTimer.getInstance(context);
            Logger2.log("com.honeywell.android.arena.util.LyricSecurityAlertUtils", "Security PIN reset : 12 hour Timestamp changed to : " + responseTO);

            //Clear 12 hr timestamp
            PreferenceManager2.getInstance().clearTimestamps();
            // The new twelve hour value is written only after all timestamps are cleared, so it is
            // the only one set by this call.
            PreferenceManager2.getInstance().setUserTwelveHourTimeStamp(responseTO);

            Logger2.log("com.honeywell.android.arena.util.LyricSecurityAlertUtils", "Security PIN reset : 24 hour Timestamp is changed to : " + response2TO);

            // A response2TO of 0 stops a running 24 hour timer, a positive value restarts it, and
            // a negative value leaves the timer as it is.
            if (response2TO == 0) {
                if (mSecurityTimer.scheduled) {
                    mSecurityTimer.stopTwentyFourHourTimer();
                }
            } else if (response2TO > 0) {
                // Stopping first sets scheduled to false, so scheduleTwentyFourHourTimer below
                // passes its own not-scheduled check and schedules again.
                if (mSecurityTimer.scheduled) {
                    mSecurityTimer.stopTwentyFourHourTimer();
                }
                // The timer task runs at once and posts the stop runnable on the main looper to
                // run 24 hours later.
                mSecurityTimer.scheduleTwentyFourHourTimer();
            }
        }
    }

    //Shows the PIN verify screen
    public static void launchVerifyPinScreen(Context ctx, boolean isFromMfa) {
        Logger2.logInfo("com.honeywell.android.arena.util.LyricSecurityAlertUtils", "Launched Security verify screen");
        String FORWARD_INTENT = "com.honeywell.granite.services.domain.LAUNCH_SECURITY_PIN_ACTION";
        Intent i = new Intent(FORWARD_INTENT);
        // The target package comes from AppContext.instance.firmware, so that instance must be set
        // before the call.
        i.setPackage(AppContext.instance.firmware);
        i.putExtra("VERIFY_PIN_SCREEN", 10003);
        // checkSecurityOnLaunch passes false here, so the launch path never marks the screen as
        // part of the MFA flow.
        i.putExtra("IS_FROM_MFA_FLOW", isFromMfa);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(i);
    }

    //Wrapper function to call LyricSecurityAlert dialog
    public static void launchSecurityAlert(Context context, int title, int msg, boolean isMandatoryAlert, boolean isFromMfa) {
        String FORWARD_INTENT = "com.honeywell.granite.services.domain.LAUNCH_SECURITY_ALERT_ACTION";

        Intent intent = new Intent(FORWARD_INTENT);
        intent.setPackage(AppContext.instance.firmware);
        // title and message are string resource ids sent as ints, for example
        // R.string.secondary_security_alert.
        intent.putExtra("title", title);
        intent.putExtra("message", msg);
        // dialogType carries the mandatory flag as a boolean. The mandatory PIN path sends true
        // and the other callers send false.
        intent.putExtra("dialogType", isMandatoryAlert);
        intent.putExtra("IS_FROM_MFA_FLOW", isFromMfa);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    public static void markMfaEnabled(){
        // Marks MFA as enabled in the dashboard user properties, then restarts session timing.
        // mfaTimeReported is cleared and the start time is set to now.
        JSONObject properties = DashboardTimingEvent.INSTANCE.userProperties;
        String value = CommonResponse.YES.toString();
        try {
            // put replaces any earlier value for the same key, so repeated calls keep a single YES
            // entry.
            properties.put(SessionTimingAttribute.MFA_ENABLED.toString(), value);
        } catch (JSONException e) {
            // Only a null key makes put throw; the key here is a fixed name.
            throw new IllegalStateException(e);
        }
        DashboardTimingEvent.mfaTimeReported = false;
        // Session timing is measured from this call, so each launch with a passcode restarts it.
        DashboardTimingEvent.sessionsStartTime = System.currentTimeMillis();
    }

}

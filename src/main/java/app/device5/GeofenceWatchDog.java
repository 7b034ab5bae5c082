package app.device5;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.context.AppContext;

import app.lyric.util.AppHelper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

/**
 * Class holding the geofence watch dog, fired 45 min after it is started
 */
public final class GeofenceWatchDog {

    private static final String TAG = GeofenceWatchDog.class.getSimpleName();

    /* Time out for Watch dog to fire */
    private static final long WATCHDOG_TIMEOUT = TimeUnit.MINUTES.toMillis(45);

    /* Broadcast action watch dog */
    public static final String ACTION_GEOFENCE_WATCH_DOG = "watchdog.geofence";

    /* instance variable */
    public static final GeofenceWatchDog mSharedInstance = new GeofenceWatchDog();

    /**
     * Singleton class
     */
    private GeofenceWatchDog() {
    }

    /**
     * Function to construct intent
     *
     * @return intent for pending intent after the watch dog fires
     */
    private PendingIntent constructGeofenceWatchDogIntent(final Context context) {
        Intent intent = new Intent(ACTION_GEOFENCE_WATCH_DOG);
        final AppContext appContext = AppContext.instance;
        // Limits the broadcast to the package named by appContext.firmware.
        intent.setPackage(appContext.firmware);
        // Request code 1 with the same action and package on every call, so the intents built by
        // start and stop match and cancel finds the alarm set by start.
        return PendingIntent.getBroadcast(context, 1, intent,
                AppHelper.pendingIntentFlags(PendingIntent.FLAG_ONE_SHOT));
    }

    /**
     * Starts the geofence watch dog
     *
     * @param context The context
     */
    public void startGeofenceWatchDogTask(final Context context) {
        Logger2.log(TAG, "startGeofenceWatchDogTask() ");
        final PendingIntent intent = constructGeofenceWatchDogIntent(context);
        Logger2.log("a", "startOneTimeBroadcastTask()");
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        final Calendar calendar = Calendar.getInstance();
        // Wall-clock time 45 minutes (2,700,000 ms) from now; changing the system clock shifts
        // when it fires.
        calendar.setTimeInMillis(System.currentTimeMillis() + WATCHDOG_TIMEOUT);
        // RTC_WAKEUP wakes the device. Starting again replaces the pending alarm, because the
        // PendingIntent matches, and restarts the 45 minutes.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), intent);
    }

    /**
     * Stops the geofence watch dog
     *
     * @param context the context
     */
    public void stopGeofenceWatchDogTask(final Context context) {
        Logger2.log(TAG, "stopGeofenceWatchDogTask()");
        final PendingIntent intent = constructGeofenceWatchDogIntent(context);
        Logger2.log("a", "stopBroadcastTask()");
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(intent);
    }
}

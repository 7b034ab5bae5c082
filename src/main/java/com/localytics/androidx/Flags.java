package com.localytics.androidx;

import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Iterator;

/**
 * Availability flags, fixed once when the class is loaded.
 */
public abstract class Flags {
    public static final boolean fcmAvailable;
    public static final boolean locationAvailable;
    public static final boolean sdkAvailable;
    public static final boolean workManagerAvailable;
    public static final boolean placesAvailable;

    /**
     * Schedules the task as unique work under its own name with a CONNECTED network constraint.
     * REPLACE swaps out any request already pending under that name.
     */
    public static void scheduleTask(String task, Bundle bundle, LiveLogger logger) {
        if (workManagerAvailable) {
            androidx.work.d_2 constraintsBuilder = new androidx.work.d_2();
            constraintsBuilder.b(androidx.work.v_2.CONNECTED);
            constraintsBuilder.a = false;
            androidx.work.f_2 constraints = constraintsBuilder.a();
            androidx.work.g0_2 requestBuilder = new androidx.work.w_2(BackgroundService.class).b(constraints);

            requestBuilder.c.add(task);
            androidx.lifecycle.f0_2 dataBuilder = new androidx.lifecycle.f0_2();
            Iterator<String> keys = bundle.keySet().iterator();

            // Each bundle entry is copied under its own key.
            while (keys.hasNext()) {
                String key = keys.next();
                dataBuilder.b(bundle.get(key), key);
            }


            String tagKey = "tag";
            // Written after the bundle entries, so a bundle entry named "tag" is overwritten by
            // the task name.
            dataBuilder.d(tagKey, task);

            androidx.work.i_2 data = dataBuilder.a();
            requestBuilder.b.e = data;
            androidx.work.x_2 request = requestBuilder.a();
            androidx.work.f0_2 instance = m2.z_2.d();
            if (instance == null) {
                // Throws instead of dropping the task when no WorkManager instance is available.
                throw new IllegalStateException(
                        "WorkManager is not initialized properly.  The most likely cause is that "
                                + "you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in "
                                + "your Application#onCreate or a ContentProvider.");
            } else {
                instance.b(task, androidx.work.k_2.REPLACE, request);
            }
        } else {
            LogLevel2 err = LogLevel2.ERROR;
            String msg = "Unable to schedule task %s. Task failed due to %s";
            logger.logEntry(err, String.format(msg, new Object[]{task, "WorkManager not imported or unavailable on this device."}), null);
        }
    }

    // Each probe touches a class of an optional dependency; a missing one throws.
    static {
        boolean fcm = false;
        try {
            // Throwable is caught because a missing class raises an Error, not an Exception.
            l5.f_2 fcmProbe = FirebaseMessaging.k;
            fcm = true;
        } catch (Throwable ignored) {
        }
        fcmAvailable = fcm;

        boolean location = false;
        try {
            b5.e_2 locationProbe = y5.j_2.a;
            location = true;
        } catch (Throwable ignored) {
        }
        locationAvailable = location;
        // These two are set without a probe.
        sdkAvailable = true;
        workManagerAvailable = true;

        boolean places = false;
        try {
            Object placesProbe = a5.e_2.c;
            places = true;
        } catch (Throwable ignored) {
        }
        placesAvailable = places;
    }
}

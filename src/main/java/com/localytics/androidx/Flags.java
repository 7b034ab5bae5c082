/*
 * Detects once, when the class loads, which optional dependencies are present, and schedules
 * background tasks through WorkManager. The static initializer sets each final flag by referencing
 * a class from the dependency inside a try block, so a missing class leaves that flag false.
 * Settings code reads these flags to warn about missing features. scheduleTask copies a Bundle and
 * the task name into WorkManager input data and enqueues a one-time BackgroundService request, or
 * logs an error when workManagerAvailable is false.
 */
package com.localytics.androidx;

import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Iterator;

public abstract class Flags {
    public static final boolean fcmAvailable;
    public static final boolean locationAvailable;
    public static final boolean sdkAvailable;
    public static final boolean workManagerAvailable;
    public static final boolean placesAvailable;

    public static void scheduleTask(String task, Bundle bundle, LiveLogger logger) {
        if (workManagerAvailable) {
            androidx.work.Constraints.Builder constraintsBuilder = new androidx.work.Constraints.Builder();
            constraintsBuilder.setRequiredNetworkType(androidx.work.NetworkType.CONNECTED);
            constraintsBuilder.setRequiresCharging(false);
            androidx.work.Constraints constraints = constraintsBuilder.build();
            // The request runs BackgroundService only while a network is connected and does not
            // wait for charging.
            androidx.work.WorkRequest.Builder requestBuilder = new androidx.work.OneTimeWorkRequest.Builder(BackgroundService.class).setConstraints(constraints);

            requestBuilder.addTag(task);
            androidx.work.Data.Builder dataBuilder = new androidx.work.Data.Builder();
            // Each bundle entry is copied under its own key through Data.Builder.put, so the
            // values must be types that WorkManager Data can hold.
            Iterator<String> keys = bundle.keySet().iterator();

            while (keys.hasNext()) {
                String key = keys.next();
                dataBuilder.put(key, bundle.get(key));
            }


            // Written after the copy loop, so the task name replaces any bundle entry that is also
            // keyed "tag".
            String tagKey = "tag";
            dataBuilder.putString(tagKey, task);

            androidx.work.Data data = dataBuilder.build();
            requestBuilder.setInputData(data);
            androidx.work.OneTimeWorkRequest request = (androidx.work.OneTimeWorkRequest) requestBuilder.build();
            androidx.work.WorkManager instance = androidx.work.WorkManager.getInstance();
            if (instance == null) {
                throw new IllegalStateException(
                        "WorkManager is not initialized properly.  The most likely cause is that "
                                + "you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in "
                                + "your Application#onCreate or a ContentProvider.");
            } else {
                // Unique work named after the task with REPLACE means a second call for the same
                // task replaces the pending request, so at most one is queued per name.
                instance.enqueueUniqueWork(task, androidx.work.ExistingWorkPolicy.REPLACE, request);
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
            Object fcmProbe = FirebaseMessaging.class;
            fcm = true;
        } catch (Throwable ignored) {
        }
        fcmAvailable = fcm;

        boolean location = false;
        try {
            Object locationProbe = com.google.android.gms.location.LocationServices.class;
            location = true;
        } catch (Throwable ignored) {
        }
        locationAvailable = location;
        // These two are set without a probe, so scheduleTask always takes its WorkManager branch.
        sdkAvailable = true;
        workManagerAvailable = true;

        boolean places = false;
        try {
            Object placesProbe = com.google.android.gms.location.GeofencingClient.class;
            places = true;
        } catch (Throwable ignored) {
        }
        placesAvailable = places;
    }
}

/*
 * Runs the same work for every broadcast it receives, whatever the action. It prepares the
 * credential key store, records a BOOT_COMPLETE geofence log event and schedules a ReloginService
 * job. The job carries a network-listen flag and the relogin-from-boot action as extras, and it
 * becomes runnable as soon as any network is available.
 */
package com.solnetro.granite.graniteui.presentation.receivers;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.PersistableBundle;

import com.honeywell.granite.restclient.base.authentication.EncryptedCredentialsManager;
import com.honeywell.granite.services.domain.geofence.GeofenceLogHandler2;
import com.honeywell.granite.services.domain.login.ReloginService;
import com.honeywell.granite.services.model.geofence.GeofenceLogType;
import com.honeywell.granite.services.model.geofence.GeofenceReason;

import app.context.AppContext;
import logging.Logger2;

public final class DeviceRebootReceiver
        extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String mAction;
        // The action is only logged; nothing branches on it.
        mAction = intent.getAction();
        Logger2.info("DeviceRebootReceiver", ">>>onReceive = " + mAction);
        EncryptedCredentialsManager.mSharedInstance
                .setKeyStore();

        GeofenceLogHandler2.getInstance()
                .updateLogEvents(GeofenceReason.FenceCrossed, GeofenceLogType.BOOT_COMPLETE);

        String value = "com.honeywell.acs.listen_to_network";
        Integer aInt = 1;
        PersistableBundle persistableBundle = new PersistableBundle();
        BaseBundle baseBundle = persistableBundle;
        baseBundle.putInt(value, aInt);

        String mString = "EXTRA_LISTEN_TO_NETWORK_ACTION";
        String mAction2 = "com.honeywell.granite.services.domain.RELOGIN_FROM_BOOT_ACTION";
        baseBundle.putString(mString, mAction2);
        // Value unused; reading it loads ReloginService.
        int jobId = ReloginService.JOB_ID;
        AppContext appContext = AppContext.instance;
        ComponentName componentName = new ComponentName(appContext.getContext(), ReloginService.class);
        // The job id is fixed, so scheduling again replaces any pending job with that id instead
        // of adding another.
        JobInfo.Builder builder = new JobInfo.Builder(2000, componentName);
        builder.setExtras(persistableBundle);
        builder.setMinimumLatency(0L);
        // 1 is JobInfo.NETWORK_TYPE_ANY, so the job waits for a connection of any kind; with zero
        // minimum latency it can start as soon as that holds.
        builder.setRequiredNetworkType(1);
        ((JobScheduler) appContext.getContext().getSystemService("jobscheduler")).schedule(builder.build());
    }
}

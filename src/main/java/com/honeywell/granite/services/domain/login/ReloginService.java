/*
 * Runs a re-login as a scheduled job. onStartJob reads a start action and a network-listen flag
 * from the job extras, and starts a silent login through ProgressDialogs when the stored session
 * credentials are incomplete. The login reports back through the LoadListener callbacks: the
 * started, finished, list-loaded and error callbacks each call jobFinished without rescheduling.
 * For the boot and location-enabled actions, the finished, list-loaded and error callbacks first
 * queue a geofence re-registration. When the extras ask for it, the job also subscribes to
 * reachability events and retries the login each time the internet is reported up, until the login
 * finishes or the service is destroyed.
 */
package com.honeywell.granite.services.domain.login;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.BaseBundle;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.model.reachability.PostReachabilityModel;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.services.domain.geofence.GeofenceServiceWorker;

import events.EventBus;
import events.EventSubscriber;
import logging.Logger2;
import logutil.LogHelper;
import fensadex.LoadListener;
import app.ui.progress.ProgressDialogs;

import java.util.ArrayList;

/**
 * Job that retries a silent login. It is finished from the load callbacks, or at once by onStartJob
 * when no silent login starts.
 */
public class ReloginService extends JobService implements EventSubscriber, LoadListener {

    public static final int INITIAL_FLAGS = 0;
    /** The id its job is scheduled under (DeviceRebootReceiver); a new schedule replaces a pending one. */
    public static final int JOB_ID = 2000;
    private static final String TAG = "ReloginService";
    /**
     * The action from the job extras, kept for the load callbacks. They run after onStartJob
     * returns and use it to decide whether to re-register geofences.
     */
    public String startAction;
    /**
     * Parameters of the running job. Every jobFinished call passes these, so onStartJob must set
     * them before any load callback fires.
     */
    public JobParameters jobParams;
    /**
     * True only when the start action is the boot action, and it is passed through to the geofence
     * request. It stays false when the extras or the action are absent.
     */
    public boolean fromBoot = false;

    /**
     * Starts a silent login only when the session id, the verification token or the user id is
     * null; with all three present it does nothing. The reachability path relies on this check,
     * since it can call here repeatedly.
     */
    public void attemptRelogin2() {
        Logger2.debug(TAG, "attemptRelogin()");

        RestClientConfig token = RestClientConfig.getInstance();

        if (token.mSessionId == null || token.mVerificationToken == null || token.mUserID == null) {
            Logger2.debug(TAG, "attemptRelogin::silentLogin started");
            ProgressDialogs.silentLogin(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.debug(TAG, "onDestroy()");
        // Drops the reachability subscription so events stop reaching a destroyed service.
        EventBus.EventBus.unregister(PostReachabilityModel.class, this);
    }

    @Override
    public void onPostData(Object data) {

        Logger2.debug(TAG, "onPostData() data : " + data);
        if (data instanceof PostReachabilityModel) {
            PostReachabilityModel reachabilityModel = (PostReachabilityModel) data;
            Logger2.debug(TAG, "received PostReachabilityModel : isInternet Avaialble : " + reachabilityModel.IsConnectedtoInternet());
            if (reachabilityModel.IsConnectedtoInternet()) {
                // Try relogin if N/W is UP
                attemptRelogin2();
            }
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Logger2.debug(TAG, ">>>onStartJob = ");
        this.jobParams = params;
        BaseBundle bundle = params.getExtras();
        if (bundle != null) {
            // Bundle.getInt yields 0 when the key is absent, so network listening is only enabled
            // by an explicit 1.
            int needToListenNetwork = bundle.getInt("com.honeywell.acs.listen_to_network");
            String action = bundle.getString("EXTRA_LISTEN_TO_NETWORK_ACTION");

            startAction = bundle.getString("EXTRA_LISTEN_TO_NETWORK_ACTION");

            Logger2.debug(TAG, " action : " + action + " needToListenNetwork : " + needToListenNetwork);
            // Without usable stored login details nothing starts, and the method falls through to
            // return false, which ends the job at once.
            if (RestClientConfig.getInstance().canLogin()) {
                if ("com.honeywell.granite.services.domain.RELOGIN_FROM_BOOT_ACTION".equals(action) || "com.honeywell.granite.services.domain.RELOGIN_FROM_SUSPEND_ACTION".equals(action) || "com.honeywell.granite.services.domain.LAUNCH_FROM_LOCATION_ENABLED_ACTION".equals(action)) {
                    // From Boot or LOCATION switched
                    // We need to check if N/W is available, before we attempt login.
                    if (needToListenNetwork == 1) {
                        // Attempt login when N/W is available
                        Logger2.debug(TAG, "registering for  PostReachabilityModel");
                        // The subscription stays until onLoadFinished or onDestroy unregisters it.
                        // Until then, onPostData retries the login on each connected event.
                        EventBus.EventBus.register(PostReachabilityModel.class, this);
                    }

                    fromBoot = "com.honeywell.granite.services.domain.RELOGIN_FROM_BOOT_ACTION".equals(action);
                }

                RestClientConfig config = RestClientConfig.getInstance();
                if (config.mSessionId != null && config.mVerificationToken != null && config.mUserID != null) {
                    // No silent login will start, so no load callback will finish the job.
                    return false;
                }
                attemptRelogin2();
                // Returning true keeps the job running until a load callback calls jobFinished.
                return true;
            } else {
                Logger2.debug(TAG, "no valid user detail to login");
            }
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Logger2.debug(TAG, "onStopJob()");
        // Returning true asks the scheduler to reschedule the job when the system stops it early.
        return true;
    }

    @Override
    public void onLoadStarted() {
        Logger2.debug(TAG, "onActivationPending");
        // The job is finished as soon as the load starts, without rescheduling.
        jobFinished(jobParams, false);
    }

    @Override
    public void onLoadFinished() {
        LogHelper.appendAndLog(new StringBuilder("onLoginSuccess, unregistering for PostReachabilityModel, mActionForStart = "), startAction, TAG);
        EventBus.EventBus.unregister(PostReachabilityModel.class, this);

        // The success path passes true as the second geofence argument, while the list-loaded and
        // error paths pass false. The suspend action queues no geofence request.
        if ("com.honeywell.granite.services.domain.RELOGIN_FROM_BOOT_ACTION".equals(startAction) || "com.honeywell.granite.services.domain.LAUNCH_FROM_LOCATION_ENABLED_ACTION".equals(startAction)) {
            GeofenceServiceWorker.enqueueGeofenceServiceRequest("intent_action_reregister_geofence_reboot", true, fromBoot);
        }
        jobFinished(jobParams, false);
    }

    @Override
    public void onListLoaded(ArrayList eulaData) {
        LogHelper.appendAndLog(new StringBuilder("onEulaUpdated::mActionForStart = "), startAction, TAG);
        String action = startAction;

        if ("com.honeywell.granite.services.domain.RELOGIN_FROM_BOOT_ACTION".equals(action) || "com.honeywell.granite.services.domain.LAUNCH_FROM_LOCATION_ENABLED_ACTION".equals(action)) {
            GeofenceServiceWorker.enqueueGeofenceServiceRequest("intent_action_reregister_geofence_reboot", false, fromBoot);
        }
        jobFinished(jobParams, false);
    }

    @Override
    public void onLoadError(LyricError lyricError) {
        LogHelper.appendAndLog(new StringBuilder("onAuthError::mActionForStart = "), startAction, TAG);
        String action = startAction;
        if ("com.honeywell.granite.services.domain.RELOGIN_FROM_BOOT_ACTION".equals(action) || "com.honeywell.granite.services.domain.LAUNCH_FROM_LOCATION_ENABLED_ACTION".equals(action)) {
            GeofenceServiceWorker.enqueueGeofenceServiceRequest("intent_action_reregister_geofence_reboot", false, fromBoot);
        }
        jobFinished(jobParams, false);
    }

    @Override
    public void onLoadCancelled() {

    }
}

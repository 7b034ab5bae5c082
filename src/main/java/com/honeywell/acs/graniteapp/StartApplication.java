package com.honeywell.acs.graniteapp;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import app.context.AppContext;
import app.crash.report.DeviceHelper;
import app.dashboard.DashboardProvider;
import app.devicecard.WldDeviceHelper;
import app.lannovex.PelvoVikDeviceSupport;
import caspianlogic.CaspianLogic;
import app.push.notification.PushNotificationManager;
import app.integration.LocalyticsTracker;
import app.model.FlagWrapper;
import app.push.notification.TimeErrorBroadcaster;
import app.signalr3.SignalRLogic;
import lifecycle.LifecycleEvent;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.base.authentication.EncryptedCredentialsManager;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;
import security.api.SecurityApiImpl;
import logging.Logger2;
import events.EventBus;
import push.PushNotificationMessage;

/**
 * The app's Application: it hands the app context to the shared holders, points the REST client at
 * the cloud base URL and hands it the app-status and analytics handlers, and tracks whether one of
 * its activities is in the foreground. The base URL is a setting:
 * the system property {@value #CLOUD_URL_PROPERTY} if set, else the string resource cloud_base_url
 * (this machine, 127.0.0.1). Nothing here goes to the network.
 */
public class StartApplication extends Application {

    private static final String TAG = "StartApplication";
    /** System property that overrides the cloud base URL (e.g. the stand-in server's address). */
    public static final String CLOUD_URL_PROPERTY = "lyric.cloud.url";
    public static final int ZERO_VALUE = 0;

    /** The running application; set in onCreate. */
    public static StartApplication instance;

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.instance.contextRef = new WeakReference<Context>(this);
        AppContext.instance.firmware = getPackageName();
        AppContext.instance.modelsActive = true;
        registerActivityLifecycleCallbacks(new ForegroundTracker());
        LocalyticsTracker.INSTANCE.start();
        EncryptedCredentialsManager.mSharedInstance.setKeyStore();
        // The dashboard's card handlers, by the card type of the devices each one shows.
        GeofenceCacheSingleton.INSTANCE.add(CardType.Thermostat, DashboardProvider.INSTANCE);
        GeofenceCacheSingleton.INSTANCE.add(CardType.Security, SecurityApiImpl.INSTANCE);
        GeofenceCacheSingleton.INSTANCE.add(CardType.LeakDetector, WldDeviceHelper.INSTANCE);
        GeofenceCacheSingleton.INSTANCE.add(CardType.DoorBell, PelvoVikDeviceSupport.instance);
        GeofenceCacheSingleton.INSTANCE.add(CardType.Caspian, CaspianLogic.INSTANCE);
        // The pushes that the messaging service posts become system notifications.
        EventBus.register(PushNotificationMessage.class, PushNotificationManager.INSTANCE);
        // A wrong phone clock reported by the cloud or at sign-in opens the clock error screen.
        EventBus.INSTANCE.register(FlagWrapper.class, TimeErrorBroadcaster.INSTANCE);
        // The screens' lifecycle events start and stop the live updates (SignalR).
        EventBus.INSTANCE.register(LifecycleEvent.class, SignalRLogic.INSTANCE);

        RestClientConfig config = RestClientConfig.getInstance();
        config.mNetworkContext = this;
        String baseUrl = cloudBaseUrl();
        config.mChilBaseUrl = baseUrl;
        config.mTitanBaseUrl = baseUrl;
        config.setAppStatusHandler(DeviceHelper.INSTANCE);
        config.setAmplitudeEventsHandler(DeviceHelper.INSTANCE);
        Logger2.logInfo(TAG, "cloud base url = " + baseUrl);
    }

    /** The cloud base URL, ending in '/', as the request paths (api/..., devices/...) are appended. */
    public String cloudBaseUrl() {
        String url = System.getProperty(CLOUD_URL_PROPERTY);
        if (TextUtils.isEmpty(url)) {
            url = getString(R.string.cloud_base_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Opens a deep link inside this app: the URL goes as a VIEW intent to this package's activity
     * that handles it. Returns true when one handled it, false for an empty URL or one that no
     * activity of this app handles (the caller may then let the sender open it).
     */
    public static boolean handleDeepLink(StartApplication application, String url) {
        if (application == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(application.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(application.getPackageManager()) == null) {
            Logger2.logInfo(TAG, "No screen handles deeplink " + url);
            return false;
        }
        try {
            application.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger2.logError(TAG, "Deeplink failed: " + e.getMessage());
            return false;
        }
    }

    /** Counts the started activities: the app is in the foreground while one is started. */
    private static final class ForegroundTracker implements ActivityLifecycleCallbacks {

        private int startedCount;

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            setForeground(true);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount = Math.max(0, startedCount - 1);
            setForeground(startedCount > 0);
        }

        private static void setForeground(boolean foreground) {
            AppContext.instance.inForeground = foreground;
            // The update check at sign-in, SignalR and the geofence log read it as "in the foreground".
            AppContext.instance.paused = foreground;
            RestClientConfig.getInstance().setAppInForeground(foreground);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}

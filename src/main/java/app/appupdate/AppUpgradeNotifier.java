/*
 * Reports the app's metadata to the server and can open the upgrade screen. getValue reads the OS
 * release string, the installed version name and the stored push registration token. It posts them
 * through GraniteRestFacade with a ResponseDispatcher whose listener is a LogicHolder pointing
 * back at this notifier. showUpgradePrompt starts an activity for the upgrade action in the
 * package named by AppContext.instance.firmware, passing the message and the mandatory flag. The
 * stored context is used only by showUpgradePrompt; getValue reads its context from
 * AppContext.instance.
 */
package app.appupdate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.context.AppContext;
import app.job.Callback;
import logging.Logger2;
import alerts6.ResponseDispatcher;

import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.services.model.GeofenceCardSelector;

public final class AppUpgradeNotifier implements Callback {

    public final Context context;

    public AppUpgradeNotifier(Context context) {
        this.context = context;
    }

    @Override
    public final void setValue(Object obj) {
        // do nothing
    }

    @Override
    public final Object getValue() {
        String version = "";
        GeofenceCardSelector.INSTANCE.getClass();
        // The OS release string is what is sent as the first metadata argument.
        String model = Build.VERSION.RELEASE;

        PackageManager pm = AppContext.instance.getContext().getPackageManager();
        if (pm != null) {
            try {
                PackageInfo packageInfo =
                        pm.getPackageInfo(AppContext.instance.getContext().getPackageName(), 0);
                // A null versionName goes through String.valueOf(Object), so the literal text
                // "null" is sent, not a null reference.
                version = String.valueOf(packageInfo != null ? packageInfo.versionName : null);
            } catch (PackageManager.NameNotFoundException e) {
                // On lookup failure only a log entry is written; version keeps its initial value
                // and the request is still posted.
                Logger2.error("getVersion Failed ", e);
            }
        }

        String mFCMToken = RestClientConfig.getInstance().mFCMRegistrationToken;
        LogicHolder responseListener = new LogicHolder(this);
        ResponseDispatcher mRestCallback = new ResponseDispatcher();
        GraniteRestFacade mServiceStub = new GraniteRestFacade();
        // The listener is attached before the post, so the dispatcher already has it when the
        // request is handed over.
        mRestCallback.listener = responseListener;
        mServiceStub.postAppMetaData(model, version, mFCMToken, mRestCallback);
        // The result is always 0 and says nothing about how the request went.
        return 0;
    }

    public final void showUpgradePrompt(String updateMessage, boolean isMandatoryUpdate) {
        Intent launchIntent =
                new Intent("com.honeywell.granite.services.domain.LAUNCH_UPGRADE_ACTION");
        AppContext appContext = AppContext.instance;
        // Restricting the intent to one package keeps other apps that declare the same action from
        // receiving it.
        launchIntent.setPackage(appContext.firmware);
        launchIntent.putExtra("com.honeywell.acs.IsMandatoryUpdate", isMandatoryUpdate);
        launchIntent.putExtra("com.honeywell.acs.UpdateMessage", updateMessage);
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
        // not an Activity.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A notifier built with a null context fails here, before any activity is started.
        kotlin.jvm.internal.Intrinsics.checkNotNull(context);
        context.startActivity(launchIntent);
    }

}

package dashboard.handlers;

import android.app.Application;

import app.context.AppContext;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.crashes.Crashes;
import logging.Logger2;

// Starts AppCenter crash reporting when it is reported as not yet enabled.
public final class AppCenterStarter {

    public final com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity activity;

    public AppCenterStarter(com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity activity) {
        this.activity = activity;
    }

    public final void handleAppCenterEnabled(java.lang.Object obj) {
        com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity activity = this.activity;
        java.lang.Boolean bool = (java.lang.Boolean) obj;
        int initialValue = com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity.INITIAL_VALUE;
        activity.getClass();
        Logger2.logInfo("DashBoardActivity", "AppCenter.enabled = " + bool);
        // Services start only when AppCenter reports false. A null obj is logged, then throws
        // NullPointerException at booleanValue().
        if (!bool.booleanValue()) {
            Application application = activity.getApplication();
            java.lang.String appSecret = AppContext.INSTANCE.appCenterSecret;
            // AppCenter.start checks the secret itself: a null or empty one only logs an error,
            // and the starting log line below is still written.
            AppCenter.start(application, appSecret, Crashes.class);
            Logger2.logInfo("DashBoardActivity", "AppCenter starting services...");
        }
    }
}

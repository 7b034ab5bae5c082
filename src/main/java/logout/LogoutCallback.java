package logout;

import android.app.Activity;
import android.content.Intent;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;

import analytics.events.LogoutEvent;
import app.ui.progress.ProgressDialogs;
import fensadex.ErrorListener;
import logging.Logger2;

/**
 * Hears the end of a sign-out that an activity started (type 1: the unsecured-device disclaimer).
 * On success the login screen replaces the app's task; on failure the progress dialog is hidden and
 * the activity stays.
 */
public final class LogoutCallback implements ErrorListener {
    public final int type;
    public final Activity activity;

    public LogoutCallback(int type, Activity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        LogoutEvent.getInstance().recordOutcome(true);
        ProgressDialogs.dismiss();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onError3(LyricError lyricError) {
        LogoutEvent.getInstance().recordOutcome(false);
        ProgressDialogs.dismiss();
        Logger2.warn("LogoutCallback", "Logout failed (type " + type + "): " + lyricError.mMessage);
    }

    @Override
    public void onFatalError(LyricError lyricError) {
        onError3(lyricError);
    }

    @Override
    public void onWarning(LyricError lyricError) {
        Logger2.warn("LogoutCallback", "Logout warning: " + lyricError.mMessage);
    }
}

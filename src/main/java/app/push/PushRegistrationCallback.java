package app.push;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;

import analytics.events.LogoutEvent;
import app.ui.progress.ProgressDialogs;
import fensadex.ErrorListener;
import logging.Logger2;

/**
 * Hears the end of a sign-out that a screen started (type 3: the security PIN screen, whose
 * fragment is the reference). On success the login screen replaces the app's task; on failure the
 * progress dialog is hidden and the screen stays.
 */
public final class PushRegistrationCallback implements ErrorListener {
    public final int type;
    public final Fragment reference;

    public PushRegistrationCallback(int type, Fragment reference) {
        this.type = type;
        this.reference = reference;
    }

    @Override
    public void onSuccess() {
        LogoutEvent.getInstance().recordOutcome(true);
        ProgressDialogs.dismiss();
        Activity activity = reference.getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onError3(LyricError lyricError) {
        LogoutEvent.getInstance().recordOutcome(false);
        ProgressDialogs.dismiss();
        Logger2.warn("PushRegistrationCallback", "Logout failed (type " + type + "): " + lyricError.mMessage);
    }

    @Override
    public void onFatalError(LyricError lyricError) {
        onError3(lyricError);
    }

    @Override
    public void onWarning(LyricError lyricError) {
        Logger2.warn("PushRegistrationCallback", "Logout warning: " + lyricError.mMessage);
    }
}

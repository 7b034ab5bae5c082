package login.ui;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.session.SessionClient;
import app.ui.progress.ProgressDialogs;
import auth.IdaasAuthListener;
import fensadex.ErrorListener;

/**
 * The answer to the EULA accept request of an EulaSettingsFragment (kind 0). An accepted re-accept
 * asks for the session again, and the fragment's LoadListener callbacks then finish the login;
 * otherwise the screen closes. A failure shows the error.
 */
public final class EulaActions implements ErrorListener {

    public final int kind;
    public final EulaSettingsFragment fragment;

    public EulaActions(int kind, EulaSettingsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        if (fragment.reAccept) {
            // The progress dialog stays up until a LoadListener callback dismisses it.
            new SessionClient().fetchSessionV2(new IdaasAuthListener(fragment));
        } else {
            ProgressDialogs.dismiss();
            if (fragment.getActivity() != null) {
                fragment.close();
            }
        }
    }

    @Override
    public void onError3(LyricError lyricError) {
        ProgressDialogs.dismiss();
        BaseActivity activity = (BaseActivity) fragment.getActivity();
        if (activity != null) {
            activity.openErrorDialog(lyricError);
        }
    }

    @Override
    public void onFatalError(LyricError lyricError) {
        onError3(lyricError);
    }

    @Override
    public void onWarning(LyricError lyricError) {
        ProgressDialogs.dismiss();
    }
}

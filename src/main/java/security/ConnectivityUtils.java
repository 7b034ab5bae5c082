package security;

import android.app.Activity;

import com.solnetro.granite.graniteui.presentation.activity.securitypin.SecurityPinActivity;
import com.solnetro.granite.graniteui.presentation.activity.securitypin.SecurityPinDialogActivity;
import com.solnetro.granite.graniteui.presentation.activity.securitypin.TouchIdActivity;

import java.util.EnumMap;
import java.util.Map;

import app.device5.DeviceStatus;
import app.lyric.LyricHelper;
import app.settings.SettingsState;
import auth.SecurityPinListener;
import prefs.PreferenceManager2;

/**
 * The security PIN / MFA gate in front of protected actions (Manage Users, camera on/off).
 * Each guarded feature keeps a SettingsState; once the user has passed the check for a feature,
 * its state is dismissed and the feature is no longer asked for again.
 */
public final class ConnectivityUtils {

    public static final ConnectivityUtils instance = new ConnectivityUtils();

    private static final Map<SecurityFeature, SettingsState> states = new EnumMap<>(SecurityFeature.class);

    public final LyricHelper helper = LyricHelper.INSTANCE;

    private ConnectivityUtils() {
    }

    /**
     * Whether the device has an internet connection; callers skip the MFA check when it has.
     */
    public boolean isConnected() {
        return DeviceStatus.isInternetEnabled();
    }

    /**
     * The state of the feature's check, or null when the feature was never asked for.
     */
    public static synchronized SettingsState getSettingsState(SecurityFeature feature) {
        return states.get(feature);
    }

    /**
     * A feature is protected while an app passcode is set and the user has not yet passed the
     * check for it.
     */
    public static synchronized boolean isProtected(SecurityFeature feature) {
        if (!PreferenceManager2.getInstance().isPasscodeEnabled()) {
            return false;
        }
        SettingsState state = states.get(feature);
        if (state == null) {
            state = new SettingsState();
            states.put(feature, state);
        }
        state.enabled = true;
        return !state.dismissed;
    }

    /**
     * Opens the PIN verify screen in the MFA flow; the listener is told the result.
     */
    public void authenticate(Activity activity, SecurityPinListener listener) {
        SecurityPinActivity.authState = listener;
        TouchIdActivity.biometricAuthState = listener;
        if (activity != null) {
            SecurityPinUtils.launchVerifyPinScreen(activity, true);
        }
    }

    /**
     * The user failed the check too many times: the pending listeners of the PIN screens are
     * dropped so that no screen reports to them later.
     */
    public void handleLockout(Activity activity) {
        TouchIdActivity.biometricAuthState = null;
        SecurityPinActivity.authState = null;
        SecurityPinDialogActivity.dialogAuthState = null;
    }
}

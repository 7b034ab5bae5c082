package app.security;

import android.app.KeyguardManager;
import android.content.Context;

import app.context.AppContext;
import app.support.AppUtils;

/**
 * Whether the phone itself is protected: a secure lock screen (PIN, pattern, password or a locked
 * SIM) or an enrolled biometric that unlocks it.
 */
public final class DeviceSecurity {
    private static DeviceSecurity instance;

    public static synchronized DeviceSecurity getInstance() {
        if (instance == null) {
            instance = new DeviceSecurity();
        }
        return instance;
    }

    public boolean isSecured() {
        Context context = AppContext.instance.getContext();
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null && keyguardManager.isKeyguardSecure()) {
            return true;
        }
        return AppUtils.isBiometricEnrolled();
    }
}

// Stand-in for firebase-common's direct-boot check (firebase-common, not in the served 20.0.0), written from
// app/support/HeartbeatController, which touches no storage until the user has unlocked the device.
package userstate;

import android.content.Context;

import androidx.core.os.UserManagerCompat;

public final class UserState {
    private UserState() {
    }

    /** True once the user's storage is unlocked. */
    public static boolean isReady(Context context) {
        return UserManagerCompat.isUserUnlocked(context);
    }
}

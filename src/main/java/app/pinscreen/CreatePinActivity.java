package app.pinscreen;

import android.content.Context;
import android.content.Intent;

import com.solnetro.granite.graniteui.presentation.activity.securitypin.SecurityPinActivity;

/**
 * Starts the security PIN screen (SecurityPinActivity) at a given step: 10001 create, 10002 confirm.
 * The step goes in the CREATE_PIN_SCREEN extra that SecurityPinActivity reads.
 */
public final class CreatePinActivity {
    /** The shared instance; callers create it on first use. */
    public static CreatePinActivity instance;

    public static Intent getLaunchIntent(Context context, int screenType) {
        Intent intent = new Intent(context, SecurityPinActivity.class);
        intent.putExtra("CREATE_PIN_SCREEN", screenType);
        return intent;
    }
}

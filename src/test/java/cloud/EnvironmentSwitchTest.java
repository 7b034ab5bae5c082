package cloud;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsSpinner;
import android.widget.Checkable;
import android.widget.ListView;

import app.features.FeatureFlags;
import com.honeywell.acs.graniteapp.StartApplication;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;
import com.solnetro.granite.graniteui.presentation.activity.login.TellaRoActivity;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

/** Job 24: holding the sign-in screen's rosette opens the hidden settings; "view more" shows the rows past it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EnvironmentSwitchTest.DeviceSpinner.class)
public class EnvironmentSwitchTest {

    /**
     * The device's spinner: a selection set in code reaches the listener with the row the spinner lays out, where
     * Robolectric's own shadow calls it at once with no row.
     */
    @Implements(AbsSpinner.class)
    public static class DeviceSpinner extends ShadowAbsSpinner {
        @RealObject
        AbsSpinner spinner;

        @Implementation
        @Override
        protected void setSelection(int position) {
            Reflector.reflector(Real.class, spinner).setSelection(position);
        }

        @ForType(AbsSpinner.class)
        interface Real {
            @Direct
            void setSelection(int position);
        }
    }

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @Test
    public void viewMoreShowsTheFurtherSettings() throws Exception {
        TellaRoActivity hidden = openHiddenSettings();
        View root = hidden.findViewById(R.id.hidden_settings_list);
        assertFalse(SignedIn.layOut(root).contains("Hidden settings show push notifications"));
        SignedIn.clickText(root, "Hidden settings view more");
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = SignedIn.layOut(root);
        assertTrue(shown.contains("Hidden settings show push notifications"));
        assertFalse(shown.contains("Hidden settings view more"));
    }

    /** From the launcher: holding the sign-in screen's rosette opens the hidden settings. */
    static TellaRoActivity openHiddenSettings() throws Exception {
        SignedIn.online();
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View rosette = launcher.findViewById(R.id.login_rosette_new);
        long now = SystemClock.uptimeMillis();
        rosette.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return SignedIn.follow(SignedIn.nextStarted(1000), TellaRoActivity.class);
    }

    /** Taps the hidden settings' row that shows this text, as a user taps a list row; gives whether it shows checked. */
    static boolean tapRow(TellaRoActivity hidden, String text) {
        ListView list = hidden.findViewById(R.id.hidden_settings_list);
        SignedIn.layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SignedIn.texts(list.getChildAt(i)).contains(text)) {
                int position = list.getFirstVisiblePosition() + i;
                assertTrue(list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position)));
                SignedIn.layOut(list);
                return ((Checkable) list.getChildAt(i)).isChecked();
            }
        }
        throw new AssertionError(text + " not in " + SignedIn.texts(list));
    }

    /**
     * A hidden setting switched from the launcher, as a user does: "view more", its row tapped. The screen points the
     * app at the servers its spinners show; the stand-in stands for them, as it does for the cloud at the start.
     */
    static boolean switchHiddenSetting(String text) throws Exception {
        TellaRoActivity hidden = openHiddenSettings();
        SignedIn.clickText(hidden.findViewById(R.id.hidden_settings_list), "Hidden settings view more");
        boolean on = tapRow(hidden, text);
        hidden.finish();
        shadowOf(Looper.getMainLooper()).idle();
        String standIn = ((StartApplication) RuntimeEnvironment.getApplication()).cloudBaseUrl();
        RestClientConfig.getInstance().mChilBaseUrl = standIn;
        RestClientConfig.getInstance().mTitanBaseUrl = standIn;
        return on;
    }

    @Test
    public void tappedRowIsStored() throws Exception {
        assertTrue(switchHiddenSetting("Hidden settings skip Z-Wave advance"));
        // The Z-Wave controller tools read the same setting.
        assertTrue(FeatureFlags.isEnabled());
        assertFalse(switchHiddenSetting("Hidden settings skip Z-Wave advance"));
        assertFalse(FeatureFlags.isEnabled());
    }
}

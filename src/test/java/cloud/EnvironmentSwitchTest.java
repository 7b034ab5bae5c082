package cloud;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsSpinner;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;
import com.solnetro.granite.graniteui.presentation.activity.login.TellaRoActivity;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        SignedIn.online();
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View rosette = launcher.findViewById(R.id.login_rosette_new);
        long now = SystemClock.uptimeMillis();
        rosette.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TellaRoActivity hidden = SignedIn.follow(SignedIn.nextStarted(1000), TellaRoActivity.class);

        View root = hidden.findViewById(R.id.hidden_settings_list);
        assertFalse(SignedIn.layOut(root).contains("Hidden settings show push notifications"));
        SignedIn.clickText(root, "Hidden settings view more");
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = SignedIn.layOut(root);
        assertTrue(shown.contains("Hidden settings show push notifications"));
        assertFalse(shown.contains("Hidden settings view more"));
    }
}

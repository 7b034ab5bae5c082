package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.overlay.MessageDialogFragment;
import app.features.FeatureFlags;
import app.solralia.ConnectedServicesPartnersFragment;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 54: a linked partner account (a connected service, listed as in job 22) removed: swiped off the list and
 * confirmed. The app removes it from the list only; it sends no request for it. Swiping is the hidden setting
 * "enable delete conn device", turned on here from the launcher and off after.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EnvironmentSwitchTest.DeviceSpinner.class)
public class LinkedAccountsTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /** The user drags the row to the left, past half its width, and lets go. */
    private static void swipeLeft(RecyclerView list, View row) {
        long at = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 1000, y, 0));
        for (int x = 950; x >= 100; x -= 50) {
            at += 10;
            list.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(at, at + 10, MotionEvent.ACTION_UP, 100, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static MessageDialogFragment confirmation(SettingsActivity settings) {
        return (MessageDialogFragment) settings.getSupportFragmentManager().findFragmentByTag("connected_service_delete_error");
    }

    @After
    public void swipeDeleteOff() throws Exception {
        if (FeatureFlags.isSwipeDeleteEnabled()) {
            EnvironmentSwitchTest.switchHiddenSetting("Enable delete conn device");
        }
    }

    @Test
    public void partnerSwipedOff() throws Exception {
        assertTrue(EnvironmentSwitchTest.switchHiddenSetting("Enable delete conn device"));
        SettingsActivity settings = SettingsMenuTest.openSettings();
        SettingsMenuTest.clickRow(settings, "Connected services");
        RecyclerView list = ((ConnectedServicesPartnersFragment) settings.getCurrentDetailFragment()).partnersList;
        SignedIn.layOut(list);

        // Cancel in the confirmation keeps the partner.
        swipeLeft(list, list.getChildAt(0));
        assertTrue(SignedIn.texts(confirmation(settings).getDialog().getWindow().getDecorView())
                .contains("Delete confirmation connected service: Acme Energy"));
        confirmation(settings).dialogListener.doNegativeClick();
        SignedIn.settle();
        assertEquals(List.of("Acme Energy", "", "Voice Assistant", ""), SignedIn.layOut(list));

        swipeLeft(list, list.getChildAt(0));
        confirmation(settings).dialogListener.doPositiveClick();
        SignedIn.settle();
        assertEquals(List.of("Voice Assistant", ""), SignedIn.layOut(list));
    }
}

/*
 * Opens the diagnostics row from the signed-in dashboard and drives the switches of the data
 * consent list. The fragment's onBackPressed result shows whether it sent anything: false when
 * nothing changed, true once it has posted the new choice to the test cloud. Opening the row again
 * reads the stored values back, so the test checks the whole round trip.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.settings2.DataConsentFragment;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: the data consent settings show the stored choice and send the one the user makes. */
@RunWith(RobolectricTestRunner.class)
public class DataConsentTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @Test
    public void consentSettingsShowAndSendTheChoice() throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        SettingsActivity settings = SettingsRows.open(dashboard, dashboard.getString(R.string.settings_item_diagnostics));
        SignedIn.settle();
        DataConsentFragment fragment = (DataConsentFragment) settings.getCurrentDetailFragment();
        RecyclerView list = fragment.getRecyclerView();
        // The list has no layout of its own in the test, so it is measured and laid out at 1080 by
        // 5000; otherwise findViewHolderForAdapterPosition has no holders to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        CompoundButton analytics = firstSwitch(list.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(analytics.isChecked());

        // Leaving without a change sends nothing.
        SignedIn.cloud.requests.clear();
        assertFalse(fragment.onBackPressed());

        analytics.setChecked(false);
        assertTrue(fragment.onBackPressed());
        SignedIn.settle();
        String sent = SignedIn.cloud.requests.get(0);
        assertTrue(sent, sent.startsWith("POST /users/1001/consent"));
        // Only the first switch was changed, so crash logs must still be sent as true.
        assertTrue(sent, sent.contains("\"analytics\":false") && sent.contains("\"crashLogs\":true"));

        // Saved, the screen closes; opened again, it shows the choice the cloud now holds.
        SettingsRows.click(settings, settings.getString(R.string.settings_item_diagnostics));
        SignedIn.settle();
        list = ((DataConsentFragment) settings.getCurrentDetailFragment()).getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        assertFalse(firstSwitch(list.findViewHolderForAdapterPosition(0).itemView).isChecked());
        assertTrue(firstSwitch(list.findViewHolderForAdapterPosition(1).itemView).isChecked());
    }

    /**
     * Depth-first search in child order that returns the first CompoundButton found, or null if
     * the tree has none.
     */
    private static CompoundButton firstSwitch(View view) {
        if (view instanceof CompoundButton) {
            return (CompoundButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CompoundButton found = firstSwitch(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

package cloud;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

/** The settings menu as the user opens it from the dashboard, and a click on the row that shows a text. */
final class SettingsRows {

    private SettingsRows() {
    }

    /** Dashboard settings button, then the settings menu's row that shows the text. */
    static SettingsActivity open(DashBoardActivity dashboard, String row) throws Exception {
        assertTrue(dashboard.findViewById(R.id.dashboard_settings).performClick());
        SettingsActivity settings = SignedIn.follow(SignedIn.nextStarted(5000), SettingsActivity.class);
        click(settings, row);
        return settings;
    }

    /** Clicks the settings menu's row that shows the text. */
    static void click(SettingsActivity settings, String row) {
        RecyclerView list = settings.findViewById(R.id.fragment_settings_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 5000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && SignedIn.texts(holder.itemView).contains(row)) {
                assertTrue(holder.itemView.performClick());
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no settings row " + row);
    }
}

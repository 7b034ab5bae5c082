package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 67: the security panel's alert settings from the cloud; a change sent. */
@RunWith(RobolectricTestRunner.class)
public class SecurityAlertSettingsTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @Test
    public void securityAlertSettings() throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        SignedIn.clickCard(dashboard, 2);
        PrimaryCardActivity card = SignedIn.follow(SignedIn.nextStarted(5000), PrimaryCardActivity.class);
        SignedIn.settle();
        System.out.println("DBG card " + card.getCurrentDetailFragment() + " texts " + SignedIn.texts(card.getWindow().getDecorView()));
        assertTrue(shadowOf(card).clickMenuItem(R.id.action_settings));
        SettingsActivity settings = SignedIn.follow(SignedIn.nextStarted(5000), SettingsActivity.class);
        SignedIn.settle();
        System.out.println("DBG frag " + settings.getCurrentDetailFragment() + " texts " + SignedIn.texts(settings.getWindow().getDecorView()));
    }
}

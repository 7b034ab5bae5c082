package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;
import com.solnetro.granite.comfortsolution.diy.drenrollment.settings.presentation.JalvaTixActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 21: rebates and offers, the marketplace and the filter subscription open their pages. */
@RunWith(RobolectricTestRunner.class)
public class MarketplaceTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @Test
    public void rebates() throws Exception {
        SettingsActivity settings = SettingsMenuTest.openSettings();
        SignedIn.cloud.requests.clear();
        SettingsMenuTest.clickRow(settings, "Find rebates");
        Intent next = SignedIn.nextStarted(3000);
        System.out.println("NEXT " + next + " " + (next == null ? "" : next.getExtras()));
        System.out.println("REQ " + SignedIn.cloud.requests);
        JalvaTixActivity rebates = SignedIn.follow(next, JalvaTixActivity.class);
        SignedIn.settle();
        System.out.println("REQ " + SignedIn.cloud.requests);
        System.out.println("FRAG2 " + rebates.getCurrentDetailFragment() + " " + rebates.getSupportFragmentManager().getFragments());
        System.out.println("TEXTS " + SignedIn.texts(rebates.getWindow().getDecorView()));
    }
}

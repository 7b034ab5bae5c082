package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 55, the base station's firmware follow-up: while the panel reports its firmware update under way (until the
 * completion time it expects), the dashboard's tile shows it programming and the solution card "Firmware
 * updating"; the settings that change the panel are held back with that message and send nothing; the firmware
 * page tells when the last update was done.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseStationFirmwareTest extends SecurityScreens {

    @Test
    public void updateUnderWayShownAndChangesHeldBack() throws Exception {
        JsonObject panel = SecurityScreens.panel();
        panel.getAsJsonObject("state").addProperty("isUpgradeInProgress", true);
        panel.getAsJsonObject("configurations").add("firmwareUpgradeInfo", JsonParser.parseString("{\"lastUpgradeStartTime\":\"2026-12-16T03:00:00\","
                + "\"expectedUpgradeCompletionTime\":\"2099-01-01T00:00:00\",\"lastSuccessfulUpgradeTime\":\"2026-11-02T10:00:00\"}"));
        DashBoardActivity dashboard = SecurityScreens.dashboard();
        assertEquals(List.of("Security", "Programming", ""), SignedIn.texts((View) dashboard.mainCardFragment.dashboardViews.get(2)));
        SecurityScreens.clickTile(dashboard);
        PrimaryCardActivity card = SecurityScreens.follow(SignedIn.nextStarted(5000), PrimaryCardActivity.class);
        SignedIn.settle();
        assertTrue(SignedIn.layOut(card.getWindow().getDecorView()).contains("Firmware updating"));

        assertTrue(shadowOf(card).clickMenuItem(R.id.action_settings));
        SettingsActivity settings = SecurityScreens.follow(SignedIn.nextStarted(5000), SettingsActivity.class);
        SignedIn.settle();
        SignedIn.cloud.requests.clear();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Exit delay");
        SignedIn.settle();
        assertEquals("Firmware updating", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), SignedIn.cloud.requests);

        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Base station configuration");
        SignedIn.settle();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Security base station firmware settings");
        SignedIn.settle();
        assertTrue(SignedIn.layOut(settings.getCurrentDetailFragment().getView()).containsAll(
                List.of("Version 1.2.3", "Security settings configuration firmware updated11/2/2026")));
    }
}

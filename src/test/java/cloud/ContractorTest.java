package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;
import com.solnetro.granite.graniteui.presentation.bramevio.BrameVioActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 20, the pro hand-off: a pro's pending invitation is offered on the dashboard and shown in the settings, and its
 * Connect starts the device's set-up (to the cloud's report: WaterLeakSetupTest.handedOffByAPro); a device the pro
 * installed is claimed (accepted) and the app goes back to the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractorTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /** One pending installation by the pro; claimStatus 1 is a device to claim, 0 an invitation. */
    static void pending(int inviteId, int claimStatus) {
        SignedIn.cloud.data.add("consumerDeviceInstallations", JsonParser.parseString("[{\"deviceHandOffInviteId\": " + inviteId
                + ", \"consumerInviteStatus\": \"Pending\", \"partnerCompanyName\": \"Best Heating Co\", \"partnerLogoURL\": \"\","
                + " \"installedDate\": \"2025-01-05T10:00:00\", \"claimStatus\": " + claimStatus + ", \"deviceType\": \"Jasper\","
                + " \"deviceDetail\": {\"backendDeviceId\": \"stat-9\", \"deviceVariant\": \"homes.d.t6trade\", \"deviceVariantId\": 3,"
                + " \"mac\": \"00:D0:2D:00:00:09\"}}]"));
    }

    /** The pending invitation offered on the dashboard after signing in, and opened: the settings showing it. */
    static SettingsActivity offered() throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        DialogFragment offer = (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("Dashboard_Seamless_Handoff_dialog");
        assertTrue(SignedIn.texts(offer.getDialog().getWindow().getDecorView()).contains(dashboard.getString(R.string.pro_invitation_desc)));
        assertTrue(((AlertDialog) offer.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        SettingsActivity settings = SignedIn.follow(SignedIn.nextStarted(5000), SettingsActivity.class);
        SignedIn.settle();
        return settings;
    }

    /** Connect on a pro's invitation of a device of this type and variant: the set-up flow it starts. */
    static DiyCommonFlowActivity connect(int inviteId, String deviceType, String variant) throws Exception {
        pending(inviteId, 0);
        JsonObject invite = SignedIn.cloud.data.getAsJsonArray("consumerDeviceInstallations").get(0).getAsJsonObject();
        invite.addProperty("deviceType", deviceType);
        invite.getAsJsonObject("deviceDetail").addProperty("deviceVariant", variant);
        SettingsActivity settings = offered();
        assertTrue(settings.getCurrentDetailFragment().getView().findViewById(R.id.button_connect).performClick());
        DiyCommonFlowActivity flow = SignedIn.follow(SignedIn.nextStarted(3000), DiyCommonFlowActivity.class);
        SignedIn.settle();
        return flow;
    }

    @Test
    public void invitationShown() throws Exception {
        pending(501, 0);
        SettingsActivity settings = offered();
        assertEquals("BrameVioInvitationFragment", settings.getCurrentDetailFragment().getClass().getSimpleName());
        List<String> texts = SignedIn.texts(settings.getCurrentDetailFragment().getView());
        assertTrue(texts.toString(), texts.get(0).contains("00D02D000009"));
    }

    /** Connect on a thermostat's invitation: its hand-off set-up goes straight to the thermostat's network step. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thermostatHandedOff() throws Exception {
        DiyCommonFlowActivity install = connect(504, "Jasper", "Jasper_T6_Pro");
        List<String> screen = SignedIn.layOut(install.getWindow().getDecorView());
        assertTrue(screen.toString(), screen.contains("Start thermostat network displaying temperature"));
        DiySetupState.mSharedInstance.setDeviceHandOffInviteId(null);
    }

    @Test
    public void claimAccepted() throws Exception {
        pending(502, 1);
        SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        BrameVioActivity claims = SignedIn.follow(SignedIn.nextStarted(3000), BrameVioActivity.class);
        SignedIn.settle();
        List<String> texts = SignedIn.texts(claims.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Best Heating Co", "Pro invitation list MAC ID: 00D02D000009")));
        SignedIn.cloud.requests.clear();
        assertTrue(claims.findViewById(R.id.horizontal_button_next).performClick());
        SignedIn.settle();
        assertEquals("PUT /devicehandoffinvite/502", SignedIn.cloud.requests.get(0));
        assertTrue(claims.isFinishing());
    }

    /** Dismissed on the dashboard, the invitation opens nothing and sends nothing. */
    @Test
    public void invitationDismissed() throws Exception {
        pending(503, 0);
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        SignedIn.cloud.requests.clear();
        DialogFragment offer = (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("Dashboard_Seamless_Handoff_dialog");
        assertTrue(((AlertDialog) offer.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
        SignedIn.settle();
        assertFalse(offer.isAdded());
        Intent next = SignedIn.nextStarted(500);
        assertTrue(next == null || !next.getComponent().getClassName().equals(SettingsActivity.class.getName()));
        assertFalse(SignedIn.cloud.requests.toString().contains("devicehandoffinvite/503"));
    }
}

/*
 * Seeds the shared cloud with a thermostat, partner profiles and an agreement for the pro, then
 * walks from sign-in through the claim screen to the consent screen and checks what each answer
 * sends. consentScreen() does the seeding and the claim and returns the intent the dashboard
 * starts next. dataSharingQuestion() builds on it, finds the question dialog and clears the
 * recorded requests, so each test asserts only on what its own answer sends. The dashboard of the
 * latest claim is kept in a static field, which the logo, dealer info and pros tests reach after
 * the question is open. Requests are compared as recorded strings of method, path and body.
 */
package cloud;

import static cloud.SignedIn.cloud;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;
import com.solnetro.granite.graniteui.presentation.bramevio.BrameVioActivity;
import com.solnetro.granite.graniteui.presentation.dratemex.DrateMexActivity;

import app.ui.progress.ProgressDialogs;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 9 (pro/partner consent, issue 13) through job 20's pro hand-off: the claimed device is the location's thermostat
 * (its MAC), whose pro the cloud's partner profile names; after the claim the dashboard asks for the pro's data
 * sharing agreement, and the user's answer is sent to the cloud. The same claim loads the pro's branding for job 20's
 * pro logo and dealer info (the profile names the leak detector too).
 */
@RunWith(RobolectricTestRunner.class)
public class ProConsentTest {
    /**
     * Overwritten by every consentScreen() call, so it always holds the dashboard of the test now
     * running.
     */
    private static DashBoardActivity dashboard;

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /**
     * Builds one active device service whose id is "svc-" plus the type and whose location partner
     * carries the pro's id, company name, contractor code and branding contacts; for example
     * service("ProAlertsPartnerDeviceService") gets id svc-ProAlertsPartnerDeviceService, the id
     * the consent body must later name.
     */
    private static String service(String type) {
        return "{\"id\": \"svc-" + type + "\", \"type\": \"" + type + "\", \"status\": \"ACTIVE\", \"installedAt\": \"2025-01-05T10:00:00.000\","
                + " \"createdAt\": \"2025-01-05T10:00:00.000\", \"updatedAt\": \"2025-01-05T10:00:00.000\", \"deviceLocation\": {\"partner\":"
                + " {\"id\": \"pro-77\", \"companyName\": \"Best Heating Co\", \"contractor\": {\"code\": \"BHC\"}, \"branding\": {\"phone\": \"555-0177\","
                + " \"email\": \"service@bestheating.example\", \"website\": \"https://bestheating.example\", \"address\": \"1 Main St\", \"logoUrl\": \"https://img.example/bhc.png\"}}}}";
    }

    /** From the launcher through the claim (Okay twice) to the consent screen the dashboard then starts. */
    private static Intent consentScreen() throws Exception {
        // The first device of the first location becomes the claimed thermostat; its MAC and
        // internal id must equal deviceMAC and deviceId of the first partner profile for the claim
        // to match it.
        JsonObject stat = cloud.data.getAsJsonArray("locations").get(0).getAsJsonObject().getAsJsonArray("devices").get(0).getAsJsonObject();
        stat.addProperty("macID", "00D02D000009");
        stat.addProperty("deviceInternalID", "880011");
        ContractorTest.pending(505, 1);
        // Two profiles: the thermostat with a branding and a pro alerts service, and a second
        // device with an empty MAC that carries only branding.
        cloud.data.add("partnerProfiles", JsonParser.parseString("[{\"showLogo\": true, \"deviceId\": \"880011\", \"chapiDeviceId\": \"stat-2001-1\", \"deviceMAC\": \"00D02D000009\","
                + " \"deviceServices\": [" + service("BrandingPartnerDeviceService") + ", " + service("ProAlertsPartnerDeviceService") + "]},"
                + " {\"showLogo\": true, \"deviceId\": \"990022\", \"chapiDeviceId\": \"wld-2001-1\", \"deviceMAC\": \"\", \"deviceServices\": [" + service("BrandingPartnerDeviceService") + "]}]"));
        // The agreement is keyed by the thermostat's internal id and tendered to the same partner
        // id that service() writes, with an empty consents list.
        cloud.data.add("agreements", JsonParser.parseString("[{\"deviceId\": \"880011\", \"data\": [{\"id\": \"agr-1\", \"version\": \"3\","
                + " \"agreementContents\": [{\"content\": \"Share your data\", \"countryCode\": \"US\", \"locale\": \"EN_US\"}],"
                + " \"agreementTenders\": [{\"partnerAccountId\": \"pro-77\"}], \"consents\": []}]}]"));
        dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        // The claim screen is the first intent started once the dashboard settles; two Next clicks
        // pass its steps, and the second step shows the pro's company name.
        Intent claim = SignedIn.nextStarted(3000);
        BrameVioActivity claims = SignedIn.follow(claim, BrameVioActivity.class);
        SignedIn.settle();
        assertTrue(claims.findViewById(R.id.horizontal_button_next).performClick());
        SignedIn.settle();
        assertTrue(SignedIn.texts(claims.getWindow().getDecorView()).contains("Pro claim Pro logo above: Best Heating Co"));
        assertTrue(claims.findViewById(R.id.horizontal_button_next).performClick());
        SignedIn.settle();
        // The claim must end with RESULT_OK. The test hands that result to the dashboard itself,
        // and the dashboard's reply is the consent screen, returned as the next started intent.
        assertEquals(Activity.RESULT_OK, shadowOf(claims).getResultCode());
        shadowOf(dashboard).receiveResult(claim, Activity.RESULT_OK, null);
        return SignedIn.nextStarted(3000);
    }

    /** The data sharing question the consent screen opens. */
    private static DialogFragment dataSharingQuestion() throws Exception {
        DrateMexActivity consent = SignedIn.follow(consentScreen(), DrateMexActivity.class);
        SignedIn.settle();
        // The question is looked up by its fragment tag; its text must name the pro's company.
        DialogFragment question = (DialogFragment) consent.getSupportFragmentManager().findFragmentByTag("dataSharing");
        assertTrue(SignedIn.texts(question.getView()).contains("Best Heating Co asks to see the data of your devices"));
        // Cleared after loading, so the lists asserted in the tests hold only what the answer
        // itself sends.
        cloud.requests.clear();
        return question;
    }

    @Test
    public void allowedDataSharingIsSent() throws Exception {
        DialogFragment question = dataSharingQuestion();
        Activity consent = question.requireActivity();
        assertTrue(question.getView().findViewById(R.id.pro_sharing_allow).performClick());
        SignedIn.settle();
        // Exactly one request: a POST of one consent that has the thermostat's internal id as a
        // number, the pro alerts service id from service(), the pro's id and Accepted, with the
        // user agent sent as an escaped JSON string.
        assertEquals(List.of("POST /devices/agreements/2001/consents [{\"deviceId\":880011,\"deviceServiceId\":\"svc-ProAlertsPartnerDeviceService\","
                + "\"consentedToId\":\"pro-77\",\"agreementConsentStatus\":\"Accepted\",\"userAgent\":\"{\\\"consentedVia\\\":\\\"android\\\",\\\"appVersion\\\":\\\"1.0.0\\\"}\"}]"),
                cloud.requests);
        // Accepting also finishes the consent activity.
        assertTrue(consent.isFinishing());
    }

    /** Reject asks first; cancelled, it sends nothing and the question stays. */
    @Test
    public void rejectAsksFirst() throws Exception {
        DialogFragment question = dataSharingQuestion();
        // Reject does not send at once; it opens a confirm dialog, found by its tag in the same
        // fragment manager.
        assertTrue(question.getView().findViewById(R.id.pro_sharing_reject).performClick());
        SignedIn.settle();
        DialogFragment confirm = (DialogFragment) question.requireActivity().getSupportFragmentManager().findFragmentByTag("showDataSharingRejectDialog");
        // In this dialog the positive button backs out of the reject. So nothing is sent, the
        // question stays added and the activity keeps running.
        assertTrue(((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        SignedIn.settle();
        assertEquals(List.of(), cloud.requests);
        assertTrue(question.isAdded());
        assertFalse(question.requireActivity().isFinishing());
    }

    /** Reject, confirmed in its dialog, sends the rejected consent and closes the question. */
    @Test
    public void confirmedRejectIsSent() throws Exception {
        DialogFragment question = dataSharingQuestion();
        Activity consent = question.requireActivity();
        assertTrue(question.getView().findViewById(R.id.pro_sharing_reject).performClick());
        SignedIn.settle();
        DialogFragment confirm = (DialogFragment) question.requireActivity().getSupportFragmentManager().findFragmentByTag("showDataSharingRejectDialog");
        // Here the negative button confirms the reject; the body matches the allowed case except
        // for Rejected.
        assertTrue(((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
        SignedIn.settle();
        assertEquals(List.of("POST /devices/agreements/2001/consents [{\"deviceId\":880011,\"deviceServiceId\":\"svc-ProAlertsPartnerDeviceService\","
                + "\"consentedToId\":\"pro-77\",\"agreementConsentStatus\":\"Rejected\",\"userAgent\":\"{\\\"consentedVia\\\":\\\"android\\\",\\\"appVersion\\\":\\\"1.0.0\\\"}\"}]"),
                cloud.requests);
        assertTrue(consent.isFinishing());
    }

    /** Left while the pro's agreement is still on its way: its progress goes with it, and the late answer opens nothing. */
    @Test
    public void leftWhileTheAgreementIsOnItsWay() throws Exception {
        Intent intent = consentScreen();
        ActivityController<DrateMexActivity> consent;
        // The cloud answers only once the screen is gone.
        synchronized (cloud.data) {
            consent = Robolectric.buildActivity(DrateMexActivity.class, intent).setup();
            // The progress dialog is up while the agreement request is pending, and it must be
            // gone once the activity is destroyed.
            assertTrue(ProgressDialogs.isDialogShowing());
            consent.get().onBackPressed();
            consent.pause().stop().destroy();
            assertFalse(ProgressDialogs.isDialogShowing());
        }
        SignedIn.settle();
        // Once the lock is released the agreement request still goes out, yet no dataSharing
        // fragment may appear on the destroyed activity.
        assertTrue(cloud.requests.stream().anyMatch(line -> line.startsWith("GET /devices/880011/agreements")));
        assertEquals(null, consent.get().getSupportFragmentManager().findFragmentByTag("dataSharing"));
    }

    /** The dashboard's pro logo, once the claim has loaded the pro's branding, offers the pro's e-mail, website and phone. */
    @Test
    public void proLogoOffersTheProsContacts() throws Exception {
        // Used only for its side effects: the claim has loaded the pro's branding into the static
        // dashboard.
        dataSharingQuestion();
        View logo = dashboard.findViewById(R.id.partner_image_layout);
        List<String> started = new ArrayList<>();
        // Each pass clicks the logo again, then picks item 0, 1 and then 2 from the newest dialog,
        // whose text must name the pro.
        for (int item = 0; item < 3; item++) {
            assertTrue(logo.performClick());
            SignedIn.settle();
            androidx.appcompat.app.AlertDialog popup = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(SignedIn.texts(popup.getWindow().getDecorView()).contains("Pro: Best Heating Co"));
            popup.getListView().performItemClick(null, item, item);
            Intent intent = shadowOf(dashboard.getApplication()).getNextStartedActivity();
            Intent mail = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            // An e-mail item starts an intent that wraps another in EXTRA_INTENT carrying the
            // address; the other items start intents whose data string is the website or the tel:
            // URI.
            started.add(mail != null ? mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0] : intent.getDataString());
        }
        assertEquals(List.of("service@bestheating.example", "https://bestheating.example", "tel:555-0177"), started);
    }

    /**
     * Dealer info: after the claim, the leak detector the pro installed lists "My Pro" in its settings; it shows the
     * pro's address, name, phone, website and e-mail from the cloud in their rows, and each contact row starts its intent.
     */
    @Test
    public void dealerInfoShowsTheProsContacts() throws Exception {
        dataSharingQuestion();
        // Card 4 is expected to open the device whose card settings list My Pro.
        SignedIn.clickCard(dashboard, 4);
        PrimaryCardActivity card = SignedIn.follow(SignedIn.nextStarted(5000), PrimaryCardActivity.class);
        SignedIn.settle();
        SettingsActivity settings = SignedIn.cardSettings(card);
        SignedIn.clickText(settings.getWindow().getDecorView(), "My Pro");
        SignedIn.settle();
        List<String> rows = new ArrayList<>();
        // Rows are read in this fixed id order; the custom message row is expected to show the
        // branding address.
        for (int id : new int[] {R.id.pro_custom_message, R.id.pro_company_name, R.id.pro_phone_number, R.id.pro_url, R.id.pro_email}) {
            rows.add(((TextView) settings.findViewById(id)).getText().toString());
        }
        assertEquals(List.of("1 Main St", "Best Heating Co", "555-0177", "https://bestheating.example", "service@bestheating.example"), rows);
        List<String> started = new ArrayList<>();
        // Only the three contact rows are clicked, read with the same wrapped-intent rule as the
        // logo test, and in row order phone, website, e-mail.
        for (int id : new int[] {R.id.pro_phone_number, R.id.pro_url, R.id.pro_email}) {
            assertTrue(settings.findViewById(id).performClick());
            Intent intent = shadowOf(settings.getApplication()).getNextStartedActivity();
            Intent mail = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            started.add(mail != null ? mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0] : intent.getDataString());
        }
        assertEquals(List.of("tel:555-0177", "https://bestheating.example", "service@bestheating.example"), started);
    }

    /** My pros: after the claim the settings list the pro of the devices it looks after; the pro opens its details. */
    @Test
    public void myProsListsThePro() throws Exception {
        // The consent screen is finished unanswered, and the settings are then opened from the
        // dashboard's own button.
        dataSharingQuestion().requireActivity().finish();
        assertTrue(dashboard.findViewById(R.id.dashboard_settings).performClick());
        SettingsActivity settings = SignedIn.follow(SignedIn.nextStarted(5000), SettingsActivity.class);
        SettingsMenuTest.clickRow(settings, "My pros");
        SignedIn.clickText(settings.getWindow().getDecorView(), "Best Heating Co");
        SignedIn.settle();
        // Picking the pro opens its details inside the same settings activity, where the phone row
        // shows the branding phone.
        assertEquals("555-0177", ((TextView) settings.findViewById(R.id.pro_phone_number)).getText().toString());
    }
}

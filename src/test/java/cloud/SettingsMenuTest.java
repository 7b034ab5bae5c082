/*
 * Robolectric tests on the settings menu opened from the dashboard. openSettings signs in and
 * follows the dashboard's settings button. clickRow lays out the settings list and clicks the row
 * whose texts contain a title, or throws an AssertionError listing the texts. The first test
 * checks the menu's rows and then, under app settings and info, the rate dialog, the licence
 * dialog and sending logs by email. The second gives a low rating and checks that the feedback
 * dialog posts only when text has been typed.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.settings2.AppSettingsInfoFragment;
import app.settings2.LicenseDialogFragment;
import app.settings2.RateAppDialogFragment;
import app.settings2.RateAppFeedbackDialogFragment;
import app.settings2.SendLogFragment;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 16: the settings menu from the dashboard; app settings and info: rate, licences, send logs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /** Signs in, opens the settings menu from the dashboard and gives it. */
    static SettingsActivity openSettings() throws Exception {
        // signIn's intent is followed to the dashboard, which must have settled before its
        // settings button is clicked.
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        assertTrue(dashboard.findViewById(R.id.dashboard_settings).performClick());
        return SignedIn.follow(SignedIn.nextStarted(5000), SettingsActivity.class);
    }

    /** Clicks the settings row with this title. */
    static void clickRow(SettingsActivity settings, String title) throws Exception {
        RecyclerView list = settings.findViewById(R.id.fragment_settings_list);
        // Measuring with unspecified size and then laying out at 1080 by 5000 px makes the rows
        // children; a row below that height would not be found and the method would throw.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // contains lets a row carry other texts besides the title.
            if (SignedIn.texts(list.getChildAt(i)).contains(title)) {
                assertTrue(list.getChildAt(i).performClick());
                SignedIn.settle();
                return;
            }
        }
        // The error lists every text of the list, so a renamed row shows what was there instead.
        throw new AssertionError(title + " not in " + SignedIn.texts(list));
    }

    @Test
    public void menuAndAppInfo() throws Exception {
        SettingsActivity settings = openSettings();
        RecyclerView list = settings.findViewById(R.id.fragment_settings_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        // The exact list fixes both which rows the menu shows and their order.
        assertEquals(List.of("My account", "Location details", "Users", "Geofencing", "Vacation", "Air filter", "Find rebates", "Filter subscriptions",
                "Messages", "Add devices", "Connected services", "Link with Alexa menu item", "App settings and info", "Diagnostics", "Get help", "Logout"), SignedIn.texts(list));

        clickRow(settings, "App settings and info");
        AppSettingsInfoFragment info = (AppSettingsInfoFragment) settings.getCurrentDetailFragment();
        // Only the first five texts are compared; anything after Version is not checked.
        assertEquals(List.of("Privacy statement", "Rate the app", "Open source license", "Upload app logs", "Version"),
                SignedIn.texts(info.getView()).subList(0, 5));

        // Closed without a rating, then opened again.
        assertTrue(info.getView().findViewById(R.id.rate_text_view).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        RateAppDialogFragment rate = (RateAppDialogFragment) settings.getSupportFragmentManager().findFragmentByTag("RateAppDialogFragment");
        assertTrue(rate.getDialog().findViewById(R.id.btn_close).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        // isAdded turning false proves the close button dismissed the dialog.
        assertFalse(rate.isAdded());
        assertTrue(info.getView().findViewById(R.id.rate_text_view).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up again by tag so the test works with the dialog that was shown by the second
        // click.
        rate = (RateAppDialogFragment) settings.getSupportFragmentManager().findFragmentByTag("RateAppDialogFragment");
        assertTrue(rate.rateBar.rateFive.performClick());
        // Half a second of looper time lets the thank-you dialog that follows a five-star rating
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        DialogFragment thanks = rate.thankYouDialog;
        assertTrue(thanks.getDialog().isShowing());
        assertTrue(thanks.getDialog().findViewById(R.id.feedback_btn_continue).performClick());
        Intent store = SignedIn.nextStarted(2000);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The market URI names the app's own package, opening its store page.
        assertEquals(Uri.parse("market://details?id=com.honeywell.android.lyric"), store.getData());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(info.getView().findViewById(R.id.acknowledge_text_view).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        LicenseDialogFragment licence = (LicenseDialogFragment) settings.getSupportFragmentManager().findFragmentByTag("License Dialog");
        assertTrue(licence.getDialog().isShowing());
        // The licence text is loaded into the web view as data; Robolectric records the last such
        // load.
        assertTrue(shadowOf((WebView) licence.getDialog().findViewById(R.id.dialog_license_web_view)).getLastLoadDataWithBaseURL()
                .data.contains("Apache License 2.0"));
        licence.dismiss();

        assertTrue(info.getView().findViewById(R.id.send_logs_text_view).performClick());
        SignedIn.settle();
        SendLogFragment logs = (SendLogFragment) settings.getCurrentDetailFragment();
        assertTrue(logs.getView().findViewById(R.id.activity_email_log_button).performClick());
        Intent chooser = SignedIn.nextStarted(2000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the mail intent as its EXTRA_INTENT, so the SEND action is checked
        // there.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        Uri attached = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attachment is a file provider content URI whose zips path maps to the file checked
        // next.
        assertEquals(Uri.parse("content://com.honeywell.android.lyric.fileprovider/zips/logs.zip"), attached);
        // The zip must exist under the app's files directory before the mail can attach it.
        assertTrue(new File(settings.getFilesDir(), "zips/logs.zip").isFile());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Please find attached logs."));
    }

    /** A low rating opens the feedback form: blank text sends nothing, typed text is posted with the rating. */
    @Test
    public void lowRatingFeedback() throws Exception {
        SettingsActivity settings = openSettings();
        clickRow(settings, "App settings and info");
        AppSettingsInfoFragment info = (AppSettingsInfoFragment) settings.getCurrentDetailFragment();
        assertTrue(info.getView().findViewById(R.id.rate_text_view).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        RateAppDialogFragment rate = (RateAppDialogFragment) settings.getSupportFragmentManager().findFragmentByTag("RateAppDialogFragment");
        // A two-star rating leads to the feedback dialog rather than the thank-you dialog.
        assertTrue(rate.rateBar.rateTwo.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RateAppFeedbackDialogFragment feedback = rate.feedbackDialog;
        // The token that the push service gives the app at its registration (job 12), which the post carries.
        RestClientConfig.getInstance().mFCMRegistrationToken = "fcm-token-1";
        // Clearing here makes both checks below see only what the send button causes.
        SignedIn.cloud.requests.clear();

        assertTrue(feedback.getDialog().findViewById(R.id.rate_feedback_btn_send).performClick());
        SignedIn.settle();
        // With the feedback text still empty, the send button posts nothing.
        assertTrue(SignedIn.cloud.requests.isEmpty());

        feedback.feedbackText.setText("The schedule screen is hard to find");
        assertTrue(feedback.getDialog().findViewById(R.id.rate_feedback_btn_send).performClick());
        SignedIn.settle();
        String post = SignedIn.cloud.requests.get(0);
        assertTrue(post, post.startsWith("POST /api/mobilelog"));
        assertTrue(post, post.contains("The schedule screen is hard to find"));
        // One request only: the typed feedback goes out in a single POST.
        assertEquals(1, SignedIn.cloud.requests.size());
        // The dialog is dismissed once the feedback is sent.
        assertFalse(feedback.isAdded());
    }
}

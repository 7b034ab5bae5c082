/*
 * Drives a signed-in app through sign-out and then through a fresh launch, all against the
 * CloudServer that SignedIn starts once for the class. Each screen change is read with
 * SignedIn.nextStarted and opened with SignedIn.follow, because Robolectric only records the
 * intents an activity starts and opens nothing itself. The request log is cleared just before the
 * logout tap, so the later checks see only the requests from sign-out and the relaunch.
 * SignedIn.online then resets the static holders before a new launcher is built, as a new process
 * would.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import app.auth3.AuthTokens;
import app.login.LoginFragment;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;
import com.honeywell.granite.idaas.domain.webview.WebviewActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 6: sign-out from the settings menu clears the token and returns to sign-in, also at the next start. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    /**
     * Runs once before any test: startCloud stops an earlier CloudServer, starts a freshly seeded
     * one on a free port and points the app's URL properties at it.
     */
    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @Test
    public void logoutFromSettingsReturnsToSignIn() throws Exception {
        // signIn hands back the intent that follows the login redirect, and follow fails unless
        // that intent targets the dashboard.
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        // Waits until ten checks, 50 ms apart, see no new request (at most 400 rounds), so the
        // dashboard has finished loading before the settings tap.
        SignedIn.settle();
        assertTrue(dashboard.findViewById(R.id.dashboard_settings).performClick());
        // nextStarted gives null after 5000 ms without a start, and follow then fails with
        // "nothing started".
        SettingsActivity settings = SignedIn.follow(SignedIn.nextStarted(5000), SettingsActivity.class);

        RecyclerView list = settings.findViewById(R.id.fragment_settings_list);
        // The logout row is taken to be the adapter's last item: with 12 items it is position 11.
        int logout = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(logout);
        // Without a measure and layout pass the list binds no rows, and
        // findViewHolderForAdapterPosition would give null; the 5000-pixel height leaves room for
        // the scrolled-to row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        SignedIn.cloud.requests.clear();
        assertTrue(list.findViewHolderForAdapterPosition(logout).itemView.performClick());
        Intent pageIntent = SignedIn.nextStarted(5000);
        assertTrue(pageIntent.getData().getPath().endsWith("/logout"));
        WebviewActivity page = SignedIn.follow(pageIntent, WebviewActivity.class);

        // The test fetches the logout URL itself, with redirects off, so that it can pass the
        // 302's Location on to the page's WebViewClient as a real web view would.
        HttpURLConnection connection = (HttpURLConnection) new URL(pageIntent.getData().toString()).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        WebView webView = page.webView;
        // A true result means the app's client took over the redirect instead of letting the web
        // view load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, connection.getHeaderField("Location")));
        Intent login = SignedIn.nextStarted(10000);

        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", AuthTokens.fetchAccessToken());
        // The live updates stop first (DELETE /api/SignalRLiveFeedEvents), then the session ends.
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.stream().anyMatch(r -> r.startsWith("DELETE /api/v2/Session?")));

        // The next start: the launcher shows sign-in, and login opens the sign-in page without a refresh.
        SignedIn.online();
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginFragment fragment = (LoginFragment) launcher.getCurrentDetailFragment();
        assertTrue(fragment.loginButton.performClick());
        Intent next = SignedIn.nextStarted(5000);
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getData().getPath().endsWith("/authorize"));
        // The log is not cleared after sign-out, so this covers both the logout and the new
        // sign-in.
        assertFalse(SignedIn.cloud.requests.toString().contains("grant_type=refresh_token"));
    }
}

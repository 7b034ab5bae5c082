/*
 * Launches the sign-in activity with LoginLaunch set to 1 and an EulaList of country codes, which
 * makes it show the EULA list. One test lays the list out, clicks the first row's link and checks
 * the privacy policy fragment's country and the text loaded into its WebView. The other points the
 * REST client at a server socket on this machine, presses accept and reads the raw HTTP request to
 * check that it is a PUT whose body holds the codes in order. The static progress dialog, request
 * queue and base address are reset before or after, so no test inherits another's state.
 */
package login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import app.network2.RequestQueueManager;
import app.settings2.PrivacyPolicyFragment;
import app.ui.progress.ProgressDialogs;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;
import com.honeywell.granite.restclient.base.RestClientConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 8: the launcher shows the EULA list (LoginLaunch=1); a row opens its privacy policy, accept sends the EULA ids. */
@RunWith(RobolectricTestRunner.class)
public class EulaAcceptTest {

    /** The progress dialog is static: one an earlier test showed belongs to a window that is gone. */
    @Before
    public void forgetAnEarlierTestsDialog() {
        ProgressDialogs.dialog = null;
    }

    /**
     * Codes keep their order, so launchEula("US", "CA") passes the list ["US", "CA"]; draining the
     * main looper before returning lets the fragment finish whatever it posted during setup.
     */
    private static LoginActivity launchEula(String... codes) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.putExtra("LoginLaunch", 1);
        intent.putStringArrayListExtra("EulaList", new ArrayList<>(Arrays.asList(codes)));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void rowOpensPrivacyPolicyOfItsCountry() {
        LoginActivity activity = launchEula("US");
        EulaSettingsFragment eula = (EulaSettingsFragment) activity.getCurrentDetailFragment();
        // A RecyclerView creates no view holders until it is measured and laid out; the 1080 by
        // 1920 bounds give room for row 0, so findViewHolderForAdapterPosition finds it.
        eula.eulaListView.measure(0, 0);
        eula.eulaListView.layout(0, 0, 1080, 1920);

        eula.eulaListView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.fragment_new_eula_link_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PrivacyPolicyFragment policy = (PrivacyPolicyFragment) activity.getCurrentDetailFragment();
        assertEquals("US", policy.getCountry().getCountry());
        // The policy is shown with loadDataWithBaseURL, and the shadow records the data of the
        // last such call.
        assertEquals(activity.getString(R.string.privacy_policy_statement),
                shadowOf((WebView) policy.getView()).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void acceptSendsTheEulaIds() throws Exception {
        // Saved so the finally block can put back the address other tests expect.
        String cloudUrl = RestClientConfig.getInstance().mChilBaseUrl;
        // Port 0 lets the OS pick a free port, which getLocalPort then reads back into the base
        // address.
        try (ServerSocket cloud = new ServerSocket(0)) {
            RestClientConfig.getInstance().mChilBaseUrl = "http://127.0.0.1:" + cloud.getLocalPort() + "/";
            // accept throws SocketTimeoutException after 20 s rather than hanging the run if no
            // request arrives.
            cloud.setSoTimeout(20000);
            // The cloud's address is a setting: here a socket of this test on this machine.
            EulaSettingsFragment eula = (EulaSettingsFragment) launchEula("US", "CA").getCurrentDetailFragment();

            eula.acceptButton.performClick();

            try (Socket s = cloud.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                // The request line holds method, path and protocol; an exact match pins all three.
                assertEquals("PUT /api/v2/acceptusereula HTTP/1.1", in.readLine());
                int length = 0;
                // Headers end at the first empty line; only Content-Length is kept, lower-cased
                // first because HTTP header names ignore case, then cut after its 15-character
                // prefix, so "Content-Length: 12" gives 12.
                for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                char[] body = new char[length];
                // read may return fewer characters than asked for, so the loop repeats until the
                // whole body is in.
                for (int n = 0; n < length; ) {
                    n += in.read(body, n, length - n);
                }
                // Spaces are stripped so the array matches with or without spaces between items;
                // on failure the message shows the full body.
                assertTrue(new String(body), new String(body).replace(" ", "").contains("[\"US\",\"CA\"]"));
            }
        } finally {
            // The request has no answer here: leave no progress dialog or pending request to the next test.
            if (RequestQueueManager.instance != null) {
                // A filter that is true for every request cancels all of them, so none completes
                // during a later test.
                RequestQueueManager.instance.requestQueue.cancelAll(request -> true);
            }
            ProgressDialogs.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            RestClientConfig.getInstance().mChilBaseUrl = cloudUrl;
        }
    }
}

/*
 * Signs in from a fresh launch under Robolectric. The test first gives the active network an
 * internet capability, then builds and starts LoginActivity and clicks its sign-in button. It then
 * reads the activity the app asked to start and checks that the activity is the web view screen
 * and that the page's authority, path and query parameters match.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;

import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;
import com.honeywell.granite.idaas.domain.webview.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Job 2: from the launcher, the user taps sign-in; with no stored token the app opens the IDaaS
 * sign-in page in its web view, at the authorize URL built from the cloud base URL setting.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void tapSignInOpensIdaasPageFromSetting() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // This is set before the activity is built, so the network already reports internet when
        // the login screen is created.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginFragment fragment = (LoginFragment) activity.getCurrentDetailFragment();

        // performClick returns true only when a click listener is attached, so this also checks
        // that the button is wired.
        assertTrue(fragment.loginButton.performClick());

        // This returns null when nothing was started, which the next assertion turns into a
        // failure.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        Uri page = next.getData();
        assertEquals("127.0.0.1:8080", page.getAuthority());
        assertEquals("/auth/oauth2/v2.0/authorize", page.getPath());
        assertEquals("code", page.getQueryParameter("response_type"));
        // Only the presence of these parameters is checked, not their values.
        assertNotNull(page.getQueryParameter("client_id"));
        assertNotNull(page.getQueryParameter("redirect_uri"));
    }
}

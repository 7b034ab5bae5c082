package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.webkit.WebView;

import app.login.LoginFragment;
import app.ui.progress.ProgressDialogs;
import com.honeywell.acs.graniteapp.StartApplication;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;
import com.honeywell.granite.idaas.domain.webview.WebviewActivity;

import keystore.DeviceKeyStore;

import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The tests' way into the signed-in app: the cloud stand-in on a free port, named by the base URL setting
 * before the Application starts; sign-in from the launcher as a user does it, with the sign-in page's
 * redirect handed to the app's web view client as the web view hands it on.
 */
public final class SignedIn {

    public static CloudServer cloud;

    /**
     * Call from @BeforeClass: a fresh stand-in with the seed data, and the setting pointing at it; the
     * device's key store, which the host lacks.
     */
    public static void startCloud() throws Exception {
        DeviceKeyStore.install();
        if (cloud != null) {
            cloud.stop();
        }
        cloud = new CloudServer(CloudServer.readSeed());
        System.setProperty(StartApplication.CLOUD_URL_PROPERTY, cloud.start(0));
    }

    /** Forgets what an earlier test left in static holders: the progress dialog of a window that is gone. */
    public static void online() {
        ProgressDialogs.dialog = null;
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** Runs the main looper until the app starts an activity, and gives its intent. */
    public static Intent nextStarted(long millis) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Follows the started intent with the same activity class, as Android would start it. */
    public static <T extends Activity> T follow(Intent intent, Class<T> expected) {
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** From the launcher: sign-in, the IDaaS page, its redirect; gives the next screen's intent. */
    public static Intent signIn() throws Exception {
        online();
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginFragment fragment = (LoginFragment) launcher.getCurrentDetailFragment();
        assertTrue(fragment.loginButton.performClick());
        Intent pageIntent = nextStarted(5000);
        WebviewActivity page = follow(pageIntent, WebviewActivity.class);

        HttpURLConnection connection = (HttpURLConnection) new URL(pageIntent.getData().toString()).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        String redirect = connection.getHeaderField("Location");
        WebView webView = page.webView;
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect));
        return nextStarted(20000);
    }
}

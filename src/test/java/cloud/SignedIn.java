package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.auth3.AuthStore;
import app.model.LocationManager2;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import app.login.LoginFragment;
import app.ui.progress.ProgressDialogs;
import com.honeywell.acs.graniteapp.StartApplication;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;
import com.honeywell.granite.restclient.base.authentication.AndroidKeyStoreUtility;
import com.honeywell.granite.restclient.base.authentication.EncryptedCredentialsManager;
import com.honeywell.granite.idaas.domain.webview.WebviewActivity;

import keystore.DeviceKeyStore;

import androidx.fragment.app.Fragment;

import events.EventBus;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import appstatus.AppStatusChecker;
import appstatus.AppStatusRequest;
import appstatus.ServiceStatus;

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
        // A test of another class may have started the app before the key store was there.
        EncryptedCredentialsManager.mSharedInstance.setMockKeyStore(new AndroidKeyStoreUtility());
        if (cloud != null) {
            cloud.stop();
        }
        cloud = new CloudServer(CloudServer.readSeed());
        System.setProperty(StartApplication.CLOUD_URL_PROPERTY, cloud.start(0));
        // The status page is asked of the stand-in too.
        System.setProperty(AppStatusRequest.STATUS_URL_PROPERTY, System.getProperty(StartApplication.CLOUD_URL_PROPERTY));
    }

    /**
     * The device online, its battery reported; forgets what an earlier test left in static holders, as a new
     * process would: the progress dialog of a window that is gone, the sign-in holders of another application,
     * the dashboard's chosen card and location, the screens an earlier run started.
     */
    public static void online() {
        ProgressDialogs.dialog = null;
        AuthStore.sInstanceRef = new WeakReference<>(null);
        app.auth3.AuthManager.sInstanceRef = new WeakReference<>(null);
        app.auth2.AuthManager.instanceRef = new WeakReference<>(null);
        GeofenceCardSelector.INSTANCE.reset();
        LocationManager2.INSTANCE.selectedLocation = null;
        AppStatusChecker.launched = false;
        AppStatusChecker.currentStatus = ServiceStatus.OPERATIONAL;
        Application app = RuntimeEnvironment.getApplication();
        forgetScreensOfOtherApplications(app);
        shadowOf(app).clearNextStartedActivities();
        // The phone's own state: notifications allowed (PermissionPromptTest takes it back), the app kept
        // from hibernation.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(app.getPackageManager()).setAutoRevokeWhitelisted(true);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /**
     * The screens of earlier tests stay registered on the app's static event bus (no test destroys them); a new
     * process has none, so those of other applications are dropped.
     */
    @SuppressWarnings("unchecked")
    private static void forgetScreensOfOtherApplications(Application app) {
        try {
            Field field = EventBus.class.getDeclaredField("subscribers");
            field.setAccessible(true);
            for (List<Object> subscribers : ((Map<Class<?>, List<Object>>) field.get(null)).values()) {
                subscribers.removeIf(s -> s instanceof Activity && ((Activity) s).getApplication() != app
                        || s instanceof Fragment && (((Fragment) s).getActivity() == null || ((Fragment) s).getActivity().getApplication() != app)
                        || s instanceof View && ((View) s).getContext().getApplicationContext() != app);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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

    /** Runs the main looper until the app has sent no request to the cloud for half a second. */
    public static void settle() throws InterruptedException {
        int quiet = 0;
        int seen = -1;
        for (int i = 0; i < 400 && quiet < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            quiet = cloud.requests.size() == seen ? quiet + 1 : 0;
            seen = cloud.requests.size();
        }
    }

    /** The texts that a view and its children show. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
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

    /** Scrolls the dashboard to its card at the position, as a user does, and taps it. */
    public static void clickCard(com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity dashboard, int position) {
        dashboard.mainCardFragment.recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View card = (View) dashboard.mainCardFragment.dashboardViews.get(position);
        assertTrue(((View) card.getParent()).performClick());
    }

    /** Signs in, taps the dashboard's card at the position; gives the card's screen it opens. */
    public static PrimaryCardActivity openCard(int position) throws Exception {
        DashBoardActivity dashboard = follow(signIn(), DashBoardActivity.class);
        settle();
        clickCard(dashboard, position);
        PrimaryCardActivity card = follow(nextStarted(5000), PrimaryCardActivity.class);
        settle();
        return card;
    }

    /** Taps the card screen's settings cog; gives the settings it opens. */
    public static SettingsActivity cardSettings(PrimaryCardActivity card) throws Exception {
        assertTrue(shadowOf(card).clickMenuItem(com.honeywell.android.lyric.R.id.action_settings));
        SettingsActivity settings = follow(nextStarted(5000), SettingsActivity.class);
        settle();
        return settings;
    }

    /** Taps the row that shows the text, as a user does: the nearest view around the text that takes clicks. */
    public static void clickText(View root, String text) {
        layOut(root);
        View found = findText(root, text);
        assertNotNull("nothing shows " + text + " in " + texts(root), found);
        for (View view = found; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            View toggle = view.getParent() instanceof androidx.recyclerview.widget.RecyclerView ? findToggle(view) : null;
            if (view.hasOnClickListeners() || toggle != null) {
                if (view.hasOnClickListeners()) {
                    assertTrue(view.performClick());
                } else {
                    toggle.performClick();
                }
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("nothing around " + text + " takes clicks");
    }

    /** Lays the screen out tall, as a user scrolls through it, so that its lists show every row; gives what it shows. */
    public static List<String> layOut(View root) {
        for (int i = 0; i < 2; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1080, Math.max(root.getMeasuredHeight(), 1920));
        }
        return texts(root);
    }

    private static View findToggle(View view) {
        if (view instanceof android.widget.CompoundButton && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findToggle(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

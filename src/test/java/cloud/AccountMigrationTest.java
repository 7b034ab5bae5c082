/*
 * Robolectric tests that sign in through the shared SignedIn helpers with the session user's
 * migrationStatus set, then drive the migration screens. Class setup starts the shared cloud and a
 * local HTTPS sign-in server, and writes that server's address into migrationConfig. It also
 * installs a PKCS12 trust store holding the server's certificate as the JDK default, so HTTPS
 * calls made with default settings accept it. Tests reach the screen through getStarted or
 * openMigration, which rely on started to pass by other screens the dashboard opens. Each test
 * then checks the visible fragment and the requests the cloud recorded since
 * SignedIn.cloud.requests was last cleared.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import app.migration.AppMigrationInitiatedFragment;
import com.auth0.android.provider.AuthenticationActivity;
import app.migration.AppMigrationIntroFragment;
import app.migration.SolnetroLoginFragment;
import app.login.AccountMigrationFragment;
import app.login.LoginFragment;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.honeywell.granite.graniteui.presentation.activity.login.AccountMigrationActivity;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import signin.SignInServer;

/** Job 10: an account the session marks for migration opens the migration screens after sign-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's own TLS, for the sign-in stand-in and the phone's trust in it
public class AccountMigrationTest {

    /**
     * Started once for the class and stopped in stopSignIn; its accessTokens records the tokens it
     * issued, the first of which the migration request must carry.
     */
    private static SignInServer signInService;
    private static String signInDomain;

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
        // The new service's sign-in on this machine: the migration config names its address, the phone trusts it.
        signInService = new SignInServer();
        // start returns the authority the authorize URI and the browser intent must use; the tests
        // compare getAuthority() results against it.
        signInDomain = signInService.start();
        SignedIn.cloud.data.getAsJsonObject("migrationConfig").addProperty("domain", signInDomain);
        // A PKCS12 store holding only the sign-in server's certificate; load(null, null) creates
        // it empty before the entry is added.
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("signin", signInService.certificate());
        // The store goes to a file because javax.net.ssl.trustStore names a path; deleteOnExit
        // removes it when the JVM ends.
        File store = File.createTempFile("signin-trust", ".p12");
        store.deleteOnExit();
        try (OutputStream out = new FileOutputStream(store)) {
            trusted.store(out, "signin".toCharArray());
        }
        // With Conscrypt off, the JDK's default TLS context reads these properties, so HTTPS
        // clients built with default settings afterwards, such as the OkHttpClient in
        // signedInAtTheNewServiceTheMigrationStarts, trust the server.
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "signin");
    }

    @AfterClass
    public static void stopSignIn() {
        signInService.stop();
        // Cleared so later test classes in the same JVM do not read a trust store that only these
        // tests need.
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
    }

    /**
     * Runs before each test, so every test here has the migration switch on before it signs in.
     */
    @Before
    public void migrationOn() {
        // The hidden settings' "enable user migration" switch, as a tester turns it on.
        SharedPrefManager.getInstance().putInt(1, "PREF_ENABLE_USER_MIGRATION");
    }

    @Test
    public void markedAccountGoesToTheSignInOfTheNewService() throws Exception {
        // Leaves the migration screen just after Get started was tapped, with the request log
        // holding only what followed that tap.
        AccountMigrationActivity migration = getStarted();
        assertTrue(migration.getCurrentDetailFragment() instanceof SolnetroLoginFragment);
        // Waits for the sign-in library's authentication screen among the started intents; if it
        // never starts, started throws.
        Intent signIn = started("com.auth0.android.provider.AuthenticationActivity");
        // The migration status lookup must follow the tap; the whole request list is the failure
        // message, so a miss shows what was called instead.
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.stream().anyMatch(r -> r.startsWith("GET /usersmigration/rezistatus")));
        // The authorize URI the library will open: its host must be the one written into
        // migrationConfig, with the client id and callback the app configures.
        Uri page = signIn.getParcelableExtra("com.auth0.android.EXTRA_AUTHORIZE_URI");
        assertEquals(signInDomain, page.getAuthority());
        assertEquals("migration-app", page.getQueryParameter("client_id"));
        assertEquals("https://127.0.0.1/migration/callback", page.getQueryParameter("redirect_uri"));
    }

    @Test
    public void signInLeftInTheBrowserClosesItsStep() throws Exception {
        AccountMigrationActivity migration = getStarted();
        Intent signIn = started("com.auth0.android.provider.AuthenticationActivity");
        // The browser opens; the user comes back from it without signing in.
        ActivityController<AuthenticationActivity> auth = Robolectric.buildActivity(AuthenticationActivity.class, signIn).setup();
        Intent page = SignedIn.nextStarted(5000);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(signInDomain, page.getData().getAuthority());
        // Pausing and resuming with no new intent is how a return from the browser without a
        // result looks to the screen; it then finishes, and the migration screen goes back to its
        // intro.
        auth.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(auth.get().isFinishing());
        assertTrue(migration.getCurrentDetailFragment() instanceof AppMigrationIntroFragment);
        // No migration is posted when the sign-in was abandoned.
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.stream().noneMatch(r -> r.startsWith("POST /usersmigration")));
    }

    @Test
    public void signedInAtTheNewServiceTheMigrationStarts() throws Exception {
        AccountMigrationActivity migration = getStarted();
        ActivityController<AuthenticationActivity> auth = Robolectric.buildActivity(AuthenticationActivity.class,
                started("com.auth0.android.provider.AuthenticationActivity")).setup();
        // The browser opens the page; the user signs in there and is sent back with a code, which the library's
        // RedirectActivity hands to the sign-in screen.
        Response page = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(new Request.Builder().url(SignedIn.nextStarted(5000).getData().toString()).build()).execute();
        // The page request uses the address from the browser intent and does not follow redirects,
        // so the Location header keeps the callback URI with the code; newIntent hands it to the
        // paused screen before resume, as the redirect would.
        auth.pause().newIntent(new Intent(migration, AuthenticationActivity.class).setData(Uri.parse(page.header("Location")))).resume();
        // Polls up to 200 times, 50 ms apart (about 10 s), idling the main looper each time; the
        // sleep lets work on other threads progress until the app's POST to usersmigration/users
        // reaches the cloud.
        for (int i = 0; i < 200 && SignedIn.cloud.requests.stream().noneMatch(r -> r.startsWith("POST /usersmigration/users")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        SignedIn.settle();
        // The recorded POST must carry the first access token the sign-in server issued, the one
        // from this exchange.
        assertEquals(signInService.accessTokens.get(0),
                SignedIn.cloud.data.getAsJsonObject("writes").getAsJsonObject("POST usersmigration/users").get("token").getAsString());
        assertTrue(migration.getCurrentDetailFragment() instanceof AppMigrationInitiatedFragment);
        String shown = ((TextView) migration.findViewById(R.id.migration_initiated_desc)).getText().toString();
        assertTrue(shown, shown.contains("jane@example.com"));
    }

    @Test
    public void initiatedMigrationShowsTheNewAccount() throws Exception {
        // With Initiated status the dashboard's migration screen opens on the initiated step
        // rather than the intro.
        user("Initiated");
        AccountMigrationActivity migration = openMigration();
        SignedIn.settle();
        assertTrue(migration.getCurrentDetailFragment() instanceof AppMigrationInitiatedFragment);
        String shown = ((TextView) migration.findViewById(R.id.migration_initiated_desc)).getText().toString();
        assertTrue(shown, shown.contains("jane@example.com"));
        // For an initiated migration the open-app button shows the download label.
        assertEquals(migration.getString(R.string.account_force_migration_initiated_download),
                ((TextView) migration.findViewById(R.id.button_open_app)).getText().toString());
    }

    /** Create account, a US user who meets no criterion: Download with neither the new app nor a store says so. */
    @Test
    public void downloadWithNoStoreSaysSo() throws Exception {
        SignedIn.online();
        // Built fresh as the launcher, without signing in; Create account starts the migration
        // screen instead of a sign-up.
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(((LoginFragment) launcher.getCurrentDetailFragment()).createAccountButton.performClick());
        AccountMigrationActivity migration = SignedIn.follow(started(AccountMigrationActivity.class.getName()), AccountMigrationActivity.class);
        // Two Continue taps, each followed by a looper idle so the next fragment is attached, pass
        // the first two steps to the screen with the download button.
        assertTrue(migration.getCurrentDetailFragment().getView().findViewById(R.id.button_continue).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(migration.getCurrentDetailFragment().getView().findViewById(R.id.button_continue).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(migration.getCurrentDetailFragment() instanceof AccountMigrationFragment);

        // With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
        // when nothing resolves the intent; this test registers no resolver for the download, so
        // it has no target.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        try {
            assertTrue(migration.findViewById(R.id.button_download_new_app).performClick());
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Turned off again even when the click or the idle throws.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
        // The failure is shown as a toast and the screen stays open.
        assertEquals(migration.getString(R.string.account_force_migration_initiated_download_error), ShadowToast.getTextOfLatestToast());
        assertFalse(migration.isFinishing());
    }

    /** A marked account's migration opens at its intro; Get started begins the new service's sign-in. */
    private static AccountMigrationActivity getStarted() throws Exception {
        // Required status marks the account, so the dashboard forwards to the migration screen at
        // its intro.
        user("Required");
        browserInstalled();
        AccountMigrationActivity migration = openMigration();
        assertTrue(migration.getCurrentDetailFragment() instanceof AppMigrationIntroFragment);
        // Cleared after sign-in, so later assertions see only the requests caused by Get started
        // and after.
        SignedIn.cloud.requests.clear();
        assertTrue(migration.findViewById(R.id.button_get_started).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        return migration;
    }

    /** A web browser on the device, which the new service's sign-in page opens in. */
    private static void browserInstalled() {
        // The intent the package manager is queried with for a browser; one resolve info
        // registered for it makes a browser appear installed.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, browser);
        // A plain browser: it offers no custom tabs service to bind.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
    }

    /**
     * Writes the status into the cloud's session user; it must be set before signing in for the
     * session to carry it.
     */
    private static void user(String migrationStatus) {
        SignedIn.cloud.data.getAsJsonObject("session").getAsJsonObject("user").addProperty("migrationStatus", migrationStatus);
    }

    /** Signs in; the dashboard opens the migration screen (other prompts of the dashboard are passed by). */
    private static AccountMigrationActivity openMigration() throws Exception {
        SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        Intent next = started(AccountMigrationActivity.class.getName());
        // The dashboard must open the migration screen in forced mode; the screen is then built
        // from that same intent.
        assertTrue(next.getBooleanExtra("ForceMigrate", false));
        return Robolectric.buildActivity(AccountMigrationActivity.class, next).setup().get();
    }

    /** The started screen of the class; the dashboard's other prompts are passed by. */
    private static Intent started(String className) throws Exception {
        // Waits up to 10 s for the first started intent and 2 s for each later one, skipping
        // intents without a component and those for other classes; a null, when nothing started in
        // time, ends the loop with an AssertionError naming the class.
        for (Intent next = SignedIn.nextStarted(10000); next != null; next = SignedIn.nextStarted(2000)) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(className)) {
                return next;
            }
        }
        throw new AssertionError(className + " did not start");
    }
}

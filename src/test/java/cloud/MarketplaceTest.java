/*
 * Opens the filter subscriptions row of the settings menu and checks the web page it shows. The
 * page's address is read from Robolectric's shadow, which records what was loaded without fetching
 * anything, and JavaScript must be on. The progress dialog stays up until the page reports it has
 * finished.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import app.ui.progress.ProgressDialogs;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import webview.MarketplaceWebFragment;

/** Job 21 (filter subscription): the settings row opens the subscription page in the app's web view. */
@RunWith(RobolectricTestRunner.class)
public class MarketplaceTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @Test
    public void filterSubscriptionPage() throws Exception {
        SettingsActivity settings = SettingsMenuTest.openSettings();
        SettingsMenuTest.clickRow(settings, "Filter subscriptions");
        MarketplaceWebFragment page = (MarketplaceWebFragment) settings.getCurrentDetailFragment();
        WebView webView = page.webView;
        // The shadow records the last URL passed to the WebView, so this checks the address the
        // fragment asked for.
        assertEquals("https://shop.example/filter-subscriptions", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The page's load ends the progress the screen shows meanwhile.
        assertTrue(ProgressDialogs.isDialogShowing());
        // Robolectric loads no pages, so the finish is sent by hand to the client the fragment
        // registered; that call is what hides the progress dialog.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://shop.example/filter-subscriptions");
        assertFalse(ProgressDialogs.isDialogShowing());
    }
}

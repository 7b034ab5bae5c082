/*
 * Robolectric tests drive account linking from the settings menu against a fake cloud, whose
 * request log and JSON data serve both as inputs and as the things checked. openLinking walks from
 * settings to the linking activity and confirms the partner details were fetched. redirect hands a
 * simulated page redirect to the web view's client, so the flow moves on as it would from a real
 * page. The full test passes two sign-in pages and checks that the enablement POST joins both
 * codes. The other tests cover an error redirect and unlinking from a linked state.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import alexa.linking.ui.ApigeeAlexaLinkFragment;
import alexa.linking.ui.DalraRexFragment;
import alexa.linking.ui.DalraRexSuccessFragment;
import alexa.linking.ui.LwaLinkFragment;
import app.auth3.AuthTokens;
import com.honeywell.android.lyric.R;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;
import com.solnetro.granite.graniteui.presentation.activity.dalrarex.DalraRexActivity;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 53: Alexa account linking from the settings menu: the linking page, the Amazon sign-in, the link sent. */
@RunWith(RobolectricTestRunner.class)
public class AlexaLinkingTest {

    /**
     * The cloud starts once for the whole class, so every test shares its data and request log; a
     * test that leaves the link status LINKED must set it back.
     */
    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /** Settings, "Link with Alexa": the linking screen with the details from the cloud. */
    static DalraRexActivity openLinking() throws Exception {
        SettingsActivity settings = SettingsMenuTest.openSettings();
        SettingsMenuTest.clickRow(settings, "Link with Alexa menu item");
        // The intent that the settings click started is followed into the linking activity; settle
        // runs pending work so the partner request is in the log before the check.
        DalraRexActivity linking = SignedIn.follow(SignedIn.nextStarted(5000), DalraRexActivity.class);
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.contains("GET /partners/alexa"));
        return linking;
    }

    /** The page's redirect, handed to the web view's client as the web view hands it on. */
    static void redirect(WebView webView, String url) throws Exception {
        // The request reports a main-frame GET redirect with no gesture and no headers, the shape
        // of a redirect made by the page itself.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        // The client must take over the URL and return true; a false return means the web view
        // would load the callback itself and the flow would not advance, so the test fails here.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request));
        SignedIn.settle();
    }

    @Test
    public void linkThroughBothSignIns() throws Exception {
        DalraRexActivity linking = openLinking();
        DalraRexFragment intro = (DalraRexFragment) linking.getCurrentDetailFragment();
        // The button text tracks the cloud's status: while not LINKED it offers to link, whereas
        // unlink expects the unlink text.
        assertEquals("Link with Alexa link action", intro.actionButton.getText().toString());
        assertTrue(intro.actionButton.performClick());
        SignedIn.settle();

        ApigeeAlexaLinkFragment page = (ApigeeAlexaLinkFragment) linking.getCurrentDetailFragment();
        WebView webView = page.getView().findViewById(R.id.link_account_view);
        // The authorize URL carries the app's current access token and the cloud user's id, so a
        // change in either source shows up here.
        assertEquals("https://apigee.example/authorize?token=" + AuthTokens.fetchAccessToken() + "&user=hauth-1001",
                shadowOf(webView).getLastLoadedUrl());
        // The code parameter of this callback is kept and sent again in the enablement request at
        // the end.
        redirect(webView, "https://apigee.example/callback?code=apigee-code");

        // No Amazon app on the phone: the Amazon sign-in page in the app.
        LwaLinkFragment amazon = (LwaLinkFragment) linking.getCurrentDetailFragment();
        WebView amazonView = amazon.getView().findViewById(R.id.link_account_view);
        assertEquals("https://lwa.example/authorize?client=home", shadowOf(amazonView).getLastLoadedUrl());
        // Clearing the log makes the enablement POST the first request recorded after the second
        // redirect.
        SignedIn.cloud.requests.clear();
        redirect(amazonView, "https://lwa.example/return?code=amazon-code");

        // For example, apigee-code becomes userAuthorizationCode and amazon-code becomes authCode
        // in one JSON body.
        assertEquals("POST /alexa/skills/enablement {\"authCode\":\"amazon-code\",\"userAuthorizationCode\":\"apigee-code\"}",
                SignedIn.cloud.requests.get(0));
        assertEquals("LINKED", SignedIn.cloud.data.getAsJsonObject("alexaLinking").get("accountLinkingStatus").getAsString());
        // The status is set back to NOT_LINKED so the other tests, which share this data, start
        // unlinked.
        SignedIn.cloud.data.getAsJsonObject("alexaLinking").addProperty("accountLinkingStatus", "NOT_LINKED");
        DalraRexSuccessFragment success = (DalraRexSuccessFragment) linking.getCurrentDetailFragment();
        // The success screen's button closes the whole linking activity, not just the fragment.
        assertTrue(success.getView().findViewById(R.id.action_button).performClick());
        assertTrue(linking.isFinishing());
    }

    /** The linking page answering an error: the failure is shown, the flow starts again, nothing is linked. */
    @Test
    public void pageErrorLinksNothing() throws Exception {
        DalraRexActivity linking = openLinking();
        assertTrue(((DalraRexFragment) linking.getCurrentDetailFragment()).actionButton.performClick());
        SignedIn.settle();
        ApigeeAlexaLinkFragment page = (ApigeeAlexaLinkFragment) linking.getCurrentDetailFragment();
        SignedIn.cloud.requests.clear();
        // An error parameter arrives in place of a code, so there is nothing to send on.
        redirect(page.getView().findViewById(R.id.link_account_view), "https://apigee.example/callback?error=access_denied");

        assertTrue(linking.getSupportFragmentManager().findFragmentByTag("ERROR_POP_UP") != null);
        // A fresh partner fetch as the first request after the error is how the restart of the
        // flow shows.
        assertEquals("GET /partners/alexa", SignedIn.cloud.requests.get(0));
        assertFalse(SignedIn.cloud.requests.stream().anyMatch(r -> r.startsWith("POST /alexa")));
    }

    /** Already linked: the button unlinks, the cloud hears it and the screen closes. */
    @Test
    public void unlink() throws Exception {
        // This is set before the screen opens, because the intro reads the status when it loads.
        SignedIn.cloud.data.getAsJsonObject("alexaLinking").addProperty("accountLinkingStatus", "LINKED");
        DalraRexActivity linking = openLinking();
        DalraRexFragment intro = (DalraRexFragment) linking.getCurrentDetailFragment();
        assertEquals("Link with Alexa unlink action", intro.actionButton.getText().toString());
        assertTrue(intro.actionButton.performClick());
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.contains("DELETE /alexa/skills/enablement"));
        assertEquals("NOT_LINKED", SignedIn.cloud.data.getAsJsonObject("alexaLinking").get("accountLinkingStatus").getAsString());
        assertTrue(linking.isFinishing());
    }
}

/*
 * Routes navigation, page-load, error and Safe Browsing callbacks from an Android WebView to one
 * of several screens, chosen by an integer mode fixed together with an owner object at
 * construction. Each overridden callback switches on mode, casts owner to the type tied to that
 * mode and works directly on that screen's fields and methods. Intercepted URLs are matched by
 * path substrings or query parameters ("/Token", "/Error", "code", "status") and become
 * navigation, REST calls, dialogs or external intents; some are also loaded back into the same
 * view with loadUrl. For modes 0, 3 and 4, page start and finish show and dismiss the shared
 * progress dialog from ProgressDialogs. SSL and HTTP errors are logged per mode, mode 7 sends
 * status codes to handleHttpStatus, and extractAuthCode pulls the authorization "code" parameter
 * for modes 7 and 8.
 */
package jalrirex;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import dialog.DialogParams;

import app.model.LocationManager2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.idaas.IdaasAuthManager;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.services.domain.server_abstraction_layer.chil.SessionManager;
import com.solnetro.granite.graniteui.presentation.activity.dalrarex.DalraRexActivity;

import analytics2.DashboardTimingEvent;
import analytics2.ConnectionState2;
import analytics2.UrlState;

import app.settings2.DeferredAction;
import app.settings2.PrivacyPolicyFragment;

import app.analytics6.TaggedEvent;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.context.AppContext;
import app.deviceflow.LogUtils;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.DeviceRegistry;
import app.jalvatix.devices.OfferDetailsWebFragment;
import app.flow4.TccImportHandler;
import app.marketplace3.MarketplaceWebViewFragment;
import app.alexa.model.DalraRexDetails;
import app.setup.model2.DeviceImportResult;
import app.thermostat.events.DiyTccFinalisingEvent;
import app.thermostat.events.DiyTccImportEvent;
import app.thermostat.events.DiyTccOauthFlowEvent;
import app.thermostat.events.InstructionEventKey;
import app.ui.progress.ProgressDialogs;
import alexa.linking.ui.DalraRexFragment;
import alexa.linking.ui.ApigeeAlexaLinkFragment;
import alexa.linking.ui.LwaLinkFragment;
import pairing.state.ZwaveState;
import auth.IdaasAuthListener;
import app.model.DeviceHolder;
import activitylog.HandlerUtilityCallback;
import connection.ConnectionAction;
import drenrollment.DrEnrollmentState;
import pelvovik.login.PelvovikAuthFragment;
import pelvovik.login.PelvovikLoginFragment;
import tcc.TccLinkAccountFragment;
import logging.Logger2;
import logutil.LogHelper;
import text.StringUtils;

import java.util.List;

/** WebViewClient that will handle routing when user clicks on a link in the webpage.
 * The mode selects which screen owns the web view. */
public final class RoutingWebViewClient extends WebViewClient {

    /**
     * Each mode fixes the type of owner, because every callback casts it without checking: 0
     * AlexaSignInFragment, 1 TccLinkAccountFragment, 3 PelvovikAuthFragment, 4
     * PelvovikLoginFragment, 5 OfferDetailsWebFragment, 6 MarketplaceWebViewFragment, 7
     * ApigeeAlexaLinkFragment, 8 LwaLinkFragment, 9 a String domain, and 10 (or any other unlisted
     * value reaching the default branches) PrivacyPolicyFragment.
     */
    public static final int MODE_DEFAULT = 0x0;
    /**
     * Read by every callback at call time rather than cached; it is public and writable, so any
     * change must keep it matching the runtime type of owner, or the next cast in a callback
     * throws ClassCastException.
     */
    public int mode;
    /**
     * The screen that callbacks act on, or the domain string in mode 9; held as Object, so
     * agreement with mode is checked only by the casts where it is used.
     */
    public final Object owner;

    /**
     * General constructor; the caller must pair fragmentMode with an owner of the matching type,
     * since nothing here validates the pair. The typed constructors at the end of the class fix
     * the pair for modes 0, 3, 4 and 9.
     */
    public RoutingWebViewClient(int fragmentMode, Object data) {
        super();
        mode = fragmentMode;
        owner = data;
    }

    /**
     * String-only entry point. Modes 0, 3 and 4 go through routeUrl and return true, so the
     * WebView does not load the URL itself and routeUrl decides whether to call loadUrl. In mode 9
     * the request overload's base call reaches this method, because WebViewClient's default
     * request overload forwards the request URL here.
     */
    @SuppressWarnings("deprecation") @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (mode) {
            case MODE_DEFAULT:
                routeUrl(view, url);
                return true;
            // Returning false lets the WebView load the URL itself with no app handling.
            case 2:
                return false;
            case 3:
                routeUrl(view, url);
                return true;
            case 4:
                routeUrl(view, url);
                return true;
            // Any other mode gets the base result, false, so the WebView loads the URL normally.
            default:
                return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Main routing entry point. Returning true means the app handles the navigation. Several
     * branches then call view.loadUrl themselves, so the page still loads, but only after the
     * mode's side effects (analytics, dialogs, intents) have run.
     */
    @Override public final boolean shouldOverrideUrlLoading(
            WebView view, WebResourceRequest request) {
        switch (mode) {
            case MODE_DEFAULT:
                routeUrl(view, request.getUrl().toString());
                return true;
            case 2:
                return false;
            case 3:
                routeUrl(view, request.getUrl().toString());
                return true;
            case 4:
                routeUrl(view, request.getUrl().toString());
                return true;
            case 1: // TCC import
                final String url = request.getUrl().toString();
                Logger2.debug("tcc overrideUrl: ", url);
                final TccLinkAccountFragment tccFragment = (TccLinkAccountFragment) owner;
                // The handler's view is refreshed from the fragment on every call, so the later
                // lookups of view.target in this branch resolve through the current fragment's
                // handler.
                final TccImportHandler tccImportHandler = (TccImportHandler) tccFragment.mViewLogic;
                tccImportHandler.view = tccFragment.handler;
                Uri returnUri = Uri.parse(url);
                List<String> code;

                // Only redirects whose host text appears inside the configured REST base URL
                // string are inspected. Any other URL, or one with no host, skips straight to the
                // loadUrl at the end of this case. The test is a substring check on the base URL,
                // not a comparison of hosts.
                if (returnUri.getHost() != null
                        && RestClientConfig.getInstance().getBaseurl().contains(returnUri.getHost())) {

                    // A non-empty "code" parameter marks the end of the OAuth step. The list is
                    // assigned here, but only its size is used. Example: a query "?code=x" gives
                    // size 1 and enters this branch, while "?status=Success" gives size 0 and
                    // falls through to the status checks.
                    if ((code = returnUri.getQueryParameters("code")).size() > 0) {

                        final TccLinkAccountFragment finalizingView =
                                (TccLinkAccountFragment) tccImportHandler.view.target;

                        // The UI changes run only while the fragment is attached, because
                        // getString and view updates need a live fragment; the timeout below is
                        // scheduled either way.
                        if (finalizingView.isAdded()) {
                            TaggedEvent oauthFlowEvent;
                            // Creates the shared event lazily under a class lock, so every caller
                            // gets the same instance and the same stored timestamp.
                            synchronized (DiyTccOauthFlowEvent.class) {
                                if (DiyTccOauthFlowEvent.instance == null) {
                                    DiyTccOauthFlowEvent.instance = new DiyTccOauthFlowEvent();
                                }
                                oauthFlowEvent = DiyTccOauthFlowEvent.instance;
                            }
                            // Time spent in the OAuth flow, in seconds
                            int duration = (int) ((System.currentTimeMillis() - oauthFlowEvent.timestamp) / 1000L);
                            oauthFlowEvent.tags.put(InstructionEventKey.DURATION, String.valueOf(duration));
                            oauthFlowEvent.tagEvent();
                            // Starts timing the finalising phase at the moment the OAuth phase is
                            // tagged as ended.
                            DiyTccFinalisingEvent.getInstance().markTimestamp();

                            // Swaps the web view for the progress layout and both loading texts,
                            // so the user sees import progress instead of the redirect page.
                            finalizingView.mWebView.setVisibility(View.GONE);
                            finalizingView.mProgressLayout.setVisibility(View.VISIBLE);
                            finalizingView.mProgressBar.setVisibility(View.VISIBLE);
                            finalizingView.mloadingTitle.setVisibility(View.VISIBLE);
                            finalizingView.mloadingSubtitle.setVisibility(View.VISIBLE);

                            finalizingView.mloadingTitle
                                    .setText(finalizingView.getString(R.string.importing_text));
                            finalizingView.mloadingSubtitle
                                    .setText(finalizingView.getString(R.string.importing_subtext));

                            // Records on the fragment that the code redirect was seen; this is the
                            // only place in this class that sets mImported.
                            finalizingView.mImported = true;
                        }

                        // A new scheduler replaces any earlier one on the handler and is built
                        // around a callback that wraps the same handler. The 30,000 ms task is
                        // keyed "IMPORT_TIMEOUT", which is exactly the key each status branch
                        // below cancels.
                        tccImportHandler.helper = new DelayedTaskScheduler(
                                new HandlerUtilityCallback(tccImportHandler));
                        tccImportHandler.helper.schedule(30000, "IMPORT_TIMEOUT");

                    } else {

                        // A later redirect without "code" is judged by its status and message
                        // parameters. Only the first value of each is compared, using
                        // case-sensitive String.equals.
                        List<String> status = returnUri.getQueryParameters("status");
                        List<String> message = returnUri.getQueryParameters("message");

                        // Success stops the timeout. If the fragment is still attached, it
                        // switches the loading texts and requests the location for the shared DIY
                        // setup location id, with the fragment's handler as the callback.
                        if (!status.isEmpty() && status.get(0).equals("Success")) {
                            tccImportHandler.helper.cancel("IMPORT_TIMEOUT");
                            final TccLinkAccountFragment completingView =
                                    (TccLinkAccountFragment) tccImportHandler.view.target;
                            if (completingView.isAdded()) {
                                completingView.mloadingTitle
                                        .setText(completingView.getString(R.string.tcc_updating_dashboard_text));
                                completingView.mloadingSubtitle
                                        .setText(completingView.getString(R.string
                                                .tcc_updating_dashboard_subtext));
                                final TccImportHandler completingHandler =
                                        (TccImportHandler) completingView.mViewLogic;
                                new GraniteRestFacade().getLocationByLocationID(
                                        DiySetupState.mSharedInstance.mLocation.locationId, completingHandler);
                                DiyTccImportEvent.getInstance().markTimestamp();
                            }
                        } else if (!status.isEmpty() && status.get(0).equals("Fail") &&
                                !message.isEmpty() && message.get(0)
                                                             .equals("AccountAlreadyRegistered")) {
                            // The Fail branches run from most to least specific. A Fail whose
                            // message is AccountAlreadyRegistered,
                            // AllSelectedDevicesAlreadyImported or NoDeviceToImport maps to its
                            // own result, and each branch cancels the timeout before reporting.
                            tccImportHandler.helper.cancel("IMPORT_TIMEOUT");
                            tccImportHandler.view.onImportError(DeviceImportResult.ALREADY_REGISTERED);
                        } else if (!status.isEmpty() && status.get(0).equals("Fail") &&
                                !message.isEmpty() &&
                                message.get(0).equals("AllSelectedDevicesAlreadyImported")) {
                            tccImportHandler.helper.cancel("IMPORT_TIMEOUT");
                            tccImportHandler.view.onImportError(DeviceImportResult.ALREADY_IMPORTED);
                        } else if (!status.isEmpty() && status.get(0).equals("Fail") &&
                                !message.isEmpty() &&
                                message.get(0).equals("NoDeviceToImport")) {
                            tccImportHandler.helper.cancel("IMPORT_TIMEOUT");
                            tccImportHandler.view.onImportError(DeviceImportResult.NO_DEVICE_TO_IMPORT);
                        } else if (!status.isEmpty() && status.get(0).equals("Fail")) {
                            // A Fail with any other message, or with no message, is reported as
                            // IMPORT_FAIL.
                            tccImportHandler.helper.cancel("IMPORT_TIMEOUT");
                            tccImportHandler.view.onImportError(DeviceImportResult.IMPORT_FAIL);
                        } else {
                            // Any other status value, or no status at all, resets the import views
                            // and leaves the timeout running.
                            tccImportHandler.view.resetImportViews();
                        }
                    }
                }
                // Every mode-1 navigation, matched or not, is loaded back into the same view and
                // consumed with true.
                view.loadUrl(url);
                return true;
            case 8: // LWA account linking

                /*Alexa::AccountLinking: intercept the redirect and extract the auth code*/
                String lwaUrl = request.getUrl().toString();
                Logger2.debug("LWA overrideUrl: ", lwaUrl);

                LwaLinkFragment fragment = ((LwaLinkFragment) owner);

                // A URL containing "error" anywhere in its text, checked with the flag passed as
                // true, counts as a failed link. The activity shows the failure and resets
                // linking, and nothing is loaded.
                if (StringUtils.contains(lwaUrl, "error", true)) {
                    if (fragment.getActivity() instanceof DalraRexActivity) {
                        DalraRexActivity dalraRexActivity =
                                (DalraRexActivity) fragment.getActivity();
                        if (dalraRexActivity != null) {
                            dalraRexActivity.showLinkFailure(true);
                            dalraRexActivity.resetLinking();
                        }
                    }
                } else {
                    // fragment.url is reused to hold the extracted code, not the URL;
                    // extractAuthCode returns "" when there is no "code" parameter.
                    fragment.url = extractAuthCode(lwaUrl);

                    // No code yet means an intermediate page, so it is loaded in the view to
                    // continue sign-in.
                    if(fragment.url.length() == 0) {
                        view.loadUrl(lwaUrl);
                    }else{
                        // With a code, the activity receives it and links the account, and the
                        // page itself is not loaded.
                        if (fragment.getActivity() instanceof DalraRexActivity) {
                            DalraRexActivity dalraRexActivity =
                                    (DalraRexActivity) fragment.getActivity();
                            if (dalraRexActivity != null) {
                                dalraRexActivity.amazonAuthCode = fragment.url;
                                Logger2.debug("DalraRexActivity", "AmazonAuthCode received");
                                dalraRexActivity.linkAlexaAccount();
                            }
                        }
                    }
                }
                return true;
            case 7: // Apigee account linking

                /*Alexa::AccountLinking: intercept the redirect and extract the auth code*/
                String apigeeUrl = request.getUrl().toString();
                Logger2.debug("Apigee overrideUrl: ", apigeeUrl);
                ApigeeAlexaLinkFragment apigeeAlexaLinkFragment =
                        ((ApigeeAlexaLinkFragment) owner);
                // Unlike mode 8, a URL containing "/login" is also treated as a failure, so a
                // redirect back to a login page ends linking instead of being shown.
                if (StringUtils.contains(apigeeUrl, "/login", true) ||
                        StringUtils.contains(apigeeUrl, "error", true)) {

                    if (apigeeAlexaLinkFragment.getActivity()
                                    instanceof DalraRexActivity) {
                        DalraRexActivity dalraRexActivity =
                                (DalraRexActivity) apigeeAlexaLinkFragment.getActivity();
                        if (dalraRexActivity != null) {
                            dalraRexActivity.showLinkFailure(true);
                            dalraRexActivity.resetLinking();
                        }
                    }
                } else {
                    // Uses the same code extraction as mode 8; the mode-7 branch of
                    // extractAuthCode logs its own trace text.
                    apigeeAlexaLinkFragment.url = extractAuthCode(apigeeUrl);

                    if (apigeeAlexaLinkFragment.url.length() == 0) {
                        view.loadUrl(apigeeUrl);
                    } else if (apigeeAlexaLinkFragment.getActivity()
                                    instanceof DalraRexActivity) {
                        final DalraRexActivity dalraRexActivity = (DalraRexActivity)
                                apigeeAlexaLinkFragment.getActivity();
                        if (dalraRexActivity != null) {
                            dalraRexActivity.apigeeAuthCode = apigeeAlexaLinkFragment.url;
                            Logger2.debug("DalraRexActivity", "ApigeeAuthCode received");

                            // The flag is set only when the package exists and its long version
                            // code is strictly above the fixed threshold, so a version equal to
                            // the threshold still counts as not installed. A missing package
                            // throws NameNotFoundException, which is caught and leaves the flag
                            // false.
                            boolean isAmazonAppInstalled = false;
                            try {
                                PackageManager packageManager =
                                        dalraRexActivity.getPackageManager();
                                long versionCode = packageManager
                                        .getPackageInfo("com.amazon.dee.app", 0)
                                        .getLongVersionCode();
                                if (versionCode > 866607211L) {
                                    isAmazonAppInstalled = true;
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                // Alexa app is not installed
                            }
                            // When the app is present, progress is dismissed, the detail pane
                            // switches to DalraRexFragment, and an ACTION_VIEW intent opens
                            // alexaAppUrl from dalraRexInfo. Otherwise the flow continues in a new
                            // LwaLinkFragment.
                            if ( isAmazonAppInstalled ) {
                                ProgressDialogs.dismiss();
                                dalraRexActivity.updateDetailPane(new DalraRexFragment());
                                DalraRexDetails linkingDetails = dalraRexActivity.dalraRexInfo;
                                dalraRexActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(linkingDetails != null ? linkingDetails.alexaAppUrl : null)));
                            }
                            else {
                                dalraRexActivity.updateDetailPane(new LwaLinkFragment());
                            }
                        }
                    }
                }
                // Mode 7 always consumes the navigation; only the no-code path loads the URL.
                return true;
            // Modes 5 and 6 load every URL themselves into the same view, so links never leave
            // this web view.
            case 5:
                view.loadUrl(request.getUrl().toString());
                return true;
            case 6:
                view.loadUrl(request.getUrl().toString());
                return true;
            // Mode 9 only logs the owner domain and calls the base class. That call forwards to
            // the string overload above, whose default branch returns false, so the WebView loads
            // the URL normally.
            case 9:
                LogUtils.appendAndLogDebug(
                        new StringBuilder("shouldOverrideUrlLoading with request url "), (String) owner);
                return super.shouldOverrideUrlLoading(view, request);
            default:
                // Handles mode 10 and any unlisted mode, where owner is a PrivacyPolicyFragment.
                // Scheme prefixes are tested in the order tel:, mailto:, http(s); each match
                // leaves the web view, and anything else asks the fragment to update its UI. The
                // method always returns true, so the web view never navigates on its own in this
                // mode.
                String privacyPolicyUrl = request.getUrl().toString();
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call. queryIntentActivities with MATCH_DEFAULT_ONLY first checks that some app
                // can take the intent; if none can, a toast is shown instead of starting an
                // activity that would throw ActivityNotFoundException.
                if (StringUtils.startsWith(privacyPolicyUrl, "tel:", false)) {
                    Intent phoneCallIntent = new Intent(Intent.ACTION_DIAL);

                    phoneCallIntent.setData(Uri.parse(privacyPolicyUrl));

                    PackageManager packageManager =
                            ((PrivacyPolicyFragment) owner).getActivity().getPackageManager();
                    List<ResolveInfo> activities =
                            packageManager.queryIntentActivities(phoneCallIntent,
                                    PackageManager.MATCH_DEFAULT_ONLY);

                    if (!activities.isEmpty()) {
                        ((PrivacyPolicyFragment) owner).startActivity(phoneCallIntent);
                    } else {
                        ToastUtils.showToast(
                                R.string.fragment_phone_dial_error);
                    }
                } else if (StringUtils.startsWith(privacyPolicyUrl, "mailto:", false)) {
                    // MailTo splits the URI into recipient, subject and body. These are copied
                    // into an ACTION_SEND intent of type text/plain, which is shown through a
                    // chooser whose title comes from resources.
                    MailTo mailto = MailTo.parse(privacyPolicyUrl);

                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("text/plain");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ mailto.getTo() });
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, mailto.getSubject());
                    emailIntent.putExtra(Intent.EXTRA_TEXT, mailto.getBody());

                    ((PrivacyPolicyFragment) owner).startActivity(Intent
                            .createChooser(emailIntent,
                                    ((PrivacyPolicyFragment) owner)
                                            .getResources()
                                            .getString(R.string
                                                    .activity_email_log_provider_text)));
                } else if (StringUtils.startsWith(privacyPolicyUrl, "http://",
                        false) || StringUtils.startsWith(privacyPolicyUrl, "https://", false)) {
                    // Web links open in an external app through the view's context, not inside
                    // this web view.
                    view.getContext()
                        .startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl)));
                } else {
                    ((PrivacyPolicyFragment) owner).updateUI();
                }
                return true;
        }
    }

    /**
     * Shared handler for modes 0, 3 and 4, reached from both shouldOverrideUrlLoading overloads.
     * URL substrings are tested in order, so a URL containing both "/Token" and "/Error" takes the
     * Token branch. Whether the URL is also loaded differs per mode.
     */
    public final void routeUrl(WebView view, String url) {
        switch (this.mode) {
            case MODE_DEFAULT:
                // Looks up the device by the fragment's deviceId, wraps it and reads its status
                // info. When that info exists, a Connect request is marked pending before moving
                // to the next screen; a null status info only skips the marking.
                if (url.contains("/Token")) {
                    ZwaveState connectionState =
                            ((DeviceStateManager) new DeviceHolder(DeviceRegistry.getInstance()
                                    .getDevice(((AlexaSignInFragment) owner).deviceId)).device).statusInfo;
                    if (connectionState != null) {
                        connectionState.pendingRequest = ConnectionAction.Connect;
                    }
                    ((AlexaSignInFragment) owner).navigateToNext();
                } else if (url.contains("/NoConsent")) {
                    ((AlexaSignInFragment) owner).navigateToPrevious();
                } else if (url.contains("/Error")) {
                    Logger2.debug("Error URL", url);
                    String title = ((AlexaSignInFragment) owner)
                            .getString(R.string.alexa_alert_error_title);
                    String subText = ((AlexaSignInFragment) owner)
                            .getString(R.string.alexa_alert_error_desc);
                    String button1 = ((AlexaSignInFragment) owner)
                            .getString(R.string.global_button_retry);
                    String button2 = ((AlexaSignInFragment) owner)
                            .getString(android.R.string.ok);
                    // Builds a dialog with retry and OK labels; the third DialogButton argument is
                    // null.
                    DialogParams params = new DialogParams();
                    params.title = title;
                    params.message = subText;
                    params.buttons = new DialogButton(button1, button2, null);

                    // Any dialog already held in helper is dismissed before a new one replaces it,
                    // so repeated error URLs do not stack dialogs.
                    if ((((AlexaSignInFragment) owner)).helper != null) {
                        ((AlexaSignInFragment) owner).helper.dismiss();
                    }

                    MessageDialogFragment messageDialogFragment = MessageDialogFragment
                            .newInstance(params);
                    ((AlexaSignInFragment) owner).helper = messageDialogFragment;
                    messageDialogFragment.dialogListener = ((AlexaSignInFragment) owner).callback;
                    // The dialog cannot be cancelled, so the user must answer through
                    // dialogListener, which is set to the fragment's callback.
                    messageDialogFragment.setCancelable(false);
                    // The dialog is shown only when it is not already visible and the fragment
                    // still has an activity, because the support fragment manager comes from that
                    // activity.
                    if (!((AlexaSignInFragment) owner).helper.isVisible() && (((AlexaSignInFragment) owner).getActivity() != null)) {
                        ((AlexaSignInFragment) owner).helper.show((((AlexaSignInFragment) owner)).getActivity()
                                .getSupportFragmentManager(), "INFO", true);
                    }
                }
                // In mode 0 every URL is loaded after its handling, including the Token, NoConsent
                // and Error ones.
                view.loadUrl(url);
                break;
            case 3:
                LogHelper.logWithPrefix("Pelvovik::shouldOverrideUrlLoading()::url = ", url, "dq.a");
                PelvovikAuthFragment pelvovikAuthFragment = (PelvovikAuthFragment) owner;
                if (url.contains("/Token")) {
                    // Token sends the selected location's id with the device update, and the
                    // fragment receives the REST result. Unlike mode 0, the URL itself is not
                    // loaded.
                    String locationId = LocationManager2.INSTANCE.getSelectedLocation().locationId;
                    new GraniteRestFacade().updatePelvoVikDevice(locationId, pelvovikAuthFragment);
                } else if (url.contains("/Error")) {
                    Logger2.debug("Error URL", url);
                    // The error dialog offers retry and OK, and the fragment's dialogListener
                    // handles the choice; the URL is not loaded.
                    pelvovikAuthFragment.showInfoDialog(
                            pelvovikAuthFragment.getString(R.string.Pelvovik_DIY_Alert_Error_Title),
                            pelvovikAuthFragment.getString(R.string.Pelvovik_DIY_Alert_Error_Description),
                            pelvovikAuthFragment.getString(R.string.dialog_retry_text),
                            pelvovikAuthFragment.getString(R.string.alert_button_ok),
                            pelvovikAuthFragment.dialogListener);
                } else {
                    // In this mode only URLs that match neither Token nor Error are loaded.
                    view.loadUrl(url);
                }
                break;
            // Reached only in mode 4, so owner is cast to PelvovikLoginFragment.
            default:
                LogHelper.logWithPrefix("Pelvovik::shouldOverrideUrlLoading()::url = ", url, "dq.c");
                PelvovikLoginFragment pelvovikLoginFragment = (PelvovikLoginFragment) owner;
                // In mode 4, Token moves straight to the next screen with no REST call.
                if (url.contains("/Token")) {
                    pelvovikLoginFragment.navigateToNext();
                } else if (url.contains("/Error")) {
                    Logger2.debug("Error URL", url);
                    // Static helper that takes the fragment first; the reloadListener used here
                    // differs from the cancelListener used for network errors.
                    PelvovikLoginFragment.showInfoDialogWithListener(pelvovikLoginFragment,
                            pelvovikLoginFragment.getString(R.string.Pelvovik_DIY_Alert_Error_Title),
                            pelvovikLoginFragment.getString(R.string.Pelvovik_DIY_Alert_Error_Description),
                            pelvovikLoginFragment.getString(R.string.dialog_retry_text),
                            pelvovikLoginFragment.getString(android.R.string.ok),
                            pelvovikLoginFragment.reloadListener);
                } else {
                    view.loadUrl(url);
                }
                break;
        }
    }

    /**
     * In modes 0, 3 and 4 each page start shows the progress dialog from ProgressDialogs, only
     * while the fragment is attached, and onPageFinished dismisses it in the same modes. Every
     * mode still calls the base implementation.
     */
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {

        switch (mode) {
            case MODE_DEFAULT:
                // isAdded guards getString and getContext, which need an attached fragment.
                if (((AlexaSignInFragment) owner).isAdded()) {
                    String onPageLoadingTitle = ((AlexaSignInFragment) owner)
                            .getString(R.string.alexa_page_loading);

                    ProgressDialogs.show(((AlexaSignInFragment) owner).getContext(), onPageLoadingTitle, true);
                }

                super.onPageStarted(view, url, favicon);
                break;
            case 3:
                if (((PelvovikAuthFragment) owner).isAdded()) {
                    String onPageLoadingTitle = ((PelvovikAuthFragment) owner)
                            .getString(R.string.please_wait);

                    ProgressDialogs.show(((PelvovikAuthFragment) owner).getContext(), onPageLoadingTitle, true);
                }

                super.onPageStarted(view, url, favicon);
                break;
            case 4:
                if (((PelvovikLoginFragment) owner).isAdded()) {
                    String onPageLoadingTitle = ((PelvovikLoginFragment) owner)
                            .getString(R.string.please_wait);

                    ProgressDialogs.show(((PelvovikLoginFragment) owner).getContext(), onPageLoadingTitle, true);
                }

                super.onPageStarted(view, url, favicon);
                break;
            default:
                super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * Modes 1, 7, 8 and 9 skip the base implementation. Progress is dismissed in modes 0, 3, 4 and
     * 5, and in mode 10 only when there is no payment or EULA content.
     */
    @Override
    public final void onPageFinished(WebView view, String url) {
        switch (mode) {
            case MODE_DEFAULT:
                ProgressDialogs.dismiss();
                super.onPageFinished(view, url);
                break;
            case 1:
                Logger2.debug("tcc page finished: ", url);
                final TccLinkAccountFragment tccFragment = (TccLinkAccountFragment) owner;
                final TccImportHandler tccImportHandler = (TccImportHandler) tccFragment.mViewLogic;

                // A login or consent page resets the import views, and an error page reports
                // IMPORT_FAIL. Because of the trailing "?", only URLs with a query after these
                // paths match.
                if (url.contains("/Login?") || url.contains("/Consent?")) {
                    tccImportHandler.view.resetImportViews();
                } else if (url.contains("/Error?")) {
                    tccImportHandler.view.onImportError(DeviceImportResult.IMPORT_FAIL);
                }
                break;
            case 3:
                Logger2.debug("dq.a", "Pelvovik::onPageFinished" + url);
                ProgressDialogs.dismiss();
                super.onPageFinished(view, url);
                break;
            case 4:
                Logger2.debug("dq.c", "Pelvovik::onPageFinished" + url);
                ProgressDialogs.dismiss();
                super.onPageFinished(view, url);
                break;
            case 9:
                // Mode 9 only logs the domain and skips the base call.
                LogUtils.appendAndLogDebug(
                        new StringBuilder("Web page loading finished for domain  "), (String) owner);
                break;
            case 10:
                super.onPageFinished(view, url);

                // With payment or EULA content, progress is not dismissed here; instead a
                // DeferredAction with argument 1 is posted to the main looper to run 100 ms later.
                if (((PrivacyPolicyFragment) owner).hasPaymentOrEula) {
                    final Handler handler = new Handler(Looper.getMainLooper());

                    handler.postDelayed(new DeferredAction(((PrivacyPolicyFragment) owner), 1), 100L);
                } else {
                    ProgressDialogs.dismiss();
                }
                break;
            case 8:
                Logger2.debug("LWA onPageFinished: ", url);
                LwaLinkFragment lwaLinkFragment = (LwaLinkFragment) owner;
                // loadingHolder can be null, so it is checked before it is hidden.
                if (lwaLinkFragment.loadingHolder != null) {
                    lwaLinkFragment.loadingHolder.setVisibility(View.GONE);
                }
                break;
            case 7:
                Logger2.debug("Apigee onPageFinished: ", url);
                ApigeeAlexaLinkFragment apigeeAlexaLinkFragment =
                        ((ApigeeAlexaLinkFragment) owner);

                if (apigeeAlexaLinkFragment.loadingHolder != null) {
                    apigeeAlexaLinkFragment.loadingHolder.setVisibility(View.GONE);
                }
                break;
            case 6:
                super.onPageFinished(view, url);
                Logger2.info("offer page load finished.");
                final String title = DrEnrollmentState.instance.offerTitle;
                final MarketplaceWebViewFragment fragment = ((MarketplaceWebViewFragment) owner);
                // The loaded flag makes the rebate-attempt analytics fire once per fragment,
                // although onPageFinished runs for every page and redirect.
                if (!fragment.loaded) {
                    fragment.loaded = true;
                    // Records a rebate attempt with the current offer title from
                    // DrEnrollmentState, then tracks the event with its user properties.
                    final ConnectionState2 event = ConnectionState2.INSTANCE;
                    event.addRebateAttempt(0, title, false, false);
                    event.trackEventWithProperties(event.userProperties);
                }
                break;
            case 5:
                super.onPageFinished(view, url);
                ProgressDialogs.dismiss();

                // A blank URL gives EMPTY_URL and anything else gives NOT_APPLICABLE, which is
                // passed to the fragment's static updater.
                String state = StringUtils.isBlank(url)
                               ? UrlState.EMPTY_URL.toString()
                               : UrlState.NOT_APPLICABLE.toString();
                OfferDetailsWebFragment.updateUrlState(((OfferDetailsWebFragment) owner), state);
                Logger2.info("offer page load finished.");
                break;
            default:
                super.onPageFinished(view, url);
        }
    }

    /**
     * Every mode calls the base implementation first. Mode 4 shows a connection dialog only for
     * host lookup failures, mode 7 logs and passes the error code to handleHttpStatus, and mode 8
     * only logs.
     */
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request,
                                      WebResourceError error) {

        switch (mode) {
            case 4:
                super.onReceivedError(view, request, error);
                // ERROR_HOST_LOOKUP is WebViewClient's code for a failed host name lookup. The
                // strings come from AppContext rather than the fragment, and the only button is OK
                // (the second label is null), wired to cancelListener.
                if (error.getErrorCode() == ERROR_HOST_LOOKUP) {

                    PelvovikLoginFragment.showInfoDialogWithListener((
                                                                            PelvovikLoginFragment) owner,
                                                                    AppContext.instance.getContext()
                                                                               .getString(R.string
                                                                                       .connection_issue_title),
                                                                    AppContext.instance.getContext()
                                                                                .getString(R.string
                                                                                        .connection_issue_desc),
                                                                    AppContext.instance.getContext()
                                                                                .getString(R.string
                                                                                        .alert_button_ok),
                                                                    null,
                                                                    ((PelvovikLoginFragment) owner).cancelListener);
                }
                break;
            case 7:

                super.onReceivedError(view, request, error);

                // request may be null, in which case the logged URL is the string "null"; error is
                // null-checked before any field is read.
                Logger2.logError("Apigee onReceivedError: ",
                        String.valueOf(request != null ? request.getUrl() : null));
                if (error != null) {
                    Logger2
                            .warn("Apigee WebResourceError, code: ",
                                    error.getErrorCode() + ", desc: " + error.getDescription());
                    // WebResourceError codes go through the same handler as HTTP status codes, and
                    // only 401 and 500–599 act there.
                    handleHttpStatus(error.getErrorCode());
                }
                break;
            case 8:

                super.onReceivedError(view, request, error);

                Logger2.logError("LWA onReceivedError: ",
                        String.valueOf(request != null ? request.getUrl() : null));
                if (error != null) {
                    Logger2
                            .warn("LWA WebResourceError, code: ",
                                    error.getErrorCode() + ", desc: " + error.getDescription());
                }
                break;
            default:
                super.onReceivedError(view, request, error);
        }
    }

    /**
     * WebView calls this for HTTP errors on any resource of the page, not only the main document.
     * Mode 7 therefore sends a 401 or 5xx from any such resource to handleHttpStatus, while mode 8
     * only logs.
     */
    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request,
                                          WebResourceResponse errorResponse) {
        switch (mode) {
            case 7:
                super.onReceivedHttpError(view, request, errorResponse);

                Logger2.logError("Apigee onReceivedHttpError: ",
                        String.valueOf(request != null ? request.getUrl() : null));
                if (errorResponse != null) {
                    Logger2
                            .warn("Apigee onReceivedHttpError, statusCode: ",
                                    errorResponse.getStatusCode() + ", reasonPhrase: " +
                                            errorResponse.getReasonPhrase());
                    handleHttpStatus(errorResponse.getStatusCode());
                }
                break;
            case 8:
                super.onReceivedHttpError(view, request, errorResponse);

                Logger2.logError("LWA onReceivedHttpError: ",
                        String.valueOf(request != null ? request.getUrl() : null));
                if (errorResponse != null) {
                    Logger2
                            .warn("LWA onReceivedHttpError, statusCode: ",
                                    errorResponse.getStatusCode() + ", reasonPhrase: " +
                                            errorResponse.getReasonPhrase());
                }
                break;
            default:
                super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    /**
     * Modes 1, 2, 5, 6, 7, 8 and 10 call backToSafety with reporting enabled and show a toast.
     * Mode 5 also marks the offer URL state PAGE_NOT_LOADED, and modes 0, 3, 4, 9 and any others
     * keep the base behaviour.
     */
    @Override
    public final void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType,
                                        SafeBrowsingResponse callback) {
        switch (mode) {
            case 1:

                callback.backToSafety(true);

                ToastUtils.showShortToast("Malicious URLs are blocked.");
                break;
            case 2:
                callback.backToSafety(true);

                ToastUtils.showShortToast("Malicious URLs are blocked.");
                break;
            case 10:
                callback.backToSafety(true);

                ToastUtils.showShortToast("Malicious URLs are blocked.");
                break;
            case 8:
                callback.backToSafety(true);

                ToastUtils.showShortToast("Malicious URLs are blocked.");
                break;
            case 7:
                callback.backToSafety(true);

                ToastUtils.showShortToast("Malicious URLs are blocked.");
                break;
            case 6:
                callback.backToSafety(true);

                ToastUtils.showShortToast("Malicious URLs are blocked.");
                break;
            case 5:
                callback.backToSafety(true);

                ToastUtils.showShortToast("Malicious URLs are blocked.");
                OfferDetailsWebFragment.updateUrlState(((OfferDetailsWebFragment) owner),
                        UrlState.PAGE_NOT_LOADED.toString());
                break;
            default:
                super.onSafeBrowsingHit(view, request, threatType, callback);
        }
    }

    /**
     * SSL errors never proceed here, because every branch ends in the base implementation, which
     * cancels the load. Modes 1, 2, 5, 6, 7, 8 and 10 log through logSslError first; mode 8 also
     * closes its fragment, mode 5 marks PAGE_NOT_LOADED, and mode 9 logs its own message with the
     * domain.
     */
    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler,
                                         SslError error) {
        switch (mode) {
            case 1:
                logSslError(error);
                super.onReceivedSslError(view, handler, error);
                break;
            case 2:
                logSslError(error);
                super.onReceivedSslError(view, handler, error);
                break;
            case 9:
                // getPrimaryError gives the most severe error. Only four codes have their own
                // text, so others such as SSL_DATE_INVALID or SSL_INVALID keep the generic
                // message.
                int primaryError = error.getPrimaryError();
                String message = "SSL Certificate error occurred.";

                switch (primaryError) {
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                }

                Logger2
                        .logError("RenreVanWebFragment", "Error while loading webPage " + owner +
                                " error message : " + message);
                super.onReceivedSslError(view, handler, error);
                break;
            case 10:
                logSslError(error);
                super.onReceivedSslError(view, handler, error);
                break;
            case 8:
                logSslError(error);
                LwaLinkFragment fragment = (LwaLinkFragment) owner;
                fragment.close();
                super.onReceivedSslError(view, handler, error);
                break;
            case 7:
                logSslError(error);
                super.onReceivedSslError(view, handler, error);
                break;
            case 6:
                logSslError(error);
                super.onReceivedSslError(view, handler, error);
                break;
            case 5:
                logSslError(error);
                OfferDetailsWebFragment.updateUrlState(((OfferDetailsWebFragment) owner),
                        UrlState.PAGE_NOT_LOADED.toString());
                super.onReceivedSslError(view, handler, error);
                break;
            default:
                super.onReceivedSslError(view, handler, error);
                break;
        }
    }

    /**
     * Log the SSL Error Message and error.
     * */
    public final void logSslError(final SslError error) {
        // The mode only picks the log prefix: TCC Import for 1, VideoWebView for 2, LWA for 8,
        // Apigee for 7, DR for 5 and 6, and EULA otherwise. The code-to-message mapping is the
        // same in every branch; for example, SSL_EXPIRED in mode 6 logs a DR line with "The
        // certificate has expired.". Mode 9 has its own copy in onReceivedSslError and never calls
        // this method.
        int primaryError;
        String message;

        switch (mode) {
            case 1:
                primaryError = error.getPrimaryError();
                message = "SSL Certificate error occurred.";

                switch (primaryError) {
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                }
                Logger2
                        .error("TCC Import onReceivedSslError(), error while loading webPage " +
                                error.getUrl() + " error message : " + message + ", " + error
                                .toString());
                break;
            case 2:
                primaryError = error.getPrimaryError();
                message = "SSL Certificate error occurred.";

                switch (primaryError) {
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                }
                Logger2
                        .error("VideoWebView onReceivedSslError(), error while loading webPage " +
                                error.getUrl() + " error message : " + message + ", " + error
                                .toString());
                break;
            case 8:
                primaryError = error.getPrimaryError();
                message = "SSL Certificate error occurred.";

                switch (primaryError) {
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                }
                // Concatenating error appends its toString, the same text that modes 1 and 2
                // append explicitly.
                Logger2.error("LWA onReceivedSslError(), error while loading webPage " +
                        error.getUrl() + " error message : " + message + ", " + error);
                break;
            case 7:
                primaryError = error.getPrimaryError();
                message = "SSL Certificate error occurred.";

                switch (primaryError) {
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                }
                Logger2.error("Apigee onReceivedSslError(), error while loading webPage " +
                        error.getUrl() + " error message : " + message + ", " + error);
                break;
            case 6:
                primaryError = error.getPrimaryError();
                message = "SSL Certificate error occurred.";

                switch (primaryError) {
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                }
                Logger2.error("DR onReceivedSslError(), error while loading webPage " +
                        error.getUrl() + " error message : " + message + ", " + error);
                break;
            case 5:
                primaryError = error.getPrimaryError();
                message = "SSL Certificate error occurred.";

                switch (primaryError) {
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                }
                Logger2.error("DR onReceivedSslError(), error while loading webPage " +
                        error.getUrl() + " error message : " + message + ", " + error);
                break;
            default:
                primaryError = error.getPrimaryError();
                message = "SSL Certificate error occurred.";

                switch (primaryError) {
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                }

                // The default branch serves mode 10 among the callers above.
                Logger2.error("EULA onReceivedSslError(), error while loading webPage " +
                        error.getUrl() + " error message : " + message + ", " + error);
        }
    }

    /** Handles an Apigee page error: 401 restarts the IDaaS login, 5xx shows a server error. */
    public final void handleHttpStatus(int statusCode) {
        // A 401 reloads the page, shows a loading dialog and starts a fresh IDaaS request whose
        // listener wraps the fragment's backCallback.
        if (401 == statusCode) {
            ApigeeAlexaLinkFragment apigeeFragment = (ApigeeAlexaLinkFragment) owner;
            apigeeFragment.reloadUrl();

            final String msg = apigeeFragment.getString(R.string.str_loading);
            ProgressDialogs.show(apigeeFragment.getContext(), msg,
                    true);

            // The listener is stored on a new SessionManager and the same instance is passed to
            // performRequest.
            SessionManager sessionManager = new SessionManager();
            IdaasAuthManager idaasManager = new IdaasAuthManager();
            sessionManager.authListener =
                    new IdaasAuthListener(apigeeFragment.backCallback);
            // The start time is recorded just before the request, so the measured interval covers
            // the whole request.
            DashboardTimingEvent.idaasStartTime = System.currentTimeMillis();
            idaasManager.performRequest(sessionManager.authListener, true);
        } else if (statusCode / 100 == 5) {
            if (((ApigeeAlexaLinkFragment) owner).getActivity()
                    instanceof DalraRexActivity) {
                DalraRexActivity dalraRexActivity =
                        (DalraRexActivity) ((ApigeeAlexaLinkFragment) owner).getActivity();
                if (dalraRexActivity != null) {
                    ProgressDialogs.dismiss();
                    Logger2.logError("DalraRexActivity", "onServerErrorInWebPage()");
                    String title = dalraRexActivity.getString(R.string.error_title);
                    String errorMessage = dalraRexActivity.getString(
                            R.string.platform_access_forbidden_msg);
                    dalraRexActivity.showErrorDialog(title, errorMessage, true);
                }
            }
        }
    }

    /**
     * Returns the first "code" query value, or "" when there is none; both branches do the same
     * and differ only in trace text. Example: "?code=abc&code=def" yields "abc", and "?state=1"
     * yields "", which callers treat as a signal to keep loading.
     */
    public final String extractAuthCode(String url) {
        String url_code = "";
        switch (mode) {
            case 7:
                Uri uri = Uri.parse(url);
                List<String> codeParam = uri.getQueryParameters("code");

                if (!codeParam.isEmpty()) {
                    Logger2.trace("Apigee Code received");
                    url_code = codeParam.get(0);
                }
                break;
            default:
                Uri lwaUri = Uri.parse(url);
                List<String> lwaCodeParam = lwaUri.getQueryParameters("code");

                if (!lwaCodeParam.isEmpty()) {
                    Logger2.trace("LWA Code received");
                    url_code = lwaCodeParam.get(0);
                }
                break;
        }
        return url_code;
    }

    /**
     * Mode-0 constructor; it fixes the owner as an AlexaSignInFragment.
     */
    public RoutingWebViewClient(AlexaSignInFragment alexaSignInFragment) {
        this(MODE_DEFAULT, alexaSignInFragment);
    }

    /**
     * Mode-3 constructor; it fixes the owner as a PelvovikAuthFragment.
     */
    public RoutingWebViewClient(PelvovikAuthFragment pelvovikAuthFragment) {
        this(3, pelvovikAuthFragment);
    }

    /**
     * Sets the fields directly instead of delegating to the general constructor; in mode 9 the
     * domain appears only in log text.
     */
    public RoutingWebViewClient(String domain) {
        super();
        mode = 9;
        owner = domain;
    }

    /**
     * Mode-4 constructor; it is the only mode that reaches routeUrl's default branch.
     */
    public RoutingWebViewClient(PelvovikLoginFragment pelvovikLoginFragment) {
        this(4, pelvovikLoginFragment);
    }
}

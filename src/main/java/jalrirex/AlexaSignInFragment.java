/*
 * Alexa sign-in step that shows the account linking page in a WebView. onCreateView sets a
 * RoutingWebViewClient on the WebView and calls loadAlexaUrl. That method takes the device ID from
 * DiySetupState, or from the registry receiver when none is set, and looks the device up to get
 * its location. It then loads a redirect URL carrying device, location and user IDs with a bearer
 * token header; if the lookup fails, nothing is loaded.
 */
package jalrirex;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.ui.actions.DialogActionHandler;
import app.lyric.util.AppHelper;
import app.devicestate2.DeviceRegistry;
import app.card.SortableCard;
import app.camera.overlay.MessageDialogFragment;
import logging.Logger2;
import app.ui.progress.ProgressDialogs;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.restclient.base.RestClientConfig;

import java.util.HashMap;
import app.auth3.AuthTokens;

@SuppressLint({"SetJavaScriptEnabled"})
public class AlexaSignInFragment extends DiyStepFragment {

    public static final int DEFAULT_STATE = 0;
    public String deviceId;
    public WebView webView;
    public MessageDialogFragment helper;

    public final DialogActionHandler callback = new DialogActionHandler(this, 0);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.weblayout, container, false);
        this.webView = (WebView) view.findViewById(R.id.web_view);
        // The client is given this fragment and is set before loadAlexaUrl, so it also receives
        // the first page load.
        RoutingWebViewClient client = new RoutingWebViewClient(this);
        this.webView.setWebViewClient(client);
        this.setHasOptionsMenu(false);
        this.enableDisableMargin(true);
        this.loadAlexaUrl();
        return view;
    }


    @Override
    public final void onResume() {
        super.onResume();
        if (this.getActivity() != null) {
            ((BaseActivity) this.getActivity()).updateActionBar(this.getString(R.string.diy_alexa_sign_in), null);
        }

    }

    @Override
    public final void onDestroyView() {
        // Dismisses any progress dialog still showing, so it does not outlive the view.
        ProgressDialogs.dismiss();
        super.onDestroyView();
    }

    @Override
    public final int getNextButtonVisibility() {
        // Both buttons are hidden, so this screen offers no Next or Previous button.
        return View.GONE;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public final void loadAlexaUrl() {
        String setupDeviceId = DiySetupState.mSharedInstance.mDeviceID;
        // The DIY setup state's ID takes precedence; the registry receiver is only the fallback
        // when that ID is null.
        if (setupDeviceId == null) {
            this.deviceId = ((SortableCard) DeviceRegistry.getInstance().receiver).deviceId;
        } else {
            this.deviceId = setupDeviceId;
        }

        SortableCard device = DeviceRegistry.getInstance().getByKey(this.deviceId);
        // An unknown ID leaves the WebView with nothing loaded.
        if (device != null) {
            String locationId = device.category.locationId;
            WebSettings settings = this.webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(false);
            HashMap<String, String> headers = new HashMap<>();
            // The access token travels in a header of this request rather than in the URL.
            headers.put("Authorization", "Bearer " + AuthTokens.fetchAccessToken());
            WebView view = this.webView;
            String currentDeviceId = this.deviceId;
            Integer userId = RestClientConfig.getInstance().mUserID;
            // The base URL is concatenated directly, so it must end with a slash; device D1,
            // location L1 and user 7 give home/redirectView?deviceID=D1&locationID=L1&userID=7
            // after it.
            String url = RestClientConfig.getInstance().mAlexaUrl + "home/redirectView?deviceID=" + currentDeviceId + "&locationID=" + locationId + "&userID=" + userId;
            Logger2.log("AmazonUrl-Request", url);
            Logger2.log("AlexaBaseEndpointUrl", RestClientConfig.getInstance().mAlexaUrl);
            view.loadUrl(url, headers);
        }

    }
}

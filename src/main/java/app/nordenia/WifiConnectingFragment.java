/*
 * Shows a progress screen while a device joins a Wi-Fi network, and starts that connection when
 * the view is created. onCreateView reads the password argument and stores it on the shared
 * DeviceSetupState. It installs this fragment's ScreenEventHandler as presenter on the
 * ProvisionManager from the AnalyticsHolder singleton, then starts the ProvisioningController
 * connection. A static helper shows a non-cancellable failure dialog whose OK button is handled by
 * ResetWifiClickHandler with type 0.
 */
package app.nordenia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.geofence10.BaseLocationFragment;
import app.camera.api.ProvisionManager;
import devicesetup.DeviceSetupState;
import dialog.DialogParams;
import app.geofence9.ScreenEventHandler;
import logging.Logger2;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.messaging.AnalyticsHolder;
import diy.wifi.flow.ProvisioningController;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricProgressBar;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public class WifiConnectingFragment extends BaseLocationFragment {
    public static final int DEFAULT_STATE = 0;
    public LyricTextView descriptionText;
    public LyricProgressBar progressBar;
    public String password;
    public AnalyticsHolder controller;
    /**
     * Created with the fragment and installed as presenter in onCreateView, so the
     * ProvisionManager keeps a reference to this handler once the view exists.
     */
    public final ScreenEventHandler listener = new ScreenEventHandler(21, this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.progress_bar_with_text, container, false);
        controller = AnalyticsHolder.getInstance();
        ((BaseActivity) getActivity()).updateActionBar(null, null);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // The fragment must be built through newInstance or otherwise given arguments; without
        // them getArguments() is null and this line throws.
        password = getArguments().getString("PASSWORD");
        descriptionText = (LyricTextView) view.findViewById(R.id.text_description);
        progressBar = (LyricProgressBar) view.findViewById(R.id.progressBar);
        descriptionText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        descriptionText.setVisibility(View.VISIBLE);
        // Both views end visible, and the network name shown comes from the shared holder's
        // wifiName, not from the WIFI_NAME argument.
        descriptionText.setText(getString(R.string.reset_wifi_connecting_wifi_progress_camera, controller.wifiName));
        progressBar.setVisibility(View.VISIBLE);
        ProvisionManager provisioningController = controller.getProvisionManager();
        Logger2.logMethod("connectToWifi");
        // The listener and the password are in place before startWifiConnection() is called. The password is
        // stored on the shared DeviceSetupState instance, so it outlives this fragment.
        provisioningController.presenter = listener;
        DeviceSetupState.instance.sharedSecret.setPassword(password);
        ProvisioningController wifiConnector = provisioningController.wifiScanManager;
        // The connector is started and given its callback before startWifiConnection().
        wifiConnector.onStart();
        wifiConnector.fragment = provisioningController.pairCallback;
        wifiConnector.startWifiConnection();
        return view;
    }

    /**
     * Use this factory, since onCreateView reads PASSWORD from the bundle it sets.
     */
    public static WifiConnectingFragment newInstance(String wifiName, String password) {
        Bundle args = new Bundle();
        args.putString("WIFI_NAME", wifiName);
        args.putString("PASSWORD", password);
        WifiConnectingFragment fragment = new WifiConnectingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static void showWifiFailureDialog(WifiConnectingFragment wifiConnectingFragment) {
        // isAdded guards getString and getActivity, which need an attached fragment; a detached
        // fragment shows no dialog.
        if (wifiConnectingFragment.isAdded()) {
            DialogParams params = new DialogParams();
            params.title = wifiConnectingFragment.getString(R.string.camera_wifi_failure_connection_title);
            params.message = wifiConnectingFragment.getString(R.string.camera_wifi_failure_connection_msg);
            params.buttons = new DialogButton(wifiConnectingFragment.getString(R.string.alert_button_ok), null, null);
            MessageDialogFragment newInstance = MessageDialogFragment.newInstance(params);
            newInstance.dialogListener = new ResetWifiClickHandler(wifiConnectingFragment, newInstance, 0);
            // Not cancellable, so back presses and outside taps leave it open and the user answers
            // through the OK button.
            newInstance.setCancelable(false);
            newInstance.show(wifiConnectingFragment.getActivity().getSupportFragmentManager(), "Wifi_connect_failure", true);
        }
    }
}

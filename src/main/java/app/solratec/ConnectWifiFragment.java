/*
 * Shows a progress screen while a connection to the chosen home Wi-Fi is attempted. newInstance
 * puts the network name and password into the fragment arguments, and onCreateView reads them
 * back. It then shows a message naming the network, puts the password on DiySetupState's selected
 * home network and starts the connector of the ProvisionController taken from the shared
 * WifiResetSession. The result comes back through connectCallback, a TaggedDelegate with tag 24.
 * showConnectFailure is the static helper that shows a failure dialog the user cannot cancel. Up
 * navigation is off and the toolbar is cleared while the connection runs.
 */
package app.solratec;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.emoji2.text.WifiResetSession;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricProgressBar;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import activitylog.DialogActionCallback;
import activitylog.ProvisionController;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.delegate.TaggedDelegate;
import androidx.appcompat.app.ActionBar;
import app.geofence10.BaseLocationFragment;

import logging.Logger2;

public class ConnectWifiFragment extends BaseLocationFragment {

    public static final int DEFAULT_CODE = 0;
    /**
     * Both are filled from the arguments in onCreateView and stay null before then.
     */
    public String wifiName, password;
    public WifiResetSession session;
    public LyricTextView descriptionText;
    public LyricProgressBar progressBar;

    /**
     * Made once per fragment with tag 24 and handed to the ProvisionController as its callback in
     * onCreateView.
     */
    public final TaggedDelegate connectCallback = new TaggedDelegate(24, this);

    /**
     * It returns without showing anything if the fragment is no longer added or has no activity,
     * because getString and the fragment manager need an attached host.
     */
    public static void showConnectFailure(final ConnectWifiFragment reference) {
        if (!reference.isAdded() || reference.getActivity() == null) {
            return;
        }
        DialogParams params = new DialogParams();
        params.title = reference.getString(R.string.das_wifi_failure_connection_title);
        params.message = reference.getString(R.string.das_wifi_failure_connection_msg);
        params.buttons = new DialogButton(reference.getString(R.string.alert_button_ok), null, null);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
        // Button presses go to a DialogActionCallback with code 21, which holds both this fragment
        // and the dialog.
        dialog.dialogListener = new DialogActionCallback(reference, 21, dialog);
        // Back presses and outside touches cannot close it, so OK is the only way to leave the
        // dialog.
        dialog.setCancelable(false);
        dialog.show(reference.getActivity().getSupportFragmentManager(), "Wifi_connect_failure", true);
    }

    public static ConnectWifiFragment newInstance(String wifiName, String password) {
        Bundle args = new Bundle();
        // These keys must match the getString calls in onCreateView, or the name and password read
        // back as null.
        args.putString("WIFI_NAME", wifiName);
        args.putString("PASSWORD", password);

        ConnectWifiFragment fragment =  new ConnectWifiFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.progress_bar_with_text, container, false);

        // The object from WifiResetSession.c() is fetched again on every view creation and kept in
        // session.
        session = WifiResetSession.c();
        if(getActivity()!=null) {
            ActionBar toolbar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (toolbar != null) {
                toolbar.setDisplayHomeAsUpEnabled(false);
            }
            ((BaseActivity) getActivity()).updateActionBar(null,null);
        }
        // getArguments() is set only in newInstance, so the fragment has to be created through it.
        wifiName = getArguments().getString("WIFI_NAME");
        password = getArguments().getString("PASSWORD");

        descriptionText = (LyricTextView) view.findViewById(R.id.text_description);
        progressBar = (LyricProgressBar) view.findViewById(R.id.progressBar);

        descriptionText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        descriptionText.setVisibility(View.VISIBLE);
        // wifiName fills the placeholder of the string, so a network named HomeNet shows the
        // progress text with HomeNet in it.
        descriptionText.setText(getString(R.string.reset_wifi_connecting_wifi_progress_v3, wifiName));
        progressBar.setVisibility(View.VISIBLE);

        // Hand the selected network's password to the provisioning flow and start connecting
        ProvisionController logic = session.d();
        Logger2.enter("connectToWifi");
        // The listener and password are set before the Wi-Fi chain starts, and the result callback
        // after onStart() but before it starts. This way the connector has them before any result
        // can arrive.
        logic.callback = connectCallback;
        // The password goes on the shared DiySetupState singleton's selected home network and is
        // not passed to the connector directly.
        DiySetupState.mSharedInstance.mUserSelectedHomeNetwork.setPassword(password);
        logic.wifiConnect.onStart();
        logic.wifiConnect.wifiView = logic.verifyListener;
        logic.wifiConnect.startConnectingWifi2();

        return view;
    }
}

package com.honeywell.granite.framework.diy.presentation.fragment.wifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.diy.model.OptionItem2;
import app.event.rebate.CancelledDiyEvent;
import app.event.rebate.ConnectionResultValue;
import app.event.rebate.OnboardingScreen;
import app.event.rebate.WifiSelectedEvent;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.wifi.model.WifiNetwork;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.dorvitix.DiyWifiType;
import com.honeywell.granite.framework.diy.domain.dorvitix.WifiDiscoveryLogic;
import com.honeywell.granite.framework.diy.domain.dorvitix.WifiSelectionListener;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.adapter.OnSelectionListener;
import com.honeywell.granite.framework.diy.presentation.adapter.WifiListAdapter2;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import java.util.List;

import logging.Logger2;

/**
 * Allows user to select from a list of available Wifi networks
 */
public class WifiSelectionFragment extends DiyStepFragment {

    /**
     * List adapter.
     */
    protected WifiListAdapter2 mAdapter;

    /**
     * Receives the outcome of a row selection: open network or password needed.
     */
    private WifiSelectionListener mOnItemSelected = new WifiDiscoveryCallback(this);

    /**
     * Passed to the adapter as its click listener.
     */
    private OnSelectionListener mOnItemClickListener = new com.google.firebase.crashlytics.TaggedCallback(8, this);

    /**
     * Entry point used by the row click dispatcher.
     */
    public static void handleRowClick(WifiSelectionFragment fragment, OptionItem2 selectedItem) {
        fragment.onSelectableRowClick(selectedItem);
    }

    /**
     * Handle a row click.
     */
    private void onSelectableRowClick(final OptionItem2 selectedItem) {
        // selectedItem must be non-null.
        Logger2.debug("onSelectableButtonClick() : " + selectedItem.getDisplayText());
        // Rows mark the type EXISTING and the add-network button marks it NEW. Both write the same
        // shared event, so the last choice wins.
        this.setWIFITyeForAmplitudeEvent(ConnectionResultValue.EXISTING.toString());
        ((WifiDiscoveryLogic) mViewLogic).onItemSelected(selectedItem, mOnItemSelected);
    }

    private void setWIFITyeForAmplitudeEvent(String connectionType) {
        WifiSelectedEvent.getInstance().setType(connectionType);
    }


    /**
     * Inform user if the network unsecure.
     *
     * @param selectedNetwork Wifi Network
     */
    final void showDialogForUnSecureNetwork(final WifiNetwork selectedNetwork) {

        Logger2.info("DIYREG[DIYREGWifi-Connection]", "View -> Un-secure network Dialog");
        DialogParams params;

        params = new DialogParams();
        params.title = getString(R.string.diy_warning_open_connection_title);
        params.message = getString(R.string.diy_warning_open_connection_msg);
        // Only OK and Cancel; the null third button means
        // UnsecureNetworkDialogListener.doNeutralClick has nothing to do.
        params.buttons = new DialogButton(
                getString(R.string.alert_button_ok),
                getString(R.string.alert_button_cancel),
                null
        );

        MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
        // The listener is attached before show, so a click never finds it missing.
        dialog.dialogListener = new UnsecureNetworkDialogListener(this, dialog, selectedNetwork);
        // Not cancelable, so the dialog closes only through OK or Cancel, which both log and
        // dismiss.
        dialog.setCancelable(false);
        // getActivity() must be non-null here, or this throws.
        dialog.show(getActivity().getSupportFragmentManager(), "INFO", true);
    }

    @Override
    public int getNextButtonTextResId() {
        // The next button is relabeled; onNextButtonClicked opens the add-network form.
        return R.string.diy_add_network;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    /**
     * Enable the refresh button
     *
     * @return true for enabling status
     */
    @Override
    public boolean getRefreshButtonVisibility() {
        return true;
    }

    /**
     * Initialized the UI components
     *
     * @param view the current view.
     */
    public void initUI(final View view) {

        Logger2.info("DIYREG[DIYREGWifi-Connection]", "View -> Wifi selection");

        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.wld_diy_connect));
        setHeaderProperties(((WifiDiscoveryLogic) mViewLogic).getHeaderProperties());

        // Setup recycler view.
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(
                R.id.diy_naming_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // Turned off so touches are not split across rows, which keeps two rows from being
        // selected at once by separate fingers.
        recyclerView.setMotionEventSplittingEnabled(false);

        // Setup list data.
        final List<OptionItem2> wifiList = ((WifiDiscoveryLogic) mViewLogic).getRowData();

        // The adapter shows the rows as they were when the view was built. Refresh rebuilds them
        // by returning to the discovery step.
        this.mAdapter = new WifiListAdapter2(wifiList, this.mOnItemClickListener);
        recyclerView.setAdapter(this.mAdapter);

        updateActivityUI();
    }

    /**
     * Handle back button.
     */
    @Override
    public boolean onBackPressed() {
        // Back cancels the whole setup flow instead of going to the previous step, and the press
        // is consumed.
        this.onCancelButtonClicked();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Create UI on start the fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.diy_recycler_layout_without_padding, container, false);
        this.initUI(view);

        return view;
    }

    /**
     * Cancel the diy process.
     */
    @Override
    public void onDIYCanceled() {
        Logger2.info("DIYREG[DIYREGWifi-Connection]", "Action -> Diy Cancelled");
        String device = OnboardingScreen.WIFI_CONFIG.toString();
        // The cancel event records the Wi-Fi config screen before the base class handles the
        // cancel.
        CancelledDiyEvent.getInstance().submitScreenType(device);

        super.onDIYCanceled();
    }

    /**
     * Next button clicked.
     *
     * @return true if action is handled.
     */
    @Override
    public boolean onNextButtonClicked() {
        Logger2.info("DIYREG[DIYREGWifi-Connection]", "Action -> Next");

        this.setWIFITyeForAmplitudeEvent(ConnectionResultValue.NEW.toString());

        ((DiyBaseActivity) getActivity())
                .updateDetailPane(new WifiAddNetworkFragment());

        return true;
    }

    /**
     * Restart the Wifi discovery.
     */
    @Override
    public void onRefreshButtonClicked() {

        // Refresh returns to the discovery step, whose onCreateView starts a new discovery.
        // Skipped when detached.
        if (getActivity() != null) {
            ((DiyBaseActivity) getActivity())
                    .navigateToFragment(((WifiDiscoveryLogic) mViewLogic).getFragment(DiyWifiType.WIFI_DISCOVERY));
        }
    }


    /**
     *{@inheritDoc}.
     */
    @Override
    public boolean showBackButton() {
        // No back button; a back press is still handled by onBackPressed as a cancel.
        return false;
    }

}

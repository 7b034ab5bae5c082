package app.solratec;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.emoji2.text.WifiResetSession;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BleDiscoveryBase;
import com.honeywell.granite.framework.diy.presentation.adapter.WifiListAdapter;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricProgressBar;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.solnetro.granite.framework.permissioncompliance.presentation.PermissionComplianceActivity;

import activitylog.ProvisionController;

import app.ghost.DeviceEventHandler;
import androidx.appcompat.app.ActionBar;
import app.dispatch2.ClickDispatcher;
import app.geofence10.BaseLocationFragment;
import app.ui.widget.DividerItemDecoration;

import compliance.ScheduleOptionsProvider;

import dial.PermissionUtils;

import app.compat.DrawableLoader;

import logging.Logger2;

import java.util.ArrayList;

/**
 * Wi-Fi list screen. It either resets the device and discovers it over Bluetooth, or shows the
 * list already held in the session. Loading and list views are swapped in place.
 */
public class ResetWifiPairingFragment extends BaseLocationFragment implements ScheduleOptionsProvider {

    public static final int DEFAULT_CODE = 0;
    /**
     * Runtime permissions from Android 12 (API 31); they are only checked when SDK_INT is at least
     * S.
     */
    public final String[] bluetoothPermissions = {Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_CONNECT};
    public HeaderLayout header;
    public LyricTextView  addNetworkButton, loadingText;
    public LyricProgressBar progressBar;
    public RecyclerView wifiList;
    /**
     * Tells the code-16 permission result whether to refresh the list (user asked) or do the
     * initial populate.
     */
    public boolean refreshRequested = false;
    public View loadingHolder;
    public WifiResetSession session;

    public final ClickDispatcher addNetworkListener = new ClickDispatcher(
            14, this);
    public final DeviceEventHandler networkSelectListener = new DeviceEventHandler(
            2, this);

    /**
     * Passed as the reset listener when a full reset starts in refreshWifiList(false).
     */
    public final StateCallbackDispatcher discoveryListener = new StateCallbackDispatcher(DEFAULT_CODE, this);

    public final void showWifiList() {
        // Enables the menu so the refresh item appears only while the list is shown.
        setHasOptionsMenu(true);
        if(getActivity()!=null) {
            ActionBar toolbar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (toolbar != null) {
                toolbar.setDisplayHomeAsUpEnabled(true);
            }
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.reset_wifi_toolbar_connect),null);
        }
        addNetworkButton.setVisibility(View.VISIBLE);
        header.setVisibility(View.VISIBLE);

        header.setHeaderText(getString(R.string.reset_wifi_list_heading));
        header.setSubHeaderText(getString(R.string.reset_wifi_list_heading_subtext));
        header.enableHeaderView(true, true, false);

        wifiList.setVisibility(View.VISIBLE);
        if(loadingHolder!=null) {
            loadingHolder.setVisibility(View.GONE);
        }
    }

    /**
     * fromUser false runs a full Wi-Fi reset followed by Bluetooth discovery. fromUser true only
     * asks the device for its network list again. The refresh item is hidden while loading.
     */
    public final void refreshWifiList(boolean fromUser) {
        setHasOptionsMenu(false);

        if(getActivity()!=null) {
            ActionBar toolbar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (toolbar != null) {
                toolbar.setDisplayHomeAsUpEnabled(false);
            }
            ((BaseActivity) getActivity()).updateActionBar(null,null);
        }

        wifiList.setVisibility(View.GONE);
        header.setVisibility(View.GONE);
        addNetworkButton.setVisibility(View.GONE);

        if(loadingHolder!=null) {
            loadingHolder.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.VISIBLE);
        loadingText.setText(getString(R.string.reset_wifi_loading));

        if(!fromUser) {
            // Reset the device's Wi-Fi and start discovering it over Bluetooth
            ProvisionController logic = session.d();
            Context context = getContext();
            Logger2.enter("nordeNia");
            // Context, listener and MAC id are set before discovery starts, so they are in place
            // for its callbacks.
            logic.context = context;
            logic.deviceSession = discoveryListener;
            Logger2.debug("fillMacID");
            logic.wifiSsid = WifiResetSession.b().deviceInfo.macAddress;
            Logger2.enter("startDiscovery");
            BleDiscoveryBase discovery = logic.bleDiscovery;
            discovery.setDiscoveryListener(logic.scanListener);
            discovery.startBleDiscovery();
        } else {
            ProvisionController logic = session.d();
            Logger2.enter("getWifiList");
            // The listener is assigned before the scan starts so the response is not missed.
            logic.wifiConnector.listener = logic.wifiListListener;
            logic.wifiConnector.scanEncryptedNetworks();
            loadingText.setText(getString(R.string.loading_wifi_list));
        }
    }

    /**
     * Hides the loading holder and its progress bar when the reset flow stops (device not found,
     * pairing, AES or network failure, or the Wi-Fi list arrived).
     */
    public final void hideProgress() {
        if (loadingHolder != null) {
            loadingHolder.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public final void populateWifiList() {
        // A null list means nothing has been fetched yet, so a full reset runs. Otherwise the
        // cached list is shown without contacting the device. session.d must be an ArrayList.
        if ((ArrayList) session.d == null) {
            refreshWifiList(false);
        } else {
            showWifiList();
            WifiListAdapter adapter = new WifiListAdapter((ArrayList) session.d,
                    networkSelectListener,
                    8);

            wifiList.setAdapter(adapter);
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.fragment_refresh_wifi_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.das_reset_wifi_pairing, container, false);

        session = WifiResetSession.c();
        header = (HeaderLayout) view.findViewById(R.id.header_layout);
        header.enableHeaderView(true, true, false);
        int paddingLeft = (int) getResources().getDimension(
                R.dimen.global_padding_left);
        int paddingRight = (int) getResources().getDimension(
                R.dimen.global_padding_Right);
        // Needs the header's parent in das_reset_wifi_pairing to be a RelativeLayout, or the cast
        // throws.
        ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) header.getLayoutParams();
        layoutParams.setMarginStart(paddingLeft);
        layoutParams.setMarginEnd(paddingRight);
        header.setLayoutParams(layoutParams);
        loadingHolder = view.findViewById(R.id.progress_bar_loading_holder);
        loadingText = (LyricTextView) loadingHolder.findViewById(R.id.text_description);
        progressBar = (LyricProgressBar) loadingHolder.findViewById(R.id.progressBar);

        addNetworkButton = (LyricTextView) view.findViewById(R.id.add_wifi_network);

        wifiList = (RecyclerView) view.findViewById(R.id.diy_wld_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        wifiList.setLayoutManager(layoutManager);
        addNetworkButton.setOnClickListener(addNetworkListener);

        // Allowed because item changes do not alter the RecyclerView's own size.
        wifiList.setHasFixedSize(true);

        int dividerHeight = getResources().getDimensionPixelSize(R.dimen.divider_height);
        Drawable divider = DrawableLoader.getDrawable(getActivity(), R.drawable.recyclerview_horizontal_divider);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(divider, dividerHeight);
        wifiList.addItemDecoration(itemDecoration);

        // On Android 12 and later the Bluetooth scan and connect permissions are needed before discovery
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!PermissionUtils.hasPermissions(requireContext(), bluetoothPermissions)) {
                // Marks this as the initial load, so a later grant populates the list instead of
                // refreshing it. FEATURE_KEY 3 matches the checks in onPermissionConsentDeclined and
                // onPermissionConsentAccepted. sharedNavigator points the compliance activity back
                // to this fragment.
                refreshRequested = false;
                Context context = requireContext();
                Intent intent = new Intent(context, PermissionComplianceActivity.class);
                intent.putExtra("FEATURE_KEY", 3);
                PermissionComplianceActivity.sharedNavigator = this;
                startActivity(intent);
            } else {
                populateWifiList();
            }
        } else {
            populateWifiList();
        }

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Leaves the action bar in its list state (home on, connect title) when this view goes
        // away.
        showWifiList();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.fragment_diy_refresh) {
            // Set before the permission check so a deferred grant under code 16 is routed to a
            // refresh.
            refreshRequested = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (checkAndRequestPermission(bluetoothPermissions, 16)) {
                    refreshWifiList(true);
                }
            } else {
                refreshWifiList(true);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        MenuItem refreshWifiMenu = menu.findItem(R.id.fragment_diy_refresh);
        // The refresh item is always visible while the menu exists. The menu exists only after
        // showWifiList enables it.
        refreshWifiMenu.setVisible(true);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onRequestPermissionsResult(int requstCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requstCode, permissions, grantResults);
        // 16 is the request code used in onOptionsItemSelected and onPermissionConsentAccepted. A
        // denial sends the user back to the instructions screen.
        if (requstCode == 16) {

            if (PermissionUtils.verifyPermissions(permissions, grantResults)) {
                if(refreshRequested) {
                    refreshWifiList(true);
                } else {
                    populateWifiList();
                }
            } else {
                ToastUtils.showLongToast(getString(R.string.bluetooth_scan_not_allowed));
                ((BaseActivity) getActivity()).updateDetailPane(new InstructionsFragment());
            }
        }
    }

    @Override
    public final void onPermissionConsentDeclined(int moduleCode) {
        // 3 is the FEATURE_KEY passed to PermissionComplianceActivity in onCreateView.
        if (3 == moduleCode) {
            ToastUtils.showLongToast(getString(R.string.bluetooth_scan_not_allowed));
            ((BaseActivity) getActivity()).updateDetailPane(new InstructionsFragment());
        }
    }

    @Override
    public final void onPermissionConsentAccepted(int featureKey) {
        Logger2.log("NordeNiaPairingFragment", "onPermissionConsentAccepted");
        if (3 == featureKey) {
            checkAndRequestPermission(bluetoothPermissions, 16);
        }
    }
}

package app.nordenia;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.api.ProvisionManager;
import app.compat.DrawableLoader;
import clip.ClipBinder;
import clip.ClipCollection;
import app.geofence10.BaseLocationFragment;
import app.ghost.DeviceEventHandler;
import logging.Logger2;
import app.messaging.AnalyticsHolder;
import compliance.ScheduleOptionsProvider;
import renmevex.DismissListener;
import app.ui.widget.ClickHandler;
import app.ui.widget.DividerItemDecoration;
import diy.wifi.flow.WifiDiscoveryLogic;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BleDiscoveryBase;
import com.honeywell.granite.framework.diy.presentation.adapter.WifiListAdapter;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricProgressBar;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.solnetro.granite.framework.permissioncompliance.presentation.PermissionComplianceActivity;

import dial.PermissionUtils;

import java.util.ArrayList;

/**
 * Lists the Wi-Fi networks a device can see so the user can pick one. On Android 12 and later, the
 * Bluetooth scan and connect permissions must be granted before any list is shown or fetched.
 */
public class ResetWifiPairingFragment extends BaseLocationFragment implements ScheduleOptionsProvider {

    public static final int DEFAULT_CODE = 0;

    public RecyclerView mWifiList;
    public HeaderLayout mHeaderLayout;
    public LyricTextView mAddWifiLink;
    public LyricTextView mLoadingText;
    public View mProgressBarHolder;
    public LyricProgressBar mProgressBar;
    /**
     * True when the current load came from the refresh menu item. A permission grant uses it to
     * choose between a fresh fetch and the cached list.
     */
    public boolean mRefreshRequested = false;
    public WifiListAdapter mWifiListAdapter;
    public AnalyticsHolder mAnalyticsHolder;
    /**
     * onRequestPermissionsResult acts only on results that carry this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 16;
    public final String[] mBluetoothPermission = new String[]{Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT};

    public final ClickHandler addWifiOnClickListener = new ClickHandler(17, this);
    public final DeviceEventHandler selectedItemListenerForWifiList = new DeviceEventHandler(11, this);

    public final DismissListener mDeviceSetupListenerImpl = new DismissListener(16, this);

    /**
     * Hides the list and shows the loading state, then starts a load. With b false, the device is
     * first found over BLE by the selected device's MAC. With b true, the Wi-Fi list is fetched
     * directly. Results arrive through listeners set on the provision manager, not as a return
     * value.
     */
    public void loadWifiList(boolean b) {
        // The options menu is removed while loading, so refresh is unavailable until
        // showWifiListView restores it.
        setHasOptionsMenu(false);
        ((BaseActivity) getActivity()).updateActionBar(null, null);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mWifiList.setVisibility(View.GONE);
        mHeaderLayout.setVisibility(View.GONE);
        mAddWifiLink.setVisibility(View.GONE);
        if (mProgressBarHolder != null) {
            mProgressBarHolder.setVisibility(View.VISIBLE);
        }
        mProgressBar.setVisibility(View.VISIBLE);
        mLoadingText.setText(getString(R.string.reset_wifi_loading));
        if (!b) {
            // Look the device up over BLE before its Wi-Fi list can be read
            ProvisionManager deviceManager = mAnalyticsHolder.getProvisionManager();
            Context context = getContext();
            Logger2.trace("nordeNia");
            // Context and setup listener are set before discovery starts, so the manager reports
            // to this fragment.
            deviceManager.context = context;
            deviceManager.view = mDeviceSetupListenerImpl;
            Logger2.debug("fillMacID");
            AnalyticsHolder.getInstance();
            // The selected device id must be in the registry, and the entry must be a DeviceInfo,
            // for this cast to succeed.
            deviceManager.deviceName = ((ClipCollection) ClipBinder.INSTANCE.getByKey(AnalyticsHolder.getInstance().deviceId)).macId;
            Logger2.trace("startDiscovery");
            BleDiscoveryBase bleDiscovery = deviceManager.discoveryManager;
            // The listener is attached before discovery starts, so no early result is lost.
            bleDiscovery.setDiscoveryListener(deviceManager.pairingCallback);
            bleDiscovery.startBleDiscovery();
        } else {
            ProvisionManager deviceManager = mAnalyticsHolder.getProvisionManager();
            Logger2.trace("getWifiList");
            WifiDiscoveryLogic wifiDiscovery = deviceManager.wifiManager;
            // Both callbacks are wired before fetchWifiList is called.
            wifiDiscovery.presenter = deviceManager.wifiListCallback;
            wifiDiscovery.view = deviceManager.wifiCallback;
            wifiDiscovery.startBleScan();
            // Replaces the generic loading text set above.
            mLoadingText.setText(getString(R.string.loading_wifi_list));
        }
    }

    /**
     * Shows the cached network list when there is one. A null list starts a full BLE lookup
     * instead. An empty, non-null list is shown as is.
     */
    public void populateWifiList() {
        if (mAnalyticsHolder.wifiNetworks == null) {
            loadWifiList(false);
        } else {
            showWifiListView();
            // wifiNetworks must be an ArrayList for this cast to succeed.
            mWifiListAdapter = new WifiListAdapter(mAnalyticsHolder.wifiNetworks, selectedItemListenerForWifiList, 8);
            mWifiList.setAdapter(mWifiListAdapter);
        }
    }

    /**
     * Undoes the loading state from loadWifiList: restores the menu and toolbar title, shows the
     * header and list, and hides the loading holder.
     */
    public void showWifiListView() {
        setHasOptionsMenu(true);
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.reset_wifi_toolbar_connect), null);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mAddWifiLink.setVisibility(View.VISIBLE);
        mHeaderLayout.setVisibility(View.VISIBLE);
        mHeaderLayout.setHeaderText(getString(R.string.reset_wifi_list_heading));
        mHeaderLayout.setSubHeaderText(getString(R.string.reset_wifi_list_heading_subtext_video));
        mHeaderLayout.enableHeaderView(true, true, false);
        mWifiList.setVisibility(View.VISIBLE);
        if (mProgressBarHolder != null) {
            mProgressBarHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_refresh_wifi_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Binds the views and wires the listeners. The list loads only when Bluetooth permissions are
     * already held. Otherwise the consent screen opens, and this fragment receives its answer as
     * PermissionConsentListener.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View diyWifiView = inflater.inflate(R.layout.das_reset_wifi_pairing, container, false);
        mAnalyticsHolder = AnalyticsHolder.getInstance();
        mHeaderLayout = diyWifiView.findViewById(R.id.header_layout);
        mHeaderLayout.enableHeaderView(true, true, false);
        RelativeLayout.LayoutParams mHeaderLayoutLayout = (RelativeLayout.LayoutParams) mHeaderLayout.getLayoutParams();
        mHeaderLayoutLayout.setMarginStart((int) getResources().getDimension(R.dimen.global_padding_left));
        mHeaderLayoutLayout.setMarginEnd((int) getResources().getDimension(R.dimen.global_padding_Right));
        mHeaderLayout.setLayoutParams(mHeaderLayoutLayout);
        mProgressBarHolder = diyWifiView.findViewById(R.id.progress_bar_loading_holder);
        mLoadingText = mProgressBarHolder.findViewById(R.id.text_description);
        mProgressBar = mProgressBarHolder.findViewById(R.id.progressBar);
        mAddWifiLink = diyWifiView.findViewById(R.id.add_wifi_network);
        mWifiList = diyWifiView.findViewById(R.id.diy_wld_list);
        mWifiList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAddWifiLink.setOnClickListener(addWifiOnClickListener);
        mWifiList.setHasFixedSize(true);

        int dividerHeight = getResources().getDimensionPixelSize(R.dimen.divider_height);
        Drawable mDivider = DrawableLoader.getDrawable(getActivity(), R.drawable.recyclerview_horizontal_divider);
        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(mDivider, dividerHeight);
        mWifiList.addItemDecoration(dividerItemDecoration);

        // Bluetooth scan and connect are runtime permissions from Android 12 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (PermissionUtils.hasPermissions(requireContext(), mBluetoothPermission)) {
                populateWifiList();
            } else {
                // Cleared so that a later grant shows the cached list rather than refetching.
                mRefreshRequested = false;
                Intent intent = new Intent(requireContext(), PermissionComplianceActivity.class);
                // Both consent callbacks act only on feature key 3.
                intent.putExtra("FEATURE_KEY", 3);
                // The consent screen reports back through this static field, so it is set before
                // the activity starts.
                PermissionComplianceActivity.sharedNavigator = ResetWifiPairingFragment.this;
                startActivity(intent);
            }
        } else {
            populateWifiList();
        }
        return diyWifiView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        showWifiListView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh always refetches (b true) and skips the BLE lookup.
        if (item.getItemId() == R.id.fragment_diy_refresh) {
            mRefreshRequested = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // If the permissions are missing, the load waits for onRequestPermissionsResult.
                // There, mRefreshRequested routes it to a refetch.
                if (checkAndRequestPermission(mBluetoothPermission, PERMISSION_REQUEST_CODE)) {
                    loadWifiList(true);
                }
            } else {
                loadWifiList(true);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        MenuItem item = menu.findItem(R.id.fragment_diy_refresh);
        // The refresh item is made visible every time the menu is prepared.
        item.setVisible(true);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPermissionConsentAccepted(int featureKey) {
        Logger2.info(ResetWifiPairingFragment.class.getSimpleName(),"Camera: onPermissionConsentAccepted");
        switch (featureKey) {
            case 3:
                // Consent on the compliance screen is followed by the system permission request.
                // Its result arrives in onRequestPermissionsResult.
                checkAndRequestPermission(mBluetoothPermission, PERMISSION_REQUEST_CODE);
                break;
        }
    }

    @Override
    public void onPermissionConsentDeclined(int featureKey) {
        switch (featureKey) {
            case 3:
                // A denial leaves this flow for the reset instructions screen.
                ToastUtils.showLongToast(getString(R.string.bluetooth_scan_not_allowed));
                ((BaseActivity) getActivity()).updateDetailPane(new ResetWifiInstructionsFragment());
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(permissions, grantResults)) {
                    // Repeats the action that asked for the permission: a refresh refetches, and
                    // the first load uses the cached list.
                    if (mRefreshRequested) {
                        loadWifiList(true);
                    } else {
                        populateWifiList();
                    }
                } else {
                    // Same fallback as a refused consent in onPermissionDenied.
                    ToastUtils.showLongToast(getString(R.string.bluetooth_scan_not_allowed));
                    ((BaseActivity) getActivity()).updateDetailPane(new ResetWifiInstructionsFragment());
                }
                break;
        }
    }
}

package com.honeywell.granite.framework.diy.domain.dorvitix;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.fragment.wifi.WifiAddNetworkFragment;
import com.honeywell.granite.framework.diy.presentation.fragment.wifi.WifiDiscoveryFragment;
import com.honeywell.granite.framework.diy.presentation.fragment.wifi.WifiPasswordFragment;
import com.honeywell.granite.framework.diy.presentation.fragment.wifi.WifiSelectionFragment;
import app.diy.model.OptionItem2;
import app.wifi.model.SecurityType;
import app.wifi.model.WifiNetwork;

import java.util.ArrayList;
import java.util.List;

/**
 * The class WifiDiscoveryLogic manages the wifi discovery task.
 */
public abstract class WifiDiscoveryLogic extends DiyStepLogic {
    /**
     * Wifi discovery listener
     */
    protected WifiDiscoveryListener mWifiListener;

    /**
     * Class WifiDiscoveryLogic constructor
     *
     * @param diw Parent setup flow
     */
    public WifiDiscoveryLogic(DiySection diw) {
        super(diw);
    }

    /**
     * Get the Fragment
     *
     * @param wifiType type of wifi fragment
     * @return the fragment for the wifi type
     */
    public DiyStepFragment getFragment(final DiyWifiType wifiType) {
        // A null wifiType throws NullPointerException at the switch. The null return from default
        // is reachable only if a constant is added without a case. Each call builds a new
        // fragment.
        DiyStepFragment fragment = null;
        switch (wifiType) {

            case WIFI_DISCOVERY:
                fragment = new WifiDiscoveryFragment();
                break;
            case WIFI_LIST:
                fragment = new WifiSelectionFragment();
                break;
            case PSWD:
                fragment = new WifiPasswordFragment();
                break;
            case NEW_NETWORK:
                fragment = new WifiAddNetworkFragment();
                break;
            default:
                break;

        }

        return fragment;
    }

    /**
     *@return The {@link HeaderProperties} for the current screen
     */
    public abstract HeaderProperties getHeaderProperties();

    /**
     * Gets row data.
     *
     * @return the row data of wifi list
     */
    public List<OptionItem2> getRowData() {
        // Rows follow the order of the shared discovered list. Each row keeps the WifiNetwork
        // itself as its row data, and onItemSelected relies on that.
        final List<WifiNetwork> networkList = getWifiList();
        final List<OptionItem2> rowOptionItems = new ArrayList<OptionItem2>();
        for (final WifiNetwork network : networkList) {
            final OptionItem2 option;
            // The SSID is the visible label. The network object goes along so the selection can be
            // resolved without a lookup.
            option = new OptionItem2(network.getSSID(), network);
            rowOptionItems.add(option);
        }

        return rowOptionItems;
    }

    /**
     * Gets UI fragment.
     *
     * @return the UI fragment
     */
    @Override
    public DiyStepFragment getUIFragment() {
        final DiyStepFragment fragment;
        fragment = getFragment(DiyWifiType.WIFI_DISCOVERY);
        return fragment;
    }

    /**
     * Gets wifi list.
     *
     * @return the wifi list
     */
    public List<WifiNetwork> getWifiList() {
        // Returns the shared field itself, so changes made through this list are seen by every
        // other reader of DiySetupState.
        return (List<WifiNetwork>) DiySetupState.mSharedInstance.mDiscoveredNetworks;
    }

    /**
     * Method called when user finish the discovery.
     */
    public abstract void onCancelDiy();

    /**
     * on item selected of wifi/list.
     *
     * @param item                  the item selected in the list
     * @param wifiSelectionListener the wifi selection listener
     */
    public void onItemSelected(final OptionItem2 item, final WifiSelectionListener wifiSelectionListener) {
        // A null item or listener is ignored silently, and no selection is recorded.
        if (null == item || null == wifiSelectionListener) {
            return;
        }
        final Object object = item.getRowData();
        // Row data that is not a WifiNetwork, including null, leaves the stored selection
        // unchanged and fires no callback.
        if (object instanceof WifiNetwork) {
            final WifiNetwork network = (WifiNetwork) object;
            // The selection is stored before the callback so the listener can read it from shared
            // state.
            DiySetupState.mSharedInstance.mUserSelectedHomeNetwork = network;

            // Only OPEN and WPS_OPEN skip the password step. Every other security type, including
            // any added later, asks for a password.
            if (network.getSecurityType() == SecurityType.OPEN || network.getSecurityType() == SecurityType.WPS_OPEN) {
                wifiSelectionListener.networkIsOpen(network);
            } else {
                wifiSelectionListener.networkNeedsPassword();
            }
        }
    }

    /**
     * Sets wifi discovery listener.
     *
     * @param wifiListener the wifi listener instance
     */
    public void setListener(final WifiDiscoveryListener wifiListener) {
        // Replaces any earlier listener. Null is accepted and stored as is.
        mWifiListener = wifiListener;
    }

    /**
     * Start discovery.
     */
    public abstract void startDiscovery();

    /**
     * Stop discovery.
     */
    public abstract void stopDiscovery();

    /**
     * Stores the network selected by the user.
     *
     * @param network the selected network
     */
    public void updateWifiInfo(final WifiNetwork network) {
        // Writes the same shared field as onItemSelected, so whichever call runs last wins.
        DiySetupState.mSharedInstance.mUserSelectedHomeNetwork = network;
    }
}

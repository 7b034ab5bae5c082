/*
 * Supplies the thermostat's home Wi-Fi step on top of the inherited WifiConnectFragment screen,
 * mostly by delegating to the superclass. Its lifecycle methods post events on the shared
 * EventBus. The network list comes from one of two view-logic types, chosen by
 * SetupState.INSTANCE.variant. When a network is confirmed, updateWifiNetwork records it in the
 * shared DiySetupState singleton so later setup steps read it from there.
 */
package app.diy.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import app.thermostat.events.UiScreenOption;
import app.device.setup.SetupState;
import app.device.setup.StatVariant;
import events.EventBus;
import app.provision.status.ProvisionResultCode;
import app.wifi.flow2.ScanNetworksFlow;
import com.honeywell.granite.framework.diy.common.connecttowifi.domain.ConnectToWifiLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.WifiConnectFragment;
import com.honeywell.granite.framework.diy.util.WifiSecurityUtil;
import lifecycle.LifecycleEvent;
import lifecycle.LifecycleState;

public class AddWifiFragment extends WifiConnectFragment {

    @Override
    public final void initUI(View view) {
        super.initUI(view);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
       return super.onCreateView( inflater, group, bundle );
    }

    @Override
    public final void onPause() {
        super.onPause();
        EventBus.instance.post( new LifecycleEvent( LifecycleState.RESUMED));

    }

    @Override
    public final void onResume() {
        // The screen marker is appended to the shared errorMessage before super.onResume runs, so
        // it is recorded even if the superclass call throws.
        SetupState.INSTANCE.errorMessage = SetupState.INSTANCE.errorMessage + "," + UiScreenOption.ADD_WIFI_SCREEN.toString();
        super.onResume();
        if (SetupState.INSTANCE.variant != StatVariant.HoneyBadger) {
            EventBus.instance.post(new LifecycleEvent(LifecycleState.PAUSED));
        }
    }

    @Override
    public final int getBandId() {
        return 2;
    }

    @Override
    public List getSecurityTypeItemList() {
        List securityTypes = WifiSecurityUtil.getStatSecurityTypes();
        return securityTypes;
    }

    @Override
    public final void updateWifiNetwork() {
        EventBus.instance.post(ProvisionResultCode.POST_STAT_WIFI_CONNECT_SUCCESS);

        SetupState.INSTANCE.hasHumidityOption = true;
        // This stores a reference, not a copy, so the setConfigNetId call below also changes
        // mBleWifiNetwork itself.
        DiySetupState.mSharedInstance.mUserSelectedHomeNetwork = mBleWifiNetwork;
        // The chosen network takes the preselected network's config net id only when a preselected
        // network exists and the two SSIDs match exactly under case-sensitive String.equals;
        // otherwise the id stays as it was.
        if ((DiySetupState.mSharedInstance.mPreSelectedHomeNetwork != null)
                && mBleWifiNetwork.getSSID().equals(DiySetupState.mSharedInstance.mPreSelectedHomeNetwork.getSSID())) {
            DiySetupState.mSharedInstance.mUserSelectedHomeNetwork.setConfigNetId(
                    DiySetupState.mSharedInstance.mPreSelectedHomeNetwork.getConfigNetId());
        }
    }

    @Override
    public final List getWifiList() {
        // mViewLogic must be a ScanNetworksFlow for HoneyBadger and a ConnectToWifiLogic for any
        // other variant, or the cast throws ClassCastException.
        if (SetupState.INSTANCE.variant == StatVariant.HoneyBadger) {
            return ((ScanNetworksFlow)mViewLogic).networks;
        } else {
            return ((ConnectToWifiLogic)mViewLogic).getDeviceNetworkList();
        }
    }
}

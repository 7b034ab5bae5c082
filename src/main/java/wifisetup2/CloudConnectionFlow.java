/*
 * Drives the Wi-Fi step that shows WifiNetworkListFragment and reacts to DIY configuration status
 * from the device. onStart takes the shared BLE communication logic and builds a
 * DelayedTaskScheduler with this object as its listener. When a remote configuration reports a DIY
 * cancel, onRemoteConfigReceived hands the name of currentResult to that scheduler with no delay.
 * onHandlerUtilitComplete turns a name back into a ConfigResult and drives the list fragment held
 * in callbackTarget.
 */
package wifisetup2;

import android.os.Handler;
import android.os.Looper;

import com.honeywell.granite.framework.diy.common.connecttowifi.domain.ConnectToWifiLogic;
import com.honeywell.granite.framework.diy.domain.network.common.ConfigStatus;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import diy.wifisetup.WifiNetworkListFragment;
import diy.wifisetup.WifiUiRunnable;
import logging.Logger2;
import app.ui.progress.ProgressDialogs;

public final class CloudConnectionFlow extends ConnectToWifiLogic implements HandlerCompleteListener {
    /**
     * Its name() is read when the device reports a DIY cancel, so it must be set before that
     * status can arrive.
     */
    public ConfigResult currentResult;
    /**
     * Each handled result casts this to WifiNetworkListFragment, so any other type throws
     * ClassCastException there; when null, both callbacks return early.
     */
    public ConfigResultCallback callbackTarget;
    public DelayedTaskScheduler handler;

    @Override
    public final DiyStepFragment getUIFragment() {
        return new WifiNetworkListFragment();
    }

    /**
     * ConfigResult.valueOf throws for any string that is not a constant name; ON_BLE_DISCONNECT
     * matches no case and does nothing.
     */
    @Override
    public final void onHandlerUtilitComplete(String completeListenerName) {
        if (callbackTarget == null) {
            Logger2.log("callback null data");
            return;
        }

        ConfigResult result = ConfigResult.valueOf(completeListenerName);

        final String message1 = "onHandlerUtilitComplete callback :  " + result;
        Logger2.log(message1);

        switch (result) {
            case WIFI_SKIP_CONFIG: {
                WifiNetworkListFragment callback = (WifiNetworkListFragment) callbackTarget;

                final String message2 = "[DIYREG-CloudConnection]";
                final String message = "Callback -> onWifiSkipConfigSuccess";
                Logger2.logTagged(message2, message);

                (new Handler(Looper.getMainLooper())).postDelayed(new WifiUiRunnable(callback, 2), 3000L);
                break;
            }

            case WIFI_DONE_CONFIG: {
                WifiNetworkListFragment callback = (WifiNetworkListFragment) callbackTarget;

                final String message2 = "[DIYREG-CloudConnection]";
                final String message = "Callback -> onWifiDoneConfigSuccess";
                Logger2.logTagged(message2, message);

                ProgressDialogs.dismiss();

                callback.navigateToNext();
                break;
            }

            case DIY_CANCELLED_CONFIG: {
                WifiNetworkListFragment callback = (WifiNetworkListFragment) callbackTarget;
                callback.onDiyCancelledConfigSuccess();
                break;
            }
        }
    }

    @Override
    public final void onRemoteConfigReceived(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration config) {
        Logger2.log("onRemoteConfiguration");

        if (config == null || callbackTarget == null) {
            Logger2.log("null data");
            return;
        }

        if (config.isResponseInstanceOf(DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus.class)) {
            // Only the first entry of getCfg() is read, so the array must hold at least one
            // element.
            DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus diyStatus = (DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus) config.getCfg()[0];
            ConfigStatus configStatus = new ConfigStatus(diyStatus.getModule());

            if (configStatus.isDiyCanceled()) {
                ConfigResult result = currentResult;

                final String message = "sendCallback " + result.name();
                Logger2.log(message);

                // The name passed here is what onHandlerUtilitComplete later parses, so it must be
                // a ConfigResult constant name.
                handler.schedule(0, result.name());
            }
        }
    }

    @Override
    public final void onStart() {
        mCommunicationLogic = DiySetupState.mSharedInstance.getBleCommLogic();

        // Both fields are set before super.onStart(), because onRemoteConfigReceived would fail on
        // a null scheduler.
        handler = new DelayedTaskScheduler(this);

        super.onStart();
    }

    public CloudConnectionFlow(DiySection diySection) {
        super(diySection);
    }
}

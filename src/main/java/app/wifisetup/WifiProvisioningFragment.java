/*
 * Runs the step that sends the chosen Wi-Fi credentials to the paired device over BLE, showing
 * progress while WifiConnectStep reports each connection stage. onCreateView builds the UI and
 * registers this fragment as the step's connect listener and as a LyricError receiver. It also
 * starts the activating analytics event and, when BLE is paired, starts a 60 s timeout and sends
 * the network, encrypted with the device key when SetupState holds one. showResult and showError
 * feed analytics and the status text. onDIYCanceled and onDestroyView undo the registrations and
 * BLE work.
 */
package app.wifisetup;

import support.Preconditions;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.util.DiyCodecUtils;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.views.LyricProgressBar;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.CalendarDate;

import app.analytics10.EventKey;
import app.analytics10.FlowActionLabel;
import app.analytics10.SetupFlowTracker;
import app.analytics9.AnalyticsEvent;
import app.diy.setup.ConnectStep;
import app.diy.setup.PairingError;
import app.diy.setup.SetupStage;
import app.diy.setup.SetupState;
import app.event.rebate.CancelledDiyEvent;
import app.event.rebate.CommonResponse;
import app.event.rebate.ConnectionResultValue;
import app.event.rebate.DeviceLocationEvent;
import app.event.rebate.OnboardingScreen;
import app.event.rebate.WifiSelectedEvent;
import app.setup.WifiConnectStep;
import app.wifi.model.WifiNetwork;
import diy.ble.CloudRequest;
import logging.Logger2;
import wifi.provisioning.EncryptedWifiConfig;
import events.EventBus;

public class WifiProvisioningFragment extends DiyStepFragment implements CloudRequest {
    public static final int DEFAULT_TAG;
    /**
     * Dialog action that goes back to Wi-Fi discovery.
     */
    public final WifiDialogClickListener cancelListener = new WifiDialogClickListener(this, 0);
    public LyricTextView congratulationText;
    public LyricTextView descText;
    /**
     * The next button starts hidden and cancel starts visible; the visibility getters below read
     * these flags.
     */
    public boolean nextVisible = false;
    public LyricProgressBar progressBar;
    public LyricTextView readyText;
    /**
     * Dialog action that shows progress and fetches the device again.
     */
    public final WifiDialogClickListener retryListener = new WifiDialogClickListener(this, 1);
    public ImageView statusImage;
    public LyricTextView statusText;
    public boolean cancelVisible = true;

    static {
        DEFAULT_TAG = 0;
    }

    public final void navigateToInstall() {
        // Records the exit as CANCEL before moving to the Install section.
        SetupFlowTracker.getInstance().finishSetup(FlowActionLabel.CANCEL.toString());
        DiySection diySection = new DiySection(null, FlowStep.Install.name(), "Install");
        navigateToNext(this.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(diySection));
    }

    public final void navigateToWifiDiscovery() {
        // Records FAIL, then jumps to the DorviTix setup stage.
        SetupFlowTracker.getInstance().finishRetry(FlowActionLabel.FAIL.toString());
        DiySection diySection = new DiySection(null, SetupStage.DorviTix.name(), "DorviTix");
        navigateToNext(this.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(diySection));
    }

    /**
     * Progress bar and status text are always shown or hidden together; call this only after
     * onCreateView has set both views.
     */
    public final void setProgressVisible(boolean visible) {
        if (visible) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.statusText.setVisibility(View.VISIBLE);
            return;
        }
        this.progressBar.setVisibility(View.GONE);
        this.statusText.setVisibility(View.GONE);
    }

    public final void showError(String str) {
        // The type is NEW when SetupState marks the network as connected, otherwise EXISTING.
        String str2 = ConnectionResultValue.EXISTING.toString();
        SetupState setupState = SetupState.instance;
        if (setupState.connected) {
            str2 = ConnectionResultValue.NEW.toString();
        }
        WifiSelectedEvent.getInstance().setType(str2);
        WifiSelectedEvent.getInstance().setErrorDescription(str);
        WifiSelectedEvent.getInstance().setStatus(CommonResponse.ERROR.toString());
        WifiSelectedEvent.getInstance().send();
    }

    public final void showResult(ConnectStep connectStep) {
        // Only the cloud-connect and finalizing steps send events, but every step still records a
        // retry SUCCESS and updates the status text.
        if (ConnectStep.ConnectToHomeywellCloud == connectStep) {
            String str = ConnectionResultValue.EXISTING.toString();
            SetupState setupState = SetupState.instance;
            if (setupState.connected) {
                str = ConnectionResultValue.NEW.toString();
            }
            WifiSelectedEvent.getInstance().setType(str);
            WifiSelectedEvent.getInstance().setStatus(CommonResponse.SUCCESS.toString());
            WifiSelectedEvent.getInstance().send();
        } else if (ConnectStep.Finalizing == connectStep) {
            String commonResponse = CommonResponse.SUCCESS.toString();
            DeviceLocationEvent deviceLocationEvent = DeviceLocationEvent.getInstance();
            deviceLocationEvent.setStatus(commonResponse);
            DeviceLocationEvent deviceLocationEvent2 = DeviceLocationEvent.getInstance();
            // The device id sent is the SSID held in SetupState.
            String str2 = SetupState.instance.ssid;
            deviceLocationEvent2.setDeviceId(str2);
            DeviceLocationEvent.getInstance().populateFromSession();
        }
        SetupFlowTracker.getInstance().finishRetry(FlowActionLabel.SUCCESS.toString());
        String string = getString(connectStep.getResId().intValue());
        TextView textView = this.statusText;
        // statusText is null before onCreateView, so earlier calls skip the text update.
        if (textView != null) {
            textView.setText(string);
        }
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return this.cancelVisible;
    }

    @Override
    public final int getNextButtonVisibility() {
        // 0 and 8 are View.VISIBLE and View.GONE.
        return this.nextVisible ? 0 : 8;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        // The previous button is always hidden.
        return 8;
    }

    @Override
    public final boolean onBackPressed() {
        // Consumes the back press after tracking it, so back never leaves this step.
        SetupFlowTracker.getInstance().finishSetup(FlowActionLabel.BACK.toString());
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View inflate = layoutInflater.inflate(R.layout.wld_diy_finish, viewGroup, false);
        // Progress bar and status text live inside the shared loading holder view.
        this.progressBar = (LyricProgressBar) inflate.findViewById(R.id.progress_bar_loading_holder).findViewById(R.id.progressBar);
        LyricTextView lyricTextView = (LyricTextView) inflate.findViewById(R.id.progress_bar_loading_holder).findViewById(R.id.text_description);
        this.statusText = lyricTextView;
        lyricTextView.setText(R.string.wld_diy_provisioning_wifi_status);
        setProgressVisible(true);
        this.congratulationText = (LyricTextView) inflate.findViewById(R.id.wld_install_detector_congratulation);
        this.readyText = (LyricTextView) inflate.findViewById(R.id.wld_install_detector_ready);
        this.statusImage = (ImageView) inflate.findViewById(R.id.fragment_diy_personalize_name_device_stat_image);
        this.descText = (LyricTextView) inflate.findViewById(R.id.fragment_diy_wld_detectory_ready_desc);
        // Completion views stay hidden while provisioning runs. After that, this fragment becomes
        // the step's connect listener until onDestroyView clears it.
        this.congratulationText.setVisibility(View.GONE);
        this.readyText.setVisibility(View.GONE);
        this.statusImage.setVisibility(View.GONE);
        this.descText.setVisibility(View.GONE);
        ((WifiConnectStep) this.mViewLogic).connectListener = this;
        // Pending tags of the previous event are sent before the activating event starts with
        // duration "0" and end state NA.
        SetupFlowTracker instance = SetupFlowTracker.getInstance();
        if (!instance.tags.isEmpty()) {
            instance.tagEvent();
        }
        instance.markTimestamp();
        instance.event = AnalyticsEvent.WLD_INSTALL_ACTIVATING;
        instance.tags.put(EventKey.DURATION, String.valueOf(0));
        instance.tags.put(EventKey.END_STATE, EventKey.NA.toString());
        Preconditions.prepareActivity(getActivity());
        Logger2.logInfo("[DIYREG-CloudConnection]", "View -> onCreateView");
        // Matched by the unregister in onDestroyView.
        EventBus.instance.register(LyricError.class, this);
        // Without an active BLE pairing nothing is sent: the error is set to PairingFailed and the
        // flow moves to Install.
        if (((WifiConnectStep) this.mViewLogic).bleDevice.isBlePaired()) {
            WifiConnectStep wifiConnectStep = (WifiConnectStep) this.mViewLogic;
            wifiConnectStep.getClass();
            Logger2.logDebug("startConnectingWifi");
            BleWifiProvisioner bleWifiProvisioner = wifiConnectStep.bleDevice;
            bleWifiProvisioner.clearBleData();
            // The timeout task becomes the BLE listener, and the connection state is reset before
            // anything is sent.
            bleWifiProvisioner.setBleListener(wifiConnectStep.timeoutTask);
            SetupState setupState = SetupState.instance;
            setupState.bleState = BleStatus2.NA;
            wifiConnectStep.wifiConnected = false;
            CalendarDate.now();
            // Schedules the 60000 ms (60 s) timeout tagged "WLDTimeout".
            wifiConnectStep.checkInHandler.schedule(60000, "WLDTimeout");
            WifiNetwork wifiNetwork = setupState.network;
            // With no selected network, no credentials are sent and only the timeout remains.
            if (wifiNetwork != null) {
                if (setupState.payload != null) {
                    // Send the credentials encrypted with the key received from the device
                    EncryptedWifiConfig encryptedWifiConfig = new EncryptedWifiConfig(wifiNetwork);
                    try {
                        encryptedWifiConfig.mEncryptedSsid = DiyCodecUtils.encryptAesCbcCiper(setupState.payload, new byte[16], setupState.network.getSSID().getBytes());
                        // The password is encrypted only for secure networks; the security type is
                        // sent as a one-byte command.
                        if (encryptedWifiConfig.isSecure()) {
                            encryptedWifiConfig.mEncryptedPassword = DiyCodecUtils.encryptAesCbcCiper(setupState.payload, new byte[16], setupState.network.getPassword().getBytes());
                        }
                        byte[] securityType = {DiyCodecUtils.getSecurityTypeCommand(setupState.network.getSecurityType())};
                        encryptedWifiConfig.mEncryptedSecurityType = DiyCodecUtils.encryptAesCbcCiper(setupState.payload, new byte[16], securityType);
                    } catch (Exception e) {
                        // Errors are logged, and the config is still sent with whatever fields
                        // were filled.
                        Logger2.logError(e.getLocalizedMessage(), e);
                    }
                    bleWifiProvisioner.startConnectingWifi(encryptedWifiConfig);
                } else {
                    // Without a device key, the plain network is sent.
                    bleWifiProvisioner.startConnectingWifi(wifiNetwork);
                }
            }
        } else {
            SetupState.instance.errorType = PairingError.PairingFailed;
            navigateToInstall();
        }
        return inflate;
    }

    @Override
    public final void onDIYCanceled() {
        String obj = OnboardingScreen.WIFI_CONFIG.toString();
        // Records the Wi-Fi config screen as the place where setup was cancelled.
        CancelledDiyEvent.getInstance().submitScreenType(obj);
        Logger2.logInfo("[DIYREG-CloudConnection]", "Callback -> Cancelled called");
        SetupFlowTracker.getInstance().finishSetup(FlowActionLabel.CANCEL.toString());
        super.onDIYCanceled();
        // BLE cleanup runs only if the device is paired. The listener is removed first so no
        // callbacks arrive while pairing stops; then the setup state is reset and the timeout
        // cancelled.
        if (((WifiConnectStep) this.mViewLogic).bleDevice.isBlePaired()) {
            WifiConnectStep wifiConnectStep = (WifiConnectStep) this.mViewLogic;
            BleWifiProvisioner bleWifiProvisioner = wifiConnectStep.bleDevice;
            bleWifiProvisioner.setBleListener(null);
            bleWifiProvisioner.stopBlePairing();
            bleWifiProvisioner.clearBleData();
            SetupState.instance.reset();
            wifiConnectStep.timeoutHandler.cancel("WLDTimeout");
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Undoes the EventBus and connect listener registrations made in onCreateView.
        EventBus.instance.unregister(LyricError.class, this);
        ((WifiConnectStep) this.mViewLogic).connectListener = null;
    }

    @Override
    public final boolean showBackButton() {
        return false;
    }
}

/*
 * Drives the DIY install step where the base station is powered up and placed. It checks Bluetooth
 * before letting the flow advance. Each time the step resumes, it turns any BLE error left in the
 * shared BleSensorSession into a dialog. Dialog buttons are handled by InstallDialogListener,
 * which calls back into this fragment to retry, to move on or to bump retryCount. onCreateView
 * must run before the other callbacks, because it stores the viewLogic from which they read the
 * BLE provisioner.
 */
package diy.install;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dialog.DialogParams;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.DeviceTypeName;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.context.AppContext;
import app.deviceflow.LogUtils;
import app.event.rebate.CancelledDiyEvent;
import app.event.rebate.CommonResponse;
import app.event.rebate.OnboardingScreen;
import app.integration.LocalyticsTracker;
import app.model.DeviceType2;
import app.setup.hero.CtaAttributeKey;
import app.setup.hero.PoweredUpReport;
import app.util.fan.CommonUtils;

import analytics2.ClickedHelpLinkEvent;
import analytics2.SensorSetupStep;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import device.switchmap.BleSensorSession;
import device.switchmap.DasErrorType;

import diy.onboarding.DiyUiFlow;

import org.json.JSONException;

import logging.Logger2;

public class DasInstallFragment extends DiyStepFragment {
    /**
     * Counts retries from the device-not-found dialog; only InstallDialogListener increments it
     * and copies it into the base station search report.
     */
    public int retryCount = 0;
    /**
     * Guards the NEXT call-to-action so that it is sent at most once per fragment instance, even
     * when next is pressed repeatedly or retried from a dialog.
     */
    public boolean ctaSent = false;
    /**
     * Typed view of the framework's mViewLogic, set in onCreateView and null until then.
     */
    public DiyUiFlow viewLogic;

    /**
     * Device properties are set first, then the CTA key on the shared report's userProperties is
     * overwritten, so each event carries the latest value. If the JSON put fails, the error is
     * logged and the event is still tracked, just without the new CTA.
     */
    public static void sendCta(String cta) {
        AmplitudeEventBase poweredUpReport = PoweredUpReport.INSTANCE;
        poweredUpReport.setDeviceProperties();
        try {
            poweredUpReport.userProperties.put(CtaAttributeKey.CTA.toString(), cta);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
        poweredUpReport.trackEventWithProperties(poweredUpReport.userProperties);
    }

    @Override 
    public final boolean getCancelButtonVisibility() {
        return true;
    }

    @Override 
    public final int getLinkTextViewTextResourceId() {
        return R.string.diy_install_not_pulsating_blue;
    }

    @Override 
    public final int getLinkTextViewVisibility() {
        return View.VISIBLE;
    }

    @Override 
    public final int getNextButtonTextResId() {
        return R.string.diy_install_not_pulsating_blue_next;
    }

    @Override 
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override 
    public final boolean onBackPressed() {
        // Unlike NEXT, BACK is reported on every press.
        sendCta(CommonResponse.BACK.toString());
        return super.onBackPressed();
    }

    @Override 
    public final View onCreateView(final LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        final View inflate = layoutInflater.inflate(R.layout.diy_security_install, viewGroup, false);
        // The cast assumes the host supplied a DiyUiFlow as view logic; any other type throws
        // ClassCastException here.
        this.viewLogic = (DiyUiFlow) mViewLogic;


        int image = R.id.fragment_diy_image;
        View imageView = inflate.findViewById(image);
        // Uses the same three-branch artwork choice as the help step: DASPRO first, then a
        // FAQ-supporting country from the saved locale, else the v3 place-and-connect image. Here
        // it is applied as a background rather than as an image resource.
        boolean faqSupportCountry = CommonUtils.isFaqSupportCountry(AppContext.INSTANCE.getContext(), SharedPrefManager.getInstance()
                                                                                                                         .getLocale()
                                                                                                                         .getCountry());
        imageView.setBackgroundResource(DeviceType2.DASPRO.getDeviceTypeValue()
                                                 .equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType) ? R.drawable.ic_das_pro_place_connect : faqSupportCountry ? R.drawable.ic_das_pro_place_connect_emea : R.drawable.ic_place_connect_v3);

        setHeaderProperties(new HeaderProperties(getString(R.string.diy_install_header_title), getString(R.string.diy_install_header_subtitle), false));
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.installation_screen_title));
        updateActivityUI();
        LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.tag_screen_power_up_das_diy));

        return inflate;
    }

    @Override 
    public final void onDIYCanceled() {
        // The screen type is recorded before the framework's cancel handling runs.
        CancelledDiyEvent.getInstance()
                .submitScreenType(OnboardingScreen.DAS_PULSING_BLUE.toString());
        super.onDIYCanceled();
        BleWifiProvisioner bleWifiProvisioner = this.viewLogic.bleManager;
        // Only an established pairing is torn down, in the order stop, clear data, then reset the
        // session, which is the same sequence onResume uses.
        if (bleWifiProvisioner.isBlePaired()) {
            bleWifiProvisioner.stopBlePairing();
            bleWifiProvisioner.clearBleData();
            BleSensorSession.instance.reset();
        }
    }

    @Override 
    public final void onLinkTextClicked() {
        String screenType = SensorSetupStep.NOT_PULSING_BLUE.toString();
        DiySetupState mSharedInstance = DiySetupState.mSharedInstance;
        String deviceName = DeviceTypeName.getDeviceName(DeviceType2.getDeviceType(mSharedInstance.mDeviceType));
        String mCardType = mSharedInstance.mCardType;
        // The help event is filled with the device name, the card type and the not-pulsing-blue
        // step; its last detail is left null.
        ClickedHelpLinkEvent.INSTANCE.setHelpDetails(deviceName, mCardType, screenType, null);
        // When the fragment is detached, navigation is skipped, but the help details above are
        // still set.
        if (getActivity() != null) {
            ((DiyBaseActivity) getActivity()).updateDetailPane(new BaseStationHelpFragment());
        }
    }

    @Override 
    public final boolean onNextButtonClicked() {
        // With Bluetooth off, a non-cancelable dialog of type 0 is shown, whose positive button
        // opens Settings, and false is returned so the step does not advance. If the activity is
        // already destroyed, the dialog is skipped, but advancing is still refused.
        if (!this.viewLogic.bleManager.isBluetoothOn()) {
            if (!isActivityDestroyed()) {
                DialogParams dialogParams = new DialogParams();
                dialogParams.title = getString(R.string.bluetooth_off_dialog_title);
                dialogParams.message = getString(R.string.bluetooth_off_dialog_desc);
                dialogParams.buttons = new DialogButton(getString(R.string.ble_off_dialog_positive_button), getString(R.string.err_dialog_ok), null);
                MessageDialogFragment newInstance = MessageDialogFragment.newInstance(dialogParams);
                newInstance.dialogListener = new InstallDialogListener(this, newInstance, 0);
                newInstance.setCancelable(false);
                newInstance.show(getActivity().getSupportFragmentManager(), "ERROR", true);
            }
            return false;
        } else {
            // With Bluetooth on, NEXT is reported once and the base class then advances.
            if (!this.ctaSent) {
                this.ctaSent = true;
                sendCta(CommonResponse.NEXT.toString());
            }
            return super.onNextButtonClicked();
        }
    }

    @Override 
    public final void onResume() {
        super.onResume();
        DiyUiFlow diyUiFlow = this.viewLogic;
        BleSensorSession bleSensorSession = BleSensorSession.instance;
        StringBuilder sb = new StringBuilder();
        sb.append("checkForErrors = ");
        sb.append(bleSensorSession.errorType);
        Logger2.debug(sb.toString());
        // For example, DAS_CyveToTimeOut shares the pairing-failed dialog with DAS_PairingFailed,
        // built as type 2. DAS_NA and any other value show nothing.
        switch (bleSensorSession.errorType) {
            case DAS_NoDevice:
                if (!isActivityDestroyed()) {
                    DialogParams dialogParams = new DialogParams();
                    dialogParams.title = getString(R.string.das_install_alert_title_das_not_found);
                    dialogParams.message = getString(R.string.das_install_alert_text_make_sure_plugged);
                    dialogParams.buttons = new DialogButton(getString(R.string.global_button_retry), getString(R.string.err_dialog_ok), null);
                    MessageDialogFragment newInstance = MessageDialogFragment.newInstance(dialogParams);
                    newInstance.dialogListener = new InstallDialogListener(this, newInstance, 1);
                    newInstance.setCancelable(false);
                    newInstance.show(getActivity().getSupportFragmentManager(), "ERROR", true);
                }
                break;
            case DAS_PairingFailed:
            case DAS_CyveToTimeOut:
                if (!isActivityDestroyed()) {
                    DialogParams dialogParams = new DialogParams();
                    dialogParams.title = getString(R.string.das_install_alert_title_das_pairing_failed);
                    dialogParams.message = getString(R.string.das_install_alert_text_retry_steps_to_pair);
                    dialogParams.buttons = new DialogButton(getString(android.R.string.ok), getString(R.string.restart_bluetooth), null);
                    MessageDialogFragment newInstance = MessageDialogFragment.newInstance(dialogParams);
                    newInstance.dialogListener = new InstallDialogListener(this, newInstance, 2);
                    newInstance.setCancelable(false);
                    newInstance.show(getActivity().getSupportFragmentManager(), "ERROR", true);
                }
                break;
            case DAS_Disconnected:
                if (!isActivityDestroyed()) {
                    DialogParams dialogParams = new DialogParams();
                    dialogParams.title = getString(R.string.das_alert_title_das_connection_error);
                    dialogParams.message = getString(R.string.das_alert_title_das_connection_subtitle);
                    // Only the second, negative label is given, so the disconnect dialog offers a
                    // single acknowledge button.
                    dialogParams.buttons = new DialogButton(null, getString(R.string.err_dialog_ok), null);
                    MessageDialogFragment newInstance = MessageDialogFragment.newInstance(dialogParams);
                    newInstance.dialogListener = new InstallDialogListener(this, newInstance, 3);
                    newInstance.setCancelable(false);
                    newInstance.show(getActivity().getSupportFragmentManager(), "ERROR", true);
                }
                break;
            default:
                break;
        }
        // The error is cleared right after it is read, whether or not a dialog was shown, so each
        // error produces at most one dialog; the type 2 listener may set it again.
        bleSensorSession.errorType = DasErrorType.DAS_NA;
        BleWifiProvisioner bleWifiProvisioner = diyUiFlow.bleManager;
        // Any pairing still open when the step resumes is torn down, so none carries over past
        // this step.
        if (bleWifiProvisioner.isBlePaired()) {
            bleWifiProvisioner.stopBlePairing();
            bleWifiProvisioner.clearBleData();
            bleSensorSession.reset();
        }
    }
}

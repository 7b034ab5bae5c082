/*
 * Adapts the shared Wi-Fi password screen for device setup, reading and writing the network held
 * in DeviceSetupState.instance.sharedSecret. initUI shows the network name and any saved password.
 * onNextButtonClicked writes the typed password back before the base class advances. onResume
 * shows an alert when DeviceSetupState.instance.cameraError reports a wrong password, then clears
 * that error. Cancelling tears down an active BLE pairing and jumps the parent flow to the Install
 * step.
 */
package wifipassword;

import android.text.TextUtils;
import android.view.View;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.FlowStep;

import devicesetup.CameraErrorType;
import devicesetup.DeviceSetupState;
import dialog.DialogParams;
import diy.wifi.flow.WifiPasswordLogic;
import support.Preconditions;
import app.wifi.model.WifiNetwork;
import zwave3.DialogClickDispatcher;

public class WifiPasswordFragment extends com.honeywell.granite.framework.diy.presentation.fragment.WifiPasswordFragment {
    @Override
    public final void initUI(View rootView) {
        super.initUI(rootView);
        mNetworkNameTxtView.setText(DeviceSetupState.instance.sharedSecret.getSSID());
        // An empty saved password leaves the field as the base initUI set it.
        if (!TextUtils.isEmpty(DeviceSetupState.instance.sharedSecret.getPassword())) {
            mEditWifiPassword.setText(DeviceSetupState.instance.sharedSecret.getPassword());
        }
    }

    @Override
    public final void onDIYCanceled() {
        // The cast requires mViewLogic to be a WifiPasswordLogic.
        WifiPasswordLogic logicLayer = (WifiPasswordLogic) mViewLogic;
        // BLE teardown and the setup-state reset run only while a BLE pairing exists; the
        // navigation below runs either way.
        if (logicLayer.bleManager.isBlePaired()) {
            logicLayer.bleManager.unSetBleListener();
            logicLayer.bleManager.stopBlePairing();
            logicLayer.bleManager.clearBleData();
            DeviceSetupState.instance.reset();
        }
        // Cancel jumps straight to the Install step: the parent flow logic is asked for the logic
        // that matches this Install section.
        DiySection nextFlowModel = new DiySection(null, FlowStep.Install.name(), "Install");
        DiySection parentFlowModel = mViewLogic.getDiyFlowModel();
        DiyBaseLogic nextViewLogic = parentFlowModel.mDiyParentFlowLogic.getNextViewLogic(nextFlowModel);
        navigateToNext(nextViewLogic);
    }

    @Override
    public final boolean onNextButtonClicked() {
        String wifiPassword = mEditWifiPassword.getText().toString();
        WifiNetwork wifiModel = DeviceSetupState.instance.sharedSecret;
        if (wifiModel != null) {
            // The typed password is stored before super advances, so later steps read it from
            // sharedSecret; a null network skips the store.
            wifiModel.setPassword(wifiPassword);
        }
        Preconditions.hideKeyboard(getActivity());
        return super.onNextButtonClicked();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Show the incorrect password alert when the camera reported a wrong password
        switch (DeviceSetupState.instance.cameraError) {
            case CAMERA_NA:
            default:
                break;
            case WI_FI_PASSWORD_INCORRECT:
                if (getActivity() != null) {
                    DialogParams params = new DialogParams();
                    params.title = getString(R.string.device_install_alert_title_incorrect_password);
                    params.message = getString(R.string.device_install_alert_text_make_sure_entered_correct_password);
                    params.buttons = new DialogButton(getString(android.R.string.ok), null, null);
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                    dialog.dialogListener = new DialogClickDispatcher(this, 27, dialog);
                    dialog.setCancelable(false);
                    dialog.show(getActivity().getSupportFragmentManager(), "Alert", true);
                }
                break;
        }
        // Clearing the error here makes the alert show once for each reported error rather than on
        // every resume.
        DeviceSetupState.instance.cameraError = CameraErrorType.CAMERA_NA;
    }
}

/*
 * Acts on the buttons of the info dialogs that DasWifiConnectFragment shows, choosing a branch by
 * the index fixed at construction. Every branch works only through the owner fragment, its
 * presenter and the BleSensorSession singleton, so the listener keeps no state of its own. The
 * neutral button does nothing.
 */
package app.diy7;

import app.provisioning2.DasWifiConnectPresenter;
import com.honeywell.granite.framework.diy.domain.dorvitix.DiyWifiType;
import device.switchmap.BleSensorSession;
import device.switchmap.DasErrorType;
import ui.dialog.DialogListener;

/**
 * DESCRIPTION: Listener for DasWifiConnectFragment
 *
 */
public final class ConnectDialogClickListener implements DialogListener {
    /**
     * DasWifiConnectFragment passes 0 to 5; any value outside 0 to 4 takes the default branches.
     */
    public final int index;
    /**
     * The fragment whose dialog, presenter (its mViewLogic, cast to DasWifiConnectPresenter) and
     * navigation methods the branches use.
     */
    public final DasWifiConnectFragment owner;

    public ConnectDialogClickListener(DasWifiConnectFragment controller, int i) {
        index = i;
        owner = controller;
    }

    @Override
    public final void doNegativeClick() {
        // Java matches the listed cases first whatever their order, so the leading default runs
        // only for unlisted indices such as 5. For index 5, 2 and 3 the branch re-checks BLE
        // pairing: if paired it shows progress and calls startProvisioning, connectToCloud or
        // startConnectingWifi2 respectively; if not, it records DAS_Disconnected and goes to
        // Install.
        switch (index) {
            default:
                owner.dismissDialog();
                if(((DasWifiConnectPresenter) owner.mViewLogic).isBlePaired()) {
                    owner.showProgressBar();
                    owner.descriptionText.setText(owner.getSettingUpMessage());
                    ((DasWifiConnectPresenter) owner.mViewLogic).startProvisioning();
                } else {
                    BleSensorSession.instance.errorType = DasErrorType.DAS_Disconnected;
                    owner.navigateToInstallScreen();
                }
                break;
            // Indices 0, 1 and 4 take no action on the negative button in this listener.
            case 0:
            case 1:
                break;

            case 2:
                owner.dismissDialog();
                if(((DasWifiConnectPresenter) owner.mViewLogic).isBlePaired()) {
                    owner.showProgressBar();
                    owner.descriptionText.setText(owner.getSettingUpMessage());
                    ((DasWifiConnectPresenter) owner.mViewLogic).connectToCloud();
                } else {
                    BleSensorSession.instance.errorType = DasErrorType.DAS_Disconnected;
                    owner.navigateToInstallScreen();
                }
                break;
            case 3:
                owner.dismissDialog();
                if(((DasWifiConnectPresenter) owner.mViewLogic).isBlePaired()) {
                    owner.showProgressBar();
                    // Index 3 shows the connecting message, which names the selected SSID, because
                    // it restarts the Wi-Fi join rather than account setup.
                    owner.descriptionText.setText(owner.getConnectingMessage());
                    ((DasWifiConnectPresenter) owner.mViewLogic).startConnectingWifi2();
                } else {
                    BleSensorSession.instance.errorType = DasErrorType.DAS_Disconnected;
                    owner.navigateToInstallScreen();
                }
                break;
            case 4:
                break;
        }
    }

    @Override
    public final void doNeutralClick() {
    }

    @Override
    public final void doPositiveClick() {
        // Indices 0 and 3 dismiss, mark WIFI_DISCOVERY and go back one step; the second
        // dismissDialog call finds the field already null and does nothing. Indices 1, 2 and any
        // unlisted index go to Install. Index 4 returns to the Wi-Fi step, choosing the mode by
        // network security type.
        switch (index) {
            default:
                owner.dismissDialog();
                owner.navigateToInstallScreen();
                break;

            case 0:
                owner.dismissDialog();
                owner.dismissDialog();
                BleSensorSession.instance.wifiType = DiyWifiType.WIFI_DISCOVERY;
                owner.navigateToPrevious();
                break;
            case 1:
                owner.dismissDialog();
                owner.navigateToInstallScreen();
                break;

            case 2:
                owner.dismissDialog();
                owner.navigateToInstallScreen();
                break;
            case 3:
                owner.dismissDialog();
                owner.dismissDialog();
                BleSensorSession.instance.wifiType = DiyWifiType.WIFI_DISCOVERY;
                owner.navigateToPrevious();
                break;
            case 4:
                owner.dismissDialog();
                owner.returnToWifiStep();
                break;
        }
    }
}

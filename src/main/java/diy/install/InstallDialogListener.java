/*
 * Routes button presses from the dialogs built by DasInstallFragment, choosing an action by the
 * type code fixed at construction. Every positive and negative branch dismisses its dialog first.
 * Only a few branches then act on the fragment or on the shared BleSensorSession, and neutral
 * presses do nothing.
 */
package diy.install;

import android.content.Intent;

import org.json.JSONException;

import app.analytics.device.AmplitudeEventBase;
import app.camera.overlay.MessageDialogFragment;
import app.deviceflow.LogUtils;
import app.setup.hero.BaseStationSearchAttributeKey;
import app.setup.hero.SearchBaseStationsReport;

import device.switchmap.BleSensorSession;
import device.switchmap.DasErrorType;

import ui.dialog.DialogListener;

public final class InstallDialogListener implements DialogListener {
    // 0: bluetooth off, 1: device not found, 2: pairing failed, 3: disconnected
    public final int type;

    public final DasInstallFragment fragment;

    public final MessageDialogFragment dialog;

    public InstallDialogListener(DasInstallFragment dasInstallFragment, MessageDialogFragment messageDialogFragment, int type) {
        this.type = type;
        this.fragment = dasInstallFragment;
        this.dialog = messageDialogFragment;
    }

    @Override
    public final void doNegativeClick() {
        int dialogType = this.type;
        MessageDialogFragment messageDialog = this.dialog;
        // Only type 2 does more here. Its negative button, labelled restart Bluetooth, sets
        // DAS_PairingFailed back on the session after onResume had cleared it, and then advances
        // the flow.
        switch (dialogType) {
            case 0:
                messageDialog.dismiss();
                return;
            case 1:
                messageDialog.dismiss();
                return;
            case 2:
                messageDialog.dismiss();
                BleSensorSession.instance.errorType = DasErrorType.DAS_PairingFailed;
                this.fragment.navigateToNext();
                return;
            default:
                messageDialog.dismiss();
        }
    }

    /**
     * Neutral presses are ignored, and every dialog built by DasInstallFragment passes null as its
     * third button label.
     */
    @Override
    public final void doNeutralClick() {
    }

    @Override
    public final void doPositiveClick() {
        int dialogType = this.type;
        DasInstallFragment dasFragment = this.fragment;
        MessageDialogFragment messageDialog = this.dialog;
        switch (dialogType) {
            // Type 0 opens the general Settings screen in a new task, not a Bluetooth-specific
            // screen.
            case 0:
                messageDialog.dismiss();
                Intent intent = new Intent("android.settings.SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                dasFragment.startActivity(intent);
                return;
            case 1:
                messageDialog.dismiss();
                // Type 1 is a retry. The pre-increment means the first retry stores 1, and that
                // value is only put on the report's properties here, not sent. onNextButtonClicked
                // then runs again and rechecks Bluetooth before advancing.
                int retryCount = ++dasFragment.retryCount;
                AmplitudeEventBase searchBaseStationsReport = SearchBaseStationsReport.INSTANCE;
                try {
                    searchBaseStationsReport.userProperties.put(BaseStationSearchAttributeKey.NUMBER_OF_DEVICES_RETRIES.toString(), retryCount);
                } catch (JSONException e) {
                    LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                }
                dasFragment.onNextButtonClicked();
                return;
            case 2:
                messageDialog.dismiss();
                return;
            default:
                messageDialog.dismiss();
        }
    }
}

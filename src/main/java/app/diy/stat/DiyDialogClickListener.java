/*
 * Handles button presses on a message dialog shown from the stat install screen, choosing its
 * behaviour from the action code given at construction. On the positive button, the code can
 * advance the install flow, turn on contractor mode and record it before advancing, close the
 * dialog, or open a system settings screen. On the negative button, it logs and dismisses only for
 * codes 0 and 1. Most branches log the label of the pressed button under the same install tag.
 */
package app.diy.stat;

import android.content.ComponentName;
import android.content.Intent;

import com.honeywell.android.lyric.R;

import app.event.rebate.CommonResponse;
import app.event.rebate.ContractorModeEvent;
import app.event.rebate.FlowSource;

import app.device.setup.StatType;
import app.device.setup.SetupState;

import logging.Logger2;

import wifi2.WifiSession;

import app.camera.overlay.MessageDialogFragment;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;

import ui.dialog.DialogListener;

public final class DiyDialogClickListener implements DialogListener {
    /**
     * Selects the branch in both click handlers: 0, 1 and 2 have their own cases, and any other
     * value reaches the default case.
     */
    public final int action;
    public final StatInstallFragment activity;
    public final MessageDialogFragment fragment;

    public DiyDialogClickListener(StatInstallFragment activity, MessageDialogFragment fragment, int action) {
        this.action = action;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void doPositiveClick() {
        int i = this.action;
        StatInstallFragment statInstallFragment = this.activity;
        MessageDialogFragment messageDialogFragment = this.fragment;
        switch (i) {
            case 0:
                Logger2.log("[DIYREG-Install]", "View Action -> " + Logger2.getContext().getString(R.string.btn_confirm));
                statInstallFragment.navigateToNext();
                return;
            case 1:
                // Contractor mode and the session's connected flag are set only when the mode is
                // not already on, so a repeated press leaves them unchanged.
                if (!SharedPrefManager.getInstance().isContractorMode()) {
                    SharedPrefManager.getInstance().setContractorMode(true);
                    WifiSession wifiSession = WifiSession.instance;
                    wifiSession.connected = true;
                }
                Logger2.log("[DIYREG-Install]", "View Action -> " + Logger2.getContext().getString(R.string.iri_advanced_yes));
                // The three setters are all called on the singleton instance before submitUserId
                // is called on it.
                ContractorModeEvent instance = ContractorModeEvent.getInstance();
                String commonResponse = CommonResponse.TRUE.toString();
                instance.setContractorMode(commonResponse);
                ContractorModeEvent instance2 = ContractorModeEvent.getInstance();
                String flowSource = FlowSource.CONTRACTOR.toString();
                instance2.setUser(flowSource);
                ContractorModeEvent instance3 = ContractorModeEvent.getInstance();
                String flowSource2 = FlowSource.DIY.toString();
                instance3.setContractorModeEntry(flowSource2);
                ContractorModeEvent.getInstance().submitUserId();
                statInstallFragment.navigateToNext();
                return;
            case 2:
                Logger2.log("[DIYREG-Install]", "View Action -> " + Logger2.getContext().getString(R.string.btn_close));
                messageDialogFragment.dismiss();
                return;
            default:
                // Opens the system data usage settings, only on BlackBeard thermostats
                if (SetupState.INSTANCE.statType == StatType.BlackBeard) {
                    // The dialog is dismissed before the settings screen is looked up, so it stays
                    // closed even if the intent cannot be started.
                    messageDialogFragment.dismiss();
                    Logger2.log("[DIYREG-Install]", "View Action -> com.android.settings");
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                    intent.setFlags(335544320);
                    // startActivity is called only when isIntentActionSafe accepts the intent;
                    // otherwise the press just returns with the dialog already dismissed.
                    if (statInstallFragment.isIntentActionSafe(intent)) {
                        statInstallFragment.startActivity(intent);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void doNeutralClick() {
    }

    @Override
    public void doNegativeClick() {
        int i = this.action;
        MessageDialogFragment messageDialogFragment = this.fragment;
        switch (i) {
            case 0:
                Logger2.log("[DIYREG-Install]", "View Action -> " + Logger2.getContext().getString(R.string.alert_button_cancel));
                messageDialogFragment.dismiss();
                return;
            case 1:
                Logger2.log("[DIYREG-Install]", "View Action -> " + Logger2.getContext().getString(R.string.iri_advanced_no));
                messageDialogFragment.dismiss();
                return;
            // Codes other than 0 and 1 do nothing on the negative button, so the dialog stays
            // open.
            default:
        }
    }
}

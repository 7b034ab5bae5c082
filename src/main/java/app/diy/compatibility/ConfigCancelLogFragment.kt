/*
 * Configuration step that hides its link text, opens the reconnect screen in the detail pane on
 * BLE loss, and on cancel reports a DIY_CANCEL event before the base cancel runs.
 */
package app.diy.compatibility

import android.view.View
import app.diy.config.IriSelectableButtonFragment
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import app.diy.pairing2.EvrilixReconnectFragment
import events.DiyEventType
import logging.Logger2

class ConfigCancelLogFragment : IriSelectableButtonFragment() {

    override fun onBleDisconnect() {
        // On BLE loss the reconnect screen replaces the detail pane. The cast requires a
        // BaseActivity.
        Logger2.step("[DIYREG-Configure]", "Callback -> onBleDisconnect")
        (requireActivity() as BaseActivity).updateDetailPane(EvrilixReconnectFragment())
    }

    override fun getLinkTextViewVisibility(): Int {
        return View.GONE
    }

    override fun onDIYCanceled() {
        // The event goes through the shared setup state's communication logic first, so it is sent
        // before the base cancel.
        DiySetupState.mSharedInstance.getCommunicationLogic().sendDiyEventLog(DiyEventType.DIY_CANCEL);
        super.onDIYCanceled()
    }
}

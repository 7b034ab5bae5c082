package app.diy.compatibility

import android.view.View
import app.diy.config.IriMultiSelectFragment
import app.diy.pairing2.EvrilixReconnectFragment
import app.diy.flow7.DiyJasperViewLogic
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import logging.Logger2

class ConfigFallbackAltFragment : IriMultiSelectFragment() {

    /**
     * A BLE loss opens the reconnect screen in the detail pane. The activity must be a
     * BaseActivity, or the cast throws.
     */
    override fun onBleDisconnect() {
        Logger2.step("[DIYREG-Configure]", "Callback -> onBleDisconnect")
        (requireActivity() as BaseActivity).updateDetailPane(EvrilixReconnectFragment())
    }

    override fun getLinkTextViewVisibility(): Int {
        return View.GONE
    }

    override fun onDIYCanceled() {
        (mViewLogic as DiyJasperViewLogic).cancelDiyConfig()
        super.onDIYCanceled()
    }
}

package app.diy.compatibility

import android.view.View
import app.diy.config.IriSeekBarFragment
import app.diy.pairing2.EvrilixReconnectFragment
import app.diy.flow7.DiyJasperViewLogic
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import logging.Logger2

class ConfigFallbackFragment : IriSeekBarFragment() {
    /**
     * Losing BLE swaps the detail pane for the reconnect screen. The cast throws unless the
     * activity is a BaseActivity.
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

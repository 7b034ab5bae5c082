/*
 * Adapts the C-wire adapter step for this device. A BLE disconnect opens the reconnect screen, the
 * link text is hidden and a device-specific image is shown. Cancel asks the view logic to cancel
 * the DIY config before the base cancel runs.
 */
package app.diy.compatibility

import android.view.View
import app.diy.config.CWireAdapterFragment
import app.diy.flow7.DiyJasperViewLogic
import app.diy.pairing2.EvrilixReconnectFragment
import logging.Logger
import com.honeywell.granite.framework.presentation.activity.BaseActivity

class EvrilixWireAdapterFragment : CWireAdapterFragment() {

    public override fun onBleDisconnect() {
        Logger.logWithTag(DIY_REG_CONFIGURE, "Callback -> onBleDisconnect")
        (requireActivity() as BaseActivity).updateDetailPane(EvrilixReconnectFragment())
    }

    public override fun getLinkTextViewVisibility(): Int {
        return View.GONE
    }

    public override fun getImageResource(): Int {
        return com.honeywell.android.lyric.R.drawable.ic_evrilix_c_wire_adapter
    }

    /**
     * The base cancel runs right away, without waiting for any reply.
     */
    public override fun onDIYCanceled() {
        (mViewLogic as DiyJasperViewLogic).cancelDiyConfig()
        super.onDIYCanceled()
    }

    public companion object {
        private val DIY_REG_CONFIGURE: String = "[DIYREG-Configure]"
    }
}

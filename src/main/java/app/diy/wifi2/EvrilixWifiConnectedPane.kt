/*
 * Wi-Fi result screen for the Evrilix variants that picks its connected icon by trade or retail
 * variant, labels the previous button as skip, and sends a Bluetooth disconnect to the reconnect
 * screen.
 */
package app.diy.wifi2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.device.setup.SetupState
import app.device.setup.StatVariant
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import app.diy.pairing2.EvrilixReconnectFragment
import logging.Logger

class EvrilixWifiConnectedPane : DiyStatWifiConfigFragment() {
    /**
     * Read once when the fragment is constructed, so a later variant change does not switch the
     * connected icon.
     */
    val isEvrilixTrade: Boolean =
        SetupState.INSTANCE.variant == StatVariant.EVRILIX_TRADE

    override fun onBleDisconnect() {
        Logger.info("[DIYREG-Configure]", "Callback -> onBleDisconnect")
        (requireActivity() as BaseActivity).updateDetailPane(EvrilixReconnectFragment())
    }

    @DrawableRes
    override fun getConnectedIconResId() =
        if (isEvrilixTrade) R.drawable.ic_wifi_connected_evrilix_trade
        else R.drawable.ic_wifi_connected_evrilix_retail

    @DrawableRes
    override fun getNotConnectedIconResId() = R.drawable.ic_wifi_not_connected

    @StringRes
    override fun getPreviousButtonTextResId() = R.string.skip_text
}

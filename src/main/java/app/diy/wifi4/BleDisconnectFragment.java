/*
 * Reuses the Wi-Fi connected step from the wifi3 package for a Bluetooth disconnection. The error
 * dialog gets disconnection texts, cancelling wipes the shared DIY setup data, and the skip flag
 * is written to BleSessionState.registering. The reported SSID is built from a string resource
 * rather than read from a network.
 */
package app.diy.wifi4;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;

import app.ble.state.BleSessionState;
import app.diy.wifi3.WifiConnectedFragment;
import text.StringUtils;

import support.Preconditions;

import java.util.Locale;

/**
 * Disconnection variant of WifiConnectedFragment. It supplies its own error texts, cancel reset
 * and skip flag.
 */
public class BleDisconnectFragment extends WifiConnectedFragment {
    @Override
    public final String getErrorDialogTitle() {
        return this.getString(R.string.caspian_diy_ble_disconnection_error_title);
    }

    @Override
    public final String getErrorDialogMessage() {
        return this.getString(R.string.caspian_diy_ble_disconnection_error_message);
    }

    @Override
    public final void handleCancel() {
        DiySetupState.mSharedInstance.resetData();
    }

    @Override
    public final void setWifiSkipped(final boolean skipped) {
        BleSessionState.registering = skipped;
    }

    @Override
    public final String getWifiSsid() {
        // Formats caspian_valve_status with an empty argument and lowercases it with Locale.ROOT,
        // so the result does not depend on the device language, then trims surrounding whitespace;
        // each checkNotNull step throws if its value is null.
        final String string = this.getString(R.string.caspian_valve_status, new Object[]{""});
        Preconditions.checkNotNullExpressionValue(string, "getString(R.string.caspian_valve_status, \"\")");
        final String lowerCase = string.toLowerCase(Locale.ROOT);
        Preconditions.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        return StringUtils.trim(lowerCase).toString();
    }
}

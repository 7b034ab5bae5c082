package diy.ble;

import com.honeywell.granite.framework.diy.domain.network.ble.BleNetworkParser;

/*
    This class will encapsulate business logic to determine BLE WIFI SSID Band, SSID, Signal Strength.
*/
public final class BleProtocolConfig extends BleNetworkParser {


    /**
     * Signal thresholds descend from very good to poor, as 225, 195 and 175. Keep that order.
     */
    public BleProtocolConfig(){
        BYTE_BAND = -1;
        BYTE_SSID = 2;

        SIGNAL_STRENGTH_VGOOD_MAX = 225;
        SIGNAL_STRENGTH_GOOD_MAX = 195;
        SIGNAL_STRENGTH_POOR_MAX = 175;

    }
}

package diy.device.session;

import app.wifi.model.WifiTypes;

import java.util.List;

/**
 * The list is stored and returned as given, without copying.
 */
public final class NetworkListPayload extends Payload {
    private final List<WifiTypes.WifiNetwork> mNetworkList;

    public NetworkListPayload(List<WifiTypes.WifiNetwork> networkList) {
        this.mNetworkList = networkList;
    }

    public List<WifiTypes.WifiNetwork> getNetworkList() {
        return mNetworkList;
    }
}

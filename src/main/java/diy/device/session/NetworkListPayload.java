/*
 * Carries a list of wifi networks, stored as given at construction and returned by reference from
 * its getter.
 */
package diy.device.session;


import java.util.List;

public final class NetworkListPayload extends Payload {
    private final List<app.wifi.model.WifiNetwork> mNetworkList;

    public NetworkListPayload(List<app.wifi.model.WifiNetwork> networkList) {
        this.mNetworkList = networkList;
    }

    public List<app.wifi.model.WifiNetwork> getNetworkList() {
        return mNetworkList;
    }
}

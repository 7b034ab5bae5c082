/*
 * Carries one wifi SSID string, set once at construction.
 */
package diy.device.session;

public final class WifiSsidPayload extends Payload {
    private String mSsid;

    public WifiSsidPayload(String ssid) {
        this.mSsid = ssid;
    }

    public String getSsid() {
        return this.mSsid;
    }
}

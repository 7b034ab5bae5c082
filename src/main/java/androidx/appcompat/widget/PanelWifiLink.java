package androidx.appcompat.widget;

/**
 * Project class under a shrunk name: the Wi-Fi link of a security panel as its configuration
 * reports it: the network's name (c), the signal strength in dBm (e) and whether the panel is
 * connected (d).
 */
public final class PanelWifiLink {

    public final String c;
    public final int e;
    public final boolean d;

    public PanelWifiLink(String wifiName, int signalStrength, boolean isConnected) {
        this.c = wifiName;
        this.e = signalStrength;
        this.d = isConnected;
    }
}

package wifisetup2;

/**
 * The screen that CloudConnectionFlow answers once the device confirms a configuration result
 * (WifiNetworkListFragment, which the flow casts it back to).
 */
public interface ConfigResultCallback {
}

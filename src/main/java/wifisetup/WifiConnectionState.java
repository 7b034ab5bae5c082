package wifisetup;

/**
 * Class defines enumerated list of states
 *
 */
public enum WifiConnectionState {

    /**
     * Outcome of joining the home network; declaration order fixes ordinals.
     */
    ConnectedToHomeWifi, ConnectToHomeWifiFailed;

}

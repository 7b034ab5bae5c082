package wifisetup2;

/**
 * Holds no members; being abstract, it cannot be instantiated.
 */
public abstract class WifiFlowSwitchMap {
}

package app.diy.sensor2;

/**
 * The sensor reconnect screen: its three buttons, and the outcomes of pairing with the sensor
 * again.
 */
public interface SensorReconnectCallbacks {
    void onRefresh();

    void onCancel();

    void onNext();

    void onDisconnected();

    void onPaired();

    void onPairingFailed();

    void onTimedOut();
}

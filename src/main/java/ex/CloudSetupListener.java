/*
 * Progress and failure callbacks of the camera's Wi-Fi and cloud setup, implemented by
 * CloudConnectionFragment.
 */
package ex;

public interface CloudSetupListener {
    void onWifiPasswordIncorrect();

    void onTimeout();

    void onCommTaskFail();

    void onFinalizing();

    void onWifiNotConnected();

    void onSetupComplete();

    void onBluetoothOff();

    void onSettingUpCamera();

    void onCameraConnectionError();
}

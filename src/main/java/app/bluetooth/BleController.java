package app.bluetooth;

import android.content.Context;

/**
 * init must be called before any other use, and close releases the controller's state after use.
 */
public interface BleController {


    /*  1. Initializes local BLE controller manager -> Retrieves BluetoothAdapter  */
    /**
     * Initializes a callback and Bluetooth Service for use
     *
     * @param context used to access bluetoothAdapter.
     */
    void init(Context context, BleConnectionCallback callback);

    /*  Release resources for BLE controller Service    */
    /**
     * After using a given BLE device, the app must call this method to ensure resources are
     * released properly.
     */
    void close();

}

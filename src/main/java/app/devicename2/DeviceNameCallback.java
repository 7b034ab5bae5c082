/*
 * Receives the outcome of checking a chosen device name: duplicate, invalid or added.
 */
package app.devicename2;

public interface DeviceNameCallback {

    void onDuplicate();

    void onInValid();

    void onAddSuccess(String name);

}

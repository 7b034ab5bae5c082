/*
 * Receives provisioning progress: one method per milestone, plus retry, cancel and a generic step
 * report.
 */
package app.provision;

public interface ProvisionCallback {
    void onDeviceIdRead();
    void onUrlSet(String response);
    void onWifiConnected();
    void onCloudConnected();
    void onProvisionComplete();
    void onRetry();
    void onCancel();
    void onStep(ProvisionStep step);
}

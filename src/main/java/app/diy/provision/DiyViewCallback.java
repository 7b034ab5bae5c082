package app.diy.provision;

/**
 * The provisioning screen as DiyJasperProvisioningLogic reports to it: the device has confirmed
 * that the configuration was completed, or that the cancelled configuration was taken.
 */
public interface DiyViewCallback {
    void handleCompleteConfigDone();

    void handleCancelledConfigDone();
}

package app.diy.callback;

/**
 * The provisioning screen of the water leak detector setup (ProvisioningFragment), which
 * WldCloudConnection drives through its own calls; nothing is called through this type.
 */
public interface ProvisioningCallback {
}

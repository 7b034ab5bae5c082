package presentation;

/**
 * The screen that a provisioning logic reports to. The logic holds it while the screen is
 * attached and casts it to the fragment that set it to show progress, errors and the next step.
 */
public interface ProvisioningView {
}

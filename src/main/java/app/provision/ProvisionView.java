package app.provision;

/**
 * The screen of a provisioning step. The presenter keeps it while the screen is shown (the
 * screen sets it in onCreateView, onComplete clears it) and casts it back to the screen to update
 * it; a null view means no screen is attached.
 */
public interface ProvisionView {
}

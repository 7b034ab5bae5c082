package steps;

/**
 * A setup step screen's answers to the flow's cancel and back actions (QrCodeScanFragment persists its
 * state on both before the step leaves).
 */
public interface StepCallbacks {
    void onDIYCanceled();

    boolean onBackPressed();
}

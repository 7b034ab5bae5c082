package app.diy5;

/**
 * The screen that BrileTorLogic tells of the device's answers while its view exists
 * (ConfigCompleteFragment, which DiyEventListener casts it back to).
 */
public interface RegistrationCallback {
}

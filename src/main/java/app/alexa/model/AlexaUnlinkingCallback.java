package app.alexa.model;

/**
 * The screen that DalraRexLogic reports the result of unlinking the account to (its
 * unlinkingView). The logic casts it back to the fragment that set it.
 */
public interface AlexaUnlinkingCallback {
}

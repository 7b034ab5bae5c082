package app.alexa.model;

/**
 * The screen that DalraRexLogic reports the fetched voice-assistant linking details to (its
 * linkingView). The logic casts it back to the activity that set it.
 */
public interface DalraRexCallback {
}

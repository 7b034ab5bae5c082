package app.alexa.model;

/**
 * The screen that DalraRexLogic reports the result of enabling the skill to (its
 * enablementView). The logic casts it back to the activity that set it.
 */
public interface AlexaEnablementCallback {
}

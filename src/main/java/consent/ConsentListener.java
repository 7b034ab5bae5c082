package consent;

/**
 * The screen that hosts the data consent screen (DataConsentFragment takes its host as this); the
 * consent callbacks go on to it when the user has answered.
 */
public interface ConsentListener {
}

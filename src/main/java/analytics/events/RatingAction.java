/*
 * Trigger and end-state values for the rate-my-app event. NA ("Not Applicable") seeds the trigger,
 * end state and star rating tags in RateMyAppEvent.initTags. recordRating writes the chosen
 * action's label, such as "Continue to App Store", as the end state.
 */
package analytics.events;

import app.analytics6.DisplayLabel;

/**
 * This class represents the trigger and end state values of the rate-myapp event
 */
public enum RatingAction implements DisplayLabel {
    POPUP("Pop-Up"),
    MENU("Menu"),
    SESSIONENDEDRATING("Session Ended-Rating"),
    CLOSEMODAL("Close-Modal"),
    CLOSE("Close"),
    SENDFEEDBACK("Send Feedback"),
    CONTINUETOAPPSTORE("Continue to App Store"),
    CLOSETHANKSMESSAGE("Close-Thanks Message"),
    CLOSEINTERNALFORM("Close-Internal Form"),
    NA("Not Applicable");

    private final String name;

    RatingAction(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}

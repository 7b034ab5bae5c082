package analytics.events;

import app.analytics6.DisplayLabel;

/**
 * This class represents the actions in after click of any button in the app
 */
public enum ClickEventAction implements DisplayLabel {
    /**
     * Only value; toString returns the label Click, not the constant name.
     */
    CLICK("Click");

    private final String name;

    ClickEventAction(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}

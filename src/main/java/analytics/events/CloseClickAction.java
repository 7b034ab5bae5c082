package analytics.events;

import app.analytics6.DisplayLabel;

/**
 * This class represents the various click event
 */
public enum  CloseClickAction implements DisplayLabel {

    //region Enums
    CLOSE("Close"),
    /**
     * toString yields Close and Click; CLICK has the same label as ClickEventAction.CLICK.
     */
    CLICK("Click");
    //endregion

    //region Fields
    private final String name;
    //endregion

    //region Constructors
    CloseClickAction(String name) {
        this.name = name;
    }
    //endregion

    //region Public
    @Override
    public String toString() {
        return this.name;
    }
    //endregion
}

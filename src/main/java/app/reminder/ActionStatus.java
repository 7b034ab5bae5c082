package app.reminder;

/**
 * Enum contains the different statuses that an action can be in.
 */
public enum ActionStatus {
    /**
     * Each status pairs a numeric value, starting at 1, with a display name.
     */
    COMPLETED (1, "Completed"),
    IGNORED (2, "Ignored"),
    DEFERRED (3, "Deferred");


    private int mValue;
    private String mName;


    ActionStatus(int value, String name){
        this.mValue = value;
        this.mName= name;
    }

    public String getName() {
        return mName;
    }

    public int getValue() {
        return mValue;
    }
}

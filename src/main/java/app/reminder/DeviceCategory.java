package app.reminder;

/**
 * Enum contains the kinds of entity that feature preferences are kept for: the id is the
 * preference API's entity module id, the name its path segment.
 */
public enum DeviceCategory {
    DEVICES (2, "devices");

    private int mId;
    private String mName;

    DeviceCategory(int id, String name){
        this.mId = id;
        this.mName = name;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}

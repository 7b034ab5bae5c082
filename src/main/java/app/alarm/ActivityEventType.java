/*
 * Maps activity event type strings to enum constants, each tied to a string that need not match
 * its constant name.
 */
package app.alarm;

public enum ActivityEventType
{
    SENSOR("sensor"),
    PARTITION("partition"),
    SYSTEM("system"),
    MOTION_DETECTED("motiondetected"),
    STATUS_CHANGE("statuschange"),
    SWITCH("switch"),
    LOCK("Lock"),
    FACE_EVENT("faceevent"),
    PEOPLE_DETECTED("FaceRecognized"),
    UNKNOWN("Unknown");

    private String mTypeName;

    ActivityEventType(String typeName)
    {
        this.mTypeName = typeName;
    }

    /**
     * Matching ignores case, so "lock" finds LOCK and "facerecognized" finds PEOPLE_DETECTED; null
     * or unmatched strings fall through to UNKNOWN.
     */
    public static ActivityEventType getActivityEventType(String eventType)
    {
        for (ActivityEventType type : ActivityEventType.values())
        {
            if (type.getTypeName().equalsIgnoreCase(eventType))
            {
                return type;
            }
        }
        return UNKNOWN;
    }

    public String getTypeName()
    {
        return this.mTypeName;
    }
}

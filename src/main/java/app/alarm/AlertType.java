/*
 * Ties alert types to integer notification type ids; getAlertType needs an exact id match, so 26
 * gives MOTION_DETECTED while 25 gives null.
 */
package app.alarm;

public enum AlertType
{
	PARTITION(42009),
    MOTION_DETECTED(26),
    SENSOR(42008),
    STATUS_CHANGE(24);

    private int mAlertValue;

    AlertType(int typeId)
    {
        this.mAlertValue = typeId;
    }

    public static AlertType getAlertType(int notificationTypeId)
    {
        for (AlertType type : AlertType.values())
        {
            if (type.mAlertValue == notificationTypeId)
            {
                return type;
            }
        }
        return null;
    }

	public int getAlertValue()
	{
		return this.mAlertValue;
	}
}

package app.reminder;

/**
 * One stored feature preference of an entity (a device): the entity's id, the preference's id,
 * the feature it is for and the chosen value (an ActionStatus value for reminders).
 */
public final class EntityPreference {

    public final String key;
    public final int preferenceId;
    public final int typeId;
    public final int value;

    public EntityPreference(String key, int preferenceId, int typeId, int value) {
        this.key = key;
        this.preferenceId = preferenceId;
        this.typeId = typeId;
        this.value = value;
    }

    @Override
    public String toString() {
        return "EntityPreference{key=" + key + ", preferenceId=" + preferenceId + ", typeId=" + typeId
                + ", value=" + value + "}";
    }
}

package statflow;

/**
 * The steps of the thermostat network setup flow, in order. Each step's name is also the id of
 * its section, so a section id maps back to its step through getValue.
 */
public enum StatState {
    START_STAT_NETWORK,
    START_STAT_NETWORK_1,
    START_STAT_NETWORK_2,
    START_STAT_NETWORK_3;

    /** The step whose name matches id, ignoring case; null when none does. */
    public static StatState getValue(String id) {
        for (StatState state : values()) {
            if (state.name().equalsIgnoreCase(id)) {
                return state;
            }
        }
        return null;
    }
}

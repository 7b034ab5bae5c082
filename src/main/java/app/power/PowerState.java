package app.power;

/**
 * Whether something is on or off, or not known.
 */
public enum PowerState {

    /**
     * State is not known.
     */
    Unknown,

    /**
     * Turned off.
     */
    Off,

    /**
     * Turned on.
     */
    On;
}

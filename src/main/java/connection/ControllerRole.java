package connection;

/**
 * Defines various controller states.
 */
public enum ControllerRole {

    /** SUC/SIS controller. */
    SucSis,
    /** Denotes that controller is the primary controller in the network. */
    Primary,
    /** Denotes that controller is the secondary controller in the network. */
    Secondary,
    /** Inclusion state. */
    Inclusion,
    /** Plain controller. */
    Controller,
    /** Unknown value. */
    Unknown

}

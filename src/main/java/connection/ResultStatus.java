package connection;

/**
 * Result code to return.
 */
public enum ResultStatus {
    /**
     * Only two constants exist, so a switch needs no third case.
     */
    Success,
    Failure;
}

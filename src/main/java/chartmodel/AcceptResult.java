package chartmodel;

/**
 * Whether a chart node takes a node offered as its child.
 */
public enum AcceptResult {
    ACCEPT,
    REFUSE
}

package app.diy.sensor;

/**
 * Types for the different view elements
 */
public enum DiscoveryItemType {
    /**
     * Each ListItem constructor fixes one of these. getDisplayTitle appends a count only for
     * HEADER.
     */
    HEADER, SELECTABLE_LIST_CHOICE, PAGE_FLIPPER
}

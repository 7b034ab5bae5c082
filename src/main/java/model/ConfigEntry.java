/*
 * Holds one configuration row: a fixed label with an optional sort order and limit, a level and
 * enabled and visible flags. The constructors fill different subsets, and the fields they leave
 * out keep Java defaults, so sortOrder and limit can be null.
 */
package model;

public final class ConfigEntry {
    public final String label;
    public Integer sortOrder;
    public int level;
    public Integer limit;
    public boolean enabled;
    public boolean visible;

    /**
     * The id argument becomes the label, and limit stays null.
     */
    public ConfigEntry(String id, Integer sortOrder) {
        this.sortOrder = sortOrder;
        this.label = id;
        level = 0;
    }

    /**
     * Only the label is set; sortOrder and limit stay null and both flags stay false.
     */
    public ConfigEntry(String label) {
        this.label = label;
    }

    public ConfigEntry(Integer sortOrder, String label, Integer limit, boolean enabled, boolean visible) {
        this.sortOrder = sortOrder;
        this.label = label;
        level = 0;
        this.limit = limit;
        this.enabled = enabled;
        this.visible = visible;
    }
}

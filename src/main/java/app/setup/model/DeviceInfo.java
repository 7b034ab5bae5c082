/*
 * Holds display text, an icon resource, order and priority for one device entry; only status can
 * change after construction.
 */
package app.setup.model;

public final class DeviceInfo {
    public final String title;
    public final String subtitle;
    public final String body;
    public final String footer;
    public final int iconRes;
    public final int order;
    public final int priority;
    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public StatFlowStep status;
    public DeviceInfo(String title, String subtitle, String body, String footer, int iconRes, int order, int priority) {
        this.title = title;
        this.subtitle = subtitle;
        this.body = body;
        this.footer = footer;
        this.iconRes = iconRes;
        this.order = order;
        this.priority = priority;
    }
}

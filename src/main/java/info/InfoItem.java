package info;

/**
 * A row of an information list: a bold title over its description. An empty title or
 * description is not shown.
 */
public final class InfoItem {
    public final String title;
    public final String description;

    public InfoItem(String title, String description) {
        this.title = title;
        this.description = description;
    }
}

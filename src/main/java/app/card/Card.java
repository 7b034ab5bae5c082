/*
 * Holds the display data of one card: a fixed kind code, sort position, name and description, plus
 * a mutable subtitle, visibility, enabled flag and priority. Each of the four constructors fills a
 * different subset. Fields a constructor skips keep Java defaults. So subtitle stays null after
 * the first constructor, and visible stays false after the second and third.
 */
package app.card;

public class Card {

    public final int type;

    public final String name;

    public final String description;

    public final int sortOrder;
    public String subtitle;

    public boolean visible;
    public boolean enabled;
    public int priority;

    public Card(int sortOrder, int type, String name, String description, boolean visible, boolean enabled) {
        this.priority = 0;
        this.type = type;
        this.sortOrder = sortOrder;
        this.name = name;
        this.description = description;
        this.visible = visible;
        this.enabled = enabled;
    }

    public Card(int sortOrder, int type, String name, String description, String subtitle, boolean enabled) {
        this.priority = 0;
        this.type = type;
        this.sortOrder = sortOrder;
        this.name = name;
        this.description = description;
        this.subtitle = subtitle;
        this.enabled = enabled;
    }

    /**
     * Builds a kind-1 card whose name is the given subtitle text, with an empty description and
     * subtitle. visible stays false. priority ends as the passed value because the later
     * assignment overrides the zero set first.
     */
    public Card(int sortOrder, String subtitle, int priority) {

        this.priority = 0;
        this.type = 1;
        this.sortOrder = sortOrder;
        this.name = subtitle;
        this.description = "";
        this.subtitle = "";
        this.enabled = true;
        this.priority = priority;
        }

    public Card(String name, String description, String subtitle, boolean visible, boolean enabled) {
        this.priority = 0;
        this.type = 11;

        // This constructor fixes kind 11 and sort order 202, so only the name, texts and flags
        // vary.
        this.sortOrder = 202;
        this.name = name;
        this.description = description;
        this.visible = visible;
        this.subtitle = subtitle;
        this.enabled = enabled;

    }
}

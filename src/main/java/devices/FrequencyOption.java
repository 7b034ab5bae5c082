package devices;

import app.card.Card;

/**
 * A row of the settings and update-frequency lists that MultiTypeAdapter shows: the type picks the
 * row's holder, visible is the row's checked state.
 */
public class FrequencyOption extends Card {

    /** An enabled row. */
    public FrequencyOption(int sortOrder, int type, String name, String description, boolean visible) {
        super(sortOrder, type, name, description, visible, true);
    }

    /** An enabled row with the given priority. */
    public FrequencyOption(int sortOrder, int type, String name, String description, boolean visible, int priority) {
        super(sortOrder, type, name, description, visible, true);
        this.priority = priority;
    }

    /** The two-choice toggle row (type 11): description and subtitle name the two choices. */
    public FrequencyOption(String name, String description, String subtitle, boolean visible, boolean enabled) {
        super(name, description, subtitle, visible, enabled);
    }
}

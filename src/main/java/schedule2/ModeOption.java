package schedule2;

import dhw.DhwModeAction;

/**
 * One row of the DHW mode list: the text shown (toString, for the list's adapter) and the action
 * that picking it asks for.
 */
public final class ModeOption {
    public final String label;
    public final DhwModeAction value;

    public ModeOption(String label, DhwModeAction value) {
        this.label = label;
        this.value = value;
    }

    public DhwModeAction getValue() {
        return value;
    }

    @Override
    public String toString() {
        return label;
    }
}

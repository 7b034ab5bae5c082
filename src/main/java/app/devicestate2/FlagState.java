/*
 * Holds a named set of option flags: an active flag and a level, three numbered groups each with
 * enabled, visible, checked and changed flags and a value, and an extra group without changed or
 * value. The copy constructor duplicates every field and keeps the name. Equality, and so hashing,
 * look only at the enabled, visible and checked flags, so two states that differ only in active,
 * level, changed or value count as equal.
 */
package app.devicestate2;

import service.ServiceHolder;

public final class FlagState extends ServiceHolder {
    public boolean active;
    public int level;
    public boolean firstEnabled;
    public boolean firstVisible;
    public boolean firstChecked;
    public boolean firstChanged;
    public int firstValue;
    public boolean secondEnabled;
    public boolean secondVisible;
    public boolean secondChecked;
    public boolean secondChanged;
    public int secondValue;
    public boolean thirdEnabled;
    public boolean thirdVisible;
    public boolean thirdChecked;
    public boolean thirdChanged;
    public int thirdValue;
    public boolean extraEnabled;
    public boolean extraVisible;
    public boolean extraChecked;

    public FlagState(String str) {
        super(str);
    }

    public FlagState(FlagState flagState) {
        super((String) flagState.name);
        this.active = flagState.active;
        this.level = flagState.level;
        this.firstEnabled = flagState.firstEnabled;
        this.firstVisible = flagState.firstVisible;
        this.firstChecked = flagState.firstChecked;
        this.firstChanged = flagState.firstChanged;
        this.firstValue = flagState.firstValue;
        this.secondEnabled = flagState.secondEnabled;
        this.secondVisible = flagState.secondVisible;
        this.secondChecked = flagState.secondChecked;
        this.secondChanged = flagState.secondChanged;
        this.secondValue = flagState.secondValue;
        this.thirdEnabled = flagState.thirdEnabled;
        this.thirdVisible = flagState.thirdVisible;
        this.thirdChecked = flagState.thirdChecked;
        this.thirdChanged = flagState.thirdChanged;
        this.thirdValue = flagState.thirdValue;
        this.extraEnabled = flagState.extraEnabled;
        this.extraVisible = flagState.extraVisible;
        this.extraChecked = flagState.extraChecked;
    }

    @Override
    public final boolean equals(Object obj) {
        // Null, and objects of any other class, fall through to the superclass's equals.
        if (obj != null) {
            if (FlagState.class == obj.getClass()) {
                FlagState flagState = (FlagState) obj;
                // Example: two copies where one has firstChanged set and a different secondValue
                // still compare equal.
                return this.firstEnabled == flagState.firstEnabled && this.firstVisible == flagState.firstVisible && this.firstChecked == flagState.firstChecked && this.secondEnabled == flagState.secondEnabled && this.secondVisible == flagState.secondVisible && this.secondChecked == flagState.secondChecked && this.thirdEnabled == flagState.thirdEnabled && this.thirdVisible == flagState.thirdVisible && this.thirdChecked == flagState.thirdChecked && this.extraEnabled == flagState.extraEnabled && this.extraVisible == flagState.extraVisible && this.extraChecked == flagState.extraChecked;
            }
        }
        return super.equals(obj);
    }

    /**
     * The hash comes from the Enabled, Visible and Checked flags, the same ones equals compares.
     */
    @Override
    public final int hashCode() {
        return java.util.Objects.hash(this.firstEnabled, this.firstVisible, this.firstChecked, this.secondEnabled, this.secondVisible, this.secondChecked, this.thirdEnabled, this.thirdVisible, this.thirdChecked, this.extraEnabled, this.extraVisible, this.extraChecked);
    }
}

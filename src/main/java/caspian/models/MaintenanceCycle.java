package caspian.models;

import support.Preconditions;

/**
 * Model data class to hold maintenance cycle data
 *
 * @property frequency hold frequency values
 * @property day hold day values
 * @property time hold time values
 */
public final class MaintenanceCycle {
    /**
     * All three fields are mutable and nullable. Changing one on an instance held in a hashed
     * collection breaks lookup.
     */
    public String frequency;
    public String day;
    public String time;

    //region Constructors

    public MaintenanceCycle(String frequency, String day, String time) {
        this.frequency = frequency;
        this.day = day;
        this.time = time;
    }

    //endregion

    //region Public Methods

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MaintenanceCycle)) {
            return false;
        } else {
            MaintenanceCycle maintenanceCycle = (MaintenanceCycle) other;
            // Each field comparison goes through areEqual, so null fields are compared without
            // dereferencing them.
            if (!Preconditions.areEqual(this.frequency, maintenanceCycle.frequency)) {
                return false;
            } else if (!Preconditions.areEqual(this.day, maintenanceCycle.day)) {
                return false;
            } else {
                return Preconditions.areEqual(this.time, maintenanceCycle.time);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Null fields add 0. Example: all three null gives 0, and only time set gives time's hash
        // alone.
        return ((((this.frequency == null ? 0 : this.frequency.hashCode()) * 31
                + (this.day == null ? 0 : this.day.hashCode())) * 31)
                + (this.time == null ? 0 : this.time.hashCode()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return "MaintenanceCycle(frequency=" + this.frequency + ", day=" + this.day + ", time=" + this.time + ')';
    }

    //endregion
}

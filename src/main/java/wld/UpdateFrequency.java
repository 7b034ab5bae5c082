package wld;

/**
 * How often a water leak detector checks in with the cloud, with its check-in period in hours.
 */
public enum UpdateFrequency {
    THREE_TIMES(8),
    TWICE(12),
    DAILY(24);

    private final int checkinPeriod;

    UpdateFrequency(int checkinPeriod) {
        this.checkinPeriod = checkinPeriod;
    }

    /** Hours between two check-ins. */
    public int getCheckinPeriod() {
        return checkinPeriod;
    }

    /** The frequency whose period is nearest to checkinPeriod hours. */
    public static UpdateFrequency getUpdateFreqForCheckinPeriod(int checkinPeriod) {
        UpdateFrequency nearest = DAILY;
        for (UpdateFrequency frequency : values()) {
            if (Math.abs(frequency.checkinPeriod - checkinPeriod) < Math.abs(nearest.checkinPeriod - checkinPeriod)) {
                nearest = frequency;
            }
        }
        return nearest;
    }
}

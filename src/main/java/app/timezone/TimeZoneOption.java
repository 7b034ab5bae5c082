/*
 * Maps fixed time zone choices to a server value, a region time zone ID, a GMT offset string and a
 * daylight saving flag. Some entries share their first three values and differ only in the flag,
 * for example ATLANTIC and ATLANTIC_CANADA, or MOUNTAIN and ARIZONA. For those pairs, a lookup by
 * server value or time zone ID alone cannot tell the two apart.
 */
package app.timezone;

public enum TimeZoneOption {
    NEWFOUNDLAND("Newfoundland", "Canada/Newfoundland", "GMT-0330", true),
    ATLANTIC("Atlantic", "Canada/Atlantic", "GMT-0400", false),
    ATLANTIC_CANADA("Atlantic", "Canada/Atlantic", "GMT-0400", true),
    EASTERN("Eastern", "US/Eastern", "GMT-0500", true),
    CENTRAL("Central", "US/Central", "GMT-0600", true),
    MOUNTAIN("Mountain", "US/Mountain", "GMT-0700", true),
    ARIZONA("Mountain", "US/Mountain", "GMT-0700", false),
    PACIFIC("Pacific", "US/Pacific", "GMT-0800", true),
    ALASKA("Alaska", "US/Alaska", "GMT-0900", true),
    HAWAII("Hawaii", "US/Hawaii", "GMT-1000", false);

    private final String mDefaultTimeZoneId;
    private final boolean mIsDaylightSavingTimeEnabled;
    private final String mServerValue;
    private final String mStandardTimeZoneId;

    /**
     * The arguments come in this order: server value, region ID, offset string, flag. For example,
     * NEWFOUNDLAND stores "Newfoundland", "Canada/Newfoundland", "GMT-0330" and true.
     */
    TimeZoneOption(String serverValue, String defaultTimeZoneId, String standardTimeZoneId, boolean isDaylightSavingTimeEnabled) {
        this.mServerValue = serverValue;
        this.mDefaultTimeZoneId = defaultTimeZoneId;
        this.mStandardTimeZoneId = standardTimeZoneId;
        this.mIsDaylightSavingTimeEnabled = isDaylightSavingTimeEnabled;
    }

    public final String getmDefaultTimeZoneId() {
        return this.mDefaultTimeZoneId;
    }

    public final String getmServerValue() {
        return this.mServerValue;
    }

    /**
     * This returns a fixed offset in GMT±hhmm form, which does not follow daylight saving the way
     * the region ID does.
     */
    public final String getmStandardTimeZoneId() {
        return this.mStandardTimeZoneId;
    }

    /**
     * This is false only for ATLANTIC, ARIZONA and HAWAII.
     */
    public final boolean ismIsDaylightSavingTimeEnabled() {
        return this.mIsDaylightSavingTimeEnabled;
    }
}

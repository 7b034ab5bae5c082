/*
 * Maps a numeric weather icon index to the drawable resources for one weather condition. Each
 * constant stores its index and three drawable ids. weatherForecastViewStateFromIndex scans the
 * constants for a matching index, and callers then read the image ids through the getters. Several
 * indices share one drawable set, and some indices between 1 and 44 have no constant, so lookups
 * for those return null.
 */
package app.weather.model;

import com.honeywell.android.lyric.R;

/**
 * Enum containing the information for translating weather icon index (ranging from 1-44) to large and small weather
 * condition images.
 *
 */
public enum WeatherCondition
{
    /**
     * Arguments are the index, then the _large, _medium and _small drawables, which the
     * constructor stores as the large, small and dashboard ids in that order.
     */
    SUNNY(1, R.drawable.icon_sunny_large, R.drawable.icon_sunny_medium, R.drawable.icon_sunny_small),
    MOSTLY_SUNNY(2, R.drawable.icon_mostly_sunny_large, R.drawable.icon_mostly_sunny_medium, R.drawable.icon_mostly_sunny_small),
    PARTLY_SUNNY(3, R.drawable.icon_partly_sunny_large, R.drawable.icon_partly_sunny_medium, R.drawable.icon_partly_sunny_small),
    /**
     * Indices 4 and 5 reuse the partly sunny drawables of index 3, so these conditions render the
     * same image.
     */
    INTERMITTENT_CLOUDS(4, R.drawable.icon_partly_sunny_large, R.drawable.icon_partly_sunny_medium, R.drawable.icon_partly_sunny_small),
    HAZY_SUNSHINE(5, R.drawable.icon_partly_sunny_large, R.drawable.icon_partly_sunny_medium, R.drawable.icon_partly_sunny_small),
    MOSTLY_CLOUDY(6, R.drawable.icon_mostly_cloudy_large, R.drawable.icon_mostly_cloudy_medium, R.drawable.icon_mostly_cloudy_small),
    CLOUDY(7, R.drawable.icon_mostly_cloudy_large, R.drawable.icon_mostly_cloudy_medium, R.drawable.icon_mostly_cloudy_small),
    DREARY(8, R.drawable.icon_mostly_cloudy_large, R.drawable.icon_mostly_cloudy_medium, R.drawable.icon_mostly_cloudy_small),
    /**
     * Numbering jumps from 8 to 11: indices 9 and 10 match no constant, and the lookup returns
     * null for them.
     */
    FOG(11, R.drawable.icon_fog_large, R.drawable.icon_fog_medium, R.drawable.icon_fog_small),
    SHOWERS(12, R.drawable.icon_showers_large, R.drawable.icon_showers_medium, R.drawable.icon_showers_small),
    MOSTLY_CLOUDY_WITH_SHOWERS(13, R.drawable.icon_partly_sunny_showers_large, R.drawable.icon_partly_sunny_showers_medium, R.drawable.icon_partly_sunny_showers_small),
    PARTLY_SUNNY_SHOWER(14, R.drawable.icon_partly_sunny_showers_large, R.drawable.icon_partly_sunny_showers_medium, R.drawable.icon_partly_sunny_showers_small),
    THUNDERSTORM(15, R.drawable.icon_thunderstorm_large, R.drawable.icon_thunderstorm_medium, R.drawable.icon_thunderstorm_small),
    MOSTLY_CLOUDY_THUNDER_SHOWERS(16, R.drawable.icon_partly_sunny_thunderstorm_large, R.drawable.icon_partly_sunny_thunderstorm_medium, R.drawable.icon_partly_sunny_thunderstorm_small),
    PARTLY_SUNNY_THUNDER_SHOWERS(17, R.drawable.icon_partly_sunny_thunderstorm_large, R.drawable.icon_partly_sunny_thunderstorm_medium, R.drawable.icon_partly_sunny_thunderstorm_small),
    /**
     * Index 18 reuses the showers drawables of index 12.
     */
    RAIN(18, R.drawable.icon_showers_large, R.drawable.icon_showers_medium, R.drawable.icon_showers_small),
    FLURRIES(19, R.drawable.icon_flurries_large, R.drawable.icon_flurries_medium, R.drawable.icon_flurries_small),
    MOSTLY_CLOUDY_FLURRIES(20, R.drawable.icon_partly_sunny_flurries_large, R.drawable.icon_partly_sunny_flurries_medium, R.drawable.icon_partly_sunny_flurries_small),
    PARTLY_SUNNY_FLURRIES(21, R.drawable.icon_partly_sunny_flurries_large, R.drawable.icon_partly_sunny_flurries_medium, R.drawable.icon_partly_sunny_flurries_small),
    SNOW(22, R.drawable.icon_snow_large, R.drawable.icon_snow_medium, R.drawable.icon_snow_small),
    MOSTLY_CLOUDY_SNOW(23, R.drawable.icon_partly_sunny_snow_large, R.drawable.icon_partly_sunny_snow_medium, R.drawable.icon_partly_sunny_snow_small),
    /**
     * Indices 24, 25 and 26 all map to the sleet drawables.
     */
    ICE(24, R.drawable.icon_sleet_large, R.drawable.icon_sleet_medium, R.drawable.icon_sleet_small),
    SLEET(25, R.drawable.icon_sleet_large, R.drawable.icon_sleet_medium, R.drawable.icon_sleet_small),
    FREEZING_RAIN(26, R.drawable.icon_sleet_large, R.drawable.icon_sleet_medium, R.drawable.icon_sleet_small),
    /**
     * Indices 27 and 28 are skipped and so resolve to null.
     */
    RAIN_SNOW_MIXED(29, R.drawable.icon_rain_snow_large, R.drawable.icon_rain_snow_medium, R.drawable.icon_rain_snow_small),
    /**
     * Index 30 reuses the sunny drawables of index 1.
     */
    HOT(30, R.drawable.icon_sunny_large, R.drawable.icon_sunny_medium, R.drawable.icon_sunny_small),
    COLD(31, R.drawable.icon_cold_large, R.drawable.icon_cold_medium, R.drawable.icon_cold_small),
    WINDY(32, R.drawable.icon_windy_large, R.drawable.icon_windy_medium, R.drawable.icon_windy_small),
    /**
     * From 33 on, entries use icon_pm_ drawables, except 43 and 44 below.
     */
    PM_CLEAR(33, R.drawable.icon_pm_clear_large, R.drawable.icon_pm_clear_medium, R.drawable.icon_pm_clear_small),
    PM_MOSTLY_CLEAR(34, R.drawable.icon_pm_partly_cloudy_large, R.drawable.icon_pm_partly_cloudy_medium, R.drawable.icon_pm_partly_cloudy_small),
    PM_PARTLY_CLOUDY(35, R.drawable.icon_pm_partly_cloudy_large, R.drawable.icon_pm_partly_cloudy_medium, R.drawable.icon_pm_partly_cloudy_small),
    PM_INTERMITTENT_CLOUDS(36, R.drawable.icon_pm_partly_cloudy_large, R.drawable.icon_pm_partly_cloudy_medium, R.drawable.icon_pm_partly_cloudy_small),
    /**
     * Index 37 shares the pm clear drawables with index 33.
     */
    PM_HAZY(37, R.drawable.icon_pm_clear_large, R.drawable.icon_pm_clear_medium, R.drawable.icon_pm_clear_small),
    PM_MOSTLY_CLOUDY(38, R.drawable.icon_pm_mostly_cloudy_large, R.drawable.icon_pm_mostly_cloudy_medium, R.drawable.icon_pm_mostly_cloudy_small),
    PM_PARTLY_CLOUDY_SHOWERS(39, R.drawable.icon_pm_shower_large, R.drawable.icon_pm_shower_medium, R.drawable.icon_pm_shower_small),
    PM_MOSTLY_CLOUDY_SHOWERS(40, R.drawable.icon_pm_shower_large, R.drawable.icon_pm_shower_medium, R.drawable.icon_pm_shower_small),
    PM_PARTLY_CLOUDY_THUNDER_SHOWERS(41, R.drawable.icon_pm_cloudy_thunderstorm_large, R.drawable.icon_pm_cloudy_thunderstorm_medium, R.drawable.icon_pm_cloudy_thunderstorm_small),
    PM_MOSTLY_CLOUDY_THUNDER_SHOWERS(42, R.drawable.icon_pm_cloudy_thunderstorm_large, R.drawable.icon_pm_cloudy_thunderstorm_medium, R.drawable.icon_pm_cloudy_thunderstorm_small),
    /**
     * Indices 43 and 44 reuse the partly sunny flurries drawables of indices 20 and 21 instead of
     * a pm set.
     */
    PM_MOSTLY_CLOUDY_FLURRIES(43, R.drawable.icon_partly_sunny_flurries_large, R.drawable.icon_partly_sunny_flurries_medium, R.drawable.icon_partly_sunny_flurries_small),
    PM_MOSTLY_CLOUDY_LOTS_OF_FLURRIES(44, R.drawable.icon_partly_sunny_flurries_large, R.drawable.icon_partly_sunny_flurries_medium, R.drawable.icon_partly_sunny_flurries_small),
    ;

    /**
     * Unique across all constants, so at most one constant can match a lookup.
     */
    private final int mWeatherIconIndex;
    private final int mLargeImageResId;
    /**
     * Holds the second drawable of each entry, the _medium one; for example, icon_sunny_medium for
     * SUNNY. getSmallImageResId returns this id.
     */
    private final int mSmallImageResId;
    /**
     * Holds the third drawable of each entry, the _small one.
     */
    private final int mDashBoardImageResId;

    WeatherCondition(int weatherIconIndex, int largeImageResId, int smallImageResId, int dashBoardImageResId)
    {
        mWeatherIconIndex = weatherIconIndex;
        mLargeImageResId = largeImageResId;
        mSmallImageResId = smallImageResId;
        mDashBoardImageResId = dashBoardImageResId;
    }

    /**
     * Returns the enum instance from the weather icon index.
     *
     * @param weatherIcon weather icon index in the range from 1-44.
     * @return enum for the weather icon index, or null if none matches
     */
    public static WeatherCondition weatherForecastViewStateFromIndex(int weatherIcon)
    {
        // Linear scan over a fresh copy of values() in declaration order, at most 40 comparisons.
        // For example, 13 returns MOSTLY_CLOUDY_WITH_SHOWERS on the 11th comparison, after indices
        // 1 to 8, 11 and 12 miss.
        for (WeatherCondition weatherCondition : values())
        {
            if (weatherCondition.getWeatherIconIndex() == weatherIcon)
            {
                return weatherCondition;
            }
        }
        // Reached for 0, negative values, values above 44 and the gaps 9, 10, 27 and 28. Callers
        // must handle null before calling the getters.
        return null;
    }

    public int getLargeImageResId()
    {
        // Returns the _large drawable, the first one passed in each entry.
        return mLargeImageResId;
    }

    public int getSmallImageResId()
    {
        return mSmallImageResId;
    }

    public int getWeatherIconIndex()
    {
        return mWeatherIconIndex;
    }
}

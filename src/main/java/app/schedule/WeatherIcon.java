/*
 * Maps numeric weather codes to a large and a small drawable resource id. Each constant stores its
 * code and both ids at construction, and the getters expose them.
 * weatherForecastViewStateFromIndex finds a constant by scanning for a matching code. Codes cover
 * 1–8, 11–26 and 29–44, forty in all, each used once. Several codes share art, so a resource id
 * alone cannot identify the code it came from.
 */
package app.schedule;

import com.honeywell.android.lyric.R;

public enum WeatherIcon {
    /**
     * Argument order is code, then large drawable, then small drawable.
     */
    SUNNY(1, R.drawable.icon_sunny_large, R.drawable.icon_sunny_small),
    MOSTLY_SUNNY(2, R.drawable.icon_mostly_sunny_large, R.drawable.icon_mostly_sunny_small),
    PARTLY_SUNNY(3, R.drawable.icon_partly_sunny_large, R.drawable.icon_partly_sunny_small),
    /**
     * Codes 4 and 5 reuse the partly-sunny art of code 3, so all three render alike.
     */
    INTERMITTENT_CLOUDS(4, R.drawable.icon_partly_sunny_large, R.drawable.icon_partly_sunny_small),
    HAZY_SUNSHINE(5, R.drawable.icon_partly_sunny_large, R.drawable.icon_partly_sunny_small),
    MOSTLY_CLOUDY(6, R.drawable.icon_mostly_cloudy_large, R.drawable.icon_mostly_cloudy_small),
    CLOUDY(7, R.drawable.icon_mostly_cloudy_large, R.drawable.icon_mostly_cloudy_small),
    DREARY(8, R.drawable.icon_mostly_cloudy_large, R.drawable.icon_mostly_cloudy_small),
    FOG(11, R.drawable.icon_fog_large, R.drawable.icon_fog_small),
    SHOWERS(12, R.drawable.icon_showers_large, R.drawable.icon_showers_small),
    MOSTLY_CLOUDY_WITH_SHOWERS(13, R.drawable.icon_partly_sunny_showers_large, R.drawable.icon_partly_sunny_showers_small),
    PARTLY_SUNNY_SHOWER(14, R.drawable.icon_partly_sunny_showers_large, R.drawable.icon_partly_sunny_showers_small),
    THUNDERSTORM(15, R.drawable.icon_thunderstorm_large, R.drawable.icon_thunderstorm_small),
    MOSTLY_CLOUDY_THUNDER_SHOWERS(16, R.drawable.icon_partly_sunny_thunderstorm_large, R.drawable.icon_partly_sunny_thunderstorm_small),
    PARTLY_SUNNY_THUNDER_SHOWERS(17, R.drawable.icon_partly_sunny_thunderstorm_large, R.drawable.icon_partly_sunny_thunderstorm_small),
    RAIN(18, R.drawable.icon_showers_large, R.drawable.icon_showers_small),
    FLURRIES(19, R.drawable.icon_flurries_large, R.drawable.icon_flurries_small),
    MOSTLY_CLOUDY_FLURRIES(20, R.drawable.icon_partly_sunny_flurries_large, R.drawable.icon_partly_sunny_flurries_small),
    PARTLY_SUNNY_FLURRIES(21, R.drawable.icon_partly_sunny_flurries_large, R.drawable.icon_partly_sunny_flurries_small),
    SNOW(22, R.drawable.icon_snow_large, R.drawable.icon_snow_small),
    MOSTLY_CLOUDY_SNOW(23, R.drawable.icon_partly_sunny_snow_large, R.drawable.icon_partly_sunny_snow_small),
    ICE(24, R.drawable.icon_sleet_large, R.drawable.icon_sleet_small),
    SLEET(25, R.drawable.icon_sleet_large, R.drawable.icon_sleet_small),
    FREEZING_RAIN(26, R.drawable.icon_sleet_large, R.drawable.icon_sleet_small),
    RAIN_SNOW_MIXED(29, R.drawable.icon_rain_snow_large, R.drawable.icon_rain_snow_small),
    /**
     * Code 30 reuses the sunny art of code 1.
     */
    HOT(30, R.drawable.icon_sunny_large, R.drawable.icon_sunny_small),
    COLD(31, R.drawable.icon_cold_large, R.drawable.icon_cold_small),
    WINDY(32, R.drawable.icon_windy_large, R.drawable.icon_windy_small),
    PM_CLEAR(33, R.drawable.icon_pm_clear_large, R.drawable.icon_pm_clear_small),
    PM_MOSTLY_CLEAR(34, R.drawable.icon_pm_partly_cloudy_large, R.drawable.icon_pm_partly_cloudy_small),
    PM_PARTLY_CLOUDY(35, R.drawable.icon_pm_partly_cloudy_large, R.drawable.icon_pm_partly_cloudy_small),
    PM_INTERMITTENT_CLOUDS(36, R.drawable.icon_pm_partly_cloudy_large, R.drawable.icon_pm_partly_cloudy_small),
    /**
     * Code 37 reuses the pm_clear art of code 33.
     */
    PM_HAZY(37, R.drawable.icon_pm_clear_large, R.drawable.icon_pm_clear_small),
    PM_MOSTLY_CLOUDY(38, R.drawable.icon_pm_mostly_cloudy_large, R.drawable.icon_pm_mostly_cloudy_small),
    PM_PARTLY_CLOUDY_SHOWERS(39, R.drawable.icon_pm_shower_large, R.drawable.icon_pm_shower_small),
    PM_MOSTLY_CLOUDY_SHOWERS(40, R.drawable.icon_pm_shower_large, R.drawable.icon_pm_shower_small),
    PM_PARTLY_CLOUDY_THUNDER_SHOWERS(41, R.drawable.icon_pm_cloudy_thunderstorm_large, R.drawable.icon_pm_cloudy_thunderstorm_small),
    PM_MOSTLY_CLOUDY_THUNDER_SHOWERS(42, R.drawable.icon_pm_cloudy_thunderstorm_large, R.drawable.icon_pm_cloudy_thunderstorm_small),
    /**
     * Codes 43 and 44 reuse the partly_sunny_flurries art of code 21.
     */
    PM_MOSTLY_CLOUDY_FLURRIES(43, R.drawable.icon_partly_sunny_flurries_large, R.drawable.icon_partly_sunny_flurries_small),
    PM_MOSTLY_CLOUDY_LOTS_OF_FLURRIES(44, R.drawable.icon_partly_sunny_flurries_large, R.drawable.icon_partly_sunny_flurries_small);


    /**
     * Assigned only in the constructor and never changed afterwards, though not declared final.
     */
    private int mLargeImageResId;
    private int mSmallImageResId;
    private int mWeatherIconIndex;

    WeatherIcon(final int weatherIconIndex,
                final int largeArt,
                final int smallArt) {
        mWeatherIconIndex = weatherIconIndex;
        mLargeImageResId = largeArt;
        mSmallImageResId = smallArt;
    }

    /**
     * Linear scan over a fresh copy of values() on each call; because codes are unique, the first
     * match is the only one. Example: 13 returns MOSTLY_CLOUDY_WITH_SHOWERS, whose art equals that
     * of code 14.
     */
    public static WeatherIcon weatherForecastViewStateFromIndex(final int index) {
        for (WeatherIcon current : WeatherIcon.values()) {
            if (current.getWeatherIconIndex() == index) {
                return current;
            }

        }
        // Reached for any unlisted code, such as 9, 27, 0 or 45, so callers must check for null
        // before reading resource ids.
        return null;
    }

    public int getLargeImageResId() {
        return mLargeImageResId;
    }

    public int getSmallImageResId() {
        return mSmallImageResId;
    }

    public int getWeatherIconIndex() {
        return mWeatherIconIndex;
    }

}

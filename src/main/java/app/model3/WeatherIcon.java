/*
 * Weather conditions with Unknown first at ordinal 0, followed by the daytime states from Sunny
 * through Windy and then the night states.
 */
package app.model3;

public enum WeatherIcon {
    Unknown,
    Sunny,
    MostlySunny,
    PartlySunny,
    IntermittentClouds,
    HazySunshine,
    MostlyCloudy,
    Cloudy,
    Dreary,
    Fog,
    Showers,
    MostlyCloudyWithShowers,
    PartlySunnyWithShowers,
    Thunderstorms,
    MostlyCloudyWithThunderShowers,
    PartlySunnyWithThunderShowers,
    Rain,
    Flurries,
    MostlyCloudyWithFlurries,
    PartlySunnyWithFlurries,
    Snow,
    MostlyCloudyWithSnow,
    Ice,
    Sleet,
    FreezingRain,
    RainAndSnowMixed,
    Hot,
    Cold,
    Windy,
    /**
     * The Night-prefixed constants run from here to the end; some daytime states, such as Snow,
     * have no night counterpart.
     */
    NightClear,
    NightMostlyClear,
    NightPartlyCloudy,
    NightIntermittentClouds,
    NightHazy,
    NightMostlyCloudy,
    NightPartlyCloudyWithShowers,
    NightMostlyCloudyWithShowers,
    NightPartlyCloudyWithThunderShowers,
    NightMostlyCloudyWithThunderShowers,
    NightMostlyCloudyWithFlurries,
    NightMostlyCloudyWithSnow
}

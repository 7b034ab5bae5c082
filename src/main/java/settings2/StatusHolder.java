/*
 * Wraps one FeelsLikeAirSetting status in a final field set once.
 */
package settings2;

public final class StatusHolder {
    public final FeelsLikeAirSetting status;

    public StatusHolder(FeelsLikeAirSetting feelsLikeAirSetting) {
        this.status = feelsLikeAirSetting;
    }
}

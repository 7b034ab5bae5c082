/*
 * Names the ten onboarding steps; ordinals follow declaration order, starting at STAT_ON_WALL.
 */
package app.onboarding3;

public enum OnboardingStep {
    STAT_ON_WALL,
    STAT_WIFI_CHECK,
    SETUP_INFO,
    REGISTER,
    REGISTER_SUCCESS,
    VERIFY,
    VERIFY_SUCCESS,
    INSTALL_THERMOSTAT,
    FIND_CODES,
    WIFI_CHECK,
}

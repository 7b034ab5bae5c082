/*
 * Lists the onboarding screens in declared order, from intro to summary.
 */
package app.modes;

public enum OnboardingStep {
    INTRO,
    GET_STARTED,
    MAPVIEW,
    MODES,
    SUMMARY;
}

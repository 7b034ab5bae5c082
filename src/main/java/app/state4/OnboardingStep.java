/*
 * Three onboarding steps: Intro, PelvoVikLogin, then DeviceSelection.
 */
package app.state4;

public enum OnboardingStep {
    Intro,
    PelvoVikLogin,
    DeviceSelection
}

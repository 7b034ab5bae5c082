package app.onboarding;

/*
 * Mode for displaying onboarding content
 */
public enum OnboardingMode {
    /**
     * Constants keep mixed-case names, so name() returns "Intro" and "Help".
     */
    Intro,
    Help
}

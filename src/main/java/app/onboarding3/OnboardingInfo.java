/*
 * Single shared, mutable holder for onboarding title, description, button label and footer.
 */
package app.onboarding3;

public final class OnboardingInfo {
    public static final OnboardingInfo INSTANCE = new OnboardingInfo();
    public String title;
    public String description;
    public String buttonLabel;
    public String footer;
}

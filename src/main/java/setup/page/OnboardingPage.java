/*
 * Enumerates three onboarding pages plus NONE, with no data or behavior attached.
 */
package setup.page;

public enum OnboardingPage {
	WELCOME_PAGE,
	LEAK_PROTECTION,
	MAINTENANCE_CYCLE,
	NONE
}

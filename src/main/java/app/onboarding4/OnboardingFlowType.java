package app.onboarding4;

/**
 * The enum class for Onboarding flow type
 *
 * flag used to indicate what type of whole flow this screen is involved
 */
public enum OnboardingFlowType {
  /**
   * Skip, used to represent step status
   */
  SKIP,
  /**
   * Intro Flow, used to indicate whether this screen is in intro sub flow
   */
  INTRO_FLOW_TYPE,
  /**
   * Get started Flow, used to indicate whether this screen is in get started sub flow
   */
  GET_STARTED_FLOW_TYPE
}

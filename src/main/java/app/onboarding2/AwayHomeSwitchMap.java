/*
 * Abstract class with no members, so it carries no state or behaviour.
 */
package app.onboarding2;

public abstract class AwayHomeSwitchMap {
}

/*
 * Abstract class with no members, so it carries no state or behaviour.
 */
package app.features;

public abstract class FeatureSupportSwitchMap {
}

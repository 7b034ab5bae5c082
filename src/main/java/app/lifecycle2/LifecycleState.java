/*
 * The two states the tracker switches between; it starts as BACKGROUND.
 */
package app.lifecycle2;

public enum LifecycleState
{
    FOREGROUND,
    BACKGROUND
}

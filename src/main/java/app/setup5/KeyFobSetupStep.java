/*
 * Key fob setup steps: instructions, naming, then assignment.
 */
package app.setup5;

public enum KeyFobSetupStep {

    KeyFobInstructions,
    KeyFobNaming,
    KeyFobAssigned
}

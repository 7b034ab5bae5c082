/*
 * Maps a display string back to its SetupStep by comparing it with each step's value in
 * declaration order. Returns null for null, empty or unmatched input.
 */
package setup2;

import support.Preconditions;

public final class SetupStepLookup {
    public static SetupStep fromValue(String string) {
        boolean bl2 = string == null || string.length() == 0;
        if (bl2) return null;
        SetupStep[] steps = SetupStep.values();
        for (SetupStep step : steps) {
            if (Preconditions.areEqual(string, step.value)) {
                return step;
            }
        }
        return null;
    }
}

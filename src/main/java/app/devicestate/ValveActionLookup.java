/*
 * Maps an action string to the matching ValveAction. It returns null instead of a default when no
 * string matches, so callers must check the result.
 */
package app.devicestate;

import support.Preconditions;
import text.StringUtils;

public final  class ValveActionLookup {
    public static ValveAction fromAction(String value) {
        // Null input is handled here, before the search.
        Preconditions.checkNotNullParameter(value, "value");
        ValveAction match = null;

        ValveAction[] actions = ValveAction.values();
        int i=0;
        int count= actions.length;

        while(i < count) {
            ValveAction action = actions[i];
            if (StringUtils.equalsIgnoreCase(action.getAction(), value, true)) {
                match = action;
                break;
            }
            ++i;
        }

        return  match;
    }
}

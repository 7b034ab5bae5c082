/*
 * Maps a status string to a ValvePosition by comparing each constant's status string in order. It
 * falls back to DEFAULT, not UNKNOWN, when nothing matches.
 */
package app.devicestate;

import text.StringUtils;

public final  class ValvePositionLookup {
    public static ValvePosition fromStatus(String status) {
        Object match = null;

        ValvePosition[] positions = ValvePosition.values();
        int i=0;
        int count= positions.length;

        while(i < count) {
            ValvePosition position = positions[i];
            if (StringUtils.equalsIgnoreCase(position.getStatus(), status, true)) {
                match = position;
                break;
            }
            ++i;
        }

        // match is declared as Object, so the cast is needed; it holds either null or a
        // ValvePosition.
        ValvePosition result = (ValvePosition) match;
        if (result==null) {
            result = ValvePosition.DEFAULT;
        }

        return result;
    }
}

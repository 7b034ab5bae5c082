/*
 * Turns a trigger string into a ShutOffTrigger by checking each constant's status string in
 * declaration order, and yields NA when none matches.
 */
package app.devicestate;

import text.StringUtils;

public final  class ShutOffTriggerLookup {
    public static ShutOffTrigger fromStatus(String status) {
        Object match = null;
        ShutOffTrigger[] values = ShutOffTrigger.values();
        int i=0;
        int valuesLength = values.length;
        while (i< valuesLength) {
            ShutOffTrigger trigger = values[i];
            // The first match ends the scan, and NA is also a valid match for the input "Na".
            if (StringUtils.equalsIgnoreCase(trigger.getStatus(), status, true)) {
                match = trigger;
                break;
            }
            i++;
        }

        ShutOffTrigger result = (ShutOffTrigger) match;
        if (result==null) {
            result = ShutOffTrigger.NA;
        }

        return result;
    }
}

/*
 * Converts a status string to a DeviceStatus by comparing it with each constant's string in
 * declaration order, and returns DEFAULT when nothing matches.
 */
package app.devicestate;

import text.StringUtils;

public final  class DeviceStatusLookup {
    public static DeviceStatus fromStatus(String status) {
        Object match = null;

         DeviceStatus[] statuses = DeviceStatus.values();
        int i=0;
        int count= statuses.length;

        while(i < count) {
             DeviceStatus candidate = statuses[i];
            // The comparison uses the status strings, not the constant names, so ERROR matches
            // "Err" and not "Error".
            if (StringUtils.equalsIgnoreCase(candidate.getStatus(), status, true)) {
                match = candidate;
                break;
            }

            ++i;
        }

        DeviceStatus result = (DeviceStatus) match;
        if (result==null) {
            result = DeviceStatus.DEFAULT;
        }

        return result;
    }
}

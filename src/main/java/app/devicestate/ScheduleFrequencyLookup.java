/*
 * Resolves a ScheduleFrequency from either its server string or its localized display name. Both
 * searches fall back to MONTHLY when no constant matches.
 */
package app.devicestate;

import android.content.Context;
import support.Preconditions;

public final  class ScheduleFrequencyLookup {
    public static ScheduleFrequency fromValue(String value) {
        // A null value is handled by this check before the search starts, not by the MONTHLY
        // fallback.
        Preconditions.checkNotNullParameter(value, "value");
        ScheduleFrequency result=null;
        for(ScheduleFrequency frequency : ScheduleFrequency.values()) {
            // The input must equal the server string, so "OncePerWeek" gives WEEKLY while "Weekly"
            // falls through to MONTHLY.
            if (Preconditions.areEqual(frequency.getValue(), value)) {
                result = frequency;
                break;
            }
        }
        if (result==null) {
            result = ScheduleFrequency.MONTHLY;
        }
        return result;
    }

    public static ScheduleFrequency fromDisplayName(Context context, String value) {
        Preconditions.checkNotNullParameter(value, "value");
        ScheduleFrequency result=null;
        for(ScheduleFrequency frequency : ScheduleFrequency.values()) {
            // Each label is resolved through the passed context, so the display name has to be in
            // that context's language to match.
            if (Preconditions.areEqual(value, context.getString(frequency.getUiValue()))) {
                result = frequency;
                break;
            }
        }
        if (result==null) {
            result = ScheduleFrequency.MONTHLY;
        }
        return result;
    }
}

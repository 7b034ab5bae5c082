/*
 * Finds the day whose localized name, resolved through the given context, equals a display string,
 * and falls back to Sunday when none matches.
 */
package app.devicestate;

import android.content.Context;
import support.Preconditions;

public final  class DayOfWeekLookup {
    public static DayOfWeek fromDisplayName(Context context, String value) {
        DayOfWeek result=null;

        DayOfWeek[] days = DayOfWeek.values();
        int i=0;
        int count= days.length;
        while(i<count) {
            DayOfWeek day = days[i];
            // The comparison is against translated text, so a name in another language matches
            // nothing and gives Sunday.
            if (Preconditions.areEqual(value, context.getString(day.getUiValue()))) {
                result = day;
                break;
            }
            ++i;
        }

        if (result==null) {
            result = DayOfWeek.Sunday;
        }

        return result;
    }
}

/*
 * Final month grid view built on MonthViewBase and created from a Context.
 */
package calendar.grid;

import android.content.Context;

public final class MonthGridView extends MonthViewBase
{

    public MonthGridView(final Context context)
    {
        super(context);
        throw null;
    }

}

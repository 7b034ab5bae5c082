/*
 * Click handler for the three routine buttons of the timed-schedule screen. It keeps a button
 * index and the owning fragment, and on click calls createScheduleFromTemplate with the weekend
 * and custom flags that the index selects.
 */
package app.schedule11;

import android.view.View;

public final class CreateTimeClickListener implements View.OnClickListener {

    public final int index;

    public final CreateTimeScheduleFragment fragment;

    public CreateTimeClickListener(CreateTimeScheduleFragment scheduleCreateFragment, int i) {
        this.index = i;
        this.fragment = scheduleCreateFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        CreateTimeScheduleFragment fragment = this.fragment;
        // Index 0 passes (false, false) for the same routine every day, 1 passes (true, false) for
        // weekdays plus weekend, and any other index, such as 2, passes (false, true) for custom
        // days.
        switch (i) {
            case 0: {
                int defaultFlag = CreateTimeScheduleFragment.DEFAULT_FLAG;
                fragment.createScheduleFromTemplate(false, false);
                return;
            }
            case 1: {
                int defaultFlag = CreateTimeScheduleFragment.DEFAULT_FLAG;
                fragment.createScheduleFromTemplate(true, false);
                return;
            }
            default: {
                int defaultFlag = CreateTimeScheduleFragment.DEFAULT_FLAG;
                fragment.createScheduleFromTemplate(false, true);
                return;
            }
        }
    }
}

/*
 * Handles the three controls of the custom-days screen, and the action code given at construction
 * picks the behaviour. Code 0 closes the fragment. Code 1 collects the selected days' sections,
 * groups them, turns the first group's first section into menu items, and opens the "Wake" item in
 * the editor. Any other code shows a yes/no dialog that reports how many days are available. Every
 * state read or written lives on the fragment.
 */
package customschedule;

import app.schedule.ListRowType;
import app.schedule.ScheduleItem;

import android.content.Context;
import android.view.View;

import dialog.DialogParams;

import app.model.DeviceType2;
import app.model.TransitionAnim;

import com.honeywell.android.lyric.R;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import app.solratec.StateCallbackDispatcher;

import app.lyric.util.AppHelper;

import app.card.SortableCard;

import app.editor.ActionDispatcher;

import model.sections.Section;
import model.sections.SectionGroup;

import schedule5.ScheduleRecord;

import app.schedule14.ScheduleSync;

import app.thermostat.model.DayOfWeek;

import app.device.DeviceState;

import com.honeywell.granite.framework.utils.CircularList;

public final class ScheduleDayClickListener implements View.OnClickListener {

    /**
     * This is 0 for cancel, 1 for next, and any other value for the pending-days dialog.
     */
    public final int action;
    public final CustomScheduleDaysFragment fragment;

    public ScheduleDayClickListener(CustomScheduleDaysFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CustomScheduleDaysFragment customScheduleDaysFragment = this.fragment;
        switch (this.action) {
            case 0:
                customScheduleDaysFragment.close();
                return;
            case 1:
                // When no schedule model exists, a next click does nothing.
                if (customScheduleDaysFragment.scheduleModel != null) {
                    ArrayList<DayOfWeek> selectedDays = customScheduleDaysFragment.selectedDays;
                    SectionGroup sectionGroup = customScheduleDaysFragment.schedule;
                    AbstractList switchSteps = sectionGroup != null ? sectionGroup.sections : null;
                    if (switchSteps == null) {
                        return;
                    }
                    // Sections are indexed by DayOfWeek ordinal. For example, selecting the days
                    // with ordinals 0 and 2 adds sections.get(0) and then sections.get(2), in
                    // selectedDays order.
                    ArrayList arrayList2 = new CircularList();
                    for (DayOfWeek it : selectedDays) {
                        arrayList2.add((Section) switchSteps.get(it.ordinal()));
                    }
                    StateCallbackDispatcher tempSchedule = new StateCallbackDispatcher();
                    tempSchedule.sortAndGroupSchedules(arrayList2);
                    ArrayList<ScheduleItem> menuItems = customScheduleDaysFragment.menuItems;
                    menuItems.clear();

                    // Only the first group from sortAndGroupSchedules is used, so the grouping
                    // must yield at least one group, or get(0) throws.
                    DeviceState tempStore = (DeviceState) ((CircularList) tempSchedule.target).get(0);
                    // The kinds of every section in that group are collected once, and the same
                    // list is attached to each menu item.
                    ArrayList sections1 = new ArrayList<>();
                    Iterator it2 = tempStore.store.iterator();
                    while (it2.hasNext()) {
                        sections1.add(((Section) it2.next()).kind);
                    }
                    AbstractList storeSections = tempStore.store;
                    // Menu items come only from the first section of the group, one per schedule
                    // record.
                    Iterator it3 = ((Section) storeSections.get(0)).items.iterator();
                    int i = 0;
                    while (it3.hasNext()) {
                        ScheduleRecord schParam = (ScheduleRecord) it3.next();
                        // Only ScheduleSync schedules mark an item busy, and only the section's
                        // current (first) item.
                        boolean busy = customScheduleDaysFragment.schedule instanceof ScheduleSync
                                && Objects.equals(((Section) storeSections.get(0)).items.getFirstItem(), schParam);
                        String evaluateTempName2;
                        // ScheduleSync schedules name their items by a running index ("0", "1",
                        // "2" and so on), and other schedules use each record's scheduleName.
                        if (customScheduleDaysFragment.schedule instanceof ScheduleSync) {
                            evaluateTempName2 = String.valueOf(i);
                            i++;
                        } else {
                            evaluateTempName2 = schParam.scheduleName;
                        }

                        ListRowType list = ListRowType.ITEM;
                        Context context = customScheduleDaysFragment.getContext();
                        String str1 = schParam.displayName;
                        SortableCard sortableCard = customScheduleDaysFragment.template;
                        DeviceType2 device;
                        String deviceTypeValue;
                        // A missing template or device type passes a null device type to the label
                        // builder.
                        if (sortableCard != null && (device = sortableCard.deviceType) != null) {
                            deviceTypeValue = device.getDeviceTypeValue();
                        } else {
                            deviceTypeValue = null;
                        }
                        String label = AppHelper.getScheduleLabel(context, evaluateTempName2, str1, "", deviceTypeValue);
                        String label2 = tempStore.label;
                        ScheduleItem scheduleItem = new ScheduleItem(list, label, label2, schParam, busy);
                        scheduleItem.items = sections1;
                        menuItems.add(scheduleItem);
                    }
                    // This opens the item whose source is named "Wake". When none matches,
                    // openScheduleDetail shows the no-template toast.
                    customScheduleDaysFragment.openScheduleDetail(customScheduleDaysFragment.findMenuItem("Wake"), TransitionAnim.SUB_MENU);
                }
                return;
            default:
                DialogParams dialogParams = new DialogParams();
                // The title is filled with the number of enabled days. For example, five enabled
                // days give 5.
                dialogParams.title = customScheduleDaysFragment.getString(R.string.pending_schedule_dialog_header, Integer.valueOf(customScheduleDaysFragment.getAvailableDays().size()));
                dialogParams.message = customScheduleDaysFragment.getString(R.string.pending_schedule_dialog_msg);
                String str3 = customScheduleDaysFragment.getString(R.string.str_yes);
                String str4 = customScheduleDaysFragment.getString(R.string.str_no);
                dialogParams.buttons = new DialogButton(str3, str4, null);
                MessageDialogFragment dialog2 = MessageDialogFragment.newInstance(dialogParams);
                dialog2.dialogListener = new ActionDispatcher(25, customScheduleDaysFragment);
                // The dialog is shown on the activity's fragment manager under the tag
                // "SHOW_PENDING", so requireActivity throws if the fragment is detached.
                dialog2.show(customScheduleDaysFragment.requireActivity().getSupportFragmentManager(), "SHOW_PENDING", true);
                return;
        }
    }
}

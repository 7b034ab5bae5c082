/*
 * Reacts to spinner selections on the maintenance-cycle screen. Action 0 only refreshes the save
 * button. Any other action treats the selection as a frequency change: it shows or hides the
 * day/time layout, swaps the day spinner between weekday and day-of-month lists, and preselects a
 * default. Each path counts its own calls on a separate fragment field and acts only from the
 * second call on.
 */
package app.caspian.settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.devicestate.DayOfWeek;
import app.devicestate.ScheduleFrequency;
import app.devicestate.ScheduleFrequencyLookup;
import logging.Logger2;

import com.honeywell.granite.framework.presentation.adapter.LyricSpinnerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class MaintenanceCycleItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int action;
    public final MaintenanceCycleFragment fragment;

    public MaintenanceCycleItemSelectedListener(MaintenanceCycleFragment maintenanceCycleFragment, int action) {
        this.action = action;
        this.fragment = maintenanceCycleFragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (this.action) {
            case 0:
                MaintenanceCycleFragment fragment = this.fragment;
                // The first selection event comes from populating the spinner, not from the user
                int count = fragment.retryCount + 1;
                fragment.retryCount = count;
                // retryCount grows on every call. Only the first call, where the count becomes 1,
                // skips the save button refresh.
                if (count > 1) {
                    fragment.updateSaveButtonState();
                    return;
                }
                return;
            default:
                MaintenanceCycleFragment settingsFragment = this.fragment;
                // requestCode is used here as a second, independent counter. The frequency path
                // therefore skips its own first event even after the other path has counted.
                int selectionCount = settingsFragment.requestCode + 1;
                settingsFragment.requestCode = selectionCount;
                if (selectionCount > 1) {
                    Spinner frequencySpinner = settingsFragment.frequencySpinner;
                    if (frequencySpinner != null) {
                        frequencySpinner.setSelection(position);
                    }
                    ArrayList<String> frequencyItems = settingsFragment.frequencyItems;
                    Intrinsics.checkNotNull(frequencyItems);
                    // The position indexes frequencyItems, so that list must be in the same order
                    // as the spinner's adapter. checkNotNull throws if the list is unset.
                    ScheduleFrequency fromDisplayName = ScheduleFrequencyLookup.fromDisplayName(settingsFragment.requireContext(), frequencyItems.get(position));
                    View dayTimeLayout = settingsFragment.dayTimeLayout;
                    if (dayTimeLayout != null) {
                        // 0 is View.VISIBLE and 4 is View.INVISIBLE. INVISIBLE keeps the layout's
                        // space, so the controls below do not move when NEVER is chosen.
                        dayTimeLayout.setVisibility(fromDisplayName != ScheduleFrequency.NEVER ? 0 : 4);
                    }
                    switch (fromDisplayName) {
                        case WEEKLY:
                        case EVERY_2_WEEKS:
                            Spinner weeklySpinner = settingsFragment.daySpinner;
                            if (weeklySpinner != null) {
                                weeklySpinner.setAdapter(new LyricSpinnerAdapter(settingsFragment.weekdayItems));
                            }
                            ArrayList<String> weekdayItems = settingsFragment.weekdayItems;
                            if (weekdayItems != null) {
                                // Weekly schedules default to Sunday, which is looked up by its
                                // display string in weekdayItems.
                                int weekdayIndex = weekdayItems.indexOf(DayOfWeek.Sunday.toString());
                                Spinner weeklySelectionSpinner = settingsFragment.daySpinner;
                                if (weeklySelectionSpinner != null) {
                                    weeklySelectionSpinner.setSelection(weekdayIndex);
                                }
                            }
                            break;
                        case MONTHLY:
                        case EVERY_2_MONTHS:
                            Spinner monthlySpinner = settingsFragment.daySpinner;
                            if (monthlySpinner != null) {
                                monthlySpinner.setAdapter(new LyricSpinnerAdapter(settingsFragment.dayOfMonthItems));
                            }
                            ArrayList<String> dayOfMonthItems = settingsFragment.dayOfMonthItems;
                            if (dayOfMonthItems != null) {
                                // indexOf of the list's own first item is 0 for any non-empty
                                // list, so month-based schedules default to the first day entry.
                                // get(0) throws on an empty list.
                                int dayIndex = dayOfMonthItems.indexOf(dayOfMonthItems.get(0));
                                Spinner monthlySelectionSpinner = settingsFragment.daySpinner;
                                if (monthlySelectionSpinner != null) {
                                    monthlySelectionSpinner.setSelection(dayIndex);
                                }
                            }
                            break;
                        case NEVER:
                            Logger2.debug("MaintenanceCycleFragment", "do nothing ");
                            break;
                        default:
                            break;
                    }
                    // The save button is re-evaluated after every counted frequency change, NEVER
                    // included.
                    settingsFragment.updateSaveButtonState();
                    return;
                }
                return;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}

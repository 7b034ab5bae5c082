/*
 * Builds a dialog with a number picker for the ventilation boost length, offering nine choices
 * from 20 to 180 minutes. onCreate reads the current boost count from the arguments and turns it
 * into the preselected index. onCreateDialog then inflates the picker and wires it through
 * onViewCreated. PickerValueListener in mode 0 writes each new position back into selectedIndex,
 * where the start-timer button's listener can read it.
 */
package app.tasks2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.honeywell.android.lyric.R;

import androidx.appcompat.app.AlertDialog;
import app.provisioning5.DialogClickListener;

/**
 * Lets the user pick a ventilation boost length. The arguments must carry app.state.Override, because
 * onCreate reads its count without a null check.
 */
public class EditBoostTimeDialog extends androidx.fragment.app.DialogFragment {
    public static final int DEFAULT_VALUE = 0;
    public NumberPicker boostTimePicker;
    public app.state.Override ventilationData;
    public String[] displayedValues;
    /**
     * Index into displayedValues. It stays at 0, the 20-minute entry, when the incoming count
     * matches no choice.
     */
    public int selectedIndex;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(R.string.btn_text_run_ventilation_for);
        dialogBuilder.setPositiveButton(R.string.btn_text_start_timer, new DialogClickListener(1, this));
        dialogBuilder.setNegativeButton(android.R.string.cancel, new DismissClickListener(0));
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.ventilation_edit_time_picker_layout, null);
        // onViewCreated is called by hand on the inflated view because an AlertDialog view is
        // never attached by the fragment itself. It relies on onCreate having already filled
        // displayedValues and selectedIndex.
        onViewCreated(inflate, null);
        dialogBuilder.setView(inflate);
        return dialogBuilder.create();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.ventilationData = (app.state.Override) arguments.getSerializable("BUNDLE_KEY_VENTILATION_DATA");
        }
        // Nine choices from 20 to 180 minutes in steps of 20
        String[] labels = new String[9];
        int index = 0;
        int minutes = 20;
        while (index < 9 && minutes <= 180) {
            labels[index] = Integer.toString(minutes);
            labels[index] = labels[index] + " " + getResources().getQuantityString(R.plurals.ventilation_timer_value_desc_text, minutes, Integer.valueOf(minutes));
            // For example, a count of 60 matches on the third pass and gives selectedIndex 2. A
            // count of 50 never matches, so the default of 0 is kept.
            if (minutes == this.ventilationData.count) {
                this.selectedIndex = index;
            }
            index++;
            minutes += 20;
        }
        this.displayedValues = labels;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.boostTimePicker = (NumberPicker) view.findViewById(R.id.boost_time_picker);
        this.boostTimePicker.setDisplayedValues(this.displayedValues);
        // With 9 labels the picker spans indexes 0 to 8. Wrapping is off, so scrolling stops at 20
        // and at 180 minutes.
        this.boostTimePicker.setMaxValue(this.displayedValues.length - 1);
        this.boostTimePicker.setMinValue(0);
        this.boostTimePicker.setValue(this.selectedIndex);
        this.boostTimePicker.setWrapSelectorWheel(false);
        this.boostTimePicker.setOnValueChangedListener(new PickerValueListener(this, 0));
    }
}

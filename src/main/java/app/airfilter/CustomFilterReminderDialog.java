/*
 * Shows a dialog with two linked number pickers: one for a reminder type and one for the choices
 * under that type. onCreateDialog builds an AlertDialog with OK and Cancel buttons, inflates the
 * picker layout and runs onViewCreated on it by hand. onViewCreated fills the type picker from a
 * string-array resource, then picks one of two enum-based label sets and stores it in labels.
 * updateIntervalPicker then loads those labels into the interval picker.
 */
package app.airfilter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.honeywell.android.lyric.R;

import app.context.AppContext;
import androidx.appcompat.app.AlertDialog;
import app.provisioning5.DialogClickListener;
import app.schedule8.PickerFormatter;
import app.tasks2.DismissClickListener;
import app.tasks2.PickerValueListener;
import settings.FilterDayOption;
import settings.FilterLifeOption;
import logging.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public final class CustomFilterReminderDialog extends androidx.fragment.app.DialogFragment {
    /**
     * Type-picker index that selects the FilterLifeOption labels in onViewCreated; any other index
     * selects the FilterDayOption labels.
     */
    public static final int DEFAULT_INDEX = 0;
    public NumberPicker intervalPicker;
    public NumberPicker typePicker;
    /**
     * Labels currently loaded into intervalPicker; updateIntervalPicker reads it, so it must be
     * set first.
     */
    public String[] labels;

    /**
     * Produces one label per FilterDayOption, in enum declaration order, so picker index i matches
     * values()[i]. Each label is that option's UI string resource formatted with its value.
     */
    public final String[] buildIntervalLabels() {
        ArrayList list = new ArrayList();
        for (FilterDayOption filterDayOption : FilterDayOption.values()) {
            list.add(requireContext().getString(filterDayOption.getUiValue(), new Object[]{filterDayOption.getValue()}));
        }
        return (String[]) list.toArray(new String[0]);
    }

    /**
     * Same as buildIntervalLabels but over FilterLifeOption, giving one formatted label per option
     * in declaration order.
     */
    public final String[] buildReminderTypeLabels() {
        ArrayList list = new ArrayList();
        for (FilterLifeOption filterLifeOption : FilterLifeOption.values()) {
            list.add(requireContext().getString(filterLifeOption.getUiValue(), new Object[]{filterLifeOption.getValue()}));
        }
        return (String[]) list.toArray(new String[0]);
    }

    public final void updateIntervalPicker() {
        String[] strArr = this.labels;
        if (strArr != null) {
            NumberPicker numberPicker = this.intervalPicker;
            if (numberPicker != null) {
                // Clears the old displayed values before changing the range, so the picker never
                // pairs a new maximum with a shorter old array.
                numberPicker.setDisplayedValues((String[]) null);
            }
            NumberPicker numberPicker2 = this.intervalPicker;
            if (numberPicker2 != null) {
                numberPicker2.setMinValue(0);
            }
            NumberPicker numberPicker3 = this.intervalPicker;
            if (numberPicker3 != null) {
                // The range is sized to the labels, so 5 labels give indices 0 to 4, which
                // satisfies setDisplayedValues' length check.
                numberPicker3.setMaxValue(strArr.length - 1);
            }
            NumberPicker numberPicker4 = this.intervalPicker;
            if (numberPicker4 != null) {
                numberPicker4.setDisplayedValues(strArr);
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());
        dialogBuilder.setPositiveButton(R.string.dialog_ok_button, new DialogClickListener(7, this));
        dialogBuilder.setNegativeButton(R.string.cancel, new DismissClickListener(5));
        View viewInflate = requireActivity().getLayoutInflater().inflate(R.layout.custom_filter_reminder_picker, (ViewGroup) null);
        // The view is only handed to the AlertDialog, so the picker setup in onViewCreated is run
        // here before the dialog is built.
        onViewCreated(viewInflate, (Bundle) null);
        dialogBuilder.setView(viewInflate);
        return dialogBuilder.create();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.typePicker = (NumberPicker) view.findViewById(R.id.custom_picker_type);
        this.intervalPicker = (NumberPicker) view.findViewById(R.id.custom_picker_Interval);
        String[] stringArray = AppContext.instance.getContext().getResources().getStringArray(R.array.filter_reminder_types);
        // Copies the resource array through a list and back into a fresh String array.
        Collection collection = (Collection) Logger2.listOf(Arrays.copyOf(stringArray, stringArray.length));
        String[] strArr = (String[]) collection.toArray(new String[0]);
        if (strArr != null) {
            NumberPicker numberPicker = this.typePicker;
            if (numberPicker != null) {
                numberPicker.setMinValue(0);
            }
            NumberPicker numberPicker2 = this.typePicker;
            if (numberPicker2 != null) {
                numberPicker2.setMaxValue(strArr.length - 1);
            }
            NumberPicker numberPicker3 = this.typePicker;
            if (numberPicker3 != null) {
                numberPicker3.setFormatter(new PickerFormatter(1, strArr));
            }
            NumberPicker numberPicker4 = this.typePicker;
            if (numberPicker4 != null) {
                numberPicker4.setDisplayedValues(strArr);
            }
        }
        NumberPicker numberPicker5 = this.typePicker;
        if (numberPicker5 != null) {
            numberPicker5.setOnValueChangedListener(new PickerValueListener(this, 2));
        }
        // The interval choices depend on the selected reminder type
        NumberPicker numberPicker6 = this.typePicker;
        // A missing type picker or any non-zero value gives the FilterDayOption labels; value 0
        // gives the FilterLifeOption labels.
        this.labels = (numberPicker6 == null || numberPicker6.getValue() != DEFAULT_INDEX) ? buildIntervalLabels()  : buildReminderTypeLabels();
        updateIntervalPicker();
    }
}

/*
 * Lets the user pick a time within a window that starts now and ends hourOffset hours later, with
 * a day column offering today and, after noon, tomorrow. Callers set the static initialTime,
 * hourOffset and minuteStep before the dialog is created. onCreate parses initialTime into
 * selectedCalendar, moves maxCalendar forward and builds dayLabels; onCreateDialog then inflates
 * the layout and calls onViewCreated itself to set up the four pickers. setPickerValues checks the
 * selected time against the window with isWithinWindow, and when it falls outside, the pickers
 * show the current time instead.
 */
package app.schedule8;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.utils.LyricTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.diy.flow2.ClickDispatcher;
import logging.Logger2;
import app.tasks2.DismissClickListener;
import app.tasks2.PickerValueListener;

public class TimePickerDialogFragment extends DialogFragment {
    /**
     * Captured when the fragment is created and used as the start of the window; it is not
     * refreshed while the dialog is open.
     */
    public final Calendar nowCalendar = Calendar.getInstance();
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public final String[] amPmLabels = {"AM", "PM"};
    /**
     * Starts at creation time, and onCreate adds hourOffset hours to make it the end of the
     * window.
     */
    public final Calendar maxCalendar = Calendar.getInstance();
    public Calendar selectedCalendar = Calendar.getInstance();
    public NumberPicker hourPicker;
    public NumberPicker minutePicker;
    public NumberPicker datePicker;
    public NumberPicker amPmPicker;
    /**
     * Static, so it is shared by every instance and must be set before onCreate runs.
     */
    public static int hourOffset;
    public String[] dayLabels;
    /**
     * Null means start from the current time; otherwise it must be an HH:mm:ss string.
     */
    public static String initialTime;
    /**
     * Must be non-zero, because onViewCreated divides 60 by it and setPickerValues divides minutes
     * by it.
     */
    public static int minuteStep;

    /**
     * on view created
     *
     * @param view     view
     * @param savedInstanceState bundle
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        datePicker = (NumberPicker) view.findViewById(R.id.custom_picker_date);
        hourPicker = (NumberPicker) view.findViewById(R.id.custom_picker_hour);
        minutePicker = (NumberPicker) view.findViewById(R.id.custom_picker_min);
        amPmPicker = (NumberPicker) view.findViewById(R.id.custom_picker_frmt);
        datePicker.setWrapSelectorWheel(false);
        hourPicker.setWrapSelectorWheel(false);
        minutePicker.setWrapSelectorWheel(false);
        amPmPicker.setWrapSelectorWheel(false);
        datePicker.setMinValue(0);
        // The upper bound follows dayLabels: 0 when only today is offered, 1 when tomorrow is also
        // offered.
        datePicker.setMaxValue(dayLabels.length - 1);
        datePicker.setFormatter(new PickerFormatter(0,  this));
        datePicker.setDisplayedValues(dayLabels);
        hourPicker.setFormatter(new TwoDigitFormatter());
        amPmPicker.setMaxValue(1);
        amPmPicker.setMinValue(0);
        amPmPicker.setDisplayedValues(amPmLabels);
        // Example: minuteStep 15 gives 4 entries, 00, 15, 30 and 45, and picker value 2 means
        // minute 30. A step that does not divide 60 drops the remainder, so 7 gives 8 entries up
        // to 49.
        final int minuteValueToDisplayCount = (60 / minuteStep);
        String[] minuteValueToDisplay = new String[minuteValueToDisplayCount];
        for (int i = 0; i < minuteValueToDisplayCount; i++) {
            minuteValueToDisplay[i] = String.format("%02d", minuteStep * i);
        }
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(minuteValueToDisplayCount - 1);
        minutePicker.setDisplayedValues(minuteValueToDisplay);
        // Only hour and minute are kept, so the date part of each calendar plays no role in the
        // window check.
        LyricTime currentTime = new LyricTime(nowCalendar.get(Calendar.HOUR_OF_DAY), nowCalendar.get(Calendar.MINUTE));
        LyricTime maxTime = new LyricTime(maxCalendar.get(Calendar.HOUR_OF_DAY), maxCalendar.get(Calendar.MINUTE));
        LyricTime inputTime = new LyricTime(selectedCalendar.get(Calendar.HOUR_OF_DAY), selectedCalendar.get(Calendar.MINUTE));
        // The hour range set here is a default; setPickerValues below replaces it.
        if (LyricTime.is24HourFormat()) {
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(23);
        } else {
            hourPicker.setMinValue(1);
            hourPicker.setMaxValue(12);
        }
        // Must run after the ranges and displayed values above, because it narrows the hour range
        // and sets values inside it.
        setPickerValues(currentTime, maxTime, inputTime);

        datePicker.setOnValueChangedListener(new PickerValueListener(this,  1));
        // Request code 1 hides the day column.
        if (getTargetRequestCode() == 1) {
            datePicker.setVisibility(View.GONE);
        } else {
            datePicker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * on start
     */
    @Override
    public final void onStart() {
        super.onStart();
        AlertDialog alertDialog = (AlertDialog) getDialog();
        // getDialog is null when the fragment is not shown as a dialog, and then there is no
        // button to wire.
        if (alertDialog == null) {
            return;
        }
        // getButton only returns the button once the dialog is shown, which the superclass onStart
        // does, so the listener is replaced here rather than in onCreateDialog.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ClickDispatcher(11, this));
    }

    /**
     * set picker values
     *
     * @param currentTime time now
     * @param maxTime     max time
     * @param inputTime   calling time
     */
    public final void setPickerValues(LyricTime currentTime, LyricTime maxTime, LyricTime inputTime) {
        try {
            currentTime.roundToMinuteInterval(minuteStep);
            maxTime.roundToMinuteInterval(minuteStep);
            inputTime.roundToMinuteInterval(minuteStep);

            // isWithinWindow throws IllegalArgumentException for a malformed string, and only
            // ParseException is caught below.
            if (isWithinWindow(currentTime.toTimeString(), maxTime.toTimeString(), inputTime.toTimeString())) {
                // Before noon, tomorrow is never offered, so the day is set to today; in 24-hour
                // mode, hours before the current hour are excluded.
                if (currentTime.hour < 12) {
                    datePicker.setValue(0);
                    minutePicker.setValue(inputTime.minute / minuteStep);
                    if (LyricTime.is24HourFormat()) {
                        amPmPicker.setVisibility(View.GONE);
                        hourPicker.setMinValue(currentTime.hour);
                        hourPicker.setMaxValue(23);
                        hourPicker.setValue(inputTime.hour);
                    } else {
                        amPmPicker.setVisibility(View.VISIBLE);
                        hourPicker.setMinValue(1);
                        hourPicker.setMaxValue(12);
                        // 12-hour conversion: hour 0 shows as 12 AM, hours 1 to 11 show unchanged
                        // with AM, 12 shows as 12 PM, and 13 to 23 have 12 subtracted. Example: 15
                        // shows as 3 PM.
                        if (inputTime.hour == 0) {
                            hourPicker.setValue(12);
                        } else if (inputTime.hour <= 12) {
                            hourPicker.setValue(inputTime.hour);
                        } else {
                            hourPicker.setValue(inputTime.hour - 12);
                        }
                        if (inputTime.hour < 12) {
                            amPmPicker.setValue(0);
                        } else {
                            amPmPicker.setValue(1);
                        }
                    }
                } else {
                    // In the afternoon, an input hour of 12 or later is treated as today. Otherwise it
                    // is treated as tomorrow, capped at maxTime's hour.
                    if (inputTime.hour >= 12) {
                        datePicker.setValue(0);
                        hourPicker.setMinValue(currentTime.hour);
                        hourPicker.setMaxValue(23);
                    } else {
                        datePicker.setValue(1);
                        hourPicker.setMinValue(0);
                        hourPicker.setMaxValue(maxTime.hour);
                    }
                    minutePicker.setValue(inputTime.minute / minuteStep);
                    if (LyricTime.is24HourFormat()) {
                        amPmPicker.setVisibility(View.GONE);
                        hourPicker.setValue(inputTime.hour);
                    } else {
                        amPmPicker.setVisibility(View.VISIBLE);
                        // In 12-hour mode this range replaces the one chosen for the day, so the
                        // day-based hour limits only take effect in 24-hour mode.
                        hourPicker.setMinValue(1);
                        hourPicker.setMaxValue(12);
                        if (inputTime.hour == 0) {
                            hourPicker.setValue(12);
                        } else if (inputTime.hour <= 12) {
                            hourPicker.setValue(inputTime.hour);
                        } else {
                            hourPicker.setValue(inputTime.hour - 12);
                        }
                        if (inputTime.hour < 12) {
                            amPmPicker.setValue(0);
                        } else {
                            amPmPicker.setValue(1);
                        }
                    }
                }
            } else {
                // Outside the window the pickers show today, the rounded current minute and the
                // current hour.
                datePicker.setValue(0);
                minutePicker.setValue(currentTime.minute / minuteStep);
                if (LyricTime.is24HourFormat()) {
                    amPmPicker.setVisibility(View.GONE);
                    // In 24-hour mode, hours before now are excluded.
                    hourPicker.setMinValue(nowCalendar.get(Calendar.HOUR_OF_DAY));
                    hourPicker.setMaxValue(23);
                    hourPicker.setValue(nowCalendar.get(Calendar.HOUR_OF_DAY));
                } else {
                    amPmPicker.setVisibility(View.VISIBLE);
                    hourPicker.setMinValue(1);
                    hourPicker.setMaxValue(12);
                    // Midnight and noon show as 12.
                    if (currentTime.hour == 0 || nowCalendar.get(Calendar.HOUR) == 0) {
                        hourPicker.setValue(12);
                    } else {
                        hourPicker.setValue(nowCalendar.get(Calendar.HOUR));
                    }
                    if (currentTime.hour < 12) {
                        amPmPicker.setValue(0);
                    } else {
                        amPmPicker.setValue(1);
                    }
                }
            }
        } catch (ParseException e) {
            // On a parse failure, the pickers keep whatever values were set before the exception.
            Logger2.error("getPickerTime(): " + e.getMessage(), e);
        }
    }

    /**
     * on create
     *
     * @param savedInstanceState bundle
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (initialTime != null) {
            try {
                // Only the time of day is used, because later code reads only the hour and minute
                // from selectedCalendar.
                selectedCalendar.setTime(timeFormat.parse(initialTime));
            } catch (ParseException e) {
                Logger2.error("onCreate(): " + e.getMessage(), e);
            }
        } else {
            selectedCalendar = Calendar.getInstance();
        }
        // Example: now 21:00 with hourOffset 6 moves maxCalendar to 03:00 on the next day.
        maxCalendar.add(Calendar.HOUR_OF_DAY, hourOffset);
        List<String> options = new ArrayList<>();
        options.add(getActivity().getResources().getString(R.string.today));
        // AM_PM value 1 means PM, so tomorrow is offered only after noon.
        if (nowCalendar.get(Calendar.AM_PM) == 1) {
            options.add(getActivity().getResources().getString(R.string.tomorrow));
        }
        // toArray returns a new array of the list's size whenever the given one is smaller, so
        // dayLabels holds every label.
        dayLabels = options.toArray(new String[options.size() - 1]);
    }

    /**
     * create a dialog
     *
     * @return alert dialog
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Request code 1 uses the hold-until title with an empty argument, and any other code uses
        // the add-schedule title.
        String strTitle = getTargetRequestCode() == 1 ? getString(R.string.view_status_hold_temperature_until, "") : getString(R.string.fragment_one_touch_wizard_automation_add_schedule_dialog_title);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(strTitle);
        // onStart later replaces the positive button's click listener with ClickDispatcher kind
        // 11.
        builder.setPositiveButton(android.R.string.ok, new DismissClickListener(1));
        builder.setNegativeButton(android.R.string.cancel, new DismissClickListener(2));
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.custom_date_time_picker, null);
        // Sets up the pickers on the inflated layout before it is handed to the builder.
        onViewCreated(dialoglayout, null);

        builder.setView(dialoglayout);
        return builder.create();
    }

    /**
     * check to see if time is within window
     *
     * @param startTime time to start
     * @param endTime   time to end
     * @param curTime   time passed in
     * @return boolean indicating withing window
     */
    public final boolean isWithinWindow(String startTime, String endTime, String curTime) throws ParseException {
        // All three strings must be HH:mm:ss with hours 00 to 23, otherwise
        // IllegalArgumentException is thrown. The times are parsed onto one base date, and some
        // are moved a day forward so that a window crossing midnight still compares in order.
        boolean result = true;
        if (startTime.matches("^([0-1][0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])$")
                && endTime.matches("^([0-1][0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])$")
                && curTime.matches("^([0-1][0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])$")) {

            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            Calendar middle = Calendar.getInstance();

            // time part from input given
            Date x = new SimpleDateFormat("HH:mm:ss").parse(startTime);
            cal1.setTime(x);

            Date y = new SimpleDateFormat("HH:mm:ss").parse(curTime);
            middle.setTime(y);

            Date z = new SimpleDateFormat("HH:mm:ss").parse(endTime);
            cal2.setTime(z);


            // A current time earlier than the end moves to the next day. Example: start 21:00, end
            // 03:00, current 01:00: the current time moves to the next day, is not before 21:00,
            // the end then moves to the next day's 03:00, and the result is true.
            if (middle.getTime().compareTo(cal2.getTime()) < 0) {
                middle.add(Calendar.DATE, 1);
            }

            // A start earlier than the end also moves forward, so for a same-day window such as
            // 09:00 to 15:00, a current time of 16:00 lands before the start and returns false.
            if (cal1.getTime().compareTo(cal2.getTime()) < 0) {
                cal1.add(Calendar.DATE, 1);
            }
            Date hourMin = cal1.getTime();
            if (middle.getTime().before(hourMin)) {
                result = false;
            } else {
                if (middle.getTime().after(cal2.getTime())) {
                    cal2.add(Calendar.DATE, 1);
                }
                Date hourMax = cal2.getTime();
                // The end is exclusive, so a time equal to the end returns false.
                result = middle.getTime().before(hourMax);
            }

        } else {
            throw new IllegalArgumentException(this.getActivity().getResources().getString(R.string.error_unvalid_time_format));
        }

        return result;
    }

}

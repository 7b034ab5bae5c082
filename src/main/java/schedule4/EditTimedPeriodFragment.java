/*
 * Edits the start and end times of one timed schedule period and can delete the period.
 * newInstance packs the entry, edit mode and delete permission into arguments, which onCreateView
 * reads back before filling the time views. The helper objects built in the field initialisers
 * receive this fragment and read and write its public fields: pickers feed DhwTimeSetListener,
 * saving runs SaveScheduleClickListener, the delete menu runs TimeChooserClickListener with
 * DeleteConfirmListener, and API results arrive at ScheduleEventHandler. onCreate must run before
 * onCreateView, which uses config.
 */
package schedule4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.domestichotwater.presentation.schedule.DHWScheduleActivity;
import com.honeywell.granite.comfortsolution.model.schedule.uimodels.ScheduleSuccess;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.LyricTime;

import app.callbacks.SharedServiceHolder;
import app.card.SortableCard;
import app.dhw.DhwSettings;
import devicecache.DeviceRegistry;
import app.geofence10.BaseLocationFragment;
import schedule2.EmeaScheduleType;
import schedule2.ScheduleEditMode;
import schedule2.ScheduleViewType;
import schedule3.ScheduleEntry;
import app.schedule4.ListItem;
import app.ui.progress.ProgressDialogs;
import events.EventBus;
import thermostat.ThermostatDevice;

public class EditTimedPeriodFragment extends BaseLocationFragment {
    public static final int TIME_STEP_MINUTES = 0;
    /**
     * Filled from CAN_DELETE, defaulting to true; it decides whether the delete action is added to
     * the options menu.
     */
    public boolean canDelete;
    public LyricTextView endTimeView;
    public Button previousButton;
    public LyricTextView startTimeView;
    /**
     * Device found through config's deviceId; its editable flag gates saving, the delete dialog
     * and the delete confirmation.
     */
    public ThermostatDevice settings;
    /**
     * Taken from the shared receiver in onCreate; supplies the deviceId for API calls and the
     * action-bar subtitle.
     */
    public DhwSettings config = null;
    public ScheduleEntry schedule = null;
    /**
     * Set by a save and by a confirmed delete respectively; ScheduleEventHandler checks
     * editedSchedule first, so when both are set the update is what gets reported.
     */
    public ListItem editedSchedule;
    public ListItem newSchedule;
    /**
     * Stays EDIT when there are no arguments; EDIT makes a save call the API, while NEW and REVIEW
     * make a delete report only locally.
     */
    public ScheduleEditMode editType = ScheduleEditMode.EDIT;
    /**
     * Assigned by the creator after newInstance; while it is null, changes go unreported but the
     * fragment still closes.
     */
    public ScheduleChangeListener listener = null;
    /**
     * Type codes shared by these helpers: 0 acts on the start time, 1 on the end time, and 2 is
     * the delete action.
     */
    public final DhwTimeSetListener startPicker = new DhwTimeSetListener(this, 0);
    public final DhwTimeSetListener endPicker = new DhwTimeSetListener(this, 1);
    public final TimeChooserClickListener startClickListener = new TimeChooserClickListener(this, 0);
    public final TimeChooserClickListener endClickListener = new TimeChooserClickListener(this, 1);
    public final ScheduleEventHandler eventHandler = new ScheduleEventHandler(this);
    public final SaveScheduleClickListener saveListener = new SaveScheduleClickListener(this);
    public final TimeChooserClickListener deleteListener = new TimeChooserClickListener(this, 2);

    /**
     * The enums are stored as ordinals and restored through values(), so reordering the
     * ScheduleEditMode constants changes what a stored bundle means.
     */
    public static EditTimedPeriodFragment newInstance(ScheduleEntry scheduleEntry, ScheduleEntry previousEntry, ScheduleEditMode scheduleEditMode, EmeaScheduleType emeaScheduleType, boolean canDelete) {
        EditTimedPeriodFragment editTimedPeriodFragment = new EditTimedPeriodFragment();
        Bundle bundle = new Bundle();
        editTimedPeriodFragment.setArguments(bundle);
        bundle.putSerializable("SCHEDULE_MODEL", scheduleEntry);
        bundle.putSerializable("PREV_SCHEDULE_MODEL", previousEntry);
        bundle.putInt("EDIT_TYPE", scheduleEditMode.ordinal());
        bundle.putInt("TYPE", emeaScheduleType.ordinal());
        bundle.putBoolean("CAN_DELETE", canDelete);
        return editTimedPeriodFragment;
    }

    // Accepts only times on the 10-minute grid; an end time must also come after the start time
    public final boolean validateTime(int hour, int minute, boolean isEndTime) {
        // Examples: 14:05 fails the grid check; an end of 14:00 against a start of 14:00 fails
        // because isBefore is strict, while an end of 14:10 passes. A start time is never compared
        // with the end.
        boolean valid = true;
        if (minute % 10 == 0) {
            String startText = this.startTimeView.getText().toString();
            LyricTime startTime = new LyricTime(startText);
            LyricTime chosenTime = new LyricTime(hour, minute);
            if (isEndTime) {
                if (startTime.isBefore(chosenTime)) {
                    valid = true;
                } else {
                    Toast.makeText(getActivity(), getString(R.string.schedule_end_time_invalid), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            return valid;
        }
        // The allowed step, 10, is inserted into the error text.
        Toast.makeText(getActivity(), getString(R.string.schedule_time_invalid, String.valueOf(10)), Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        DhwSettings dhwSettings = this.config = (DhwSettings) (SortableCard) SharedServiceHolder.instance.receiver;
        // The receiver must be a DhwSettings and the registry entry a ThermostatDevice, or these
        // casts throw.
        this.settings = (ThermostatDevice) DeviceRegistry.instance.getDevice(dhwSettings.deviceId);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        if (this.canDelete) {
            menuInflater.inflate(R.menu.dhw_fragment_delete_schedule, menu);
            // The click is set on the menu item's action view, not the item itself, and it opens
            // the delete dialog.
            menu.findItem(R.id.fragment_delete_schedule).getActionView().setOnClickListener(this.deleteListener);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dhw_fragment_edit_timed_period, viewGroup, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.schedule = (ScheduleEntry) arguments.getSerializable("SCHEDULE_MODEL");
            // A missing EDIT_TYPE reads as 0, giving the first ScheduleEditMode constant.
            this.editType = ScheduleEditMode.values()[arguments.getInt("EDIT_TYPE")];
            this.canDelete = arguments.getBoolean("CAN_DELETE", true);
        }
        ((DHWScheduleActivity) requireActivity()).updateActionBar(getString(R.string.schedule_create_schedule), this.config.subtitle);
        LyricTextView startChooser = (LyricTextView) inflate.findViewById(R.id.start_time_chooser);
        this.startTimeView = startChooser;
        startChooser.setOnClickListener(this.startClickListener);
        LyricTextView endChooser = (LyricTextView) inflate.findViewById(R.id.end_time_chooser);
        this.endTimeView = endChooser;
        endChooser.setOnClickListener(this.endClickListener);
        Button button = (Button) inflate.findViewById(R.id.horizontal_button_previous);
        this.previousButton = button;
        button.setText(R.string.skip_text);
        this.previousButton.setVisibility(View.GONE);
        Button nextButton = (Button) inflate.findViewById(R.id.horizontal_button_next);
        nextButton.setText(R.string.save);
        nextButton.setOnClickListener(this.saveListener);
        // Without config or an entry, the views keep their layout defaults and the action bar
        // keeps the title set above.
        if (this.config != null && this.schedule != null) {
            if (ScheduleViewType.ADD_ITEM == this.schedule.type) {
                ((BaseActivity) requireActivity()).updateActionBar(getString(R.string.edit_timed_schedule_create_period), null);
            } else {
                ((BaseActivity) requireActivity()).updateActionBar(this.schedule.target.name, this.schedule.dayLabel);
            }
            LyricTime startTime = this.schedule.target.label;
            if (startTime != null) {
                this.startTimeView.setText(startTime.toDisplayString());
            }
            ScheduleEntry scheduleEntry = this.schedule;
            LyricTime endTime = scheduleEntry.target.linked;
            if (endTime != null) {
                // An active entry's end is locked; with no end time the view starts disabled until
                // the end picker's callback enables it.
                this.endTimeView.setEnabled(!scheduleEntry.active);
                this.endTimeView.setText(endTime.toDisplayString());
            } else {
                this.endTimeView.setEnabled(false);
            }
        }
        EventBus eventDispatcher = EventBus.instance;
        eventDispatcher.subscribe(ScheduleSuccess.class, this);
        eventDispatcher.subscribe(LyricError.class, this);
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        EventBus eventDispatcher = EventBus.instance;
        eventDispatcher.unsubscribe(ScheduleSuccess.class, this);
        eventDispatcher.unsubscribe(LyricError.class, this);
        // Dismissing here keeps a progress dialog from an unfinished sendBatch from outliving the
        // view.
        ProgressDialogs.dismiss();
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}

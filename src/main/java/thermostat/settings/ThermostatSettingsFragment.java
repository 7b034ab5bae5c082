/*
 * Runs a DIY step that edits thermostat backlight settings over BLE. Once the view exists, it
 * binds the `SettingsFlow` to this fragment and asks the thermostat for its preferences.
 * `settings` holds the backlight level index (`startIndex`), the night level index (`endIndex`),
 * and the night start and end times in quarter hours (`total`, `pageSize`). `rebuildSettingsList`
 * turns that state into five cards. Card taps come back through `onAlertUpdate` to change a level
 * or open a time picker. Save sends all four values; cancel either resets locally or tells the
 * thermostat first, depending on whether the flow is disconnected.
 */
package thermostat.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alert.ui.AlertSettingsAdapter;
import app.alert.ui.AlertUpdateListener;
import app.analytics6.TaggedEvent;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.card.Card;
import app.card.GroupCard;
import app.diy.discovery.DialogClickListener;
import app.diy.settings.SettingsFlow;
import app.diy.settings.SettingsListener;
import app.paging.PageState;
import app.thermostat.events.BacklightEvent;
import app.thermostat.events.BacklightEventKey;
import app.thermostat.events.BacklightStatusValue;
import app.ui.progress.ProgressDialogs;
import app.diy.setup4.SetupState;
import app.diyconfig.ConfigQuestionStore;
import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.utils.LyricTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import logging.Logger2;
import timepicker.TimePickerDialogFragment;

public class ThermostatSettingsFragment extends DiyStepFragment implements SettingsListener, AlertUpdateListener {
    public static final int DEFAULT_MODE = 0;
    public AlertSettingsAdapter adapter;
    public SettingsFlow viewLogic;
    /**
     * Must be non-null before any card is built, tapped or saved.
     */
    public PageState settings;
    public RecyclerView recyclerView;
    public MessageDialogFragment errorDialog;

    @Override
    public final void onAlertUpdate(Card card) {
        // The sort order names the card: 1 backlight level, 3 night level, 4 start time, 5 end
        // time; the header card (2) does nothing.
        int srcRef = card.sortOrder;
        if (4 == srcRef) {
            showTimePicker(true);
        } else if (5 == srcRef) {
            showTimePicker(false);
        } else {
            if (1 == srcRef) {
                // `columns` carries the option index chosen on the group card, so the stored value
                // is a position in `entries`.
                settings.startIndex = ((GroupCard) card).columns;
                rebuildSettingsList();
                return;
            }
            if (3 == srcRef) {
                settings.endIndex = ((GroupCard) card).columns;
                rebuildSettingsList();
            }
        }
    }

    public final void rebuildSettingsList() {
        SettingsFlow flow = viewLogic;
        PageState model = settings;
        ArrayList items = new ArrayList();
        ArrayList options = new ArrayList();
        // Each entry is a level: 0 is shown as "off", and any other level as 20 × level combined
        // with `flow.percent` (level 3 gives 60).
        for (Integer value : (List<Integer>) model.entries) {
            int level = value;
            if (level == 0) {
                options.add(flow.context.getString(R.string.power_mode_off));
            } else {
                options.add((20 * level) + flow.percent);
            }
        }
        String backlightLabel = flow.context.getString(R.string.settings_backlight);
        // Both level cards share one options list, so `startIndex` and `endIndex` index the same
        // `entries` positions.
        items.add(new GroupCard(1, backlightLabel, model.startIndex, options));
        String nightHeader = flow.context.getString(R.string.settings_night_header);
        items.add(new Card(2, 6, nightHeader, "", "", true));
        String nightBacklightLabel = flow.context.getString(R.string.settings_night_backlight);
        items.add(new GroupCard(3, nightBacklightLabel, model.endIndex, options));
        String startLabel = flow.context.getString(R.string.settings_night_backlight_start_time);
        // Times are quarter hours from midnight: a `total` of 90 is 1350 minutes, giving hour 22
        // and minute 30.
        items.add(new Card(4, 3, startLabel, "", new LyricTime((model.total * 15) / 60, (model.total * 15) % 60).toDisplayString(), true));
        String endLabel = flow.context.getString(R.string.settings_night_backlight_end_time);
        items.add(new Card(5, 3, endLabel, "", new LyricTime((model.pageSize * 15) / 60, (model.pageSize * 15) % 60).toDisplayString(), true));
        // The first build creates and attaches the adapter, which needs `recyclerView` already
        // set; later builds swap the items and refresh.
        if (adapter == null) {
            adapter = new AlertSettingsAdapter(getActivity(), items, this);
            recyclerView.setAdapter(adapter);
            return;
        }
        adapter.items = items;
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    public final void showErrorDialog(String title, String msg, boolean retry) {
        Logger2.trace("showErrorDialog");
        // The dialog is shown only while the fragment is attached. Any earlier dialog gets dismiss()
        // before the field is replaced.
        if (getActivity() != null && isAdded()) {
            if (errorDialog != null) {
                errorDialog.dismiss();
            }
            DialogParams params = new DialogParams();
            params.title = title;
            params.message = msg;
            params.buttons = new DialogButton(getString(R.string.retry), getString(R.string.cancel), null);
            errorDialog = MessageDialogFragment.newInstance(params);
            errorDialog.setCancelable(false);
            // The listener gets this fragment and the retry flag, so button presses are handled
            // with that context.
            errorDialog.dialogListener = new DialogClickListener(this, retry, 7);
            errorDialog.show(getActivity().getSupportFragmentManager(), "fetch_error", true);
        }
    }

    public final void showTimePicker(boolean isStart) {
        LyricTime lyricTime;
        TimePickerDialogFragment instance;
        if (isStart) {
            PageState model = settings;
            int entries = model.total;
            // Converts the stored quarter hours to the picker's starting time; `pageSize` 26 gives
            // 6:30.
            lyricTime = new LyricTime((entries * 15) / 60, (entries * 15) % 60);
        } else {
            PageState model2 = settings;
            int entries2 = model2.pageSize;
            lyricTime = new LyricTime((entries2 * 15) / 60, (entries2 * 15) % 60);
        }
        instance = TimePickerDialogFragment.newInstance(new TimeSetListener(this, isStart), lyricTime.hour, lyricTime.minute, LyricTime.is24HourFormat());
        instance.setLocale(Locale.US);
        // The 15-minute step matches the quarter-hour storage, so the picked minute always divides
        // evenly in `TimeSetListener`.
        instance.setMinuteInterval(15);
        instance.show(getActivity().getSupportFragmentManager(), "TIME_PICKER");
    }

    /**
     * Clears the shared DIY data, the config questions and the setup state before the base class
     * handles cancellation.
     */
    public final void onDiyCancelledConfigSuccess() {
        Logger2.trace(" onDiyCancelledConfigSuccess");
        ProgressDialogs.dismiss();
        DiySetupState.mSharedInstance.resetData();
        ConfigQuestionStore.INSTANCE.reset();
        Logger2.debug(" All config models/ble cleared.");
        SetupState.instance.reset();
        super.onDIYCanceled();
    }

    @Override
    public final boolean onBackPressed() {
        // Back acts as cancel and is always consumed.
        onDIYCanceled();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableDisableMargin(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.viewLogic = (SettingsFlow) this.mViewLogic;
        TaggedEvent instance = BacklightEvent.getInstance();
        instance.markTimestamp();
        // The timestamp is formatted with the default locale in the pattern dd/MM/yyyy HH:mm:ss.
        instance.tags.put(BacklightEventKey.EVENT_TIME_STAMP, new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
        return inflater.inflate(R.layout.thermostat_device_settings, container, false);
    }

    @Override
    public final void onDIYCanceled() {
        // The cancellation is reported before either branch runs, so it is logged whether or not
        // the thermostat is reachable.
        BacklightEvent.getInstance().submitWithState(BacklightStatusValue.CANCELLED.toString());
        // When disconnected, cleanup happens at once; otherwise a progress dialog is shown and the
        // cancel status is sent over BLE.
        if (viewLogic.disconnected) {
            onDiyCancelledConfigSuccess();
        } else {
            String string = getString(R.string.contacting_stat);
            ProgressDialogs.show(getContext(), string, true);
            DiySetupState.mSharedInstance.getBleCommLogic().sendDiyConfigStatusDiyCancelled();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        SettingsFlow flow = viewLogic;
        // Drops the activity and fragment references so the flow holds nothing from a destroyed
        // view; `onViewCreated` sets them again.
        flow.context = null;
        flow.target = null;
    }

    @Override
    public final boolean onNextButtonClicked() {
        String string = getString(R.string.contacting_stat);
        ProgressDialogs.show(getContext(), string, true);
        PageState state = settings;
        // Sends the level index, the night level index, and the start and end quarter hours in
        // that order.
        DiySetupState.mSharedInstance.getBleCommLogic().sendSetPreferences(state.startIndex, state.endIndex, state.total, state.pageSize);
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.settings_backlight_title), getString(R.string.str_thermostat_settings));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SettingsFlow flow = viewLogic;
        flow.context = getActivity();
        flow.target = this;
        // Must be assigned before the first `rebuildSettingsList`, which attaches the adapter to
        // it.
        this.recyclerView = (RecyclerView) getView().findViewById(R.id.thermostat_settings_recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        String string = getString(R.string.contacting_stat);
        ProgressDialogs.show(getContext(), string, true);
        // Asks the thermostat over BLE for its current preferences behind the progress dialog.
        DiySetupState.mSharedInstance.getBleCommLogic().sendGetPreferences();
    }

    @Override
    public final int getNextButtonTextResId() {
        return R.string.save;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return 8;
    }
}

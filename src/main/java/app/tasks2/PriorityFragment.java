/*
 * Runs the comfort priority screen. It lists every PriorityLever as a selectable tile, shows the
 * chosen lever's rooms, and then either sends the choice to the device or hands it back to the
 * calling activity. With no arguments, or with the API-operation flag set, it stays isNew; it
 * fetches details, and submitSelection sends the result. Otherwise it edits the lever and rooms
 * passed in and returns them from onBackPressed. The room adapter's dataSource holds the live
 * selection: updateSelection writes it and buildSelection reads it back.
 */
package app.tasks2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ActionClickListener;
import app.adapter2.MultiTypeAdapter;
import app.analytics.device.AmplitudeEventBase;
import app.analytics5.ChangedPriorityEvent;
import app.analytics5.PriorityAttribute;
import app.analytics5.ScreenTypeUpdate;
import app.logic.ResponseCallback;
import app.diy.sensor.MultiTypeListAdapter;
import app.editor.ActionDispatcher;
import app.deviceflow.LogUtils;
import app.thermostat.events.PriorityChangeKey;
import app.thermostat.events.ThermostatPriorityChangedEvent;
import app.thermostat.events.RoomSelectionValue;
import app.diy.flow2.ClickDispatcher;
import app.geofence10.BaseLocationFragment;
import app.ghost.DeviceEventHandler;
import app.model.DeviceType2;
import app.model.SettingType;
import app.model.SlotInfo;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.priority.PriorityLever;
import app.priority.PriorityLeverSelection;
import app.ui.progress.ProgressDialogs;
import app.event.rebate.CommonResponse;
import device.api.ServiceSelector;
import app.analytics6.TaggedEvent;
import app.ui.widget.DividerItemDecoration;

import dialog.DialogParams;
import common.PriorityUtils;

import com.honeywell.granite.comfortsolution.presentation.activity.PrioritySelectionActivity;
import com.honeywell.granite.comfortsolution.presentation.view.LyricRecyclerView;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import devicecache.DeviceRegistry;

import androidx.core.content.ContextCompat;

import org.json.JSONException;

import app.features.FeatureFlags;

import thermostat.ThermostatDevice;

import logging.Logger2;

import java.util.ArrayList;

public class PriorityFragment extends BaseLocationFragment {
    /**
     * Holds the lever and rooms from the arguments. It stays null here in isNew mode, yet
     * buildSelection dereferences it and so requires it to be set.
     */
    public PriorityLeverSelection selection;
    public MultiTypeListAdapter levelAdapter;
    public MultiTypeAdapter roomAdapter;
    /**
     * Holds one SlotInfo per PriorityLever in values() order, so a tile's index equals its lever's
     * ordinal. getPriorityLevel and updateSelection both rely on that.
     */
    public ArrayList priorityItems;
    public ThermostatDevice device;
    public String deviceId;
    /**
     * Stays true unless the arguments carry an edit request. It decides the save button, the
     * back-press result, the navigation icon and which error listener the fetch uses.
     */
    public boolean isNew = true;
    public LyricRecyclerView roomList;
    public LyricButton saveButton;
    public LyricTextView levelDescText;
    public LyricTextView roomCountText;
    /**
     * Copied into the static PriorityUtils.currentCategory when the view is built, so the last
     * fragment to build its view sets the shared value.
     */
    public String currentCategory = "";
    public String subtitle;

    public final ActionDispatcher roomClickListener = new ActionDispatcher(18, this);
    public final DeviceEventHandler levelClickListener = new DeviceEventHandler(9, this);

    /**
     * Both listeners forward to showError. onViewCreated installs the first when isNew is true and
     * the second otherwise.
     */
    public final PriorityErrorForwarder errorListener = new PriorityErrorForwarder(this);
    public final PriorityErrorListener fetchListener = new PriorityErrorListener(this);

    public static final int ACTION_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        priorityItems = new ArrayList();
        for (PriorityLever level : PriorityLever.values()) {
            priorityItems.add(
                    new SlotInfo(level.name(), level.getIcon(), getString(com.honeywell.android.lyric.R.string.empty_string), level.getTitle(), level.isSelected()));
        }

        setHasOptionsMenu(true);
        // With no arguments the fragment keeps isNew true, a null deviceId and a null selection.
        if (getArguments() != null) {
            subtitle = getArguments().getString("com.honeywell.granite.comfortsolution.presentation.priority.ACTION_BAR_SUBTITLE");
            currentCategory = getArguments().getString("com.honeywell.granite.comfortsolution.presentation.priority.CURRENT_CATEGORY");
            // When this flag is set, the subtitle and category are kept but the device id, lever
            // and rooms are not read, and isNew stays true.
            if (getArguments().getBoolean("com.honeywell.granite.comfortsolution.presentation.priority.PERFORM_API_OPERATION")) return;

            deviceId = getArguments().getString("deviceID");
            // The lever is resolved from its PRIORITY_TYPE string by getPriorityLeverFor, and the
            // room ids come from SELECTED_ROOMS.
            selection =
                    new PriorityLeverSelection(PriorityLever.getPriorityLeverFor(getArguments().getString("com.honeywell.granite.comfortsolution.presentation.priority.PRIORITY_TYPE")));
            selection.setRoomIds(getArguments().getIntegerArrayList("com.honeywell.granite.comfortsolution.presentation.priority.SELECTED_ROOMS"));
            isNew = false;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(com.honeywell.android.lyric.R.layout.priority_selection_layout, viewGroup, false);

        saveButton = (LyricButton) view.findViewById(com.honeywell.android.lyric.R.id.button_save);
        saveButton.setOnClickListener(new ClickDispatcher(8, this));
        // The save button appears only in isNew mode; edit mode returns its result through
        // onBackPressed instead.
        saveButton.setVisibility(isNew ? View.VISIBLE : View.GONE);

        levelDescText = (LyricTextView) view.findViewById(com.honeywell.android.lyric.R.id.priority_level_desc);

        RecyclerView levelRecyclerView = (RecyclerView) view.findViewById(com.honeywell.android.lyric.R.id.priority_levels_recycler_view);
        // The column count is the lever count capped at 4: 3 levers give 3 columns, and 6 give 4
        // columns with a second row.
        levelRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), priorityItems.size() <= 4 ? priorityItems.size() : 4));
        levelAdapter = new MultiTypeListAdapter(getContext(), priorityItems, levelClickListener, 10);
        levelRecyclerView.setAdapter(levelAdapter);
        PriorityLever priorityLevel = getPriorityLevel();
        // PICK_ROOMS shows its own description; every other lever shows the one-line follow-me
        // text.
        levelDescText.setText(priorityLevel.equals(PriorityLever.PICK_ROOMS) ? priorityLevel.getDescription() : com.honeywell.android.lyric.R.string.priority_follow_me_desc_one_line);

        roomList = (LyricRecyclerView) view.findViewById(com.honeywell.android.lyric.R.id.priority_rooms_recycler_view);
        roomList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        int padding = getResources().getDimensionPixelSize(com.honeywell.android.lyric.R.dimen.priority_rooms_padding_sides);
        int paddingUD = getResources().getDimensionPixelSize(com.honeywell.android.lyric.R.dimen.priority_rooms_padding);
        roomList.addItemDecoration(new DividerItemDecoration(padding, paddingUD, padding, paddingUD, ContextCompat.getDrawable(getActivity(), com.honeywell.android.lyric.R.drawable.recyclerview_horizontal_divider_transparent)));
        roomAdapter = new MultiTypeAdapter(roomClickListener);

        roomList.setEmptyView(view.findViewById(com.honeywell.android.lyric.R.id.room_list_empty));
        // ViewUpdater kind 0 reads roomList, roomAdapter and the level adapter from this fragment.
        // All three must be set before the room adapter reports a change.
        roomList.setEmptyObserver(new ViewUpdater(0, this));
        roomList.setAdapter(roomAdapter);

        roomCountText = (LyricTextView) view.findViewById(com.honeywell.android.lyric.R.id.selected_room_count);

        PriorityUtils.currentCategory = currentCategory;
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // An explicit deviceId selects that device from the registry; otherwise the registry's
        // current device is used.
        if (deviceId != null) {
            device = (ThermostatDevice) DeviceRegistry.instance.getByKey(deviceId);
        }
        else {
            device = (ThermostatDevice) DeviceRegistry.instance.receiver;
        }
        // The progress dialog stays up until something dismisses it; showError dismisses it on
        // failure.
        ProgressDialogs.show(getContext(), getString(com.honeywell.android.lyric.R.string.progress_fetch_priority), true);

        ((BaseActivity) getActivity()).updateActionBar(getString(com.honeywell.android.lyric.R.string.comfort_priority), subtitle);

        // The shared callback is bound to this device and one of the two error listeners
        if (isNew) {
            String locationId = device.category.locationId;
            String id = device.deviceId;
            // The callback is one process-wide instance, created lazily. Setting argument and
            // target below replaces whatever a previous screen left there.
            if (ResponseCallback.instance == null) {
                ResponseCallback.instance = new ResponseCallback(3);
            }
            ResponseCallback callback = ResponseCallback.instance;
            GraniteRestFacade restFacade = new GraniteRestFacade();
            callback.argument = id;
            callback.target = errorListener;
            restFacade.fetchPriorityDetails(locationId, id, callback);
        } else {
            String locationId = device.category.locationId;
            String id = device.deviceId;
            if (ResponseCallback.instance == null) {
                ResponseCallback.instance = new ResponseCallback(3);
            }
            ResponseCallback callback = ResponseCallback.instance;
            GraniteRestFacade restFacade = new GraniteRestFacade();
            callback.argument = id;
            callback.target = fetchListener;
            restFacade.fetchPriorityDetails(locationId, id, callback);
        }
    }

    @Override
    public final boolean onBackPressed() {
        // In isNew mode, returning false lets the host handle back normally and drops the unsaved
        // choice.
        if (isNew) return false;

        PriorityLeverSelection leverSelection = buildSelection();
        // Back is consumed while the selection is below the minimum PriorityUtils accepts, so the
        // user stays on the screen after the message.
        if (!PriorityUtils.hasMinimumRooms(leverSelection)) {
            showMessageDialog(null, getString(com.honeywell.android.lyric.R.string.minimum_room_selection), getString(com.honeywell.android.lyric.R.string.dialog_ok_button));
            return true;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("com.honeywell.granite.comfortsolution.presentation.priority.PRIORITY_TYPE", leverSelection.priorityLever.getApiValue());
        // putIntegerArrayList takes an ArrayList, which is why the copied room ids are wrapped.
        bundle.putIntegerArrayList("com.honeywell.granite.comfortsolution.presentation.priority.SELECTED_ROOMS", new ArrayList(leverSelection.copyRoomIds()));
        intent.putExtra("com.honeywell.granite.comfortsolution.presentation.priority.CURRENT_PRIORITY", bundle);

        // The caller reads the bundle under CURRENT_PRIORITY; returning true tells the host the
        // press was handled.
        finishActivity(Activity.RESULT_OK, intent);
        return true;
    }

    @Override
    public final boolean isAddToBackStack() {
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Requires the host to be a PrioritySelectionActivity. The toolbar is stored on it and
        // gets a close icon in isNew mode or a back arrow when editing.
        PrioritySelectionActivity activity = (PrioritySelectionActivity) getActivity();
        int res = isNew ? com.honeywell.android.lyric.R.drawable.close_activity : com.honeywell.android.lyric.R.drawable.ic_back_arrow;

        Toolbar toolbar = activity.findViewById(com.honeywell.android.lyric.R.id.priority_toolbar);
        activity.toolbar = toolbar;
        toolbar.setNavigationIcon(res);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Creating the instance if absent lets target be cleared without a null check. Once
        // cleared, a fetch error arriving after this view is gone no longer reaches showError.
        if (ResponseCallback.instance == null) {
            ResponseCallback.instance = new ResponseCallback(3);
        }
        ResponseCallback.instance.target = null;
    }

    /**
     * Applies a selection to the screen. Save is enabled only in isNew mode with enough rooms, the
     * selection becomes the room adapter's data source, and the tile at the lever's ordinal is
     * selected.
     */
    public static void updateSelection(PriorityFragment fragment, PriorityLeverSelection priorityLeverSelection) {
        fragment.saveButton.setEnabled(fragment.isNew && PriorityUtils.hasMinimumRooms(priorityLeverSelection));
        fragment.roomAdapter.dataSource = priorityLeverSelection;
        fragment.levelAdapter.selectItem(priorityLeverSelection.priorityLever.ordinal());
        fragment.levelAdapter.notifyDataSetChanged();

        // The room count and description are refreshed after selectItem because both read
        // getPriorityLevel from the level adapter.
        fragment.updateRoomCount(priorityLeverSelection);

        PriorityLever priorityLevel = fragment.getPriorityLevel();
        fragment.levelDescText.setText(priorityLevel.equals(PriorityLever.PICK_ROOMS) ? priorityLevel.getDescription() : com.honeywell.android.lyric.R.string.priority_follow_me_desc_one_line);
        fragment.roomAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the error's code as title and its message as body, with one OK button. The
     * DialogClickHandler of kind 1 finishes the activity when OK is pressed.
     */
    public static void showError(PriorityFragment fragment, LyricError lyricError) {
        ProgressDialogs.dismiss();
        Logger2.logError("ComfortPriorityFragment -> onError()", lyricError.mMessage);

        MessageDialogFragment fragment2 = MessageDialogFragment.newInstance(new DialogParams(lyricError.mCode, lyricError.mMessage,
                new DialogButton(fragment.getContext().getString(com.honeywell.android.lyric.R.string.dialog_ok_button), null, null)));
        fragment2.dialogListener = new DialogClickHandler(fragment, 1);
        fragment2.show(fragment.getActivity().getSupportFragmentManager(), "PRIORITY_ERROR", true);
    }

    /**
     * Combines three things: the lever highlighted in the level adapter, the rooms of the original
     * selection, and the room ids now in the room adapter's data source. With no data source the
     * id list is empty.
     */
    public final PriorityLeverSelection buildSelection() {
        PriorityLeverSelection priorityLeverSelection = new PriorityLeverSelection(getPriorityLevel());
        priorityLeverSelection.rooms = selection.rooms;
        PriorityLeverSelection currentLeverSelection = (PriorityLeverSelection) roomAdapter.dataSource;
        priorityLeverSelection.setRoomIds(currentLeverSelection != null ? currentLeverSelection.copyRoomIds() : new ArrayList());
        return priorityLeverSelection;
    }

    /**
     * Tags analytics for the change, sends newSelection through the settings service, and closes
     * the activity with RESULT_OK and KEY_RESULT "disable_success".
     */
    public final void submitSelection() {
        PriorityLeverSelection newSelection = buildSelection();
        ThermostatDevice currentDevice = (ThermostatDevice) DeviceRegistry.instance.receiver;
        TaggedEvent taggedEvent;
        // The tagged event is a lazily created singleton guarded by its class lock, so its tags
        // map is shared across calls.
        synchronized (ThermostatPriorityChangedEvent.class) {
            if (ThermostatPriorityChangedEvent.instance == null) {
                ThermostatPriorityChangedEvent.instance = new ThermostatPriorityChangedEvent();
            }
            taggedEvent = ThermostatPriorityChangedEvent.instance;
        }
        DeviceType2 deviceType = currentDevice.deviceType;
        PriorityLeverSelection previousSelection = selection;
        taggedEvent.tags.put(PriorityChangeKey.THERMOSTAT_TYPE, FeatureFlags.getThermostatType(deviceType));
        // Old-priority tags come only from the incoming selection. Levers other than PICK_ROOMS
        // and FOLLOW_ME add no OLD_PRIORITY or NEW_PRIORITY tag.
        if (previousSelection != null) {
            int previousRoomCount = previousSelection.rooms.size();
            taggedEvent.tags.put(PriorityChangeKey.TOTAL_NUMBER_OF_ROOMS, String.valueOf(previousRoomCount));
            switch (previousSelection.priorityLever) {
                case PICK_ROOMS:
                    taggedEvent.tags.put(PriorityChangeKey.OLD_PRIORITY, RoomSelectionValue.SELECTED_ROOMS.toString());
                    break;
                case FOLLOW_ME:
                    taggedEvent.tags.put(PriorityChangeKey.OLD_PRIORITY, RoomSelectionValue.ACTIVE_ROOMS.toString());
                    break;
                default:
                    break;
            }
        }
        switch (newSelection.priorityLever) {
            case PICK_ROOMS:
                taggedEvent.tags.put(PriorityChangeKey.NEW_PRIORITY, RoomSelectionValue.SELECTED_ROOMS.toString());
                break;
            case FOLLOW_ME:
                taggedEvent.tags.put(PriorityChangeKey.NEW_PRIORITY, RoomSelectionValue.ACTIVE_ROOMS.toString());
                break;
            default:
                break;
        }
        // The tag uses countSelectedRooms, while the user property below counts copyRoomIds and
        // does so only for PICK_ROOMS.
        int selectedRoomCount = newSelection.countSelectedRooms();
        taggedEvent.tags.put(PriorityChangeKey.NUMBER_OF_ROOMS_SELECTED, String.valueOf(selectedRoomCount));
        taggedEvent.tagEvent();

        AmplitudeEventBase changedPriorityEvent = ChangedPriorityEvent.INSTANCE;
        changedPriorityEvent.putDeviceInfo(device.getDeviceName(), device.deviceType.getValue());
        // These properties come from newSelection, the lever being saved.
        String apiValue = newSelection.priorityLever.getApiValue();
        int totalRooms = newSelection.rooms.size();
        String selectedRooms;
        // For example, PICK_ROOMS with 5 rooms and 2 chosen ids gives NO_OF_ROOMS 5 and
        // SELECTED_ROOMS "2"; FOLLOW_ME gives NOT_APPLICABLE.
        if (PriorityLever.PICK_ROOMS == newSelection.priorityLever) {
            selectedRooms = String.valueOf(newSelection.copyRoomIds().size());
        } else {
            selectedRooms = CommonResponse.NOT_APPLICABLE.toString();
        }
        try {
            if (apiValue != null) {
                changedPriorityEvent.userProperties.put(PriorityAttribute.PRIORITY_TYPE.toString(), apiValue);
            }
            changedPriorityEvent.userProperties.put(PriorityAttribute.NO_OF_ROOMS.toString(), totalRooms);
            if (selectedRooms != null) {
                changedPriorityEvent.userProperties.put(PriorityAttribute.SELECTED_ROOMS.toString(), selectedRooms);
            }
        } catch (JSONException e) {
            LogUtils.logException(e, new StringBuilder("toJson():"), e);
        }
        changedPriorityEvent.trackEventWithProperties(changedPriorityEvent.userProperties);
        // The update is sent for the registry's current device, through the service picked by this
        // fragment's device type. The device info attached to the analytics event above comes from
        // the fragment's device field.
        ServiceSelector.instance.getServiceFor(device.deviceType).sendSettingsUpdate(currentDevice, newSelection);

        Intent intent = new Intent();
        intent.putExtra("com.honeywell.granite.comfortsolution.presentation.priority.KEY_RESULT", "disable_success");
        finishActivity(Activity.RESULT_OK, intent);
    }

    public final PriorityLever getPriorityLevel() {
        // The adapter's selected index maps straight into values(); it must lie within 0 to
        // values().length-1 or this throws.
        return PriorityLever.values()[levelAdapter.findSelectedIndex()];
    }

    public final void updateRoomCount(PriorityLeverSelection priorityLeverSelection) {
        PriorityLever priorityLever = getPriorityLevel();
        int selectedRoomCount = priorityLeverSelection.countSelectedRooms();
        // PICK_ROOMS shows the count as selected rooms and FOLLOW_ME as active rooms; any other
        // lever leaves the text unchanged. The count is both the plural quantity and the format
        // argument, so 1 picks the singular form.
        if (priorityLever == PriorityLever.PICK_ROOMS) {
            roomCountText.setText(getContext().getResources()
                    .getQuantityString(com.honeywell.android.lyric.R.plurals.priority_selected_rooms_count, selectedRoomCount, selectedRoomCount));
        } else if (priorityLever == PriorityLever.FOLLOW_ME) {
            roomCountText.setText(getContext().getResources()
                    .getQuantityString(com.honeywell.android.lyric.R.plurals.priority_active_rooms_count, selectedRoomCount, selectedRoomCount));
        }
    }

    /**
     * The title doubles as the fragment-manager tag, so the null title from onBackPressed shows a
     * dialog with a null tag.
     */
    public final void showMessageDialog(String title, String body, String buttonText) {
        DialogButton button = new DialogButton(buttonText, null, null);
        DialogParams params = new DialogParams(title, body, button);
        MessageDialogFragment.newInstance(params).show(getActivity().getSupportFragmentManager(), title, true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(com.honeywell.android.lyric.R.menu.priority_info, menu);
        MenuItem infoMenu = menu.findItem(com.honeywell.android.lyric.R.id.menu_info);
        ((LyricButton) infoMenu.getActionView().findViewById(com.honeywell.android.lyric.R.id.actionbar_textview)).setEnabled(true);
        // Taps on the info action view go to the ActionClickListener set here.
        infoMenu.getActionView().setOnClickListener(new ActionClickListener(this, 13, infoMenu));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        ScreenTypeUpdate screenTypeUpdate = ScreenTypeUpdate.INSTANCE;
        // Any item selection reports the PRIORITY screen type, opens PriorityInfoFragment in the
        // detail pane and returns true.
        screenTypeUpdate.reportScreenType(SettingType.PRIORITY);
        screenTypeUpdate.trackEventWithProperties(screenTypeUpdate.userProperties);
        PriorityInfoFragment addressUtils = new PriorityInfoFragment();
        ((BaseActivity) getActivity()).updateDetailPane(addressUtils);
        return true;
    }
}

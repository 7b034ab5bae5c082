/*
 * Binds many unrelated lists through one RecyclerView adapter. The final viewType field picks the
 * list variant, and every overridden adapter method switches on it to choose the item class, row
 * layout and binding rules. Constructors fix viewType and store items, a context and a listener as
 * untyped fields, which each branch casts to what it expects. RecyclerView calls getItemCount and
 * getItemViewType, then onCreateViewHolder, which for several variants also keeps the parent's
 * Context, then onBindViewHolder, which fills views and attaches listeners that call back into
 * this adapter. Variant 9 lays items out as button rows, variant 1 sends deterrence settings from
 * onEvent, and setData swaps the list.
 */
package app.diy.sensor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import activitylog.DeviceActionPresenter;
import activitylog.HandlerUtilityCallback;
import app.adapter2.ActionClickListener;
import app.adapter2.ClickHandler;
import app.adapter2.DeterrenceListener;
import app.adapter2.ImageTextHolder;
import app.adapter2.ItemActionListener;
import app.adapter2.ItemClickListener;
import app.adapter2.LyricHorizontalViewHolder;
import app.adapter2.SettingsToggleListener;
import app.adapter2.SettingsViewHolder;
import app.adapter2.SubtextViewHolder;
import app.adapter2.SwitchViewHolder;
import app.adapter2.TestHistoryViewHolder;
import security.actions.SecuritySettingsAction;
import app.airfilter.FilterReminderFragment;
import app.geofence.FenceValuesListener;
import alerts.AlertsDataSource;
import app.analytics.device.AmplitudeEventBase;
import app.analytics.events2.EnhancedDeterrenceKey;
import app.analytics.events2.EnhancedDeterrenceState;
import app.camera.settings4.DeterrenceSettingsFragment;
import app.card.Card;
import app.card.CardConfig;
import app.chime.ChimeListItem;
import app.chime.ChimeSettings;
import app.dispatch2.ClickDispatcher;
import comfort.LinearViewHolder;
import comfort.ResultListener;
import comfort.SelectionStyle;
import comfort.ThermostatItem;
import compat.ColorResources;
import androidx.core.content.ContextCompat;
import app.context.AppContext;
import device.list.DeviceViewHolder;
import device.settings.EvrilixFilterReminderSettings;
import device2.SensorInfo;
import app.deviceflow.LogUtils;
import devicelist.AddNewDeviceRowData;
import devicelist.DeviceRowType;
import app.devicesetup.CloudConnectionRef;
import app.devices.list.DeviceListItem;
import app.devices.list.DeviceListItemType;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.MenuItem2;
import app.devicestate2.DeviceAlert;
import app.devicetype.DeviceTypeUtils;
import app.model.DeviceType2;
import app.jalvatix.devices.DeviceSelectionListener;
import app.jalvatix.devices.DeviceSelectionUiModel;
import app.jalvatix.devices.DrDeviceViewHolder;
import app.event.rebate.CommonResponse;
import events.EventBus;
import app.geofence3.DevicePropertyEntry;
import app.geofence3.GeofenceRuleHolder;
import test.TextHolder;
import app.alarm.signal.DispatchClickListener;
import app.isu.CheckChangeDispatcher;
import app.list.ZwaveDeviceViewHolder;
import app.list2.ModeViewHolder;
import app.obvovik.DestructiveTextHolder;
import app.obvovik.DeviceSelectionViewHolder;
import app.obvovik.DeviceTypeHeaderHolder;
import app.obvovik.HorizontalItemHolder;
import app.obvovik.ItemSelectionListener;
import app.obvovik.LocationItemClickListener;
import app.model.SlotInfo;
import app.modes.SecurityMode;
import app.device2.NetworkType;
import app.security.ChimeType;
import sensor.SensorType;
import settings.FilterDayLookup;
import settings.FilterDayOption;
import settings.FilterLifeLookup;
import settings.FilterLifeOption;
import zwave.navigation.NavigationTarget;
import app.settings5.ZwaveSettingsViewHolder;
import app.pelvovik.PelvovikDeviceViewHolder;
import support.Preconditions;
import app.sync.OperationRecord;
import app.sync.SyncState;
import app.geometry.IntPair;
import app.ui.filter.FilterReminderClickListener;
import app.ui.filter.ReminderViewHolder;
import app.ui.progress.ProgressDialogs;
import app.util.pair.NamedValue;
import zwave.flow.ZwaveModel;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.view.MenuCollageRecyclerView;
import com.honeywell.granite.framework.presentation.adapter.ActionCallback;
import com.honeywell.granite.framework.presentation.adapter.ActionSheetViewHolder;
import com.honeywell.granite.framework.presentation.adapter.Listener;
import com.honeywell.granite.framework.presentation.adapter.ActionButtonsHolder;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.presentation.views.MenuListButton;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.DashboardClickListener;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.deviceAPIs.security.request.DeterrenceActions;
import com.honeywell.granite.restclient.deviceAPIs.security.request.DeterrenceSettingsModel;
import com.honeywell.granite.restclient.deviceAPIs.security.request.SetStateDeterrenceConfigs;
import com.honeywell.granite.restclient.geofence.deviceGeofence.PropertyInfoModel;
import com.honeywell.granite.restclient.geofence.deviceGeofence.PropertyInfoValueModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import android.view.Gravity;

/** RecyclerView adapter handling multiple view types. */
public final class MultiTypeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ActionCallback, Listener {
    // Selects which of the list variants this adapter instance serves.
    public final int viewType;
    /**
     * Holds an android Context for most variants. For variant 9, onAttachedToRecyclerView replaces
     * it with the MenuCollageRecyclerView, and getItemCount, onCreateViewHolder and
     * onBindViewHolder cast it to that class. Several onCreateViewHolder branches overwrite it
     * with the parent's Context. Bind code that casts it to Context therefore relies on a holder
     * having been created first or on the constructor supplying one.
     */
    public Object context;
    /**
     * A raw list whose element class depends on viewType: Card for 1, 2 and 17, ListItem for 0,
     * SlotInfo for 10, and so on. Some constructors leave it null. The explicitly listed branches
     * of getItemCount call size() without a null check, so those variants need a non-null list.
     */
    public List items;
    /**
     * A callback whose class depends on the constructor. onEvent casts it to DeterrenceListener
     * for variant 1 and to ItemActionListener otherwise, so a listener of any other class there
     * throws ClassCastException. A null listener passes the cast and is skipped by onEvent's null
     * checks.
     */
    public final Object listener;

    /**
     * This constructor and the one taking (items, listener, context, viewType) are the only ones
     * that let the caller choose viewType. Variants 3, 4, 5, 6, 8, 10, 11 and 16 can be reached
     * only through them, because every other constructor fixes its own value.
     */
    public MultiTypeListAdapter(Context context, ArrayList items, Object listener, int viewType) {
        this.viewType = viewType;
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Fixes variant 15, whose add-new-device rows are typed by AddNewDeviceRowData.type. The
     * activity also serves as the Context that resolves row titles in onBindViewHolder.
     */
    public MultiTypeListAdapter(FragmentActivity activity, ArrayList items, CloudConnectionRef itemClickListener) {
        this.viewType = 15;
        this.context = activity;
        this.items = items;
        this.listener = itemClickListener;
    }

    /**
     * Fixes variant 13, the device selection rows built from DeviceSelectionUiModel. The context
     * given here resolves fallback names and icons during binding.
     */
    public MultiTypeListAdapter(ArrayList items, Context context, DeviceSelectionListener selectionListener) {
        this.viewType = 13;
        this.items = items;
        this.context = context;
        this.listener = selectionListener;
    }

    /**
     * Fixes variant 14, filter reminder rows of EvrilixFilterReminderSettings, with the fragment
     * stored as the listener.
     */
    public MultiTypeListAdapter(ArrayList items, Context context, FilterReminderFragment list) {
        this.viewType = 14;
        this.items = items;
        this.context = context;
        this.listener = list;
    }

    /**
     * Stores the same four fields as the first constructor; only the parameter order differs.
     */
    public MultiTypeListAdapter(ArrayList items, Object listener, Context context, int viewType) {
        this.viewType = viewType;
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Variant 17 gets no Context. Its rows bind through the default Card branch, which never reads
     * the context field, and getItemId gives each row the hash of its Card.
     */
    public MultiTypeListAdapter(ArrayList items, ItemSelectionListener listener) {
        this.viewType = 17;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Variant 9 starts with null items and null context. onAttachedToRecyclerView supplies the
     * MenuCollageRecyclerView, and items must arrive through setData before the list measures,
     * because getItemCount calls size() on it.
     */
    public MultiTypeListAdapter(ResultListener listener) {
        this.viewType = 9;
        this.listener = listener;
    }

    /**
     * Fixes variant 12, the geofence summary. The list is kept exactly as passed, and
     * getItemViewType reads each entry's deviceId as its row type.
     */
    public MultiTypeListAdapter(ArrayList items, FenceValuesListener listener) {
        this.viewType = 12;
        new ArrayList<>();
        this.items = items;
        this.listener = listener;
    }

    /**
     * Fixes variant 7, the Z-Wave settings rows. A null list is replaced by an empty one, so the
     * adapter reports zero rows instead of failing.
     */
    public MultiTypeListAdapter(List items, NavigationTarget settingsListener) {
        this.viewType = 7;
        this.items = new ArrayList<>();
        if (items != null) {
            this.items = items;
        }
        this.listener = settingsListener;
    }

    /**
     * Fixes variant 0 with an empty list that setData fills later. The Context is captured in
     * onCreateViewHolder, not here.
     */
    public MultiTypeListAdapter(SuggestionCallback listener) {
        this.viewType = 0;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Fixes variant 1, the deterrence settings cards. The list is stored as passed and may be
     * null; getItemCount's default branch then reports zero rows.
     */
    public MultiTypeListAdapter(ArrayList items, DeterrenceListener deterrenceListener) {
        this.viewType = 1;
        new ArrayList<>();
        this.items = items;
        this.listener = deterrenceListener;
    }

    /**
     * Fixes variant 2. A null list becomes an empty one, and clicks on its cards reach the
     * ItemActionListener through onEvent's default branch.
     */
    public MultiTypeListAdapter(ArrayList items, ItemActionListener itemActionListener) {
        this.viewType = 2;
        this.items = new ArrayList<>();
        if (items != null) {
            this.items = items;
        }
        this.listener = itemActionListener;
    }

    /**
     * Does nothing, so ActionCallback notifications that reach the adapter have no effect,
     * including those from the image flipper that variant 0 hands this adapter to.
     */
    @Override
    public final void onAction() {}

    /**
     * Fills one collage row from left to right with the items from row*columns onward. Only the
     * last row may be short. With 7 items and 3 columns getItemCount is 3, so rows 0 and 1 get
     * positions 0–2 and 3–5, and row 2 gets 7 % 3 = 1 button, for position 6. The bounds check
     * stops the loop if the row runs past the list.
     */
    public final void addLeftItems(int row, int columns, LinearLayout linearLayout) {
        int itemsInRow = columns;
        // This test identifies the last row only because getItemCount returns the row count for
        // variant 9, not the item count.
        if (this.items.size() % columns > 0 && row + 1 == this.getItemCount()) {
            itemsInRow = this.items.size() % columns;
        }
        for (int i = 0; i < itemsInRow; ++i) {
            final int itemPosition = row * columns + i;
            if (itemPosition >= this.items.size()) {
                break;
            }
            linearLayout.addView(this.createMenuButton(itemPosition));
        }
    }

    /**
     * Adds a row's items in reverse order, starting from the row's last position and counting
     * down.
     */
    public final void addRightItems(int row, int columns, LinearLayout linearLayout) {
        int itemsInRow = columns;
        if (this.items.size() % columns > 0 && row + 1 == this.getItemCount()) {
            itemsInRow = this.items.size() % columns;
        }
        // min clamps the starting position to the final index when the last row is short. With 7
        // items and 3 columns, row 0 starts at min(6, 2) = 2 and adds 2, 1, 0. Row 2 starts at
        // min(6, 8) = 6 and adds only 6, because itemsInRow is 1 there.
        final int min = Math.min(this.items.size() - 1, row * columns + columns - 1);
        for (int i = 0; i < itemsInRow; ++i) {
            final int itemPosition = min - i;
            if (itemPosition < 0) {
                break;
            }
            linearLayout.addView(this.createMenuButton(itemPosition));
        }
    }

    /**
     * Builds one collage button from the ThermostatItem at index, so variant 9 needs
     * ThermostatItem elements. The button is created with the application Context from AppContext
     * rather than the list's own. It copies the item's flags into its enabled and selected states,
     * stores the label in the view tag, and sends clicks to a ClickDispatcher bound to this
     * adapter.
     */
    public final MenuListButton createMenuButton(int index) {
        final ThermostatItem thermostatItem = (ThermostatItem) this.items.get(index);
        final Context appContext = AppContext.INSTANCE.getContext();
        final MenuListButton menuListButton = new MenuListButton(appContext, null);
        // -2 is WRAP_CONTENT for both sides. One dimension resource sets equal bottom, right and
        // left margins; the top margin is left at zero.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        final int dimensionPixelSize = appContext.getResources().getDimensionPixelSize(R.dimen.stat_menu_collage_item_margin);
        layoutParams.bottomMargin = dimensionPixelSize;
        layoutParams.rightMargin = dimensionPixelSize;
        layoutParams.leftMargin = dimensionPixelSize;
        menuListButton.setLayoutParams(layoutParams);
        menuListButton.setTitle(thermostatItem.id);
        menuListButton.setIcon(thermostatItem.value);
        menuListButton.setEnabled(thermostatItem.selectable);
        menuListButton.setTitleSelected(thermostatItem.visible);
        menuListButton.setIconSelected(thermostatItem.active);
        menuListButton.setTag(thermostatItem.label);
        menuListButton.setTitleContentDesc(thermostatItem.order);
        menuListButton.setOnClickListener(new ClickDispatcher(25, this));
        return menuListButton;
    }

    /**
     * Returns the position of the first SlotInfo flagged as selected, or 0 when none is, so an
     * empty selection reads as the first row. indexOf matches by equals, so an earlier element
     * equal to the selected one would be reported in its place.
     */
    public final int findSelectedIndex() {
        for (final SlotInfo slotInfo : (List<SlotInfo>) this.items) {
            if (slotInfo.selected) {
                return this.items.indexOf(slotInfo);
            }
        }
        return 0;
    }

    /**
     * Handles a Card event raised from a row. For variant 1 the listener is the
     * DeterrenceSettingsFragment: the fragment's deterrence state is updated from the card,
     * analytics are recorded, a progress dialog is shown, and the new settings are sent to the
     * server, with the request's presenter left in the fragment's pollTimer. Every other variant
     * forwards the card to ItemActionListener.onItemAction. A null listener turns either path into
     * a no-op.
     */
    public final void onEvent(final Card card) {
        switch (this.viewType) {
            case 1: {
                final DeterrenceListener deterrenceListener = (DeterrenceListener) this.listener;
                if (deterrenceListener != null) {
                    final DeterrenceSettingsFragment deterrenceSettingsFragment = (DeterrenceSettingsFragment) deterrenceListener;
                    final int index = card.sortOrder;
                    // A sortOrder of 100 marks the master deterrence switch, whose on/off state
                    // comes from card.visible. Any other sortOrder is used as an index into the
                    // chime list.
                    if (index == 100) {
                        deterrenceSettingsFragment.deterrenceEnabled = card.visible;
                    } else {
                        final ChimeSettings originalSettings = deterrenceSettingsFragment.originalSettings;
                        final Map chimes = originalSettings.chimesByServerText;
                        // A chime choice applies only when the chime map is non-empty and the
                        // index falls inside it. Otherwise the settings stay as they were but are
                        // still sent below. resetToDefaults runs before the map's values are
                        // copied, so the list reflects the reset state. The ChimeType equal to the
                        // entry at index is then enabled and stored under its server text. For
                        // example, index 1 enables whichever chime comes second in the map's
                        // iteration order.
                        if (chimes != null && !chimes.isEmpty() && index < originalSettings.chimesByServerText.size()) {
                            originalSettings.resetToDefaults();
                            final Collection chimeValues = originalSettings.chimesByServerText.values();
                            final ArrayList chimeList = new ArrayList<>(chimeValues);
                            for (final ChimeType chimeType : ChimeType.getChimeTypes()) {
                                if (((ChimeType) chimeList.get(index)).equals(chimeType)) {
                                    chimeType.setEnabled(true);
                                    originalSettings.chimesByServerText.put(chimeType.getServerText(), chimeType);
                                }
                            }
                        }
                    }
                    // The request is built from the fragment's state after the update above, so
                    // both the master flag and the chime set reflect this event. Only enabled
                    // chimes add their server text to the selection.
                    final boolean deterrenceEnabled = deterrenceSettingsFragment.deterrenceEnabled;
                    final ChimeSettings settings = deterrenceSettingsFragment.originalSettings;
                    final ArrayList<String> selectedChimesServerText = new ArrayList<>();
                    for (final ChimeType chimeType : (Collection<ChimeType>) settings.chimesByServerText.values()) {
                        if (chimeType.isEnabled()) {
                            selectedChimesServerText.add(chimeType.getServerText());
                        }
                    }
                    final AmplitudeEventBase enhancedDeterrenceState = EnhancedDeterrenceState.INSTANCE;
                    enhancedDeterrenceState.putDeviceInfo(deterrenceSettingsFragment.device.getDeviceName(), deterrenceSettingsFragment.device.deviceId);
                    // If filling the analytics properties throws JSONException, it is logged and
                    // the event is still tracked with whatever properties were already set.
                    try {
                        enhancedDeterrenceState.userProperties.put(EnhancedDeterrenceKey.STATUS.toString(), deterrenceEnabled ? CommonResponse.ENABLED.toString() : CommonResponse.DISABLED.toString());
                        final JSONArray value = new JSONArray();
                        for (final String serverText : selectedChimesServerText) {
                            value.put(serverText);
                        }
                        enhancedDeterrenceState.userProperties.put(EnhancedDeterrenceKey.CHIME.toString(), value);
                    }
                    catch (JSONException ex) {
                        LogUtils.logJsonError(ex, new StringBuilder("toJson():"), ex);
                    }
                    enhancedDeterrenceState.trackEventWithProperties(enhancedDeterrenceState.userProperties);
                    final String string = deterrenceSettingsFragment.getString(R.string.settings_alert_progress_updating);
                    ProgressDialogs.show(deterrenceSettingsFragment.getContext(), string, true);
                    // putDeterrenceSettings receives, in this order, the fragment's deviceId, the
                    // device category's locationId and the title of the device's first command.
                    final String deviceId = deterrenceSettingsFragment.deviceId;
                    final DeviceStateManager device = deterrenceSettingsFragment.device;
                    final String id = device.category.locationId;
                    final String locationId = device.getFirstCommand().title;
                    final DeviceActionPresenter presenter = new DeviceActionPresenter();
                    final GraniteRestFacade restClient = new GraniteRestFacade();
                    presenter.context = AppContext.INSTANCE.getContext();
                    // Three per-mode entries are sent, for the ArmAway, ArmStay and DisArm server
                    // values. All three carry the same enabled flag, so the master switch applies
                    // to every mode at once.
                    final ArrayList<SetStateDeterrenceConfigs> list = new ArrayList<>();
                    final String armAway = presenter.context.getString(R.string.server_value_ArmAway);
                    list.add(new SetStateDeterrenceConfigs(armAway, deterrenceEnabled));
                    final String armStay = presenter.context.getString(R.string.server_value_ArmStay);
                    list.add(new SetStateDeterrenceConfigs(armStay, deterrenceEnabled));
                    final String disarm = presenter.context.getString(R.string.server_value_DisArm);
                    list.add(new SetStateDeterrenceConfigs(disarm, deterrenceEnabled));
                    final DeterrenceActions deterrenceActions = new DeterrenceActions(selectedChimesServerText);
                    final DeterrenceSettingsModel deterrenceSettingsModel = new DeterrenceSettingsModel(deterrenceEnabled, list, deterrenceActions);
                    // The presenter is fully configured and posted on the EventBus under
                    // ChimeListItem before the request starts, and its timer is built from its
                    // timeoutHandler. Storing it in pollTimer leaves the fragment holding a
                    // reference to the presenter of the request in flight.
                    presenter.action = SecuritySettingsAction.PUT_DETERRENCE_SETTINGS;
                    presenter.deviceId = deviceId;
                    presenter.view = deterrenceSettingsFragment;
                    EventBus.INSTANCE.post(ChimeListItem.class, presenter);
                    final HandlerUtilityCallback callback = presenter.timeoutHandler;
                    presenter.timer = new DelayedTaskScheduler(callback);
                    restClient.putDeterrenceSettings(deviceId, id, locationId, presenter, deterrenceSettingsModel);
                    deterrenceSettingsFragment.pollTimer = presenter;
                }
                return;
            }
            default: {
                final ItemActionListener itemActionListener = (ItemActionListener) this.listener;
                if (itemActionListener != null) {
                    itemActionListener.onItemAction(card);
                }
                return;
            }
        }
    }

    /**
     * Moves the single selection. It clears the flag on the row findSelectedIndex reports (row 0
     * when nothing was selected), sets it on index, then rebinds the whole list so both rows
     * refresh. The rebind also repeats the selected row's accessibility announcement. index must
     * be a valid position, and the list must hold SlotInfo.
     */
    public final void selectItem(final int index) {
        ((SlotInfo) this.items.get(this.findSelectedIndex())).selected = false;
        ((SlotInfo) this.items.get(index)).selected = true;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // Most variants report one row per item. The listed cases assume items is non-null, while
        // the default branch returns 0 for a null list.
        switch (this.viewType) {
            case 0:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 10:
            case 11:
            case 13:
            case 14:
                return this.items.size();
            // Variant 9 shows rows of noOfColumns buttons, so the count is the item count divided
            // by the columns, rounded up. 7 items in 3 columns give 2 full rows plus 1 for the
            // remainder, 3 rows in all; 6 items give exactly 2. noOfColumns must be positive, and
            // context must already be the MenuCollageRecyclerView.
            case 9: {
                final int size = this.items.size();
                final int noOfColumns = ((MenuCollageRecyclerView) this.context).getNoOfColumns();
                final int rows = size / noOfColumns;
                return size % noOfColumns > 0 ? rows + 1 : rows;
            }
            default: {
                if (this.items == null) {
                    return 0;
                }
                return this.items.size();
            }
        }
    }

    /**
     * Only variant 17 supplies its own ids: each Card's int hashCode widened to long, or 0 when
     * the list is null. Every other variant uses RecyclerView's default.
     */
    @Override
    public final long getItemId(final int n) {
        switch (this.viewType) {
            case 17: {
                if (this.items != null) {
                    return ((Card) this.items.get(n)).hashCode();
                }
                return 0L;
            }
            default: {
                return super.getItemId(n);
            }
        }
    }

    /**
     * Returns the value that onCreateViewHolder switches on, so the two methods must agree for
     * each variant. A value that onCreateViewHolder does not list makes it return null.
     */
    @Override
    public final int getItemViewType(final int n) {
        switch (this.viewType) {
            case 0: {
                // Variant 0 maps each ListItem's itemType to a DiscoveryItemType ordinal. Any type
                // other than HEADER and PAGE_FLIPPER is shown as a selectable sensor row.
                final ListItem listItem = (ListItem) this.items.get(n);
                switch (listItem.itemType) {
                    case HEADER: {
                        return DiscoveryItemType.HEADER.ordinal();
                    }
                    case SELECTABLE_LIST_CHOICE: {
                        return DiscoveryItemType.SELECTABLE_LIST_CHOICE.ordinal();
                    }
                    case PAGE_FLIPPER: {
                        return DiscoveryItemType.PAGE_FLIPPER.ordinal();
                    }
                    default: {
                        return DiscoveryItemType.SELECTABLE_LIST_CHOICE.ordinal();
                    }
                }
            }
            // Cards carry their own view type. Variant 1 handles 1 (switch row), 2 (heading) and 3
            // (check row). Variant 2 handles 2 (text row) and 3 or 6 (settings row). Variant 17
            // uses the default set: 1, 2 and 3.
            case 1:
            case 2:
            case 17: {
                if (this.items != null) {
                    return ((Card) this.items.get(n)).type;
                }
                return super.getItemViewType(n);
            }
            // Every variant 7 row uses view type 0, the only type onCreateViewHolder builds for
            // that variant. The getClass call throws NullPointerException if the element is null.
            case 7: {
                if (this.items != null) {
                    ((OperationRecord) this.items.get(n)).getClass();
                    return 0;
                }
                return super.getItemViewType(n);
            }
            case 11: {
                return ((DeviceListItem) this.items.get(n)).type.ordinal();
            }
            // Variant 12 uses the entry's deviceId directly as the view type, so only the values 0
            // and 1 produce holders.
            case 12: {
                if (this.items != null) {
                    return ((DevicePropertyEntry) this.items.get(n)).deviceId;
                }
                return super.getItemViewType(n);
            }
            // Variant 15 uses the ordinal of the row's type. An empty or null list returns 0
            // without reading any element.
            case 15: {
                return (this.items != null && !this.items.isEmpty()) ? ((AddNewDeviceRowData) this.items.get(n)).type.ordinal() : 0;
            }
            default: {
                return super.getItemViewType(n);
            }
        }
    }

    @Override
    public final void onAction2() {}

    /**
     * Variant 9 needs the attached RecyclerView itself, because its column count, menu order and
     * gravity are read from it. When the ResultListener constructor created the adapter, context
     * stays null until this runs.
     */
    @Override
    public final void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        switch (this.viewType) {
            case 9: {
                super.onAttachedToRecyclerView(recyclerView);
                this.context = (MenuCollageRecyclerView) recyclerView;
                return;
            }
            default: {
                super.onAttachedToRecyclerView(recyclerView);
                return;
            }
        }
    }

    /**
     * Fills a created holder for position n according to the variant. Variants with several row
     * layouts check the holder's class; variants with one layout cast it directly. Listeners are
     * attached here so that each one captures the item bound at this position.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder recyclerViewHolder, final int n) {
        final AppContext instance = AppContext.INSTANCE;
        switch (this.viewType) {
            case 0: {
                final ListItem listItem = (ListItem) this.items.get(n);
                if (recyclerViewHolder instanceof SensorViewHolder) {
                    final SensorViewHolder sensorViewHolder = (SensorViewHolder) recyclerViewHolder;
                    // ListItem.position holds the header's image resource id here, and the title
                    // is shown in upper case.
                    sensorViewHolder.itemImage.setImageResource(listItem.position);
                    sensorViewHolder.sensorNameView.setText(listItem.getDisplayTitle().toUpperCase());
                } else if (recyclerViewHolder instanceof SensorViewHolder2) {
                    String s10;
                    // Selectable rows show the title, a line break, a label and the subtitle. The
                    // label is the MAC id text for Rf6 devices and the serial number text
                    // otherwise. Other row types show the title followed directly by count.
                    if (listItem.itemType == DiscoveryItemType.SELECTABLE_LIST_CHOICE) {
                        final StringBuilder sb3 = new StringBuilder();
                        sb3.append(listItem.title);
                        sb3.append("\n");
                        int labelRes;
                        if (listItem.connectionType == NetworkType.Rf6) {
                            labelRes = R.string.mac_id;
                        } else {
                            labelRes = R.string.serial_no_text;
                        }
                        sb3.append(instance.getContext().getString(labelRes));
                        sb3.append(listItem.subtitle);
                        s10 = sb3.toString();
                    } else {
                        final StringBuilder sb4 = new StringBuilder();
                        sb4.append(listItem.title);
                        sb4.append(listItem.count);
                        s10 = sb4.toString();
                    }
                    final SensorViewHolder2 sensorListViewHolder = (SensorViewHolder2) recyclerViewHolder;
                    sensorListViewHolder.sensorNameTitle.setText(s10);
                    final boolean selected = listItem.selected;
                    final TextView configuredText = sensorListViewHolder.configuredText;
                    final Button setupButton = sensorListViewHolder.setupButton;
                    // Configured rows hide the setup button and return before any listener is set.
                    // Key fobs read as assigned, other sensors as configured.
                    if (selected) {
                        if (listItem.detectorType == SensorType.KEYFOB) {
                            configuredText.setVisibility(View.VISIBLE);
                            configuredText.setText(R.string.diy_assigned_text);
                            setupButton.setVisibility(View.GONE);
                        } else {
                            configuredText.setVisibility(View.VISIBLE);
                            configuredText.setText(R.string.diy_configured_text);
                            setupButton.setVisibility(View.GONE);
                        }
                        setupButton.setClickable(false);
                        return;
                    }
                    // Unselected rows reverse whatever a configured row may have left on a
                    // recycled holder, and the setup button's listener receives the ListItem.
                    configuredText.setVisibility(View.GONE);
                    setupButton.setVisibility(View.VISIBLE);
                    setupButton.setText(R.string.set_up_text_v3);
                    setupButton.setClickable(true);
                    setupButton.setOnClickListener(new app.diy.sensor.ItemClickListener(this, listItem, 0));
                } else if (recyclerViewHolder instanceof SensorTripViewHolder) {
                    final SensorTripViewHolder sensorTripViewHolder = (SensorTripViewHolder) recyclerViewHolder;
                    sensorTripViewHolder.tripInstructionsView.setText(listItem.getDisplayTitle());
                    // Every bind builds a new CircularList with one ImageView per image resource
                    // in listItem.items and hands it to the flipper, with this adapter as both
                    // callbacks. The ImageViews use the context kept in onCreateViewHolder.
                    final CircularList pages = new CircularList();
                    for (final Integer imageRes : (List<Integer>) listItem.items) {
                        final int intValue = imageRes;
                        final ImageView imageView = new ImageView((Context) this.context);
                        imageView.setImageResource(intValue);
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                        pages.add(imageView);
                    }
                    sensorTripViewHolder.imageFlipper.setup(pages, this, this);
                    final View helpTextView = sensorTripViewHolder.helpTextView;
                    helpTextView.setVisibility(View.VISIBLE);
                    helpTextView.setOnClickListener(new app.diy.sensor.ItemClickListener(this, listItem, 1));
                }
                return;
            }
            case 1: {
                final Card card = (Card) this.items.get(n);
                if (recyclerViewHolder instanceof SwitchViewHolder) {
                    // The secondary line uses 0 for VISIBLE and 8 for GONE, so it is hidden
                    // whenever the description is empty.
                    final SwitchViewHolder switchViewHolder = (SwitchViewHolder) recyclerViewHolder;
                    switchViewHolder.subText.setText(card.name);
                    final LyricTextView secondaryText = switchViewHolder.secondaryText;
                    final String subtitle = card.description;
                    secondaryText.setText(subtitle);
                    final boolean checked = card.visible;
                    final LyricSwitch toggle = switchViewHolder.toggle;
                    toggle.setChecked(checked);
                    toggle.setEnabled(true);
                    secondaryText.setVisibility((!TextUtils.isEmpty(subtitle)) ? 0 : 8);
                    // Enabled cards respond to the toggle. Disabled cards grey out all three views
                    // and instead take clicks on the whole row, which still pass the card on.
                    if (card.enabled) {
                        switchViewHolder.subText.setEnabled(true);
                        toggle.setEnabled(true);
                        secondaryText.setEnabled(true);
                        toggle.setOnCheckedChangeListener(new SettingsToggleListener(this, recyclerViewHolder, 0));
                    } else {
                        switchViewHolder.subText.setEnabled(false);
                        toggle.setEnabled(false);
                        secondaryText.setEnabled(false);
                        switchViewHolder.itemView.setOnClickListener(new ItemClickListener(0, this, card));
                    }
                } else if (recyclerViewHolder instanceof ImageTextHolder) {
                    final ImageTextHolder imageTextHolder = (ImageTextHolder) recyclerViewHolder;
                    imageTextHolder.primaryText.setText(card.name);
                    // card.visible controls whether the check image shows, and only enabled cards
                    // get a click listener.
                    final int visibility = card.visible ? 0 : 8;
                    imageTextHolder.imageView.setVisibility(visibility);
                    if (card.enabled) {
                        imageTextHolder.itemView.setOnClickListener(new ItemClickListener(1, this, card));
                    }
                } else if (recyclerViewHolder instanceof SubtextViewHolder) {
                    // The heading row ignores its card: it always shows the select-chime prompt
                    // and hides its sub text.
                    final SubtextViewHolder subtextViewHolder = (SubtextViewHolder) recyclerViewHolder;
                    subtextViewHolder.primaryText.setText(instance.getContext().getText(R.string.deterrence_settings_select_chime));
                    subtextViewHolder.subText.setVisibility(View.GONE);
                }
                return;
            }
            case 2: {
                final Card card = (Card) this.items.get(n);
                // The image shows when card.visible is set, and the row is clickable only when the
                // card is enabled.
                if (recyclerViewHolder instanceof LyricHorizontalViewHolder) {
                    final LyricHorizontalViewHolder lyricHorizontalViewHolder = (LyricHorizontalViewHolder) recyclerViewHolder;
                    lyricHorizontalViewHolder.primaryText.setText(card.name);
                    lyricHorizontalViewHolder.subtext.setText(card.description);
                    final int visibility = card.visible ? 0 : 8;
                    lyricHorizontalViewHolder.imageView.setVisibility(visibility);
                    if (card.enabled) {
                        lyricHorizontalViewHolder.itemView.setOnClickListener(new ClickHandler(1, this, card));
                    }
                } else if (recyclerViewHolder instanceof SettingsViewHolder) {
                    // Rows bound to SettingsViewHolder (view types 3 and 6) must be
                    // MenuItem2 cards, or this cast fails.
                    final boolean showValue = ((MenuItem2) card).selected;
                    final boolean checked = card.visible;
                    final SettingsViewHolder settingsViewHolder = (SettingsViewHolder) recyclerViewHolder;
                    settingsViewHolder.descView.setText(card.name);
                    final LyricTextView valueView = settingsViewHolder.valueView;
                    valueView.setText(((MenuItem2) card).label);
                    final LyricTextView hintView = settingsViewHolder.hintView;
                    hintView.setText(card.description);
                    final ImageView selectionImage = settingsViewHolder.selectionImage;
                    if (checked) {
                        selectionImage.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps the check mark's space so titles stay aligned. The
                        // value uses GONE and gives its space up.
                        selectionImage.setVisibility(View.INVISIBLE);
                    }
                    if (showValue) {
                        valueView.setVisibility(View.VISIBLE);
                    } else {
                        valueView.setVisibility(View.GONE);
                    }
                    // Disabled cards are drawn disabled, but the row still gets its click
                    // listener, which receives the card.
                    final boolean enabled = card.enabled;
                    settingsViewHolder.descView.setEnabled(enabled);
                    valueView.setEnabled(enabled);
                    hintView.setEnabled(enabled);
                    selectionImage.setEnabled(enabled);
                    recyclerViewHolder.itemView.setOnClickListener(new ClickHandler(2, this, card));
                }
                return;
            }
            case 3: {
                // Variant 3 lists DeviceAlert entries by title, and a click anywhere on the row
                // passes the alert to ActionClickListener.
                final TestHistoryViewHolder testHistoryViewHolder = (TestHistoryViewHolder) recyclerViewHolder;
                final DeviceAlert testHistoryItem = (DeviceAlert) this.items.get(n);
                testHistoryViewHolder.testHistoryName.setText(testHistoryItem.title);
                testHistoryViewHolder.itemView.setOnClickListener(new ActionClickListener(this, 5, testHistoryItem));
                return;
            }
            case 4: {
                final TestHistoryViewHolder dateTextViewHolder = (TestHistoryViewHolder) recyclerViewHolder;
                final TextHolder testHistoryEntry = (TextHolder) this.items.get(n);
                // The entry's text is parsed as a UTC time. It is then shown as the full month
                // name, a two-digit day, a four-digit year, the word at, and a 12-hour time with
                // an AM or PM marker.
                final CalendarDate date = AlertsDataSource.parseDate(testHistoryEntry.text, TimeZone.getTimeZone("UTC"));
                dateTextViewHolder.testHistoryName.setText(AlertsDataSource.formatDate(date, "MMMM dd, yyyy 'at' h:mm a"));
                dateTextViewHolder.itemView.setOnClickListener(new ActionClickListener(this, 8, testHistoryEntry));
                return;
            }
            case 5: {
                // Variant 5 is a fixed header. The item is used only for the null check that
                // getClass performs, and the title is always the literal Test History.
                final TestHistoryViewHolder testHistoryHeaderViewHolder = (TestHistoryViewHolder) recyclerViewHolder;
                final Object testHistoryHeader = this.items.get(n);
                final TextView titleText = testHistoryHeaderViewHolder.testHistoryName;
                testHistoryHeader.getClass();
                titleText.setText("Test History");
                testHistoryHeaderViewHolder.itemView.setOnClickListener(new DispatchClickListener(22, this));
                return;
            }
            case 6: {
                final ZwaveDeviceViewHolder zwaveDeviceViewHolder = (ZwaveDeviceViewHolder) recyclerViewHolder;
                // IntPair.first is the string resource for the type name, and second is a drawable
                // drawn at the left of that text. context must be a Context supplied by the
                // constructor, because onCreateViewHolder does not set it for this variant.
                final IntPair deviceTypeItem = (IntPair) this.items.get(n);
                final int iconRes = deviceTypeItem.second;
                zwaveDeviceViewHolder.deviceType.setText(((Context) this.context).getString(deviceTypeItem.first));
                zwaveDeviceViewHolder.deviceType.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
                zwaveDeviceViewHolder.itemView.setOnClickListener(new ActionClickListener(this, 9, deviceTypeItem));
                return;
            }
            case 7: {
                final OperationRecord operationRecord = (OperationRecord) this.items.get(n);
                if (recyclerViewHolder instanceof ZwaveSettingsViewHolder) {
                    final ZwaveSettingsViewHolder settingsViewHolder = (ZwaveSettingsViewHolder) recyclerViewHolder;
                    settingsViewHolder.arrowIcon.setImageResource(R.drawable.carat);
                    settingsViewHolder.titleText.setText(operationRecord.operationName);
                    final DeviceType2 zController = DeviceType2.ZController;
                    final DeviceType2 deviceType = operationRecord.deviceType;
                    final TextView statusText = settingsViewHolder.statusText;
                    // The status text is blank for a ZController and for records without a sync
                    // state. Otherwise it shows the sync state's display string when the
                    // ZwaveModel device is online and the state is connected, and the offline
                    // label in every other case. A row click passes the holder itself, not the
                    // record, to ActionClickListener.
                    if (deviceType != zController) {
                        final SyncState syncState = operationRecord.syncState;
                        if (syncState != null) {
                            if (ZwaveModel.INSTANCE.device.isOnline() && syncState.isConnected) {
                                statusText.setText(DeviceTypeUtils.getDisplayString(syncState));
                            } else {
                                statusText.setText(((Context) this.context).getString(R.string.switch_status_offline));
                            }
                        } else {
                            statusText.setText("");
                        }
                    } else {
                        statusText.setText("");
                    }
                    settingsViewHolder.rowLayout.setOnClickListener(new ActionClickListener(this, 10, recyclerViewHolder));
                }
                return;
            }
            case 8: {
                final SensorInfo sensorInfo = (SensorInfo) this.items.get(n);
                // The temperature and humidity views are shown and the error view hidden before
                // anything else, because a recycled holder may still carry another sensor's state.
                final app.alert.ui.SensorViewHolder sensorViewHolder = (app.alert.ui.SensorViewHolder) recyclerViewHolder;
                sensorViewHolder.temperature.setVisibility(View.VISIBLE);
                final LyricTextView humidityText = sensorViewHolder.humidity;
                humidityText.setVisibility(View.VISIBLE);
                final View unavailableView = sensorViewHolder.sensorError;
                unavailableView.setVisibility(View.GONE);
                sensorViewHolder.sensorName.setText(sensorInfo.name);
                final LyricTextView temperatureText = sensorViewHolder.temperature;
                if (sensorInfo.isAvailable()) {
                    temperatureText.setVisibility(View.GONE);
                    humidityText.setVisibility(View.GONE);
                    unavailableView.setVisibility(View.VISIBLE);
                } else if ("NotAvailable".equalsIgnoreCase(sensorInfo.status)) {
                    temperatureText.setText("--");
                    temperatureText.setTextColor(((Context) this.context).getColor(R.color.grey));
                    humidityText.setText("--");
                    humidityText.setTextColor(((Context) this.context).getColor(R.color.grey));
                } else {
                    // The formatted temperature loses its final character unless it is the --
                    // placeholder, which is kept whole. The setpoint is shown with a percent sign,
                    // so 45 becomes 45%, and a null setpoint shows --.
                    final String temperature = sensorInfo.temperature.formatValue();
                    temperatureText.setText(!"--".equals(temperature) ? temperature.substring(0, temperature.length() - 1) : temperature);
                    final Integer setpoint = sensorInfo.setpoint;
                    humidityText.setText(setpoint != null ? String.valueOf(setpoint).concat("%") : "--");
                    temperatureText.setTextColor(((Context) this.context).getColor(R.color.temperature));
                    humidityText.setTextColor(((Context) this.context).getColor(R.color.purple));
                }
                sensorViewHolder.sensorItemParent.setOnClickListener(new app.alert.ui.ItemClickListener(this, sensorInfo, recyclerViewHolder, 3));
                return;
            }
            case 9: {
                final LinearViewHolder linearViewHolder = (LinearViewHolder) recyclerViewHolder;
                // Each variant 9 row rebuilds its buttons from scratch, because a recycled
                // LinearLayout still holds the previous row's buttons.
                final int noOfColumns = ((MenuCollageRecyclerView) this.context).getNoOfColumns();
                final SelectionStyle menuOrder = ((MenuCollageRecyclerView) this.context).getMenuOrder();
                final LinearLayout container = linearViewHolder.container;
                container.removeAllViews();
                switch (menuOrder) {
                    case LEFT_ALL: {
                        this.addLeftItems(n, noOfColumns, container);
                        break;
                    }
                    case RIGHT_ALL: {
                        this.addRightItems(n, noOfColumns, container);
                        break;
                    }
                    // The alternate orders switch direction by row parity. With LEFT_ALTERNATE,
                    // rows 0 and 2 fill from the left and row 1 from the right; RIGHT_ALTERNATE
                    // starts the other way. An order not handled here leaves the row empty.
                    case LEFT_ALTERNATE: {
                        if (n % 2 == 0) {
                            this.addLeftItems(n, noOfColumns, container);
                            break;
                        }
                        this.addRightItems(n, noOfColumns, container);
                        break;
                    }
                    case RIGHT_ALTERNATE: {
                        if (n % 2 == 0) {
                            this.addRightItems(n, noOfColumns, container);
                            break;
                        }
                        this.addLeftItems(n, noOfColumns, container);
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return;
            }
            case 10: {
                final ActionSheetViewHolder actionSheetViewHolder = (ActionSheetViewHolder) recyclerViewHolder;
                final SlotInfo slotInfo = (SlotInfo) this.items.get(n);
                // SlotInfo.start is the button's background resource, and end is the title's
                // string resource.
                actionSheetViewHolder.actionButton.setBackgroundResource(slotInfo.start);
                final Context ctx = (Context) this.context;
                final int titleRes = slotInfo.end;
                final String title = ctx.getString(titleRes);
                final LyricTextView titleView = actionSheetViewHolder.titleView;
                titleView.setText(title);
                final ImageView actionButton = actionSheetViewHolder.actionButton;
                final ImageView selectionIndicator = actionSheetViewHolder.selectionIndicator;
                // A selected option is announced for accessibility as the selected-option text
                // followed by its title. This happens on every bind of that row, including the
                // full rebind that selectItem triggers.
                if (slotInfo.selected) {
                    selectionIndicator.setVisibility(View.VISIBLE);
                    titleView.setSelected(true);
                    actionButton.setSelected(true);
                    Preconditions.announce((Context) this.context, ((Context) this.context).getString(R.string.accessibilty_text_selected_option) + ((Context) this.context).getString(titleRes));
                } else {
                    // INVISIBLE keeps the indicator's space, so unselected titles line up with
                    // the selected one.
                    selectionIndicator.setVisibility(View.INVISIBLE);
                    titleView.setSelected(false);
                    actionButton.setSelected(false);
                }
                // The row's click listener receives its SlotInfo, which gives the click handler
                // the option to pass to selectItem.
                actionSheetViewHolder.itemView.setOnClickListener(new ActionClickListener(this, 18, slotInfo));
                return;
            }
            case 11: {
                // Only new-device rows carry text. Separator rows bind nothing.
                if (recyclerViewHolder instanceof PelvovikDeviceViewHolder) {
                    ((PelvovikDeviceViewHolder) recyclerViewHolder).textView.setText(((DeviceListItem) this.items.get(n)).label);
                }
                return;
            }
            case 12: {
                if (recyclerViewHolder instanceof ModeViewHolder) {
                    final List entries = this.items;
                    // The camera state is the value of the property whose id equals the
                    // privacy_state string. If several match, the last one wins; if none match, it
                    // stays empty.
                    final PropertyInfoModel propertyInfo = ((DevicePropertyEntry) entries.get(n)).propertyInfo;
                    String cameraState = "";
                    for (int i = 0; i < propertyInfo.getPropertyInfoValueModels().size(); i++) {
                        final PropertyInfoValueModel propertyInfoValueModel = (PropertyInfoValueModel) propertyInfo.getPropertyInfoValueModels().get(i);
                        if (propertyInfoValueModel.getId().equals(((Context) this.context).getString(R.string.privacy_state))) {
                            cameraState = propertyInfoValueModel.getValue();
                        }
                    }
                    String summary = "";
                    String modeText;
                    String modeDesc;
                    // The entry's key is compared in turn with the option tag strings of the AWAY,
                    // HOME and NIGHT security modes. A key that matches none leaves the summary,
                    // title and description all blank.
                    if (propertyInfo.getKey().equals(((Context) this.context).getString(SecurityMode.getGeofenceTypeName(SecurityMode.AWAY.name()).getOptionTag()))) {
                        summary = ((Context) this.context).getString(R.string.everyone_away);
                        modeText = ((Context) this.context).getString(R.string.away_mode_title);
                        modeDesc = ((Context) this.context).getString(R.string.away_outside_radius);
                    } else if (propertyInfo.getKey().equals(((Context) this.context).getString(SecurityMode.getGeofenceTypeName(SecurityMode.HOME.name()).getOptionTag()))) {
                        summary = ((Context) this.context).getString(R.string.everyone_home);
                        modeText = ((Context) this.context).getString(R.string.home_mode_title);
                        modeDesc = ((Context) this.context).getString(R.string.home_inside_radius);
                        // For home mode, when GeofenceRuleHolder reports isActive, the title and
                        // description switch to the tap-to-enable and geofence-disabled texts, and
                        // the camera status line is hidden.
                        boolean geofenceDisabled = false;
                        if (GeofenceRuleHolder.getInstance().isActive) {
                            modeText = ((Context) this.context).getString(R.string.geofence_tap_to_enable_text);
                            modeDesc = ((Context) this.context).getString(R.string.geofence_disabled);
                            geofenceDisabled = true;
                        }
                        final ModeViewHolder viewHolder = (ModeViewHolder) recyclerViewHolder;
                        if (geofenceDisabled) {
                            viewHolder.modeCameraStatus.setVisibility(View.GONE);
                        }
                    } else if (propertyInfo.getKey().equals(((Context) this.context).getString(SecurityMode.getGeofenceTypeName(SecurityMode.NIGHT.name()).getOptionTag()))) {
                        summary = ((Context) this.context).getString(R.string.everyone_home_sleeping);
                        modeText = ((Context) this.context).getString(R.string.night_mode_title);
                        modeDesc = String.format(((Context) this.context).getString(R.string.night_inside_radius), "");
                        boolean itemEnabled;
                        boolean geofenceDisabled;
                        // Night mode has three outcomes. isActive together with notifyOnEntry
                        // shows the disable overlay and makes the row unclickable. notifyOnEntry
                        // alone keeps the row clickable but switches to the tap-to-enable texts
                        // and hides the camera status. In every other case the normal night texts
                        // stay and the row is enabled.
                        if (GeofenceRuleHolder.getInstance().isActive && GeofenceRuleHolder.getInstance().notifyOnEntry) {
                            itemEnabled = false;
                            geofenceDisabled = false;
                        } else if (GeofenceRuleHolder.getInstance().notifyOnEntry) {
                            modeText = ((Context) this.context).getString(R.string.geofence_tap_to_enable_text);
                            modeDesc = ((Context) this.context).getString(R.string.geofence_disabled);
                            itemEnabled = true;
                            geofenceDisabled = true;
                        } else {
                            itemEnabled = true;
                            geofenceDisabled = false;
                        }
                        final ModeViewHolder viewHolder = (ModeViewHolder) recyclerViewHolder;
                        final View disableLayout = viewHolder.disableLayout;
                        if (!itemEnabled) {
                            disableLayout.setVisibility(View.VISIBLE);
                        } else {
                            disableLayout.setVisibility(View.GONE);
                        }
                        final View modeItemLayout = viewHolder.modeItemLayout;
                        modeItemLayout.setEnabled(itemEnabled);
                        modeItemLayout.setClickable(itemEnabled);
                        if (geofenceDisabled) {
                            viewHolder.modeCameraStatus.setVisibility(View.GONE);
                        }
                    } else {
                        modeText = "";
                        modeDesc = "";
                    }
                    final ModeViewHolder modeViewHolder = (ModeViewHolder) recyclerViewHolder;
                    modeViewHolder.modeTitle.setText(summary);
                    modeViewHolder.modeText.setText(modeText);
                    modeViewHolder.modeDesc.setText(modeDesc);
                    // The camera state is formatted into the camera_status string. The click
                    // listener receives the whole entry list and the position, not a single entry.
                    final String cameraStatus = String.format(((Context) this.context).getString(R.string.camera_status), cameraState);
                    modeViewHolder.modeCameraStatus.setText(cameraStatus);
                    final DashboardClickListener dashboardClickListener = new DashboardClickListener(this, entries, n, 1);
                    modeViewHolder.modeItemLayout.setOnClickListener(dashboardClickListener);
                }
                return;
            }
            case 13: {
                final DrDeviceViewHolder deviceViewHolder = (DrDeviceViewHolder) recyclerViewHolder;
                final DeviceSelectionUiModel model = (DeviceSelectionUiModel) this.items.get(n);
                final String name = model.name;
                // A blank name falls back to the model's nameRes string. With a null context, the
                // name and the icon are both set to null instead of throwing.
                final boolean empty = TextUtils.isEmpty(name);
                final TextView nameText = deviceViewHolder.nameText;
                if (empty) {
                    final Context ctx = (Context) this.context;
                    nameText.setText((ctx != null) ? ctx.getString(model.nameRes) : null);
                } else {
                    nameText.setText(name);
                }
                Drawable drawable = null;
                final Context ctx = (Context) this.context;
                if (ctx != null) {
                    final Object lock = ColorResources.LOCK;
                    drawable = ContextCompat.getDrawable(ctx, model.iconRes);
                }
                deviceViewHolder.iconView.setImageDrawable(drawable);
                return;
            }
            case 14: {
                if (recyclerViewHolder instanceof ReminderViewHolder) {
                    final EvrilixFilterReminderSettings reminderSettings = (EvrilixFilterReminderSettings) this.items.get(n);
                    final ReminderViewHolder reminderViewHolder = (ReminderViewHolder) recyclerViewHolder;
                    final boolean reminderEnabled = reminderSettings.isActive;
                    final LyricSwitch reminderSwitch = reminderViewHolder.lyricSwitch;
                    reminderSwitch.setChecked(reminderEnabled);
                    // isCalendarDays decides which lookup interprets remainingDaysSet:
                    // FilterLifeLookup by server value, or FilterDayLookup by value. Either option
                    // supplies a format string resource and the argument that fills it.
                    final boolean usesFilterLife = reminderSettings.isCalendarDays;
                    final int reminderValue = reminderSettings.remainingDaysSet;
                    String s;
                    if (usesFilterLife) {
                        final Object[] args = new Object[1];
                        final String value = String.valueOf(reminderValue);
                        final FilterLifeOption option = FilterLifeLookup.fromServerValue(value);
                        final Context ctx = (Context) this.context;
                        final int uiValue = option.getUiValue();
                        args[0] = option.getValue();
                        s = ctx.getString(uiValue, args);
                    } else {
                        final Object[] args = new Object[1];
                        final String value = String.valueOf(reminderValue);
                        final FilterDayOption option = FilterDayLookup.fromValue(value);
                        final Context ctx = (Context) this.context;
                        final int uiValue = option.getUiValue();
                        args[0] = option.getValue();
                        s = ctx.getString(uiValue, args);
                    }
                    final LyricTextView lifeText = reminderViewHolder.remindEveryText;
                    lifeText.setText(s);
                    final String remaining = ((Context) this.context).getString(R.string.filter_remaining_days, String.valueOf(reminderSettings.remainingDays));
                    reminderViewHolder.changeFilterText.setText(remaining);
                    // Reminders are numbered from 1 in their reset label, so the item at position
                    // 0 reads as reminder 1.
                    final String reset = ((Context) this.context).getString(R.string.air_filter_reminder_reset, String.valueOf(n + 1));
                    reminderViewHolder.airFilterText.setText(reset);
                    // The switch listener receives the holder. The two text listeners both receive
                    // the settings object and differ only in their last argument.
                    reminderSwitch.setOnCheckedChangeListener(new CheckChangeDispatcher(13, recyclerViewHolder));
                    final FilterReminderClickListener resetClickListener = new FilterReminderClickListener(this, reminderSettings, 0);
                    reminderViewHolder.resetTimerText.setOnClickListener(resetClickListener);
                    lifeText.setOnClickListener(new FilterReminderClickListener(this, reminderSettings, 1));
                }
                return;
            }
            case 15: {
                if (recyclerViewHolder instanceof DeviceViewHolder) {
                    final List rows = this.items;
                    AddNewDeviceRowData addNewDeviceRowData;
                    Number titleRes;
                    // Title and icon are read without risking a null dereference: a null list, a
                    // null row or missing deviceDetails leaves the title text null and does not
                    // touch the icon. CardConfig.priority supplies the icon resource drawn at the
                    // left of the title.
                    if (rows != null && (addNewDeviceRowData = (AddNewDeviceRowData) rows.get(n)) != null) {
                        titleRes = addNewDeviceRowData.titleResId;
                    } else {
                        titleRes = null;
                    }
                    final List configRows = this.items;
                    AddNewDeviceRowData addNewDeviceRowData2;
                    CardConfig config;
                    Integer iconRes;
                    if (configRows != null && (addNewDeviceRowData2 = (AddNewDeviceRowData) configRows.get(n)) != null && (config = addNewDeviceRowData2.deviceDetails) != null) {
                        iconRes = config.priority;
                    } else {
                        iconRes = null;
                    }
                    final DeviceViewHolder deviceViewHolder = (DeviceViewHolder) recyclerViewHolder;
                    String string = null;
                    if (titleRes != null) {
                        string = ((Context) this.context).getString(titleRes.intValue());
                    }
                    final LyricTextView titleText = deviceViewHolder.textView;
                    titleText.setText(string);
                    if (iconRes != null) {
                        titleText.setCompoundDrawablesWithIntrinsicBounds(iconRes.intValue(), 0, 0, 0);
                    }
                }
                return;
            }
            case 16: {
                final DeviceSelectionViewHolder deviceSelectionViewHolder = (DeviceSelectionViewHolder) recyclerViewHolder;
                // NamedValue.name is the title, and type is the icon's drawable resource. A null
                // list or element sets both the title and the icon to null.
                final NamedValue namedValue = (this.items != null) ? ((NamedValue) this.items.get(n)) : null;
                final String name = (namedValue != null) ? namedValue.name : null;
                deviceSelectionViewHolder.titleText.setText(name);
                Drawable drawable = null;
                if (namedValue != null) {
                    final Context ctx = (Context) this.context;
                    if (ctx != null) {
                        final Object lock = ColorResources.LOCK;
                        drawable = ContextCompat.getDrawable(ctx, namedValue.type);
                    }
                }
                deviceSelectionViewHolder.iconView.setImageDrawable(drawable);
                return;
            }
            default: {
                // Binds Card rows for variant 17 and for any value not listed above. A null list
                // gives a null card, and each row type then sets null text.
                final Card card = (this.items != null) ? (Card) this.items.get(n) : null;
                if (recyclerViewHolder instanceof HorizontalItemHolder) {
                    final HorizontalItemHolder horizontalItemHolder = (HorizontalItemHolder) recyclerViewHolder;
                    // Visibility 8 is GONE and 0 is VISIBLE, so the description and subtitle lines
                    // are hidden when they are empty.
                    final int valueVisibility = TextUtils.isEmpty(card != null ? card.description : null) ? 8 : 0;
                    final LyricTextView valueText = horizontalItemHolder.secondaryTextView;
                    valueText.setVisibility(valueVisibility);
                    final int subtitleVisibility = TextUtils.isEmpty(card != null ? card.subtitle : null) ? 8 : 0;
                    final LyricTextView subtitleText = horizontalItemHolder.subtextView;
                    subtitleText.setVisibility(subtitleVisibility);
                    horizontalItemHolder.primaryTextView.setText(card != null ? card.name : null);
                    valueText.setText(card != null ? card.description : null);
                    subtitleText.setText(card != null ? card.subtitle : null);
                    recyclerViewHolder.itemView.setOnClickListener(new LocationItemClickListener(0, this, card));
                    final LyricTextView badgeText = horizontalItemHolder.badgeTextView;
                    if (card != null) {
                        // A positive priority is shown as a red badge count (a priority of 3 shows
                        // 3), and the value text is blanked but kept visible. The method returns
                        // there, so the GONE below runs only when no badge is shown.
                        final int badgeCount = card.priority;
                        if (badgeCount > 0) {
                            badgeText.setVisibility(View.VISIBLE);
                            badgeText.setText(String.valueOf(badgeCount));
                            badgeText.setBackgroundResource(R.drawable.pin_red_circle);
                            valueText.setText("");
                            valueText.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                    badgeText.setVisibility(View.GONE);
                } else if (recyclerViewHolder instanceof DeviceTypeHeaderHolder) {
                    final DeviceTypeHeaderHolder headerHolder = (DeviceTypeHeaderHolder) recyclerViewHolder;
                    final LyricTextView titleText = headerHolder.sectionHeaderView;
                    titleText.setText(card != null ? card.name : null);
                    // A section header with an empty name is hidden, so blank headers take no
                    // space.
                    titleText.setVisibility(!TextUtils.isEmpty(card != null ? card.name : null) ? 0 : 8);
                } else if (recyclerViewHolder instanceof DestructiveTextHolder) {
                    final DestructiveTextHolder destructiveTextHolder = (DestructiveTextHolder) recyclerViewHolder;
                    destructiveTextHolder.destructiveTextView.setText(card != null ? card.name : null);
                    // Clicks on the destructive row send its card to LocationItemClickListener,
                    // which receives a different first argument from the one used for horizontal
                    // rows.
                    recyclerViewHolder.itemView.setOnClickListener(new LocationItemClickListener(1, this, card));
                }
                return;
            }
        }
    }

    /**
     * Inflates the row for the view type returned by getItemViewType, and returns null for a type
     * the variant's branch does not list. Branches that store viewGroup.getContext() in context do
     * so for later binds. Variant 9 must not do this, because its context has to stay the
     * MenuCollageRecyclerView.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        final AppContext instance = AppContext.INSTANCE;
        RecyclerView.ViewHolder viewHolder = null;
        switch (this.viewType) {
            case 0: {
                // The parent's Context is kept because the flipper's ImageViews are created from
                // it in onBindViewHolder.
                this.context = viewGroup.getContext();
                if (n == DiscoveryItemType.HEADER.ordinal()) {
                    final View view = LayoutInflater.from((Context) this.context).inflate(R.layout.discovery_access_sensor_item, viewGroup, false);
                    viewHolder = new SensorViewHolder(view);
                } else if (n == DiscoveryItemType.SELECTABLE_LIST_CHOICE.ordinal()) {
                    final View view = LayoutInflater.from((Context) this.context).inflate(R.layout.discovery_sensor_list_item, viewGroup, false);
                    viewHolder = new SensorViewHolder2(this, view);
                } else if (n == DiscoveryItemType.PAGE_FLIPPER.ordinal()) {
                    final View view = LayoutInflater.from((Context) this.context).inflate(R.layout.discovery_instructions_flipper_v3, viewGroup, false);
                    viewHolder = new SensorTripViewHolder(view);
                }
                return viewHolder;
            }
            case 1: {
                final Context ctx = viewGroup.getContext();
                this.context = ctx;
                if (n == 1) {
                    viewHolder = new SwitchViewHolder(LayoutInflater.from(ctx).inflate(R.layout.list_item_lyric_horizontal_multi_text_with_switch, viewGroup, false));
                } else if (n == 2) {
                    viewHolder = new SubtextViewHolder(LayoutInflater.from(ctx).inflate(R.layout.list_item_lyric_heading, viewGroup, false));
                } else if (n == 3) {
                    // The check row inflates from the application Context in AppContext, unlike
                    // the other two rows of this variant, which use the parent's.
                    viewHolder = new ImageTextHolder(LayoutInflater.from(instance.getContext()).inflate(R.layout.list_item_lyric_horizontal_multi_text_with_check, viewGroup, false));
                }
                return viewHolder;
            }
            case 2: {
                final Context ctx = viewGroup.getContext();
                this.context = ctx;
                if (n == 2) {
                    viewHolder = new LyricHorizontalViewHolder(LayoutInflater.from(ctx).inflate(R.layout.list_item_lyric_horizontal_text_view, viewGroup, false));
                } else if (n == 3) {
                    viewHolder = new SettingsViewHolder(LayoutInflater.from(instance.getContext()).inflate(R.layout.settings_long_hint_list_layout, viewGroup, false));
                } else if (n == 6) {
                    viewHolder = new SettingsViewHolder(LayoutInflater.from(ctx).inflate(R.layout.settings_long_hint_list_layout, viewGroup, false));
                }
                return viewHolder;
            }
            // Variants 3, 4 and 5 share the custom_test_history layout and TestHistoryViewHolder;
            // they differ only in how they bind.
            case 3: {
                final View view = LogUtils.inflateLayout(viewGroup, R.layout.custom_test_history, viewGroup, false);
                return new TestHistoryViewHolder(view);
            }
            case 4: {
                final View view = LogUtils.inflateLayout(viewGroup, R.layout.custom_test_history, viewGroup, false);
                return new TestHistoryViewHolder(view);
            }
            case 5: {
                final View view = LogUtils.inflateLayout(viewGroup, R.layout.custom_test_history, viewGroup, false);
                return new TestHistoryViewHolder(view);
            }
            case 6: {
                final View view = LogUtils.inflateLayout(viewGroup, R.layout.custom_zwave_device_type_selection, viewGroup, false);
                return new ZwaveDeviceViewHolder(view);
            }
            case 7: {
                final Context ctx = viewGroup.getContext();
                this.context = ctx;
                // Only view type 0 builds a holder, which matches getItemViewType always returning
                // 0 for this variant.
                if (n == 0) {
                    viewHolder = new ZwaveSettingsViewHolder(LayoutInflater.from(ctx).inflate(R.layout.row_zwave_settings, viewGroup, false));
                }
                return viewHolder;
            }
            case 8: {
                final View view = LogUtils.inflateLayout(viewGroup, R.layout.na_sensor_card_list_item, viewGroup, false);
                return new app.alert.ui.SensorViewHolder(view);
            }
            case 9: {
                // Each collage row is a full-width (-1), wrap-height (-2) LinearLayout whose
                // gravity follows the RecyclerView's menu gravity; any other gravity value keeps
                // the default. The buttons are added later, during binding.
                final LinearLayout linearLayout = new LinearLayout(viewGroup.getContext());
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                switch (((MenuCollageRecyclerView) this.context).getMenuGravity()) {
                    case CENTER: {
                        linearLayout.setGravity(Gravity.CENTER);
                        break;
                    }
                    case LEFT: {
                        linearLayout.setGravity(Gravity.LEFT);
                        break;
                    }
                    case RIGHT: {
                        linearLayout.setGravity(Gravity.RIGHT);
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return new LinearViewHolder(linearLayout);
            }
            case 10: {
                final View view = LogUtils.inflateLayout(viewGroup, R.layout.view_action_sheet_item, viewGroup, false);
                return new ActionSheetViewHolder(view);
            }
            case 11: {
                // NEW_DEVICE rows get a PelvovikDeviceViewHolder tied to this adapter, and
                // SEPERATOR rows get a plain separator view.
                if (n == DeviceListItemType.NEW_DEVICE.ordinal()) {
                    final View view = LogUtils.inflateLayout(viewGroup, R.layout.pelvovik_diy_device_select_list_item, viewGroup, false);
                    viewHolder = new PelvovikDeviceViewHolder(this, view);
                } else if (n == DeviceListItemType.SEPERATOR.ordinal()) {
                    final View view = LayoutInflater.from(instance.getContext()).inflate(R.layout.view_small_separator, viewGroup, false);
                    viewHolder = new ActionButtonsHolder(view, 0);
                }
                return viewHolder;
            }
            case 12: {
                final Context ctx = viewGroup.getContext();
                this.context = ctx;
                // View type 0 is the summary header and 1 is a mode row, matching the deviceId
                // values that getItemViewType returns.
                if (n == 0) {
                    viewHolder = new ActionButtonsHolder(LayoutInflater.from(ctx).inflate(R.layout.geofence_summary_header, viewGroup, false), 0);
                } else if (n == 1) {
                    viewHolder = new ModeViewHolder(LayoutInflater.from(ctx).inflate(R.layout.layout_geofence_summary, viewGroup, false));
                }
                return viewHolder;
            }
            case 13: {
                final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dr_settings_device_selection_layout, viewGroup, false);
                return new DrDeviceViewHolder(this, inflate);
            }
            case 14: {
                final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.evrilix_filter_reminder_item, viewGroup, false);
                return new ReminderViewHolder(inflate);
            }
            case 15: {
                // A NEW_DEVICE row gets a DeviceViewHolder tied to this adapter, and a SEPERATOR
                // row gets the shared small separator inflated from the application Context.
                if (n == DeviceRowType.NEW_DEVICE.ordinal()) {
                    final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.diy_device_select_resume_row_view, viewGroup, false);
                    viewHolder = new DeviceViewHolder(this, inflate);
                } else if (n == DeviceRowType.SEPERATOR.ordinal()) {
                    final View separatorView = LayoutInflater.from(instance.getContext()).inflate(R.layout.view_small_separator, viewGroup, false);
                    viewHolder = new ActionButtonsHolder(separatorView, 2);
                }
                return viewHolder;
            }
            case 16: {
                final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.device_selection_item_layout, viewGroup, false);
                return new DeviceSelectionViewHolder(this, inflate);
            }
            // Default rows follow Card.type: 1 is a horizontal text item, 2 a section header and 3
            // a destructive text row.
            default: {
                final Context ctx = viewGroup.getContext();
                this.context = ctx;
                if (n == 1) {
                    final View view = LayoutInflater.from(ctx).inflate(R.layout.list_item_lyric_horizontal_text_view, viewGroup, false);
                    viewHolder = new HorizontalItemHolder(view);
                } else if (n == 2) {
                    final View view = LayoutInflater.from(ctx).inflate(R.layout.view_section_header, viewGroup, false);
                    viewHolder = new DeviceTypeHeaderHolder(view);
                } else if (n == 3) {
                    final View view = LayoutInflater.from(ctx).inflate(R.layout.list_item_lyric_destructive, viewGroup, false);
                    viewHolder = new DestructiveTextHolder(view);
                }
                return viewHolder;
            }
        }
    }

    /**
     * Replaces the list and rebinds every row. Variant 0 stores null as given, while every other
     * variant ignores a null argument and keeps its current list.
     */
    public final void setData(final List items) {
        switch (this.viewType) {
            case 0: {
                this.items = items;
                this.notifyDataSetChanged();
                return;
            }
            default: {
                if (items != null) {
                    this.items = items;
                    this.notifyDataSetChanged();
                }
                return;
            }
        }
    }
}

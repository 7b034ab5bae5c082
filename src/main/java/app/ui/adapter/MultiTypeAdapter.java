/*
 * A RecyclerView adapter whose constructor fixes a mode, and the mode then drives every later
 * step. rows() picks the list to read (dataSource in leak mode, items otherwise). getItemViewType
 * turns each row into an int, onCreateViewHolder reads that int by mode to choose a holder, and
 * onBindViewHolder sends the row to one bind method per mode. Bound rows reach the screen through
 * listener objects built with this adapter, which read dataSource, context, callback, items or
 * binding from it. The same view type number means different holders in different modes, so a row
 * list must be used only with the mode it was built for.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.adapter.LyricSpinnerAdapter;
import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.videosolution.diy.faceRecognition.presentation.activity.DiyFaceRecognitionFlowPresenterActivity;
import com.honeywell.granite.videosolution.presentation.fragment.facerecoginition.PersonDataView;

import java.text.DecimalFormat;
import java.util.List;

import app.adapter2.ActionClickListener;
import app.adapter2.SettingsToggleListener;
import app.alert.ui.HeaderViewHolder;
import app.alert.ui.SelectableItemAdapter;
import app.alerts.ui.AlertChangeListener;
import app.alerts.ui.AlertLevelSpinnerListener;
import app.alerts.ui.AlertLevelViewHolder;
import app.alerts.ui.AlertRangeSpinnerListener;
import app.alerts.ui.AlertRangeViewHolder;
import app.alerts.ui.ItemClickListener;
import app.alerts.ui.RadioItemViewHolder;
import app.alerts.ui.SectionHeaderViewHolder;
import app.alerts.ui.SwitchItemViewHolder;
import app.alerts.ui.TwoLineViewHolder;
import app.card.Card;
import app.geo.ComponentHost;
import app.card.SceneCard;
import app.list2.ContentViewHolder;
import app.obvovik.ConsentHost;
import app.list2.ItemSelectListener;
import app.list2.ListHeaderHolder;
import app.list2.SwitchItemHolder;
import app.list2.TwoTextHolder;
import app.schedule.ListRowType;
import app.schedule.ScheduleItem;
import app.ui.widget.ClickHandler;
import app.widget.CheckedChangeDispatcher;
import app.devicelist.holders.DeviceChangeListener;
import app.waterleak.LeakProtectionUiModel;
import diy.face.FaceEnrollmentType;
import schedule2.ScheduleViewType;
import schedule3.ScheduleEntry;

/**
 * RecyclerView adapter shared by the schedule, alert, camera settings, data consent, frequency and
 * people detection screens. The constructor called fixes the mode, and the mode decides how the
 * rows are read, which holder each view type gets and where row events go.
 *
 * <ul>
 *   <li>Schedule day list (schedule4): rows are ScheduleEntry, taps go to context (the edit
 *   ProgressListener), the geo-boost row reads the Activity from dataSource.</li>
 *   <li>Alert and frequency settings: rows are Card, view type is Card.type, changes go to
 *   dataSource as an AlertChangeListener.</li>
 *   <li>Camera settings, camera alerts, data consent: rows are Card, view type is Card.type,
 *   choices go to dataSource as an OnItemSelectedListener (callback is the ConsentHost).</li>
 *   <li>Geofence and time based schedules: rows are ScheduleItem, taps go to context as a
 *   ProgressListener.</li>
 *   <li>People detection: rows are Card, dataSource is the fragment, personViews fill the grid
 *   row, binding holds the firmware upgrade flag that SettingsToggleListener checks.</li>
 * </ul>
 */
public final class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each constructor sets exactly one of these. MODE_SETTINGS has no case of its own in
     * onCreateViewHolder or onBindViewHolder and is served by their default branches.
     */
    public static final int MODE_SCHEDULE = 0;
    public static final int MODE_ALERTS = 1;
    public static final int MODE_SETTINGS = 2;
    public static final int MODE_SCHEDULE_ITEMS = 3;
    public static final int MODE_PEOPLE = 4;
    public static final int MODE_LEAK = 5;

    /** Fixed per constructor, one of the MODE_ values. */
    public final int mode;
    /** The rows, a List in every mode the constructors set up. */
    public Object items;
    /**
     * The screen that receives row events: an AlertChangeListener, OnItemSelectedListener,
     * SwitchListener or the people fragment. For the schedule day list it is the Activity.
     */
    public Object dataSource;
    /** The row context, set by the header holders when they are built. */
    public Object listener;
    /** The ProgressListener that schedule rows report their position to. */
    public Object context;
    /** The second listener of a screen: the add-row listener, or the data consent host. */
    public Object callback;
    /**
     * True while a switch row is bound, so the check-change dispatchers drop the change that
     * setChecked makes. In people mode it holds the firmware upgrade flag instead.
     */
    public boolean binding;
    /** The person views shown in the grid row of the people detection list. */
    public List personViews;

    /** Schedule day list: editListener gets the taps on period rows, addListener those on add rows. */
    public MultiTypeAdapter(Context activity, List items, Object editListener, Object addListener, boolean singleDay) {
        // The add-row listener goes to callback and the period-row listener to context.
        this.mode = MODE_SCHEDULE;
        this.items = items;
        this.dataSource = activity;
        this.context = editListener;
        this.callback = addListener;
    }

    /** Alert and update frequency settings. */
    public MultiTypeAdapter(List items, Object alertListener) {
        // dataSource is later cast to AlertChangeListener inside a switch row's change listener,
        // so a wrong type fails only when the user flips a switch.
        this.mode = MODE_ALERTS;
        this.items = items;
        this.dataSource = alertListener;
    }

    /** Camera settings, camera alerts and data consent lists. */
    public MultiTypeAdapter(Context context, List items, Object host) {
        // callback ends up non-null only for a ConsentHost, and bindSetting checks that to choose
        // the radio rows' click listener.
        this.mode = MODE_SETTINGS;
        this.items = items;
        this.listener = context;
        this.dataSource = host;
        // Only the data consent screen is a ConsentHost; its choice rows report through callback.
        if (host instanceof ConsentHost) {
            this.callback = host;
        }
    }

    /** Geofence and time based schedules: itemListener gets the row position of a tap. */
    public MultiTypeAdapter(Object deviceType, List items, Object itemListener, boolean geofence) {
        // Here dataSource holds the device type rather than a listener.
        this.mode = MODE_SCHEDULE_ITEMS;
        this.items = items;
        this.dataSource = deviceType;
        this.context = itemListener;
    }

    /**
     * Leak protection list: dataSource holds the LeakProtectionUiModel rows (LeakProtectionClickListener swaps it),
     * items the screen's DeviceChangeListener. Type 1 rows are detectors with a switch, type 2 the plug row.
     */
    public MultiTypeAdapter(List rows, DeviceChangeListener listener, Context context) {
        // The two fields swap roles in this mode: rows() and getItemCount read dataSource.
        // setListener therefore replaces the rows here, while setItems would write the field that
        // holds the DeviceChangeListener.
        this.mode = MODE_LEAK;
        this.dataSource = rows;
        this.items = listener;
        this.context = context;
    }

    /** People detection settings; items and personViews are set by the fragment. */
    public MultiTypeAdapter(Object fragment, boolean firmwareUpgrade) {
        // bindPeople never writes binding, so the firmware flag stays as given for the adapter's
        // life. items stays null until the fragment sets it, and getItemCount reports 0 until
        // then.
        this.mode = MODE_PEOPLE;
        this.dataSource = fragment;
        this.binding = firmwareUpgrade;
    }

    /**
     * Redraws every row, because the listeners built during binding read dataSource when they
     * fire. In leak mode this is how the row list is replaced.
     */
    public final void setListener(Object listener) {
        this.dataSource = listener;
        notifyDataSetChanged();
    }

    /**
     * No diffing is done: the whole list is rebound and any running item animations are dropped.
     */
    public final void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Same as setItems, kept under this name for callers.
     */
    public final void setData(List items) {
        setItems(items);
    }

    /**
     * Same as setItems, kept under this name for callers.
     */
    public final void replaceItems(List items) {
        setItems(items);
    }

    /**
     * Works on items, not rows(). A null list or an out-of-range position is ignored without
     * error. notifyItemRemoved shifts the later rows instead of rebinding all of them: removing
     * position 2 of 5 leaves 4 rows, and the old positions 3 and 4 become 2 and 3.
     */
    public final void removeItem(int position) {
        List rows = (List) this.items;
        if (rows != null && position >= 0 && position < rows.size()) {
            rows.remove(position);
            notifyItemRemoved(position);
        }
    }

    /** The spinner label of a percent value; PercentOptions writes the labels the same way. */
    public static String formatPercentRange(float value) {
        // The "#" pattern rounds to a whole number with no decimals, so 45.0 gives "45%", 45.6
        // gives "46%" and 0 gives "0%". bindAlert looks up these exact strings in the spinner
        // lists, so the labels must be written the same way or the lookup misses.
        return new DecimalFormat("#").format((double) value) + "%";
    }

    /** Below value (offsetX) first, then the above value (offsetY). */
    public static void bindHumidityText(AlertLevelViewHolder holder, SceneCard card) {
        // For example, offsetX 30 and offsetY 70 give "30% /70%".
        holder.rangeSecondaryText.setText(formatPercentRange(card.offsetX) + " /" + formatPercentRange(card.offsetY));
    }

    /** Below temperature (primaryColor) first, then the above temperature (secondaryColor). */
    public static void bindTemperatureText(AlertRangeViewHolder holder, SceneCard card) {
        // The text has the form "<below> /<above>", each value formatted with its unit.
        holder.rangeSecondaryText.setText(card.primaryColor.formatWithUnit() + " /" + card.secondaryColor.formatWithUnit());
    }

    /**
     * Leak mode keeps its rows in dataSource; every other mode keeps them in items.
     */
    private List rows() {
        return (List) (this.mode == MODE_LEAK ? this.dataSource : this.items);
    }

    @Override
    public final int getItemCount() {
        // Returns 0 whenever the field is not a List, for example null in people mode before the
        // fragment sets items. In that case RecyclerView never calls the methods that use rows().
        return (this.mode == MODE_LEAK ? this.dataSource : this.items) instanceof List ? rows().size() : 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // Schedule rows give the ordinal of their enum type, which onCreateViewHolder compares
        // with ScheduleViewType or ListRowType ordinals, so reordering those enums changes which
        // holder a row gets. Leak rows carry their own viewType. Any other row is cast to Card, so
        // a row of another class throws ClassCastException here.
        Object item = rows().get(position);
        if (item instanceof ScheduleEntry) {
            return ((ScheduleEntry) item).type.ordinal();
        }
        if (item instanceof ScheduleItem) {
            return ((ScheduleItem) item).type.ordinal();
        }
        if (item instanceof LeakProtectionUiModel) {
            return ((LeakProtectionUiModel) item).viewType;
        }
        return ((Card) item).type;
    }

    private static View inflate(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same viewType number maps to different holders per mode. For example, 1 is a section
        // header in alerts, a switch in settings and leak mode, and the person grid in people
        // mode.
        switch (this.mode) {
            case MODE_SCHEDULE:
                if (viewType == ScheduleViewType.HEADER.ordinal()) {
                    return new HeaderHolder(inflate(parent, R.layout.list_item_multitype_header));
                }
                if (viewType == ScheduleViewType.GEOBOOST.ordinal()) {
                    return new GeoBoostHolder(this, inflate(parent, R.layout.list_item_lyric_horizontal_multi_text_with_switch));
                }
                if (viewType == ScheduleViewType.ADD_ITEM.ordinal()) {
                    return new ItemClickHolder(this, inflate(parent, R.layout.scheduling_period_setpoint_layout_bb));
                }
                // Any schedule type other than header, geo-boost or add becomes a period row. Add
                // rows and period rows use the same layout and differ only in their holder.
                return new SchedulePeriodHolder(this, inflate(parent, R.layout.scheduling_period_setpoint_layout_bb));
            case MODE_SCHEDULE_ITEMS:
                if (viewType == ListRowType.HEADER.ordinal()) {
                    return new HeaderViewHolder(this, inflate(parent, R.layout.list_item_multitype_header));
                }
                if (viewType == ListRowType.ADD_ITEM.ordinal()) {
                    // Only this mode passes the view type to ItemClickHolder.
                    return new ItemClickHolder(this, inflate(parent, R.layout.scheduling_period_setpoint_layout_bb), viewType);
                }
                return new SchedulePeriodHolder(this, inflate(parent, R.layout.scheduling_period_setpoint_layout_bb));
            case MODE_ALERTS:
                // Alert types: 1 is a header, 3 a radio row, 4 a switch row, 5 a temperature range
                // row and 6 a humidity level row. Types 5 and 6 share one layout. Type 2 and any
                // unknown type fall to the two-line row.
                switch (viewType) {
                    case 1:
                        return new SectionHeaderViewHolder(inflate(parent, R.layout.view_section_header));
                    case 3:
                        return new RadioItemViewHolder(inflate(parent, R.layout.list_item_multitype_radio));
                    case 4:
                        return new SwitchItemViewHolder(inflate(parent, R.layout.list_item_lyric_horizontal_multi_text_with_switch));
                    case 5:
                        return new AlertRangeViewHolder(inflate(parent, R.layout.layout_alert_range_list_item));
                    case 6:
                        return new AlertLevelViewHolder(inflate(parent, R.layout.layout_alert_range_list_item));
                    default:
                        return new TwoLineViewHolder(inflate(parent, R.layout.list_item_lyric_horizontal_text_view));
                }
            case MODE_LEAK:
                // Detector rows (type 1) get a switch. The plug row and any other type get two
                // text lines.
                if (viewType == 1) {
                    return new SwitchItemHolder(inflate(parent, R.layout.list_item_lyric_horizontal_multi_text_with_switch));
                }
                return new TwoTextHolder(inflate(parent, R.layout.list_item_lyric_horizontal_text_view));
            case MODE_PEOPLE:
                switch (viewType) {
                    case 0:
                        return new SwitchItemHolder(inflate(parent, R.layout.list_item_lyric_horizontal_multi_text_with_switch));
                    case 1:
                        // The cast requires the root of list_item_multitype_content to be a
                        // LinearLayout, because the grid is filled from its container.
                        return new ContentViewHolder(this, (LinearLayout) inflate(parent, R.layout.list_item_multitype_content));
                    default:
                        return new TwoTextHolder(inflate(parent, R.layout.list_item_lyric_horizontal_text_view));
                }
            default:
                // Settings types: 0 and 1 are switches, 4 a radio row and 6 a header. Every other
                // type, including 2 and 7 which bindSetting treats as tappable rows, gets two text
                // lines.
                switch (viewType) {
                    case 0:
                    case 1:
                        return new SwitchItemHolder(inflate(parent, R.layout.list_item_lyric_horizontal_multi_text_with_switch));
                    case 4:
                        return new RadioItemViewHolder(inflate(parent, R.layout.list_item_multitype_radio));
                    case 6:
                        return new ListHeaderHolder(inflate(parent, R.layout.view_section_header));
                    default:
                        return new TwoTextHolder(inflate(parent, R.layout.list_item_lyric_horizontal_text_view));
                }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is chosen by mode, not by the row, so a row list of the wrong class for the
        // mode throws ClassCastException on the first bind.
        Object item = rows().get(position);
        switch (this.mode) {
            case MODE_SCHEDULE:
                bindScheduleEntry(holder, (ScheduleEntry) item);
                return;
            case MODE_SCHEDULE_ITEMS:
                bindScheduleItem(holder, (ScheduleItem) item);
                return;
            case MODE_ALERTS:
                bindAlert(holder, (Card) item);
                return;
            case MODE_PEOPLE:
                bindPeople(holder, (Card) item);
                return;
            case MODE_LEAK:
                bindLeakRow(holder, (LeakProtectionUiModel) item);
                return;
            default:
                bindSetting(holder, (Card) item);
        }
    }

    /**
     * Each branch matches a holder that onCreateViewHolder makes in schedule mode. The final else
     * branch is the add row's ItemClickHolder.
     */
    private void bindScheduleEntry(RecyclerView.ViewHolder holder, ScheduleEntry entry) {
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).headerText.setText(entry.label);
        } else if (holder instanceof GeoBoostHolder) {
            // Under the binding field's rule, raising binding around setChecked lets the switch's
            // listener, which sees this adapter, ignore the change that binding itself makes.
            this.binding = true;
            ((GeoBoostHolder) holder).geoBoostSwitch.setChecked(entry.geoBoostEnabled);
            this.binding = false;
        } else if (holder instanceof SchedulePeriodHolder) {
            SchedulePeriodHolder periodHolder = (SchedulePeriodHolder) holder;
            periodHolder.periodTitle.setText(entry.label);
            // A period without a target shows an empty time instead of failing on the null.
            periodHolder.periodTime.setText(entry.target != null ? entry.target.label.formatTime(LyricTime.is24HourFormat()) : "");
        } else {
            // The add row has no view fields in its holder, so its text views are found by id in
            // the shared period layout and given a fixed title and an empty time.
            View row = holder.itemView;
            ((android.widget.TextView) row.findViewById(R.id.scheduling_period_title)).setText(R.string.schedule_add_period_actionbar_title);
            ((android.widget.TextView) row.findViewById(R.id.scheduling_period_time)).setText("");
        }
    }

    private void bindScheduleItem(RecyclerView.ViewHolder holder, ScheduleItem item) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).headerView.setText(item.name);
        } else if (holder instanceof SchedulePeriodHolder) {
            SchedulePeriodHolder periodHolder = (SchedulePeriodHolder) holder;
            periodHolder.periodTitle.setText(item.name);
            // If either the source or its start time is missing, the time is left blank.
            periodHolder.periodTime.setText(item.source != null && item.source.startTime != null
                    ? item.source.startTime.formatTime(LyricTime.is24HourFormat()) : "");
        } else {
            // An add row with an empty name falls back to the add-period title; otherwise its own
            // name is shown.
            View row = holder.itemView;
            ((android.widget.TextView) row.findViewById(R.id.scheduling_period_title)).setText(
                    TextUtils.isEmpty(item.name) ? row.getContext().getString(R.string.schedule_add_period_actionbar_title) : item.name);
            ((android.widget.TextView) row.findViewById(R.id.scheduling_period_time)).setText("");
        }
    }

    private void bindAlert(RecyclerView.ViewHolder holder, final Card card) {
        if (holder instanceof SectionHeaderViewHolder) {
            ((SectionHeaderViewHolder) holder).sectionHeader.setText(card.name);
        } else if (holder instanceof RadioItemViewHolder) {
            RadioItemViewHolder radioHolder = (RadioItemViewHolder) holder;
            radioHolder.title.setText(card.name);
            radioHolder.description.setText(card.description);
            radioHolder.description.setVisibility(TextUtils.isEmpty(card.description) ? View.GONE : View.VISIBLE);
            // The row and the button share one ItemClickListener with action 0, so tapping either
            // one reports the same card. Two-line rows use action 1.
            radioHolder.radioButton.setChecked(card.visible);
            ItemClickListener click = new ItemClickListener(this, card, 0);
            radioHolder.itemView.setOnClickListener(click);
            radioHolder.radioButton.setOnClickListener(click);
        } else if (holder instanceof SwitchItemViewHolder) {
            SwitchItemViewHolder switchHolder = (SwitchItemViewHolder) holder;
            switchHolder.subtext.setText(card.name);
            switchHolder.secondaryText.setText(card.description);
            switchHolder.secondaryText.setVisibility(TextUtils.isEmpty(card.description) ? View.GONE : View.VISIBLE);
            // The old listener is removed first. It captured the card this recycled holder showed
            // before, and setChecked would otherwise fire it, overwrite that card's visible flag
            // and report it.
            switchHolder.toggle.setOnCheckedChangeListener(null);
            switchHolder.toggle.setChecked(card.visible);
            switchHolder.toggle.setContentDescription(card.name);
            switchHolder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // The card is changed before it is reported, so the listener already sees the
                    // new state.
                    card.visible = isChecked;
                    ((AlertChangeListener) dataSource).onAlertChanged(card);
                }
            });
        } else if (holder instanceof AlertRangeViewHolder) {
            SceneCard sceneCard = (SceneCard) card;
            AlertRangeViewHolder rangeHolder = (AlertRangeViewHolder) holder;
            // Both listeners are detached while the adapters and selections are replaced, so the
            // listeners bound to the holder's previous card are not attached during the rebuild.
            rangeHolder.aboveSpinner.setOnItemSelectedListener(null);
            rangeHolder.belowSpinner.setOnItemSelectedListener(null);
            rangeHolder.belowSpinner.setAdapter(new SelectableItemAdapter(0, sceneCard.primaryImages));
            // indexOf gives -1 when the current value is not in the list, and Math.max turns that
            // into 0, so a missing temperature selects the first entry.
            rangeHolder.belowSpinner.setSelection(Math.max(0, sceneCard.primaryImages.indexOf(sceneCard.primaryColor)));
            rangeHolder.aboveSpinner.setAdapter(new SelectableItemAdapter(0, sceneCard.secondaryImages));
            rangeHolder.aboveSpinner.setSelection(Math.max(0, sceneCard.secondaryImages.indexOf(sceneCard.secondaryColor)));
            // The above spinner gets flag 0 and the below spinner flag 1. The rows are rebuilt
            // from the card each time, so this holder's label text is refreshed right after.
            rangeHolder.aboveSpinner.setOnItemSelectedListener(new AlertRangeSpinnerListener(this, sceneCard, rangeHolder, 0));
            rangeHolder.belowSpinner.setOnItemSelectedListener(new AlertRangeSpinnerListener(this, sceneCard, rangeHolder, 1));
            bindTemperatureText(rangeHolder, sceneCard);
        } else if (holder instanceof AlertLevelViewHolder) {
            SceneCard sceneCard = (SceneCard) card;
            AlertLevelViewHolder levelHolder = (AlertLevelViewHolder) holder;
            levelHolder.aboveSpinner.setOnItemSelectedListener(null);
            levelHolder.belowSpinner.setOnItemSelectedListener(null);
            levelHolder.belowSpinner.setAdapter(new LyricSpinnerAdapter(sceneCard.items));
            // Matched on the formatted string, so a below value of 30 selects the "30%" entry. A
            // value not in the list falls back to the first entry.
            levelHolder.belowSpinner.setSelection(Math.max(0, sceneCard.items.indexOf(formatPercentRange(sceneCard.offsetX))));
            levelHolder.aboveSpinner.setAdapter(new LyricSpinnerAdapter(sceneCard.labels));
            int above = sceneCard.labels.indexOf(formatPercentRange(sceneCard.offsetY));
            // Unlike the below spinner, a missing above value falls back to the last entry. For
            // example, with labels "50%", "60%", "70%", an offsetY of 75 gives "75%", which is not
            // found, so index 2 ("70%") is selected.
            levelHolder.aboveSpinner.setSelection(above != -1 ? above : sceneCard.labels.size() - 1);
            levelHolder.aboveSpinner.setOnItemSelectedListener(new AlertLevelSpinnerListener(this, sceneCard, levelHolder, 0));
            levelHolder.belowSpinner.setOnItemSelectedListener(new AlertLevelSpinnerListener(this, sceneCard, levelHolder, 1));
            bindHumidityText(levelHolder, sceneCard);
        } else if (holder instanceof TwoLineViewHolder) {
            TwoLineViewHolder textHolder = (TwoLineViewHolder) holder;
            textHolder.primaryText.setText(card.name);
            textHolder.secondaryText.setText(card.description);
            textHolder.secondaryText.setVisibility(TextUtils.isEmpty(card.description) ? View.GONE : View.VISIBLE);
            // Tapping a two-line row reports its card with action 1.
            textHolder.itemView.setOnClickListener(new ItemClickListener(this, card, 1));
        }
    }

    /**
     * Fills only text, tag and enabled state, leaving the checked state and the listener to each
     * caller, which set them in their own order. The card is stored as the switch's tag so a
     * listener can get back from the button to its row.
     */
    private void bindSwitch(SwitchItemHolder switchHolder, Card card) {
        switchHolder.subtext.setText(card.name);
        switchHolder.secondaryText.setText(card.description);
        switchHolder.secondaryText.setVisibility(TextUtils.isEmpty(card.description) ? View.GONE : View.VISIBLE);
        switchHolder.toggleSwitch.setContentDescription(card.name);
        switchHolder.toggleSwitch.setTag(card);
        // A disabled card disables both the switch and the whole row.
        switchHolder.toggleSwitch.setEnabled(card.enabled);
        switchHolder.itemView.setEnabled(card.enabled);
    }

    private void bindText(TwoTextHolder textHolder, Card card) {
        textHolder.primaryText.setText(card.name);
        // A non-empty subtitle wins over the description. If both are empty the second line is
        // hidden.
        String value = !TextUtils.isEmpty(card.subtitle) ? card.subtitle : card.description;
        textHolder.secondaryText.setText(value);
        textHolder.secondaryText.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        textHolder.primaryText.setEnabled(card.enabled);
        textHolder.secondaryText.setEnabled(card.enabled);
        textHolder.itemView.setEnabled(card.enabled);
        // Disabled rows are also made non-clickable, so they do not take taps.
        textHolder.itemView.setClickable(card.enabled);
    }

    private void bindSetting(RecyclerView.ViewHolder holder, Card card) {
        if (holder instanceof SwitchItemHolder) {
            SwitchItemHolder switchHolder = (SwitchItemHolder) holder;
            // The previous dispatcher stays attached during setChecked, so binding is what tells
            // it this change comes from binding. The new dispatcher with action 8 is attached only
            // after binding is cleared.
            this.binding = true;
            bindSwitch(switchHolder, card);
            switchHolder.toggleSwitch.setChecked(card.visible);
            this.binding = false;
            switchHolder.toggleSwitch.setOnCheckedChangeListener(new CheckedChangeDispatcher(8, this));
        } else if (holder instanceof ListHeaderHolder) {
            ((ListHeaderHolder) holder).header.setText(card.name);
        } else if (holder instanceof RadioItemViewHolder) {
            RadioItemViewHolder radioHolder = (RadioItemViewHolder) holder;
            radioHolder.title.setText(card.name);
            radioHolder.description.setText(card.description);
            radioHolder.description.setVisibility(TextUtils.isEmpty(card.description) ? View.GONE : View.VISIBLE);
            radioHolder.radioButton.setChecked(card.visible);
            radioHolder.itemView.setEnabled(card.enabled);
            radioHolder.radioButton.setEnabled(card.enabled);
            // callback is non-null only for the data consent screen, whose radio rows use
            // ActionClickListener with action 25. Every other settings list uses
            // ItemSelectListener with action 2.
            View.OnClickListener click = this.callback != null
                    ? new ActionClickListener(holder, 25, this)
                    : new ItemSelectListener(this, holder, 2);
            // A disabled row gets null listeners, so taps on it do nothing.
            radioHolder.itemView.setOnClickListener(card.enabled ? click : null);
            radioHolder.radioButton.setOnClickListener(card.enabled ? click : null);
        } else if (holder instanceof TwoTextHolder) {
            bindText((TwoTextHolder) holder, card);
            // A type 7 row reports its card through ActionClickListener with action 20. Type 2
            // rows use ItemSelectListener with action 0, and all other text rows use action 1.
            View.OnClickListener click = card.type == 7
                    ? new ActionClickListener(this, 20, card)
                    : new ItemSelectListener(this, holder, card.type == 2 ? 0 : 1);
            holder.itemView.setOnClickListener(card.enabled ? click : null);
        }
    }

    /** A detector row's switch sets the row's status and hands the row to the screen; the plug row shows its status. */
    private void bindLeakRow(RecyclerView.ViewHolder holder, final LeakProtectionUiModel row) {
        if (holder instanceof SwitchItemHolder) {
            SwitchItemHolder switchHolder = (SwitchItemHolder) holder;
            switchHolder.subtext.setText(row.settingDesc);
            switchHolder.secondaryText.setVisibility(View.GONE);
            switchHolder.toggleSwitch.setContentDescription(row.settingDesc);
            switchHolder.toggleSwitch.setTag(row);
            // The listener is cleared before setChecked for the same reason as on alert switches:
            // a recycled holder's old listener would change and report the wrong row.
            switchHolder.toggleSwitch.setOnCheckedChangeListener(null);
            switchHolder.toggleSwitch.setChecked(row.settingStatus);
            switchHolder.toggleSwitch.setEnabled(row.viewEnabled);
            switchHolder.itemView.setEnabled(row.viewEnabled);
            switchHolder.toggleSwitch.setOnCheckedChangeListener((button, isChecked) -> {
                // The row's status is updated first, and then the whole row goes to the screen's
                // DeviceChangeListener, which this mode keeps in items.
                row.settingStatus = isChecked;
                ((DeviceChangeListener) this.items).onDeviceChanged(row);
            });
        } else if (holder instanceof TwoTextHolder) {
            TwoTextHolder textHolder = (TwoTextHolder) holder;
            textHolder.primaryText.setText(row.settingDesc);
            textHolder.secondaryText.setText(row.settingValue);
            // The plug row hides its value line when the value is empty.
            textHolder.secondaryText.setVisibility(TextUtils.isEmpty(row.settingValue) ? View.GONE : View.VISIBLE);
        }
    }

    private void bindPeople(RecyclerView.ViewHolder holder, Card card) {
        if (holder instanceof SwitchItemHolder) {
            SwitchItemHolder switchHolder = (SwitchItemHolder) holder;
            bindSwitch(switchHolder, card);
            // The listener is cleared so that restoring the checked state does not reach a
            // recycled holder's old listener. The SettingsToggleListener with action 2 then reads
            // the adapter's binding, which holds the firmware flag in this mode.
            switchHolder.toggleSwitch.setOnCheckedChangeListener(null);
            switchHolder.toggleSwitch.setChecked(card.visible);
            switchHolder.toggleSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, holder, 2));
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder gridHolder = (ContentViewHolder) holder;
            // The container is emptied first so that rebinding the grid does not add the same
            // persons twice.
            gridHolder.contentContainer.removeAllViews();
            // A null list leaves the grid empty.
            if (this.personViews != null) {
                for (Object person : this.personViews) {
                    View personView = (View) person;
                    // A view can have one parent only; a rebind moves it from the old grid.
                    if (personView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) personView.getParent()).removeView(personView);
                    }
                    gridHolder.contentContainer.addView(personView);
                    // A person opens the face flow's edit step (rename, delete), the add row its enrollment;
                    // the screen reloads the persons on either request code's result.
                    personView.setOnClickListener(view -> {
                        PersonDataView row = (PersonDataView) view;
                        // The tapped person's id is placed in the shared ComponentHost instance's
                        // sourceRef before the flow is started.
                        ComponentHost.getInstance().sourceRef = row.personId;
                        // The chosen type's name travels as the DiyFRType extra. An add row starts
                        // enrollment with request 1005, and an existing person starts an update
                        // with request 1006.
                        FaceEnrollmentType type = row.addNew ? FaceEnrollmentType.DIY_TYPE_FACE_ENROLLMENT : FaceEnrollmentType.DIY_TYPE_FACE_UPDATE;
                        ((Fragment) this.dataSource).startActivityForResult(new Intent(view.getContext(),
                                DiyFaceRecognitionFlowPresenterActivity.class).putExtra("DiyFRType", type.name()), row.addNew ? 1005 : 1006);
                    });
                }
            }
        } else if (holder instanceof TwoTextHolder) {
            // Other text rows get no click listener, so a recycled holder does not keep the time
            // picker action from an earlier bind.
            bindText((TwoTextHolder) holder, card);
            // Type 4 is the detection time row, which opens the time picker.
            holder.itemView.setOnClickListener(card.type == 4 ? new ClickHandler(14, this) : null);
        }
    }
}

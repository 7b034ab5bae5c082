/*
 * Binds a mixed list of Card rows to a RecyclerView, where each card's type number picks both the
 * row layout and the binding branch. onCreateViewHolder maps the type to a holder class and
 * records the parent's Context, which onBindViewHolder later uses for strings and colors. Binding
 * fills texts, enabled states and spoken descriptions from the card's fields. It also attaches
 * click, switch, seek bar, editor and text listeners that refer back to this adapter and the bound
 * card or holder. setListItems replaces the whole list and redraws it, and onItemClick2 passes
 * cards on to mCallback.
 */
package app.adapter2;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.card.Card;
import compat.ColorResources;
import app.config2.DeviceStateManager;
import app.device2.NetworkType;
import app.devicestate2.DeviceItem;
import app.devicestate2.MenuItem2;
import app.fenratia.DispatchingTextWatcher;
import app.security.PartitionStatus;
import app.widget.CheckedChangeDispatcher;
import sensor.SensorType;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.utils.StringUtils;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import java.util.ArrayList;
import java.util.List;

public final class SettingsAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty rather than null, and the constructor keeps it when given null. setListItems
     * can still store null, which getItemCount and getItemViewType tolerate.
     */
    public List mList = new ArrayList();
    /**
     * Set on each onCreateViewHolder from the parent view; binding reads it for resources, so a
     * holder must have been created before any row is bound.
     */
    public Context mContext;
    /**
     * A single instance is shared by every switch row; binding also stores each row's card as its
     * switch's tag.
     */
    public final CheckedChangeDispatcher mSwitchListener = new CheckedChangeDispatcher(1, this);
    public final ActivityActionCallback mCallback;
    /**
     * True only while a switch row is being bound, which covers the setChecked call that can fire
     * a listener attached during an earlier bind of the same recycled view.
     */
    public boolean mIsBinding;
    /**
     * Name of the selection row whose check image is shown while that row is unselected; it is
     * compared ignoring case, and a null value matches no row.
     */
    public String mHighlightedKey;

    /**
     * The given list is stored as is, not copied, so later changes the caller makes to it show up
     * after the next notify call.
     */
    public SettingsAdapter(ArrayList list, ActivityActionCallback callback) {
        if (list != null) {
            mList = list;
        }
        mCallback = callback;
    }

    /**
     * Does nothing when no callback was supplied.
     */
    public void onItemClick2(Card c) {
        if (mCallback != null) {
            mCallback.onActionSelected(c);
        }
    }

    public void setListItems(List list) {
        mList = list;
        // Rebinds every row, since no finer change information is passed in.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int i) {
        // The card's type field doubles as the view type handed to onCreateViewHolder; with a null
        // list the base default of 0 is returned.
        return mList != null ? ((Card) mList.get(i)).type : super.getItemViewType(i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Branches below cast this card to MenuItem2 or DeviceItem, so a card's class must match
        // its type number or a ClassCastException is thrown.
        Card listItemData = (Card) mList.get(position);
        // This is the default description; several branches replace it with a fuller one built
        // from the bound texts.
        viewHolder.itemView.setContentDescription(listItemData.name);
        if (viewHolder instanceof SwitchHolder) { // Toggle Switch
            // Raised before setChecked and lowered at the end of this branch.
            mIsBinding = true;

            SwitchHolder switchHolder = (SwitchHolder) viewHolder;
            LyricTextView subtextView = switchHolder.subtextView;
            String title = listItemData.name;
            subtextView.setText(title);
            LyricTextView secondaryTextView = switchHolder.secondaryTextView;
            String desc = listItemData.description;
            secondaryTextView.setText(desc);
            LyricSwitch switchWidget = switchHolder.switchView;
            switchWidget.setContentDescription(title);
            // A recycled switch may still carry the shared listener from its previous bind, so
            // this call can notify that listener when the checked state changes.
            switchWidget.setChecked(listItemData.visible);
            switchWidget.setEnabled(true);
            secondaryTextView.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
            // An enabled row gets the card as the switch tag and the shared listener, and it drops
            // any row click. A disabled row keeps its switch inert and instead sends a tap on the
            // whole row to a click listener with code 9.
            if (listItemData.enabled) {
                subtextView.setEnabled(true);
                switchWidget.setEnabled(true);
                secondaryTextView.setEnabled(true);
                switchWidget.setClickable(true);
                switchWidget.setTag(listItemData);
                switchWidget.setOnCheckedChangeListener(mSwitchListener);
                viewHolder.itemView.setOnClickListener(null);
            } else {
                subtextView.setEnabled(false);
                switchWidget.setEnabled(false);
                secondaryTextView.setEnabled(false);
                switchWidget.setClickable(false);
                viewHolder.itemView.setOnClickListener(new ActionClickListener2(this, listItemData, 9));
            }
            // Example: title "Chime", empty description and a checked switch give "Chime\n\ntrue".
            viewHolder.itemView.setContentDescription(subtextView.getText().toString() + "\n" + secondaryTextView.getText().toString() + "\n" + switchWidget.isChecked());
            mIsBinding = false;
        } else if (viewHolder instanceof ChimeVolumeViewHolder) { // Seek Bar
            // subtitle holds the volume as a whole-number string. For "40" the row reads 40% and
            // the seek bar is set to 40; a non-numeric subtitle makes parseInt throw
            // NumberFormatException.
            viewHolder.itemView.setContentDescription(listItemData.name + "\n" + listItemData.subtitle + "%");
            ChimeVolumeViewHolder seekBarViewHolder = (ChimeVolumeViewHolder) viewHolder;
            seekBarViewHolder.secondaryText.setText(listItemData.subtitle + "%");
            seekBarViewHolder.subtext.setText(listItemData.description);
            seekBarViewHolder.primaryText.setText(listItemData.name);
            seekBarViewHolder.volumeSeekBar.setProgress(Integer.parseInt(listItemData.subtitle));
            if (listItemData.enabled) {
                seekBarViewHolder.primaryText.setEnabled(true);
                seekBarViewHolder.subtext.setEnabled(true);
                seekBarViewHolder.volumeSeekBar.setEnabled(true);
                seekBarViewHolder.secondaryText.setEnabled(true);
                // A new seek bar listener is made on each bind so that it refers to this card and
                // holder.
                seekBarViewHolder.volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, listItemData, viewHolder));
                viewHolder.itemView.setOnClickListener(null);
            } else {
                seekBarViewHolder.primaryText.setEnabled(false);
                seekBarViewHolder.subtext.setEnabled(false);
                seekBarViewHolder.volumeSeekBar.setEnabled(false);
                seekBarViewHolder.secondaryText.setEnabled(false);
                viewHolder.itemView.setOnClickListener(new ActionClickListener2(this, listItemData, 10));
            }
            // Applied after both branches, so the seek bar's enabled state always equals the
            // card's enabled flag.
            seekBarViewHolder.volumeSeekBar.setEnabled(listItemData.enabled);
        } else if (viewHolder instanceof SettingsHolder) {
            // Type 2 rows must be MenuItem2 cards.
            MenuItem2 item = (MenuItem2) listItemData;
            SettingsHolder settingsViewHolder = (SettingsHolder) viewHolder;
            settingsViewHolder.titleView.setText(listItemData.name);
            settingsViewHolder.valueView.setText(listItemData.subtitle);
            viewHolder.itemView.setContentDescription(settingsViewHolder.titleView.getText().toString() + "\n" + settingsViewHolder.valueView.getText().toString());
            // When enabled2 is set, the status image and hint are shown. selected then picks the
            // low-battery icon with the poor-signal text; otherwise it picks the battery icon with
            // the all-good text.
            if (item.enabled2) {
                settingsViewHolder.titleView.setEnabled(true);
                settingsViewHolder.descImage.setVisibility(View.VISIBLE);
                settingsViewHolder.hintView.setVisibility(View.VISIBLE);
                if (item.selected) {
                    settingsViewHolder.descImage.setImageResource(R.drawable.ic_low_battery);
                    settingsViewHolder.hintView.setText(mContext.getString(R.string.sensor_signal_strength_poor));
                } else {
                    settingsViewHolder.descImage.setImageResource(R.drawable.ic_battery);
                    settingsViewHolder.hintView.setText(mContext.getString(R.string.sensor_status_priority_text_all_good));
                }
            } else {
                settingsViewHolder.titleView.setEnabled(false);
                settingsViewHolder.descImage.setVisibility(View.GONE);
                settingsViewHolder.hintView.setVisibility(View.GONE);
            }
            viewHolder.itemView.setOnClickListener(new ActionClickListener2(this, listItemData, 7));
        } else if (viewHolder instanceof TripleTextHolder) {
            TripleTextHolder tripleTextViewHolder = (TripleTextHolder) viewHolder;
            // An empty or null subtitle or description hides its view, so a row can shrink to just
            // its primary text.
            tripleTextViewHolder.secondaryText.setVisibility(TextUtils.isEmpty(listItemData.subtitle) ? View.GONE : View.VISIBLE);
            tripleTextViewHolder.subtextView.setVisibility(TextUtils.isEmpty(listItemData.description) ? View.GONE : View.VISIBLE);
            tripleTextViewHolder.primaryText.setText(listItemData.name);
            tripleTextViewHolder.secondaryText.setText(listItemData.subtitle);
            tripleTextViewHolder.subtextView.setText(listItemData.description);
            viewHolder.itemView.setContentDescription(tripleTextViewHolder.primaryText.getText().toString() + "\n" + tripleTextViewHolder.subtextView.getText().toString() + "\n" + tripleTextViewHolder.secondaryText.getText().toString());
            if (listItemData instanceof MenuItem2) {
                MenuItem2 menuItem2 = (MenuItem2) listItemData;
                // For MenuItem2 cards the enabled state is inverted: enabled2 true greys out the
                // three texts, and false enables them.
                boolean z = !menuItem2.enabled2;
                tripleTextViewHolder.primaryText.setEnabled(z);
                tripleTextViewHolder.secondaryText.setEnabled(z);
                tripleTextViewHolder.subtextView.setEnabled(z);
                // A priority2 of 0 means no color change; any other value is passed to getColor as
                // a color resource id.
                if (menuItem2.priority2 != 0) {
                    tripleTextViewHolder.secondaryText.setTextColor(ColorResources.getColor(mContext, menuItem2.priority2));
                }
            } else {
                tripleTextViewHolder.primaryText.setEnabled(listItemData.enabled);
                tripleTextViewHolder.secondaryText.setEnabled(listItemData.enabled);
                tripleTextViewHolder.subtextView.setEnabled(listItemData.enabled);

            }
            tripleTextViewHolder.itemView.setOnClickListener(new ActionClickListener2(this, listItemData, 8));
            // This runs after the branch above, so for a DeviceItem with sort order 110 and a
            // non-zero code, its color replaces any priority2 color.
            if (listItemData.sortOrder == 110 && listItemData instanceof DeviceItem) {
                DeviceItem deviceItem = (DeviceItem) listItemData;
                if (deviceItem.code != 0) {
                    tripleTextViewHolder.secondaryText.setTextColor(ColorResources.getColor(mContext, deviceItem.code));
                }
            }
        } else if (viewHolder instanceof SettingsHeaderViewHolder) {
            ((SettingsHeaderViewHolder) viewHolder).headerText.setText(listItemData.name);
        } else if (viewHolder instanceof DeleteButtonHolder) {
            DeleteButtonHolder deleteButtonHolder = (DeleteButtonHolder) viewHolder;
            deleteButtonHolder.deleteButton.setText(listItemData.name);
            deleteButtonHolder.deleteButton.setEnabled(listItemData.enabled);
            viewHolder.itemView.setOnClickListener(new ActionClickListener2(this, listItemData, 0));
        } else if (viewHolder instanceof SensorSwitchViewHolder) {
            // Read once per bind and used only for the motion and contact icons.
            NetworkType iconRef = DeviceStateManager.getInstance().getIconRef();
            SensorSwitchViewHolder switchViewHolder = (SensorSwitchViewHolder) viewHolder;
            // Filters are cleared before the stored name is set and restored after it, because
            // TextView also applies input filters to setText, which could cut or change the saved
            // name.
            switchViewHolder.nameEdit.setFilters(new InputFilter[0]);
            // Reset to visible on every bind, because the keyfob branch hides it and the holder
            // may be reused for another sensor.
            switchViewHolder.sensorSwitch.setVisibility(View.VISIBLE);
            // The subtitle is compared, ignoring case, with each sensor type's server value in
            // turn; a subtitle that matches none gets the base-station icon.
            if (SensorType.MOTION.getServerValue().equalsIgnoreCase(listItemData.subtitle)) {
                if (NetworkType.Rf6.equals(iconRef)) {
                    switchViewHolder.listItemImage.setImageResource(R.drawable.ic_rf6_motion_settings);
                } else {
                    switchViewHolder.listItemImage.setImageResource(R.drawable.ic_motion_sensor_v3);
                }
            } else if (SensorType.ISMV.getServerValue().equalsIgnoreCase(listItemData.subtitle)) {
                switchViewHolder.listItemImage.setImageResource(R.drawable.ic_motion_viewer_indoor_v3);
            } else if (SensorType.OSMV.getServerValue().equalsIgnoreCase(listItemData.subtitle)) {
                switchViewHolder.listItemImage.setImageResource(R.drawable.ic_motion_viewer_outdoor_v3);
            } else if (SensorType.CONTACT.getServerValue().equalsIgnoreCase(listItemData.subtitle)) {
                if (NetworkType.Rf6.equals(iconRef)) {
                    switchViewHolder.listItemImage.setImageResource(R.drawable.ic_rf6_ct_sensor_settings);
                } else {
                    switchViewHolder.listItemImage.setImageResource(R.drawable.ic_access_sensor_v3);
                }
            } else if (SensorType.MINI_CONTACT.getServerValue().equalsIgnoreCase(listItemData.subtitle)) {
                switchViewHolder.listItemImage.setImageResource(R.drawable.ic_mict_sensor_settings);
            } else if (SensorType.KEYFOB.getServerValue().equalsIgnoreCase(listItemData.subtitle)) {
                // Keyfob rows show no switch and take their icon from the linked source rather
                // than the icon reference.
                switchViewHolder.sensorSwitch.setVisibility(View.GONE);
                NetworkType linkedSource = DeviceStateManager.getInstance().getLinkedSource();
                if (NetworkType.Rf6.equals(linkedSource)) {
                    switchViewHolder.listItemImage.setImageResource(R.drawable.ic_keyfob_rf6_settings);
                } else {
                    switchViewHolder.listItemImage.setImageResource(R.drawable.ic_keyfob_settings);
                }
            } else if (SensorType.SMOKE_CO_COMBO_DETECTOR.getServerValue().equalsIgnoreCase(listItemData.subtitle)) {
                switchViewHolder.listItemImage.setImageResource(R.drawable.ic_smoke_co_combo_detector_signal_strength);
            } else {
                switchViewHolder.listItemImage.setImageResource(R.drawable.ic_base_station);
            }
            // Type 8 rows must be DeviceItem cards; the switch shows the bypassed flag.
            DeviceItem module = (DeviceItem) listItemData;
            switchViewHolder.sensorSwitch.setChecked(module.bypassed);
            // The tag holds the watcher from this view's previous bind. Removing it before setText
            // keeps the new text from being reported against the earlier row.
            Object oldWatcher = switchViewHolder.nameEdit.getTag();
            if (oldWatcher instanceof DispatchingTextWatcher) {
                switchViewHolder.nameEdit.removeTextChangedListener((DispatchingTextWatcher) oldWatcher);
            }
            switchViewHolder.nameEdit.setText(module.text);
            switchViewHolder.nameEdit.setOnEditorActionListener(new NameEditorActionListener(this, viewHolder));
            switchViewHolder.sensorSwitch.setEnabled(listItemData.enabled);
            switchViewHolder.nameEdit.setFocusable(listItemData.enabled);
            // Disabled rows are dimmed to 60% opacity and cannot take focus.
            switchViewHolder.nameEdit.setAlpha(listItemData.enabled ? 1.0f : 0.6f);
            switchViewHolder.nameEdit.setFocusable(listItemData.enabled);
            switchViewHolder.sensorSwitch.setEnabled(listItemData.enabled);
            switchViewHolder.nameEdit.setOnClickListener(new ActionClickListener2(this, listItemData, 5));
            switchViewHolder.nameEdit.setFilters(StringUtils.defaultInputFilters());
            // The new watcher is added only after setText, so filling in the stored name does not
            // fire it. It is kept in the tag so the next bind can remove it.
            DispatchingTextWatcher nameWatcher = new DispatchingTextWatcher(this, 1, viewHolder);
            switchViewHolder.nameEdit.setTag(nameWatcher);
            switchViewHolder.nameEdit.addTextChangedListener(nameWatcher);
            // The sensor switch is handled by a plain click listener, not a checked-change one.
            switchViewHolder.sensorSwitch.setOnClickListener(new ActionClickListener(this, 3, viewHolder));
        } else if (viewHolder instanceof SelectionViewHolder) {
            MenuItem2 item = (MenuItem2) listItemData;
            SelectionViewHolder settingsViewHolder = (SelectionViewHolder) viewHolder;
            settingsViewHolder.descText.setText(listItemData.name);
            settingsViewHolder.valueText.setText(listItemData.subtitle);
            settingsViewHolder.hintText.setText(listItemData.description);
            // A selected row shows its value and hides the check image. An unselected row hides
            // the value and shows the image only when its name equals mHighlightedKey, ignoring
            // case.
            if (item.selected) {
                settingsViewHolder.valueText.setVisibility(View.VISIBLE);
                settingsViewHolder.selectionImage.setVisibility(View.GONE);
            } else {
                settingsViewHolder.valueText.setVisibility(View.GONE);
                if (listItemData.name.equalsIgnoreCase(mHighlightedKey)) {
                    settingsViewHolder.selectionImage.setVisibility(View.VISIBLE);
                } else {
                    settingsViewHolder.selectionImage.setVisibility(View.GONE);
                }
            }

            settingsViewHolder.descText.setEnabled(listItemData.enabled);
            settingsViewHolder.valueText.setEnabled(listItemData.enabled);
            settingsViewHolder.hintText.setEnabled(listItemData.enabled);
            settingsViewHolder.selectionImage.setEnabled(listItemData.enabled);
            viewHolder.itemView.setOnClickListener(new ActionClickListener2(this, listItemData, 2));
        } else if (viewHolder instanceof SensorIssueViewHolder) {
            SensorIssueViewHolder issueViewHolder = (SensorIssueViewHolder) viewHolder;
            issueViewHolder.nameView.setText(listItemData.name);
            issueViewHolder.priorityView.setText(listItemData.subtitle);
            // The priority text has its own click listener, separate from the whole-row listener
            // set below.
            issueViewHolder.priorityView.setOnClickListener(new ActionClickListener2(this, listItemData, 3));
            // Only the text "true", in any case, gives true; null or any other description hides
            // the low-battery icon.
            boolean lowBattery = Boolean.valueOf(listItemData.description);
            if (lowBattery) {
                issueViewHolder.lowBatteryIcon.setVisibility(View.VISIBLE);
            } else {
                issueViewHolder.lowBatteryIcon.setVisibility(View.GONE);
            }

            if (listItemData instanceof DeviceItem) {
                DeviceItem listItemNotification = (DeviceItem) listItemData;
                if (listItemNotification.code != 0) {
                    issueViewHolder.priorityView.setTextColor(ColorResources.getColor(mContext, listItemNotification.code));
                }
            }
            viewHolder.itemView.setOnClickListener(new ActionClickListener2(this, listItemData, 4));
        } else if (viewHolder instanceof SensorStatusViewHolder) {
            SensorStatusViewHolder sensorStatusViewHolder = (SensorStatusViewHolder) viewHolder;
            DeviceItem listItemNotification = (DeviceItem) listItemData;
            sensorStatusViewHolder.sensorName.setText(listItemNotification.name);
            sensorStatusViewHolder.systemTestStatus.setText(listItemNotification.subtitle);
            // Here code, level and value are each passed straight to getColor as color resource
            // ids for the test status, battery and signal texts.
            sensorStatusViewHolder.systemTestStatus.setTextColor(ColorResources.getColor(mContext, listItemNotification.code));
            sensorStatusViewHolder.batteryLevel.setText(listItemNotification.name2);
            sensorStatusViewHolder.batteryLevel.setTextColor(ColorResources.getColor(mContext, listItemNotification.level));
            sensorStatusViewHolder.signalStrength.setText(listItemNotification.hint);
            sensorStatusViewHolder.signalStrength.setTextColor(ColorResources.getColor(mContext, listItemNotification.value));
        } else if (viewHolder instanceof ModeViewHolder) {
            ModeViewHolder modeViewHolder = (ModeViewHolder) viewHolder;
            modeViewHolder.modeTitle.setText(listItemData.name);
            modeViewHolder.modeDesc.setText(listItemData.description);
            // The subtitle is mapped to a partition state; a state other than home, away, sleep or
            // off leaves the icon as it was last set.
            PartitionStatus setStateByServerValue = PartitionStatus.getSetStateByServerValue(listItemData.subtitle);
            if (setStateByServerValue == PartitionStatus.HOME) {
                modeViewHolder.modeIcon.setImageResource(R.drawable.ic_home_selected);
            } else if (setStateByServerValue == PartitionStatus.AWAY) {
                modeViewHolder.modeIcon.setImageResource(R.drawable.ic_away_selected);
            } else if (setStateByServerValue == PartitionStatus.SLEEP) {
                modeViewHolder.modeIcon.setImageResource(R.drawable.ic_sleep_selected);
            } else if (setStateByServerValue == PartitionStatus.OFF) {
                modeViewHolder.modeIcon.setImageResource(R.drawable.ic_off_selected);
            }
        } else if (viewHolder instanceof OkSecurityViewHolder) {
            MenuItem2 meb = (MenuItem2) listItemData;
            OkSecurityViewHolder securityViewHolder = (OkSecurityViewHolder) viewHolder;
            // rowIndex and columnIndex are used as string resource ids. A rowIndex of 0 means no
            // title, and blanking the text stops the description below from picking up an old
            // title.
            if (meb.rowIndex == 0) {
                securityViewHolder.titleText.setVisibility(View.GONE);
                securityViewHolder.titleText.setText("");
            } else {
                securityViewHolder.titleText.setVisibility(View.VISIBLE);
                securityViewHolder.titleText.setText(mContext.getText(meb.rowIndex));
            }
            securityViewHolder.descText.setText(mContext.getText(meb.columnIndex));
            viewHolder.itemView.setContentDescription(securityViewHolder.titleText.getText().toString() + "\n" + securityViewHolder.descText.getText().toString());
        } else if (viewHolder instanceof AlexaIconViewHolder) {
            MenuItem2 meb = (MenuItem2) listItemData;
            AlexaIconViewHolder iconViewHolder = (AlexaIconViewHolder) viewHolder;
            // iconResId is used directly as a drawable resource id.
            iconViewHolder.iconView.setImageResource(meb.iconResId);
            iconViewHolder.iconText.setText(meb.name);
            viewHolder.itemView.setOnClickListener(new ActionClickListener2(this, listItemData, 1));
        } else if (viewHolder instanceof SectionHeaderViewHolder) {
            ((SectionHeaderViewHolder) viewHolder).sectionHeaderView.setText(listItemData.name);
        } else if (viewHolder instanceof TextPairViewHolder) {
            TextPairViewHolder titleViewHolder = (TextPairViewHolder) viewHolder;
            titleViewHolder.primaryText.setText(listItemData.name);
            titleViewHolder.secondaryText.setText(listItemData.subtitle);
        } else if (viewHolder instanceof ButtonViewHolder) { // Button
            ButtonViewHolder buttonViewHolder = (ButtonViewHolder) viewHolder;
            buttonViewHolder.primaryText.setText(listItemData.name);
            // The action button's enabled state follows visible, while enabled controls the rest
            // of the row and whether the button gets a click listener.
            buttonViewHolder.actionButton.setEnabled(listItemData.visible);
            buttonViewHolder.actionButton.setContentDescription(listItemData.name);
            buttonViewHolder.subText.setText(listItemData.description);
            buttonViewHolder.subText.setVisibility(TextUtils.isEmpty(listItemData.description) ? View.GONE : View.VISIBLE);
            if (listItemData.enabled) {
                buttonViewHolder.setItemEnabled(true);
                buttonViewHolder.actionButton.setTag(listItemData);
                buttonViewHolder.actionButton.setOnClickListener(new ActionClickListener2(this, listItemData, 6));
            } else {
                buttonViewHolder.setItemEnabled(false);
            }
        } else if (viewHolder instanceof SignalViewHolder) {
            MenuItem2 meb = (MenuItem2) listItemData;
            SignalViewHolder signalViewHolder = (SignalViewHolder) viewHolder;
            signalViewHolder.titleView.setText(meb.name);
            signalViewHolder.hintView.setText(meb.description);
            if (meb.priority2 != 0) {
                signalViewHolder.hintView.setTextColor(ColorResources.getColor(mContext, meb.priority2));
            }
            signalViewHolder.levelImage.setImageResource(meb.iconResId);
            // Unlike the other branches, this row uses ActionClickListener with code 4 and passes
            // the MenuItem2 itself rather than the holder.
            viewHolder.itemView.setOnClickListener(new ActionClickListener(this, 4, meb));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each creation stores the parent's context, which binding needs for strings and colors.
        mContext = viewGroup.getContext();
        switch (i) {
            case 0:
                return new SwitchHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_lyric_horizontal_multi_text_with_switch, viewGroup, false));
            case 1:
                return new ChimeVolumeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.chime_volume_seekbar_view, viewGroup, false));
            case 2:
                return new SettingsHolder(LayoutInflater.from(mContext).inflate(R.layout.security_settings_title_image_view, viewGroup, false));
            case 3:
            // Types 3 and 18 share one holder and layout; type 13 inflates the same layout into a
            // different holder.
            case 18:
                return new TripleTextHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_lyric_horizontal_text_view, viewGroup, false));
            case 4:
                return new SettingsHeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_settings_list_header, viewGroup, false));
            case 5:
                return new DeleteButtonHolder(LayoutInflater.from(mContext).inflate(R.layout.security_settings_delete_device, viewGroup, false));
            case 6:
                return new SelectionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.settings_long_hint_list_layout, viewGroup, false));
            case 7:
                return new SensorIssueViewHolder(LayoutInflater.from(mContext).inflate(R.layout.sensor_staus_list_item, viewGroup, false));
            case 8:
                return new SensorSwitchViewHolder(LayoutInflater.from(mContext).inflate(R.layout.settings_name_rename_layout, viewGroup, false));
            case 9:
                return new ModeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.know_your_modes_list_item, viewGroup, false));
            case 10:
                return new OkSecurityViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ok_security_list_item, viewGroup, false));
            case 11:
                return new AlexaIconViewHolder(LayoutInflater.from(mContext).inflate(R.layout.alexa_list_item_icon_view, viewGroup, false));
            case 12:
                return new SectionHeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_section_header, viewGroup, false));
            case 13:
                return new TextPairViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_lyric_horizontal_text_view, viewGroup, false));
            case 14:
                return new ButtonViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_lyric_horizontal_multi_text_with_button, viewGroup, false));
            case 16:
                return new SensorStatusViewHolder(LayoutInflater.from(mContext).inflate(R.layout.system_test_sensor_item, viewGroup, false));
            case 17:
                return new SignalViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_radio_signal_strength, viewGroup, false));
        }

        // Any type not listed above, such as 15, gives null.
        return null;
    }
}

/*
 * Feeds a RecyclerView with one of several row kinds, numbered 0 to 18 in binding. The kind is
 * fixed per adapter by viewType, and every adapter method switches on it. dataSource holds the
 * rows, usually a List, but a room selection for kind 4 and a host fragment for kind 9 in the
 * dialog. listener holds the callback or host that row click listeners report to.
 * onCreateViewHolder inflates the kind's layout, getItemCount sizes the collection that
 * onBindViewHolder indexes, and binding attaches click listeners carrying this adapter, the item
 * or position, and a small action code.
 */
package app.adapter2;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.basecard.presentation.DashboardDeviceView;
import com.honeywell.granite.basecard.presentation.VacationSettingsDeviceView;
import com.honeywell.granite.comfortsolution.presentation.view.PriorityTileView;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.presentation.adapter.SubtextInfoViewHolder;
import com.honeywell.granite.framework.presentation.adapter.MultiActionClickListener;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.DashboardClickListener;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;
import com.solnetro.granite.graniteui.diy.DIYAddDeviceView;

import support.Preconditions;

import calendar.grid.CalendarCallback;
import calendar.grid.MonthGridView;
import calendar.grid.MonthViewHolder;

import app.activityhistory.DialogClickHandler;
import app.alert.ui.ItemClickListener;
import app.alert.ui.PriorityTileViewHolder;
import app.alert.ui.SensitivityViewHolder;
import app.alert.ui.TitleViewHolder;
import app.card.CardConfig;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.solralia.PartnerClickListener;
import app.context.AppContext;
import app.deviceflow.LogUtils;
import app.devicestate2.KeyValue;
import app.editor.ActionDispatcher;
import app.isu.IsuToggleCallback;
import app.isu.IsuToggleListener;
import app.isu.IsuToggleViewHolder;
import app.isu.WireConfigViewHolder;
import app.obvovik.DeleteUserViewHolder;
import app.obvovik.HorizontalTextViewHolder;
import app.obvovik.ImageTextViewHolder;
import app.obvovik.Marker;
import app.lyric.list.LyricIconViewHolder;
import app.marketplace2.EnrollmentType;
import app.marketplace2.MarketplaceOffer;
import app.marketplace2.MarketplaceOfferDetails;
import app.marketplace3.OfferListHost;
import app.marketplace3.OfferViewHolder;
import app.model.IdLabelPair;
import app.model.SlotInfo;
import app.priority.PriorityLever;
import app.priority.PriorityLeverSelection;
import app.priority.RoomSetting;
import app.settings2.ManageUsersFragment;
import app.ui.filter.DaysSelectionListener;
import app.ui.filter.DaysViewHolder;
import app.ui.filter.StepViewHolder;
import app.ui.list.DeviceContainerClickListener;
import app.ui.list.DeviceViewHolder;
import app.ui.list.EulaViewHolder;
import app.ui.list.UserViewHolder;
import app.ui.list.VacationDeviceViewHolder;
import app.ui.progress.ProgressDialogs;
import app.util.fan.FanSpeedOption;
import app.util.fan.TroubleshootStep;
import cards.CardHandler;
import colors.ColorResolver;
import compat.ColorResources;
import comfort.TileStyle;
import dialog.DialogParams;
import connected.services.ConnectedServicePartner;
import devicecache.DeviceRequest;
import connecteddevices.DeviceData;
import deviceselect.DeviceSelectCallback;
import app.devicepicker.holder.DeviceSelectViewHolder;
import diy3.CloseFragmentDialogClickListener;
import diydata.DiyDataStore;
import device2.NamedValue;
import iri.IriOption;
import pro.consent.MyProListDataModel;
import customschedule.ScheduleFragmentRef;
import thermostat.request.HoldDetails;
import thermostat.request.ThermostatState;
import app.preferences2.StoredPreferences;
import app.model.util.FlaggedString;

import java.util.AbstractCollection;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Adapter whose data, layouts and bindings are chosen by the view type fixed at construction.
 */
public final class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CalendarCallback {
    /**
     * Set once by the constructor and never changed; every switch in this class branches on it, so
     * a value with no case reaches the default branches of getItemCount, onCreateViewHolder and
     * onBindViewHolder, which end in throw null.
     */
    public final int viewType;
    /**
     * Row data whose runtime type depends on viewType: a List or ArrayList for most kinds, a
     * PriorityLeverSelection for kind 4, a CircularList for kind 14, and the hosting fragment for
     * kind 9 in showRemoveDialog. Branches cast it without checking, so a mismatched type fails
     * with ClassCastException at first use.
     */
    public Object dataSource;
    /**
     * Callback handed to rows; for kind 6 it is the Activity used for inflating and string lookup,
     * and for kind 9 it holds the CircularList of users that binding, counting and removal read.
     */
    public Object listener;

    /**
     * Only kinds 7, 8 and 10 derive ids from the item's hashCode, kind 19 uses the position
     * itself, and any other kind falls back to RecyclerView's default, which returns NO_ID. The id
     * is widened from an int hash, so two items with equal hashes share an id.
     */
    @Override
    public final long getItemId(int position) {
        switch (this.viewType) {
            case 7:
                return ((DashboardDeviceView) ((List) this.dataSource).get(position)).hashCode();
            case 8:
                return ((String) ((ArrayList) this.dataSource).get(position)).hashCode();
            case 10:
                return ((VacationSettingsDeviceView) ((List) this.dataSource).get(position)).hashCode();
            case 19:
                return (long) position;
            default:
                return super.getItemId(position);
        }
    }

    /**
     * Kind 9 keeps its rows in listener, so removal goes there; every other kind treats dataSource
     * as a CircularList and skips removal when it is null. Both branches call notifyDataSetChanged
     * rather than a ranged notification, so all rows rebind and the positions captured in their
     * click listeners are rebuilt.
     */
    public final void removeItem(int position) {
        switch (this.viewType) {
            case 9:
                ((CircularList) this.listener).remove(position);
                notifyDataSetChanged();
                return;
            default:
                AbstractList abstractList = (CircularList) this.dataSource;
                if (abstractList != null) {
                    StoredPreferences remove = (StoredPreferences) abstractList.remove(position);
                }
                notifyDataSetChanged();
                return;
        }
    }

    /**
     * Records the tapped position on the host fragment and shows a confirmation dialog whose
     * message is the description string formatted with that user's label. Kind 9 reads the host
     * from dataSource and does nothing when it is null; other kinds read a ManageUsersFragment
     * from listener and require view and its users list to be non-null.
     */
    public final void showRemoveDialog(View view, int position) {
        switch (this.viewType) {
            case 9:
                Object manageUsersHost = this.dataSource;
                if (manageUsersHost != null) {
                    Object[] formatArgs = new Object[1];
                    app.activityhistory.ManageUsersFragment invitedUsersFragment = (app.activityhistory.ManageUsersFragment) manageUsersHost;
                    // The label below is read back through selectedPosition, so this store must
                    // come first; the index also stays on the fragment after this method returns.
                    invitedUsersFragment.selectedPosition = position;
                    DialogParams newBuilder = new DialogParams();
                    newBuilder.title = invitedUsersFragment.getString(R.string.fragment_manager_user_remove_confirmation_dialog_title);
                    String description = invitedUsersFragment.getString(R.string.fragment_manager_user_remove_confirmation_dialog_desc);
                    formatArgs[0] = ((StoredPreferences) invitedUsersFragment.invitedUsers.get(invitedUsersFragment.selectedPosition)).label;
                    // Only one format argument is supplied. For example, a description with one %s
                    // and a user labelled "Guest" yields the description with "Guest" in its
                    // place, while a second placeholder would make String.format throw.
                    newBuilder.message = String.format(description, formatArgs);
                    newBuilder.buttons = new DialogButton(invitedUsersFragment.getString(R.string.dialog_ok_button),
                            invitedUsersFragment.getString(R.string.dialog_cancel_button), null);
                    MessageDialogFragment newInstance = MessageDialogFragment.newInstance(newBuilder);
                    // Stops back presses and outside touches from dismissing the dialog, so the
                    // user must answer through its buttons.
                    newInstance.setCancelable(false);
                    // The handler receives both the fragment and the dialog with mode 0; the
                    // default branch wires a CloseFragmentDialogClickListener with code 16
                    // instead.
                    newInstance.dialogListener = new DialogClickHandler(invitedUsersFragment, newInstance, 0);
                    newInstance.show(invitedUsersFragment.getActivity().getSupportFragmentManager(), "SHOW_MANAGE_USER_CONFIRMATION_DIALOG", true);
                }
                return;
            default:
                Object[] formatArgs2 = new Object[1];
                ManageUsersFragment manageUsersFragment2 = (ManageUsersFragment) this.listener;
                Preconditions.checkParameterNotNull(view, "v");
                // currentPage doubles as the index of the user being removed; it is set before the
                // lookup below and remains on the fragment afterwards.
                manageUsersFragment2.currentPage = position;
                DialogParams newBuilder2 = new DialogParams();
                newBuilder2.title = manageUsersFragment2.getString(R.string.fragment_manager_user_remove_confirmation_dialog_title);
                String description2 = manageUsersFragment2.getString(R.string.fragment_manager_user_remove_confirmation_dialog_desc);
                // Throws if the resource lookup returned null, before any dialog is built.
                Preconditions.checkExpressionNotNull(description2, "getString(R.string.fragm\u2026confirmation_dialog_desc)");
                AbstractList users = manageUsersFragment2.users;
                // A null users list stops here rather than failing inside get.
                Preconditions.checkNotNull(users);
                formatArgs2[0] = ((StoredPreferences) users.get(manageUsersFragment2.currentPage)).label;
                newBuilder2.message = String.format(description2, formatArgs2);
                newBuilder2.buttons = new DialogButton(manageUsersFragment2.getString(R.string.dialog_ok_button),
                        manageUsersFragment2.getString(R.string.dialog_cancel_button), null);
                MessageDialogFragment newInstance2 = MessageDialogFragment.newInstance(newBuilder2);
                newInstance2.setCancelable(false);
                newInstance2.dialogListener = new CloseFragmentDialogClickListener(manageUsersFragment2, newInstance2, 16);
                newInstance2.show(manageUsersFragment2.requireActivity().getSupportFragmentManager(), "SHOW_MANAGE_USER_CONFIRMATION_DIALOG", true);
                return;
        }
    }

    /**
     * Binds row i of the kind chosen by viewType; each branch casts the holder to the class
     * onCreateViewHolder made for that kind, so the two switches must stay in step.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i) {
        AppContext appContext = AppContext.INSTANCE;
        switch (this.viewType) {
            case 0:
                // Kind 0 shows the pair's value and reports clicks with action code 0 and the
                // whole KeyValue.
                CoachMarkCallback coachMarkCallback = (CoachMarkCallback) recyclerViewHolder;
                KeyValue keyValue = (KeyValue) ((List) this.dataSource).get(i);
                coachMarkCallback.text.setText(keyValue.value);
                coachMarkCallback.itemView.setOnClickListener(new ActionClickListener(this, 0, keyValue));
                return;
            case 1:
                IsuToggleViewHolder isuToggleViewHolder = (IsuToggleViewHolder) recyclerViewHolder;
                // Kind 1 reads the same IriOption twice, once for its label and once for its
                // selected state, so the toggle mirrors the item on each rebind.
                isuToggleViewHolder.text.setText(((IriOption) ((List) this.dataSource).get(i)).label);
                isuToggleViewHolder.toggle.setChecked(((IriOption) ((List) this.dataSource).get(i)).selected);
                return;
            case 2:
                WireConfigViewHolder wireConfigViewHolder = (WireConfigViewHolder) recyclerViewHolder;
                FlaggedString flaggedString = (FlaggedString) ((List) this.dataSource).get(i);
                // Kind 2 enables the box only for required entries, so a non-required entry shows
                // its checked state but cannot be changed by the user.
                wireConfigViewHolder.checkBox.setEnabled(flaggedString.required);
                boolean isChecked = flaggedString.checked;
                CheckBox checkBox = wireConfigViewHolder.checkBox;
                checkBox.setChecked(isChecked);
                checkBox.setText(flaggedString.label);
                // Attached after the checked state and text are written; it captures this item,
                // position i and the holder, so user toggles report against the row as bound now.
                checkBox.setOnCheckedChangeListener(new IsuToggleListener(this, flaggedString, i, recyclerViewHolder));
                return;
            case 3:
                NamedValue addLyricListItemImpl = (NamedValue) ((List) this.dataSource).get(i);
                TitleViewHolder titleViewHolder = (TitleViewHolder) recyclerViewHolder;
                // Kind 3 shows the key and stores the value as the row's tag, where a click
                // handler can read it without the list.
                titleViewHolder.title.setText(addLyricListItemImpl.key);
                titleViewHolder.itemView.setTag(addLyricListItemImpl.value);
                return;
            case 4:
                PriorityTileViewHolder priorityTileViewHolder = (PriorityTileViewHolder) recyclerViewHolder;
                // Kind 4 indexes the selection's rooms by i; getItemCount returns the size of that
                // same list.
                RoomSetting roomSetting = (RoomSetting) ((PriorityLeverSelection) this.dataSource).rooms.get(i);
                PriorityTileView priorityTileView = priorityTileViewHolder.tileView;
                priorityTileView.setTemperature(roomSetting.temperature);
                priorityTileView.setRoomName(roomSetting.roomName);
                PriorityLeverSelection priorityLeverSelection = (PriorityLeverSelection) this.dataSource;
                // The style branch follows the lever's enum ordinal, so reordering PriorityLever
                // constants changes which branch applies.
                int ordinal = priorityLeverSelection.priorityLever.ordinal();
                boolean isLocked = roomSetting.locked;
                TileStyle tileStyle;
                switch (ordinal) {
                    // For the first lever a checked room is DISABLED; otherwise it is SELECTED
                    // when its roomId appears in copyRoomIds, else DESELECTED. For example, ids
                    // [3, 5] and roomId 5 give SELECTED.
                    case 0:
                        if (roomSetting.checked) {
                            tileStyle = TileStyle.DISABLED;
                            break;
                        }
                        boolean isSelected = false;
                        Iterator it = priorityLeverSelection.copyRoomIds().iterator();
                        while (it.hasNext()) {
                            if (((Integer) it.next()).equals(roomSetting.roomId)) {
                                isSelected = true;
                                break;
                            }
                        }
                        tileStyle = isSelected ? TileStyle.SELECTED : TileStyle.DESELECTED;
                        break;
                    case 1:
                        // For the second lever, only a room that is enabled, unlocked and not
                        // checked shows MOTION_DETECTED; failing any one gives EXCLUDED, as does
                        // every other lever.
                        tileStyle = roomSetting.enabled && !isLocked && !roomSetting.checked
                                ? TileStyle.MOTION_DETECTED : TileStyle.EXCLUDED;
                        break;
                    default:
                        tileStyle = TileStyle.EXCLUDED;
                        break;
                }
                priorityTileView.setRoomState(tileStyle);
                PriorityLeverSelection currentSelection = (PriorityLeverSelection) this.dataSource;
                PriorityLever priorityLever = currentSelection.priorityLever;
                List rooms = currentSelection.rooms;
                boolean showFallback;
                // The indicator shows only for a visible room under FOLLOW_ME. Example: room X is
                // enabled, unlocked and checked, and room Y is locked. The loop finds X, so
                // noActiveRoom is false, but isFallbackRequired sees no enabled, unlocked,
                // unchecked room and returns true, so the indicator shows.
                if (roomSetting.visible && PriorityLever.FOLLOW_ME.equals(priorityLever)) {
                    // fallback applies when no room is both enabled and unlocked
                    boolean noActiveRoom = true;
                    Iterator it2 = rooms.iterator();
                    while (it2.hasNext()) {
                        RoomSetting otherRoom = (RoomSetting) it2.next();
                        if (otherRoom.enabled && !otherRoom.locked) {
                            noActiveRoom = false;
                            break;
                        }
                    }
                    showFallback = noActiveRoom || isFallbackRequired(rooms);
                } else {
                    showFallback = false;
                }
                priorityTileView.setFallbackIndicator(showFallback);
                // Parsed as (FOLLOW_ME and locked) or checked: a checked room is disabled under
                // any lever, while a lock only disables it under FOLLOW_ME.
                if (PriorityLever.FOLLOW_ME.equals(((PriorityLeverSelection) this.dataSource).priorityLever) && isLocked || roomSetting.checked) {
                    priorityTileView.setEnableProperty(false);
                } else {
                    priorityTileView.setEnableProperty(true);
                }
                // The position tag and the ItemClickListener carrying the room and tile let a
                // click reach both the row and its data.
                priorityTileView.setTag(Integer.valueOf(i));
                priorityTileView.setOnClickListener(new ItemClickListener(this, roomSetting, priorityTileView, 1));
                return;
            case 5:
                DeviceRequest deviceRequest = (DeviceRequest) ((List) this.dataSource).get(i);
                SensitivityViewHolder sensitivityViewHolder = (SensitivityViewHolder) recyclerViewHolder;
                // Kind 5 titles the row with the target's display text and puts the device id
                // beneath it.
                sensitivityViewHolder.sensitivityTitle.setText(deviceRequest.target.getDisplayText());
                sensitivityViewHolder.sensitivityDesc.setText(deviceRequest.deviceId);
                ImageView selectionImage = sensitivityViewHolder.selectionImage;
                // GONE, not INVISIBLE, removes the image from layout for disconnected devices, and
                // the else branch resets a recycled row that last showed a connected one.
                if (deviceRequest.connected) {
                    selectionImage.setVisibility(View.VISIBLE);
                } else {
                    selectionImage.setVisibility(View.GONE);
                }
                sensitivityViewHolder.itemView.setOnClickListener(new ItemClickListener(this, deviceRequest, recyclerViewHolder, 2));
                return;
            case 6:
                // Kind 6 skips binding entirely for a null holder.
                if (recyclerViewHolder != null) {
                    SubtextInfoViewHolder infoViewHolder = (SubtextInfoViewHolder) recyclerViewHolder;
                    SlotInfo slotInfo = (SlotInfo) ((List) this.dataSource).get(i);
                    IdLabelPair idLabelPair = slotInfo.detail;
                    int iconRes;
                    int textRes;
                    String subtitle;
                    // A present detail pair overrides the slot's own fields: code is the icon
                    // resource, rank the string resource id, label the subtitle; without it,
                    // start, end and text fill the same roles.
                    if (idLabelPair != null) {
                        iconRes = idLabelPair.code;
                        textRes = idLabelPair.rank;
                        subtitle = idLabelPair.label;
                    } else {
                        iconRes = slotInfo.start;
                        textRes = slotInfo.end;
                        subtitle = slotInfo.text;
                    }
                    infoViewHolder.infoIcon.setImageResource(iconRes);
                    // listener must be an Activity here; textRes is passed as a resource id, so an
                    // id with no string makes getString throw Resources.NotFoundException.
                    String infoText = ((Activity) this.listener).getString(textRes);
                    infoViewHolder.subtext.setText(infoText);
                    // The secondary text is written only when a subtitle exists.
                    if (subtitle != null) {
                        infoViewHolder.secondaryText.setText(subtitle);
                    }
                }
                return;
            case 7:
                DeviceViewHolder deviceViewHolder = (DeviceViewHolder) recyclerViewHolder;
                int childCount = deviceViewHolder.deviceContainer.getChildCount();
                LinearLayout deviceContainer = deviceViewHolder.deviceContainer;
                // Kind 7 empties the holder's container so it carries only the device view for
                // this position.
                if (childCount > 0) {
                    deviceContainer.removeAllViews();
                }
                // The list item is itself a View. A View may have only one parent and addView
                // throws IllegalStateException otherwise, so it is detached from the container of
                // any holder that showed it before.
                View dashboardDeviceView = (DashboardDeviceView) ((List) this.dataSource).get(i);
                ViewGroup parent = (ViewGroup) dashboardDeviceView.getParent();
                if (parent != null) {
                    parent.removeView(dashboardDeviceView);
                }
                // The add-device tile gets a transparent container and a click listener on its
                // inner add view (mode 0); any other device makes the whole container clickable
                // (mode 1).
                if (dashboardDeviceView instanceof DIYAddDeviceView) {
                    Context context = deviceContainer.getContext();
                    Object colorResources = ColorResources.INSTANCE;
                    deviceContainer.setBackgroundColor(ColorResolver.resolve(context, R.color.transparent));
                    dashboardDeviceView.findViewById(R.id.dashboard_add_view).setOnClickListener(new DeviceContainerClickListener(this, deviceViewHolder, 0));
                } else {
                    deviceContainer.setOnClickListener(new DeviceContainerClickListener(this, deviceViewHolder, 1));
                }
                deviceContainer.addView(dashboardDeviceView);
                return;
            case 8:
                EulaViewHolder eulaViewHolder = (EulaViewHolder) recyclerViewHolder;
                TextView textView = eulaViewHolder.linkView;
                // Kind 8 items are country codes; a null entry leaves the row as last bound.
                if (((ArrayList) this.dataSource).get(i) == null) {
                    return;
                }
                Object[] objArr = new Object[1];
                String language = ProgressDialogs.getLanguage();
                String countryCode = (String) ((ArrayList) this.dataSource).get(i);
                // Pairs the language from ProgressDialogs with the row's country;
                // getDisplayCountry(locale) then names the country in that language. For example,
                // language "fr" with country "DE" yields "Allemagne", which fills the EULA text's
                // single argument.
                Locale locale = new Locale(language, countryCode);
                Context eulaContext = appContext.getContext();
                objArr[0] = locale.getDisplayCountry(locale);
                textView.setText(eulaContext.getString(com.honeywell.android.lyric.R.string.privacy_policy_EULA_Text, objArr));
                TextView textView2 = eulaViewHolder.subheaderView;
                // Hidden first so a recycled row loses any disclaimer, then shown with a specific
                // text only for codes "SI" or "HR", matched case-insensitively.
                textView2.setVisibility(View.GONE);
                if ("SI".equalsIgnoreCase((String) ((ArrayList) this.dataSource).get(i))) {
                    textView2.setText(com.honeywell.android.lyric.R.string.license_privacy_policy_disclaimer_text_si);
                    textView2.setVisibility(View.VISIBLE);
                    return;
                } else if ("HR".equalsIgnoreCase((String) ((ArrayList) this.dataSource).get(i))) {
                    textView2.setText(com.honeywell.android.lyric.R.string.license_privacy_policy_disclaimer_text_hr);
                    textView2.setVisibility(View.VISIBLE);
                    return;
                } else {
                    return;
                }
            case 9:
                UserViewHolder userViewHolder = (UserViewHolder) recyclerViewHolder;
                // Kind 9 uses the holder's current binding position rather than i and reads the
                // user from the list kept in listener.
                int bindingAdapterPosition = userViewHolder.getBindingAdapterPosition();
                StoredPreferences storedPreferences = (StoredPreferences) ((CircularList) this.listener).get(bindingAdapterPosition);
                userViewHolder.primaryText.setText(storedPreferences.label);
                LyricTextView lyricTextView = userViewHolder.subText;
                lyricTextView.setVisibility(View.GONE);
                View view = userViewHolder.deleteButton;
                view.setVisibility(View.VISIBLE);
                // A user whose enabled flag is false gets a pending-invitation subtext; the
                // subtext is hidden first so recycled rows reset.
                if (!storedPreferences.enabled) {
                    lyricTextView.setVisibility(View.VISIBLE);
                    lyricTextView.setText(com.honeywell.android.lyric.R.string.pending_invitation);
                }
                // The listener captures the position with action code 1; removeItem's full refresh
                // rebinds every row, so these captured positions are rebuilt after a deletion.
                view.setOnClickListener(new MultiActionClickListener(bindingAdapterPosition, 1, this));
                return;
            case 10:
                VacationDeviceViewHolder vacationDeviceViewHolder = (VacationDeviceViewHolder) recyclerViewHolder;
                // Kind 10 repeats kind 7's detach-then-add steps but always clears the container
                // and attaches no click listener.
                vacationDeviceViewHolder.deviceContainer.removeAllViews();
                View vacationView = (VacationSettingsDeviceView) ((List) this.dataSource).get(i);
                ViewGroup vacationParent = (ViewGroup) vacationView.getParent();
                if (vacationParent != null) {
                    vacationParent.removeView(vacationView);
                }
                vacationDeviceViewHolder.deviceContainer.addView(vacationView);
                return;
            case 11:
                OfferViewHolder offerViewHolder = (OfferViewHolder) recyclerViewHolder;
                Preconditions.checkParameterNotNull(offerViewHolder, "holder");
                MarketplaceOffer marketplaceOffer = (MarketplaceOffer) ((List) this.dataSource).get(i);
                View offerImage = offerViewHolder.offerImage;
                String title = marketplaceOffer.title;
                offerViewHolder.titleView.setText(title);
                offerViewHolder.descriptionView.setText(marketplaceOffer.longDesc);
                String action = null;
                // In-app offers label the button with the offer type; others use the details'
                // action, and the button text is null when no details exist.
                if (marketplaceOffer.enrollmentType == EnrollmentType.IN_APP) {
                    action = marketplaceOffer.offerType;
                } else {
                    MarketplaceOfferDetails marketplaceOfferDetails = marketplaceOffer.details;
                    if (marketplaceOfferDetails != null) {
                        action = marketplaceOfferDetails.action;
                    }
                }
                offerViewHolder.actionButton.setText(action);
                // The image work is posted to the image view's message queue, so it runs after
                // this binding pass. Only exceptions raised while building or posting the runnable
                // are caught here, not those thrown later when it runs.
                try {
                    if (marketplaceOffer.imageUrl != null) {
                        offerImage.post(new androidx.emoji2.text.n_2(marketplaceOffer, offerImage, offerViewHolder, 14));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    LogUtils.logExceptionWithStack(e, new StringBuilder("Exception occoured while downloading image."), e);
                    return;
                }
            case 12:
                DaysViewHolder daysViewHolder = (DaysViewHolder) recyclerViewHolder;
                Preconditions.checkParameterNotNull(daysViewHolder, "holder");
                // Kind 12 reads each FanSpeedOption field from the list separately; 0 and 8 are
                // View.VISIBLE and View.GONE.
                daysViewHolder.daysSelectedBox.setChecked(((FanSpeedOption) ((ArrayList) this.dataSource).get(i)).checked);
                daysViewHolder.daysSelectedBox.setText(((FanSpeedOption) ((ArrayList) this.dataSource).get(i)).label.toString());
                daysViewHolder.daysScheduledText.setVisibility(((FanSpeedOption) ((ArrayList) this.dataSource).get(i)).visible ? 0 : 8);
                // Clicks report position i with action code 2.
                daysViewHolder.daysSelectedBox.setOnClickListener(new MultiActionClickListener(i, 2, this));
                return;
            case 13:
                Preconditions.checkParameterNotNull(recyclerViewHolder, "holder");
                // Kind 13 binds only StepViewHolder instances and leaves any other holder
                // untouched.
                if (recyclerViewHolder instanceof StepViewHolder) {
                    TroubleshootStep troubleshootStep = (TroubleshootStep) ((List) this.dataSource).get(i);
                    StepViewHolder stepViewHolder = (StepViewHolder) recyclerViewHolder;
                    stepViewHolder.stepNumberText.setText(String.valueOf(troubleshootStep.number));
                    LyricTextView lyricTextView2 = stepViewHolder.stepDescText;
                    // The step text is HTML, and flag 0 is FROM_HTML_MODE_LEGACY; only clickable
                    // steps get a DispatchingClickListener, with code 27.
                    lyricTextView2.setText(Html.fromHtml(troubleshootStep.html, 0));
                    if (troubleshootStep.clickable) {
                        lyricTextView2.setOnClickListener(new DispatchingClickListener(27, this));
                        return;
                    }
                    return;
                }
                return;
            case 14:
                Preconditions.checkParameterNotNull((DeleteUserViewHolder) recyclerViewHolder, "holder");
                // Kind 14 mirrors kind 9 but keeps users in dataSource, requires that list
                // non-null, and reports deletes with action code 4.
                int bindingAdapterPosition2 = ((DeleteUserViewHolder) recyclerViewHolder).getBindingAdapterPosition();
                CircularList circularList = (CircularList) this.dataSource;
                Preconditions.checkNotNull(circularList);
                StoredPreferences storedPreferences2 = (StoredPreferences) circularList.get(bindingAdapterPosition2);
                ((DeleteUserViewHolder) recyclerViewHolder).primaryText.setText(storedPreferences2.label);
                LyricTextView lyricTextView3 = ((DeleteUserViewHolder) recyclerViewHolder).subText;
                lyricTextView3.setVisibility(View.GONE);
                View view2 = ((DeleteUserViewHolder) recyclerViewHolder).deleteButton;
                view2.setVisibility(View.VISIBLE);
                if (!storedPreferences2.enabled) {
                    lyricTextView3.setVisibility(View.VISIBLE);
                    lyricTextView3.setText(com.honeywell.android.lyric.R.string.pending_invitation);
                }
                view2.setOnClickListener(new MultiActionClickListener(bindingAdapterPosition2, 4, this));
                return;
            case 15:
                Preconditions.checkParameterNotNull(recyclerViewHolder, "holder");
                ImageTextViewHolder imageTextViewHolder = (ImageTextViewHolder) recyclerViewHolder;
                ArrayList thermostatList = (ArrayList) this.dataSource;
                // Kind 15 tolerates a null list: the state becomes null, and every value derived
                // below passes null onward instead of throwing.
                ThermostatState thermostatState = thermostatList != null ? (ThermostatState) thermostatList.get(i) : null;
                // The status picks a card type, which selects the handler in the singleton cache.
                // That handler builds the CardConfig from the status and hold label, and the
                // config's priority and id are then used as drawable and string resource ids.
                CardType cardType = DiySetupState.mSharedInstance.getCardTypeForHandsOff(thermostatState != null ? thermostatState.status : null);
                CardHandler cardHandler = (CardHandler) GeofenceCacheSingleton.INSTANCE.get(cardType);
                String status = thermostatState != null ? thermostatState.status : null;
                HoldDetails holdDetails;
                String deviceVariant;
                if (thermostatState != null && (holdDetails = thermostatState.hold) != null) {
                    deviceVariant = holdDetails.label;
                } else {
                    deviceVariant = null;
                }
                CardConfig cardConfig = cardHandler.getAddDeviceItem(new DiyDataStore(status, deviceVariant, 0));
                Preconditions.checkExpressionNotNull(cardConfig, "CardFactory.mSharedInsta\u2026ls?.deviceVariant, null))");
                imageTextViewHolder.imageView.setImageResource(cardConfig.priority);
                imageTextViewHolder.text1.setText(appContext.getContext().getString(cardConfig.id));
                imageTextViewHolder.text2.setText(thermostatState != null ? thermostatState.scheduleId : null);
                imageTextViewHolder.text3.setText(appContext.getContext().getString(com.honeywell.android.lyric.R.string.pro_invitation_list_install_date, thermostatState != null ? thermostatState.weekday : null));
                Context context2 = appContext.getContext();
                Object[] objArr2 = new Object[1];
                Object macId = null;
                if (thermostatState != null) {
                    HoldDetails macDetails = thermostatState.hold;
                    if (macDetails != null) {
                        macId = macDetails.value;
                    }
                }
                // The hold's value fills the MAC id string's single argument, or null when there
                // is no state or no hold.
                objArr2[0] = macId;
                imageTextViewHolder.text4.setText(context2.getString(com.honeywell.android.lyric.R.string.pro_invitation_list_mac_id, objArr2));
                // Clicks carry the possibly null state, position i and mode 2.
                imageTextViewHolder.itemView.setOnClickListener(new DashboardClickListener(this, thermostatState, i, 2));
                return;
            case 16:
                Preconditions.checkParameterNotNull(recyclerViewHolder, "holder");
                HorizontalTextViewHolder horizontalTextViewHolder = (HorizontalTextViewHolder) recyclerViewHolder;
                List list = (List) this.dataSource;
                // Kind 16 also tolerates a null list. The name is written only for a present
                // model, but the click listener is attached either way, carrying the model or null
                // with mode 3.
                MyProListDataModel proListDataModel = null;
                if (list != null) {
                    proListDataModel = (MyProListDataModel) list.get(i);
                }
                if (proListDataModel != null) {
                    horizontalTextViewHolder.primaryText.setText(proListDataModel.proName);
                }
                horizontalTextViewHolder.itemView.setOnClickListener(new DashboardClickListener(this, proListDataModel, i, 3));
                return;
            case 17:
                Preconditions.checkParameterNotNull(recyclerViewHolder, "holder");
                LyricIconViewHolder lyricIconViewHolder = (LyricIconViewHolder) recyclerViewHolder;
                ConnectedServicePartner connectedServicePartner = (ConnectedServicePartner) ((List) this.dataSource).get(i);
                // Kind 17 shows the partner name with a visible arrow and reports clicks with mode
                // 4.
                lyricIconViewHolder.primaryText.setText(connectedServicePartner.partnerName);
                lyricIconViewHolder.arrowIcon.setVisibility(View.VISIBLE);
                lyricIconViewHolder.itemView.setOnClickListener(new DashboardClickListener(this, connectedServicePartner, i, 4));
                return;
            case 18:
                DeviceSelectViewHolder deviceSelectViewHolder = (DeviceSelectViewHolder) recyclerViewHolder;
                Preconditions.checkParameterNotNull(deviceSelectViewHolder, "viewHolder");
                DeviceData deviceData = (DeviceData) ((List) this.dataSource).get(i);
                // Kind 18 shows the device name and reports clicks through ActionClickListener
                // with code 29 and the DeviceData.
                deviceSelectViewHolder.titleView.setText(deviceData.deviceName);
                deviceSelectViewHolder.itemView.setOnClickListener(new ActionClickListener(this, 29, deviceData));
                return;
            default:
                // no binding exists for other view types
                MonthViewHolder monthViewHolder = (MonthViewHolder) recyclerViewHolder;
                LogUtils.throwClassCast(this.dataSource);
                // throw null raises NullPointerException, so any viewType without a case never
                // finishes binding normally.
                throw null;
        }
    }

    /**
     * Counts the same collection onBindViewHolder indexes: listener for kind 9, the selection's
     * rooms for kind 4, and dataSource otherwise. Only kinds 4, 14, 15 and 16 return 0 for a null
     * source; the others cast and size it directly.
     */
    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                return ((List) this.dataSource).size();
            case 1:
                return ((List) this.dataSource).size();
            case 2:
                return ((List) this.dataSource).size();
            case 3:
                return ((List) this.dataSource).size();
            case 4:
                PriorityLeverSelection priorityLeverSelection = (PriorityLeverSelection) this.dataSource;
                if (priorityLeverSelection == null) {
                    return 0;
                }
                return priorityLeverSelection.rooms.size();
            case 5:
                return ((List) this.dataSource).size();
            case 6:
                return ((List) this.dataSource).size();
            case 7:
                return ((List) this.dataSource).size();
            case 8:
                return ((ArrayList) this.dataSource).size();
            case 9:
                return ((CircularList) this.listener).size();
            case 10:
                return ((List) this.dataSource).size();
            case 11:
                return ((List) this.dataSource).size();
            case 12:
                return ((ArrayList) this.dataSource).size();
            case 13:
                return ((List) this.dataSource).size();
            case 14:
                AbstractCollection circularList = (CircularList) this.dataSource;
                if (circularList != null) {
                    return circularList.size();
                }
                return 0;
            case 15:
                ArrayList arrayList = (ArrayList) this.dataSource;
                if (arrayList != null) {
                    return arrayList.size();
                }
                return 0;
            case 16:
                List list = (List) this.dataSource;
                if (list != null) {
                    return list.size();
                }
                return 0;
            case 17:
                return ((List) this.dataSource).size();
            case 18:
                return ((List) this.dataSource).size();
            default:
                LogUtils.throwClassCast(this.dataSource);
                // Unknown kinds end in throw null, so no size is reported for them.
                throw null;
        }
    }

    /**
     * The type argument is not consulted; the adapter-wide viewType picks the layout, so all rows
     * of one adapter share one holder class. Each inflation passes attachToRoot false because
     * RecyclerView attaches the returned view itself.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int type) {
        AppContext appContext = AppContext.INSTANCE;
        switch (this.viewType) {
            case 0: {
                View view = LogUtils.inflateLayout(group, R.layout.custom_panic_option_item, group, false);
                return new CoachMarkCallback(view);
            }
            case 1: {
                View view = LogUtils.inflateLayout(group, R.layout.item_isu_text_with_switch, group, false);
                return new IsuToggleViewHolder(this, view);
            }
            case 2: {
                View view = LogUtils.inflateLayout(group, R.layout.wire_configuration_row_layout, group, false);
                return new WireConfigViewHolder(view);
            }
            case 3: {
                View view = LogUtils.inflateLayout(group, R.layout.lyric_list_item, group, false);
                return new TitleViewHolder(this, view);
            }
            case 4: {
                View view = LogUtils.inflateLayout(group, R.layout.na_priority_room_item, group, false);
                return new PriorityTileViewHolder(view);
            }
            case 5: {
                View view = LogUtils.inflateLayout(group, R.layout.stat_sensitivity_custom_ll, group, false);
                return new SensitivityViewHolder(view);
            }
            case 6: {
                // Kind 6 inflates through the Activity kept in listener, which must be set before
                // the first row is created.
                View view = ((Activity) this.listener).getLayoutInflater().inflate(R.layout.list_item_info_screen, group, false);
                return new SubtextInfoViewHolder(view);
            }
            case 7: {
                View view = LogUtils.inflateLayout(group, R.layout.dashboard_device_view, group, false);
                return new DeviceViewHolder(view);
            }
            case 8: {
                View view = LogUtils.inflateLayout(group, R.layout.eula_settings_devices, group, false);
                return new EulaViewHolder(this, view);
            }
            case 9: {
                // Kinds 9 and 14 inflate the same heading layout from the app-wide context instead
                // of the parent's, so the row takes that context's theme.
                View view = LayoutInflater.from(appContext.getContext()).inflate(R.layout.list_item_lyric_heading, group, false);
                return new UserViewHolder(view);
            }
            case 10: {
                View view = LogUtils.inflateLayout(group, R.layout.device_view_container, group, false);
                return new VacationDeviceViewHolder(this, view);
            }
            case 11: {
                Preconditions.checkParameterNotNull(group, "parent");
                View view = LayoutInflater.from(group.getContext())
                        .inflate(R.layout.list_item_marketplace_offer, group, false);
                Preconditions.checkExpressionNotNull(view, "v");
                return new OfferViewHolder(this, view);
            }
            case 12: {
                Preconditions.checkParameterNotNull(group, "parent");
                View view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_custom_days, group, false);
                Preconditions.checkExpressionNotNull(view, "from(parent.context)\n   \u2026stom_days, parent, false)");
                return new DaysViewHolder(view);
            }
            case 13: {
                Preconditions.checkParameterNotNull(group, "parent");
                View view = LayoutInflater.from(group.getContext())
                        .inflate(R.layout.thermostat_troubleshoot_step_line_item, group, false);
                Preconditions.checkExpressionNotNull(view, "from(parent.context)\n   \u2026line_item, parent, false)");
                return new StepViewHolder(view);
            }
            case 14: {
                Preconditions.checkParameterNotNull(group, "parent");
                View view = LayoutInflater.from(appContext.getContext()).inflate(R.layout.list_item_lyric_heading, group, false);
                Preconditions.checkExpressionNotNull(view, "view");
                return new DeleteUserViewHolder(view);
            }
            case 15: {
                Preconditions.checkParameterNotNull(group, "parent");
                View view = LayoutInflater.from(group.getContext())
                        .inflate(R.layout.list_item_lyric_horizontal_multi_text_with_imageview, group, false);
                Preconditions.checkExpressionNotNull(view, "view");
                return new ImageTextViewHolder(view);
            }
            case 16: {
                Preconditions.checkParameterNotNull(group, "parent");
                View view = LayoutInflater.from(group.getContext())
                        .inflate(R.layout.list_item_lyric_horizontal_text_view, group, false);
                Preconditions.checkExpressionNotNull(view, "view");
                // Kinds 16 and 17 share this layout and differ only in holder class and binding.
                return new HorizontalTextViewHolder(view);
            }
            case 17: {
                Preconditions.checkParameterNotNull(group, "parent");
                View view = LayoutInflater.from(group.getContext())
                        .inflate(R.layout.list_item_lyric_horizontal_text_view, group, false);
                Preconditions.checkExpressionNotNull(view, "from(parent.context)\n   \u2026text_view, parent, false)");
                return new LyricIconViewHolder(view);
            }
            case 18: {
                Preconditions.checkParameterNotNull(group, "viewGroup");
                View view = LayoutInflater.from(group.getContext())
                        .inflate(R.layout.diy_select_device, group, false);
                Preconditions.checkExpressionNotNull(view, "view");
                return new DeviceSelectViewHolder(view);
            }
            // Any other kind ends in throw null after the class-cast call, so no holder is
            // returned.
            default: {
                Context context = group.getContext();
                LogUtils.throwClassCast(this.dataSource);
                new MonthGridView(context);
                throw null;
            }
        }
    }

    /**
     * Kind 14: rows are a CircularList of users, possibly null, which getItemCount treats as
     * empty; the marker must be non-null.
     */
    public MultiTypeAdapter(CircularList circularList, Marker marker) {
        this.viewType = 14;
        Preconditions.checkParameterNotNull(marker, "mItemClickListener");
        this.dataSource = circularList;
        this.listener = marker;
    }

    /**
     * General form taking the listener first, then the kind, then the data; the List constructor
     * below takes similar values in a different order.
     */
    public MultiTypeAdapter(Object listener, int viewType, Object dataSource) {
        this.viewType = viewType;
        this.listener = listener;
        this.dataSource = dataSource;
    }

    /**
     * Kind 18 over device rows; only the callback is checked for null.
     */
    public MultiTypeAdapter(ArrayList arrayList, DeviceSelectCallback deviceSelectCallback) {
        this.viewType = 18;
        Preconditions.checkParameterNotNull(deviceSelectCallback, "callBack");
        this.dataSource = arrayList;
        this.listener = deviceSelectCallback;
    }

    /**
     * Kind 13; binding expects the rows to be TroubleshootStep items.
     */
    public MultiTypeAdapter(ArrayList arrayList, DaysSelectionListener daysSelectionListener) {
        this.viewType = 13;
        Preconditions.checkParameterNotNull(daysSelectionListener, "listener");
        this.dataSource = arrayList;
        this.listener = daysSelectionListener;
    }

    /**
     * Kind 12 over FanSpeedOption rows, with a non-null callback.
     */
    public MultiTypeAdapter(ArrayList arrayList, ScheduleFragmentRef scheduleFragmentRef) {
        this.viewType = 12;
        Preconditions.checkParameterNotNull(scheduleFragmentRef, "callback");
        this.dataSource = arrayList;
        this.listener = scheduleFragmentRef;
    }

    /**
     * Kind 17; here the list, not the listener, is required non-null.
     */
    public MultiTypeAdapter(List list, PartnerClickListener partnerClickListener) {
        this.viewType = 17;
        Preconditions.checkParameterNotNull(list, "mConnectedServicePartners");
        this.dataSource = list;
        this.listener = partnerClickListener;
    }

    public MultiTypeAdapter(List list, Object listener, int viewType) {
        this.viewType = viewType;
        this.dataSource = list;
        this.listener = listener;
    }

    public MultiTypeAdapter(List list, OfferListHost offerListHost) {
        this.viewType = 11;
        this.dataSource = list;
        this.listener = offerListHost;
    }

    /**
     * Kind 2 begins with an empty list, so it shows no rows until items are added.
     */
    public MultiTypeAdapter(IsuToggleCallback isuToggleCallback) {
        this.viewType = 2;
        this.dataSource = new ArrayList<>();
        this.listener = isuToggleCallback;
    }

    /**
     * Kind 8 has no listener; its rows are country codes.
     */
    public MultiTypeAdapter(ArrayList arrayList) {
        this.viewType = 8;
        this.dataSource = arrayList;
    }

    /**
     * Kind 4 starts with no selection, so getItemCount reports 0 until dataSource is given a
     * PriorityLeverSelection.
     */
    public MultiTypeAdapter(ActionDispatcher actionDispatcher) {
        this.viewType = 4;
        this.listener = actionDispatcher;
    }

    /**
     * Follow Me falls back when no room can lead it: every room that is enabled and unlocked has
     * all of its sensors offline (checked).
     */
    private static boolean isFallbackRequired(List rooms) {
        // An empty list returns true, so an empty room set always counts as needing fallback.
        for (Object item : rooms) {
            RoomSetting room = (RoomSetting) item;
            // A single enabled, unlocked room whose checked flag is false ends the scan with
            // false.
            if (room.enabled && !room.locked && !room.checked) {
                return false;
            }
        }
        return true;
    }
}

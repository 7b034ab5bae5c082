/*
 * Drives a RecyclerView in one of two modes fixed by the constructor: a dated activity log of
 * video clips with thumbnails, or a geofence settings menu made of mixed row kinds. Every
 * RecyclerView callback switches on viewType, so the same items list holds ClipItem objects in the
 * first mode and GeofenceMenuData entries in the second. In clip mode, onBindViewHolder builds
 * thumbnail URLs from a token in the ClipBinder collection keyed by source, and uses isNewGroup to
 * place date headers. In menu mode, getItemViewType returns each entry's own type,
 * onCreateViewHolder maps it through ViewType ordinals to a layout and holder, and binding
 * branches on the holder class.
 */
package app.list2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.ListRowClickListener;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.deviceflow.LogUtils;
import app.camera.api.CameraClipApi;
import app.context.AppContext;
import app.geofence.menu.GeofenceToggleHandler;
import app.isu.CheckChangeDispatcher;
import app.obvovik.ColoredTextHolder;
import app.obvovik.DisclaimerHolder;
import app.obvovik.MultiTextButtonHolder;
import app.adapter2.SwitchHolder;
import app.obvovik.ViewType;
import logging.Logger2;
import app.model2.GeofenceMenuData;
import app.reflect.types.AlertDialogData;
import app.ui.widget.ImageLoader;
import clip.ClipBinder;
import clip.ClipCollection;
import clip.ClipItem;
import colors.ColorResolver;
import compat.ColorResources;
import app.card.SortableCard;
import support.Preconditions;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.adapter.ActionButtonsHolder;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.videosolution.model.ClipType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public final class ItemAdapter extends RecyclerView.Adapter {
    /**
     * Raw list shared by both modes: ClipItem entries in clip mode, GeofenceMenuData entries that
     * may be null in menu mode.
     */
    public List items;
    /**
     * In clip mode this is the image URL string, which is cast to String and used as the
     * ClipBinder lookup key for thumbnail tokens.
     */
    public final Object source;
    /**
     * In clip mode, true hides the date header on the first row; in menu mode it chooses which of
     * the home and away texts is enabled and which label goes into the location status
     * description.
     */
    public boolean isHome;
    /**
     * Checked-change listener for the geofence alert switch; only the menu-mode constructor
     * assigns it, so in clip mode it stays null.
     */
    public Object listener;
    /**
     * Clip mode takes the application-wide context, while menu mode receives a FragmentActivity
     * and later casts this field back to one for colors, strings and the layout inflater.
     */
    public final Context context;
    /**
     * In clip mode, unselected rows show an oval icon instead of the play icon; in menu mode it
     * sets the checked state of the alert switch. Only the menu constructor assigns it, so clip
     * mode starts with false.
     */
    public boolean showCircles;
    // 0: activity log clip list, 1: geofence menu list
    public final int viewType;

    /**
     * Clip-mode constructor; activityList must be non-null because getItemCount in this mode calls
     * size without a check.
     */
    public ItemAdapter(ArrayList activityList, String imageUrl) {
        this.viewType = 0;
        this.isHome = false;
        this.context = AppContext.instance.getContext();
        this.items = activityList;
        this.source = imageUrl;
    }

    /**
     * Menu-mode constructor; itemList may be null, in which case the adapter reports zero rows.
     */
    public ItemAdapter(
            FragmentActivity context,
            GeofenceToggleHandler dataSource,
            boolean homeAway,
            boolean circlesEnabled,
            CircularList itemList
    ) {
        this.viewType = 1;
        this.context = context;
        this.source = dataSource;
        this.isHome = homeAway;
        this.showCircles = circlesEnabled;
        this.items = itemList;
        // Created once and handed to every bound alert switch as its checked-change listener.
        this.listener = new CheckChangeDispatcher(14, this);
    }

    /**
     * Reports whether the clip at position starts a new calendar day, by comparing the day of
     * month, month and year of its date with those of the row before it. Position 0 or below
     * always starts a group. Example: clips on the 3rd and the 4th of one month give true, and two
     * clips on the same day give false. Clips of one day therefore form a single group only when
     * they sit next to each other in the list.
     */
    public final boolean isNewGroup(int position) {
        if (position <= 0) return true;
        ClipItem current = (ClipItem) this.items.get(position);
        ClipItem previous = (ClipItem) this.items.get(position - 1);
        return (current.metadata.getDayOfMonth() != previous.metadata.getDayOfMonth() ||
                current.metadata.getMonth() != previous.metadata.getMonth()
        ) || current.metadata.getYear() != previous.metadata.getYear();
    }

    @Override
    public final int getItemCount() {
        // Clip mode calls size directly; menu mode treats a null list as empty.
        switch (this.viewType) {
            case 0:
                return this.items.size();
            default:
                List list = this.items;
                return list != null ? list.size() : 0;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Menu rows carry their own view type, which onCreateViewHolder uses as an index into
        // ViewType.values(); clip mode keeps the RecyclerView default, so every clip row shares
        // one type.
        switch (this.viewType) {
            case 1:
                List list = this.items;
                return list != null ? ((GeofenceMenuData) list.get(position)).viewType : super.getItemViewType(position);
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0:
                ActivityLogViewHolder viewHolder = (ActivityLogViewHolder) holder;
                ClipItem clipItem = (ClipItem) this.items.get(position);
                // The connector lines above and below each row are hidden at the ends of the list.
                // With five clips, position 0 hides its upper line and position 4 hides its lower
                // line.
                int topLineVisibility = position == 0 ? View.INVISIBLE : View.VISIBLE;
                viewHolder.upperLine.setVisibility(topLineVisibility);
                int bottomLineVisibility = position == this.items.size() - 1 ? View.INVISIBLE : View.VISIBLE;
                viewHolder.lowerLine.setVisibility(bottomLineVisibility);
                // Clips with a positive sequence skip the network thumbnail. A nonzero retryCount
                // is then used directly as a drawable resource id, and zero leaves the image as it
                // was.
                if (clipItem.sequence > 0) {
                    if (clipItem.retryCount != 0) {
                        viewHolder.thumbnail.setImageResource(clipItem.retryCount);
                    }
                } else {
                    String baseUrl = clipItem.thumbnailUrl;
                    String videoId = clipItem.clipId;
                    LyricTextView lyricTextView = viewHolder.thumbnailDescription;
                    Object object = this.source;
                    // A thumbnail is requested only when thumbnailUrl is non-empty and ClipBinder
                    // holds a collection with a pending id for source. In every other case the
                    // thumbnail view is not touched.
                    if (baseUrl != null && baseUrl.length() > 0
                    ) {
                        try {
                            if (ClipBinder.INSTANCE.getByKey((String) object) != null
                            ) {
                                if (((ClipCollection) ClipBinder.INSTANCE.getByKey((String) object)).getPendingId() != null) {
                                    // No separator is added before "token=", so thumbnailUrl is
                                    // expected to already end with one. The id is URL-encoded as
                                    // UTF-8.
                                    String fullUrl = baseUrl + "token=" +
                                            URLEncoder.encode(((ClipCollection) ClipBinder.INSTANCE.getByKey((String) object)).getPendingId(), "utf-8");
                                    lyricTextView.setText(R.string.loading);
                                    lyricTextView.setVisibility(View.VISIBLE);
                                    // The loading label is made visible before the request, and
                                    // the no-image drawable and the clip id are passed along with
                                    // the URL.
                                    ImageLoader.instance.loadFromMemory(fullUrl, viewHolder.thumbnail,
                                            R.drawable.camera_icon_no_image, videoId, new AlertDialogData
                                                    (this, lyricTextView, viewHolder.thumbnail, 6, 0));
                                }
                            }
                        } catch (UnsupportedEncodingException ex) {
                            // UTF-8 is a charset every Java platform must support, so this branch
                            // only logs.
                            Logger2.error("showThumbnailUrl(): " + ex.getMessage(), ex);
                        }
                    }
                }

                // The date header shows only on the first clip of each day. On the home screen the
                // header of position 0 is hidden even though that row always starts a group.
                if (this.isNewGroup(position)) {
                    viewHolder.eventHeader.setVisibility(View.VISIBLE);
                    CameraClipApi.instance.getClass();
                    String dateDisplay = CameraClipApi.getClipTimeDisplayString2(clipItem);
                    viewHolder.eventHeader.setText(dateDisplay);
                    if (position == 0 && this.isHome) {
                        viewHolder.eventHeader.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.eventHeader.setVisibility(View.GONE);
                }

                // Selection overrides the mode icon: a selected clip shows the check icon, and
                // only unselected clips use showCircles to choose between the oval and the play
                // icon.
                boolean isSelected = ((ClipItem) this.items.get(position)).selected;
                if (isSelected) {
                    viewHolder.actionView.setImageResource(R.drawable.ic_icn_selected_36dp);
                } else {
                    viewHolder.actionView.setImageResource(this.showCircles ? R.drawable.ic_oval_36dp : R.drawable.ic_play_36dp);
                }

                viewHolder.actionView.setVisibility(View.VISIBLE);
                CalendarDate clipDate = clipItem.metadata;
                ClipType clipType = clipItem.clipType;
                // Style 3 is DateFormat.SHORT, so the time renders compactly in the default
                // locale, for example 3:30 PM in a US locale.
                DateFormat timeFormat = DateFormat.getTimeInstance(3);
                String timeStr = timeFormat.format(clipDate.getDate());
                viewHolder.eventTime.setText(timeStr);

                // Only five clip types set the heading; for any other type headingText keeps
                // whatever text the holder already had.
                if (clipType == ClipType.MOTION) {
                    viewHolder.headingText.setText(this.context.getResources().getString(R.string.camera_solution_card_recorded_time_motion));
                } else if (clipType == ClipType.OTHERS) {
                    viewHolder.headingText.setText(this.context.getResources().getString(R.string.camera_solution_card_recorded_time_sound));
                } else if (clipType == ClipType.BABY_CRY) {
                    viewHolder.headingText.setText(this.context.getResources().getString(R.string.camera_solution_card_recorded_time_baby));
                } else if (clipType == ClipType.ALARM) {
                    viewHolder.headingText.setText(this.context.getResources().getString(R.string.camera_solution_card_recorded_time_smoke));
                } else if (clipType == ClipType.FACE_EVENT) {
                    viewHolder.headingText.setText(this.context.getResources().getString(R.string.face_event_activity_log_str));
                }

                // Status is matched by ordinal position. Ordinal 2 shows the viewed label, 3 and 4
                // show the saved label, and every other value hides the sub layout, so reordering
                // the status enum changes which label appears.
                switch (clipItem.status.ordinal()) {
                    case 2:
                        viewHolder.subLayout.setVisibility(View.VISIBLE);
                        viewHolder.subHeadingText.setText(this.context.getString(R.string.camera_solution_card_viewed));
                        break;
                    case 3:
                    case 4:
                        viewHolder.subLayout.setVisibility(View.VISIBLE);
                        viewHolder.subHeadingText.setText(this.context.getString(R.string.camera_solution_card_saved));
                        break;
                    default:
                        viewHolder.subLayout.setVisibility(View.GONE);
                        break;
                }

                viewHolder.deviceNameLayout.setVisibility(View.GONE);
                viewHolder.thumbnail.setOnClickListener(new ListRowClickListener(this, 4, viewHolder));
                // The row's tag is set to the current clip on each bind, so code that reads the
                // tag gets the clip now at this position.
                viewHolder.itemView.setTag(clipItem);
                return;
            default:
                Preconditions.checkNotNull(holder, "holder");
                // Menu rows are bound by holder class rather than by view type; each holder kind
                // comes from the matching ViewType case in onCreateViewHolder.
                if (holder instanceof MultiTextButtonHolder) {
                    MultiTextButtonHolder buttonHolder = (MultiTextButtonHolder) holder;

                    // The name comes from the entry's location device; a null list, entry or
                    // device leaves the name text null.
                    GeofenceMenuData menuData;
                    SortableCard device;
                    String deviceName;
                    if (this.items != null && (menuData = (GeofenceMenuData) this.items.get(position)) != null
                            && (device = menuData.locationDevice) != null) {
                        deviceName = device.name;
                    } else {
                        deviceName = null;
                    }
                    LyricTextView nameText = buttonHolder.nameText;
                    nameText.setText(deviceName);

                    // pinned stays null when the list, entry or device is missing. It is then
                    // compared with true to choose the visible button: the enabled button for a
                    // pinned device, the disabled button otherwise.
                    Boolean pinned = null;
                    if (this.items != null) {
                        GeofenceMenuData item = (GeofenceMenuData) this.items.get(position);
                        if (item != null) {
                            SortableCard itemDevice = item.locationDevice;
                            if (itemDevice != null) {
                                pinned = itemDevice.pinned;
                            }
                        }
                    }
                    boolean isRegistered = Preconditions.areEqual(pinned, true);
                    buttonHolder.disabledButton.setVisibility(isRegistered ? View.GONE : View.VISIBLE);
                    buttonHolder.enabledButton.setVisibility(isRegistered ? View.VISIBLE : View.GONE);

                    // The tag lands on a different view depending on state: the name text for a
                    // pinned device, and the disabled button otherwise.
                    if (this.items != null && (menuData = (GeofenceMenuData) this.items.get(position)) != null
                            && (device = menuData.locationDevice) != null && device.pinned) {
                        nameText.setTag(ViewType.GEOFENCE_DISABLE_TAG);
                    } else {
                        buttonHolder.disabledButton.setTag(ViewType.VIEW_TYPE_DEVICE_SOLUTIONS);
                    }

                    // The status text repeats the pinned check: Enabled for a pinned device, and
                    // Disabled when the device is unpinned or any link is missing.
                    boolean isConnected = this.items != null
                            && (menuData = (GeofenceMenuData) this.items.get(position)) != null
                            && (device = menuData.locationDevice) != null
                            && device.pinned;
                    String connectionStatus = isConnected ? "Enabled" : "Disabled";
                    buttonHolder.statusText.setText(connectionStatus);
                } else {
                    if (holder instanceof ColoredTextHolder) {
                        ColoredTextHolder textHolder = (ColoredTextHolder) holder;

                        // Both indicators get the same color: black when the entry's
                        // geofenceEnabled is true, and light gray when it is false or null or the
                        // entry is missing.
                        textHolder.homeText.setText(R.string.geo_menu_home);
                        textHolder.awayText.setText(R.string.geo_menu_away);

                        Boolean geofenceEnabled = null;
                        if (this.items != null) {
                            GeofenceMenuData item = (GeofenceMenuData) this.items.get(position);
                            if (item != null) {
                                geofenceEnabled = item.geofenceEnabled;
                            }
                        }
                        FragmentActivity activity = (FragmentActivity) this.context;
                        Object resources = ColorResources.resources;
                        int blackColor = ColorResolver.resolve(activity, R.color.black);
                        int lightGrayColor = ColorResolver.resolve(activity, R.color
                                .light_gray3);
                        boolean isGeofenceActive = Preconditions.areEqual(geofenceEnabled, true);
                        textHolder.homeIndicator.setTextColor(isGeofenceActive ? blackColor : lightGrayColor);
                        textHolder.awayIndicator.setTextColor(!isGeofenceActive ? lightGrayColor :
                                blackColor);

                        // disabledMode needs an explicit false; a null flag or a missing entry
                        // counts as not disabled, and isHome then decides. Example:
                        // geofenceEnabled true with isHome true enables only the home text, while
                        // geofenceEnabled false disables both texts whatever isHome is.
                        GeofenceMenuData menuData;
                        boolean disabledMode;
                        if (this.items != null && (menuData = (GeofenceMenuData) this.items.get(position)) != null) {
                            disabledMode = Preconditions.areEqual(menuData.geofenceEnabled, false);
                        } else {
                            disabledMode = false;
                        }

                        if (disabledMode) {
                            textHolder.homeText.setEnabled(false);
                            textHolder.awayText.setEnabled(false);
                        } else if (this.isHome) {
                            textHolder.homeText.setEnabled(true);
                            textHolder.awayText.setEnabled(false);
                        } else {
                            textHolder.homeText.setEnabled(false);
                            textHolder.awayText.setEnabled(true);
                        }
                    } else {
                        if (holder instanceof SwitchHolder) {
                            SwitchHolder switchHolder = (SwitchHolder) holder;

                            TextView mainText = switchHolder.subtextView;
                            mainText.setText(R.string.settings_geofence_alert_title);

                            TextView subText = switchHolder.secondaryTextView;
                            subText.setText(R.string.settings_geofence_alert_sub_tittle);

                            LyricSwitch lyricSwitch = switchHolder.switchView;
                            // The checked state comes from showCircles, not from the entry, and
                            // every bound switch shares the single dispatcher built in the menu
                            // constructor.
                            lyricSwitch.setChecked(this.showCircles);
                            lyricSwitch.setTag(ViewType.VIEW_TYPE_GEOFENCE_ALERT);
                            lyricSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) this.listener);

                            FragmentActivity activity = (FragmentActivity) this.context;
                            lyricSwitch.setContentDescription(activity.getString(R.string.settings_geofence_alert_title));

                            Boolean geoEnabled = null;
                            if (this.items != null) {
                                GeofenceMenuData item = (GeofenceMenuData) this.items.get(position);
                                if (item != null) {
                                    geoEnabled = item.geofenceEnabled;
                                }
                            }

                            Object resources = ColorResources.resources;
                            int blackColor = ColorResolver.resolve(activity, R.color.black);
                            int lightGray = ColorResolver.resolve(activity, R
                                    .color.light_gray3);
                            // The text colors follow geofenceEnabled as in the location row: black
                            // when true, light gray otherwise.
                            boolean isEnabled = Preconditions.areEqual(geoEnabled, true);
                            mainText.setTextColor(isEnabled ? blackColor : lightGray);
                            subText.setTextColor(!isEnabled ? lightGray : blackColor);

                            // A null flag leaves the switch's enabled state unchanged, so it keeps
                            // whatever a previous bind set on this holder.
                            if (geoEnabled != null) {
                                lyricSwitch.setEnabled(geoEnabled);
                            }
                        } else {
                            if (holder instanceof DisclaimerHolder) {
                                DisclaimerHolder disclaimerHolder = (DisclaimerHolder) holder;

                                FragmentActivity activity = (FragmentActivity) this.context;
                                String placeholderText = activity.getResources().getString(R.string.disclimer_geofence_dashboard);
                                TextView disclaimerText = disclaimerHolder.disclaimerText;
                                disclaimerText.setText(placeholderText);

                                Boolean geofenceEnabled = null;
                                if (this.items != null) {
                                    GeofenceMenuData item = (GeofenceMenuData) this.items.get(position);
                                    if (item != null) {
                                        geofenceEnabled = item.geofenceEnabled;
                                    }
                                }

                                Object resources = ColorResources.resources;

                                int darkColor = ColorResolver.resolve(activity, R.color.dark_grey);
                                int lightColor = ColorResolver.resolve(activity, R.color.light_gray3);
                                // The disclaimer turns dark grey only when geofenceEnabled is
                                // true, and light gray otherwise, including when the entry is
                                // missing.
                                disclaimerText.setTextColor(!Preconditions.areEqual(geofenceEnabled, true) ? lightColor : darkColor);
                            }
                        }
                    }
                }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch (this.viewType) {
            case 0:
                // Clip mode inflates the same row layout for every type, which matches
                // getItemViewType returning the default type for each clip.
                View view = LogUtils.inflateLayout(parent, R.layout.activities_list_row_layout, parent, false);
                return new ActivityLogViewHolder(view);
            default:
                Preconditions.checkNotNull(parent, "parent");
                // The cast relies on the menu-mode context, which the menu constructor ensures by
                // accepting only a FragmentActivity.
                FragmentActivity activity = (FragmentActivity) this.context;
                LayoutInflater inflater = activity.getLayoutInflater();
                Preconditions.checkExpressionNotNull(inflater, "mParentActivity.layoutInflater");

                ViewType[] viewTypes = ViewType.values();
                // type is the value from getItemViewType, so each GeofenceMenuData.viewType must
                // lie between 0 and the number of ViewType constants minus one, or this indexing
                // throws.
                ViewType currentType = viewTypes[type];

                switch (currentType) {
                    case VIEW_TYPE_DEVICE_SOLUTIONS:
                        View multiTextView = inflater.inflate(R.layout.list_item_lyric_horizontal_multi_text_with_button, parent, false);
                        Preconditions.checkExpressionNotNull(
                                multiTextView,
                                "layoutInflater.inflate(\n\u2026, false\n                )"
                        );
                        return new MultiTextButtonHolder(this, multiTextView);
                    case VIEW_TYPE_GEOFENCE_ALERT:
                        View switchView = inflater.inflate(R.layout.list_item_lyric_horizontal_multi_text_with_switch, parent, false);
                        Preconditions.checkExpressionNotNull(
                                switchView,
                                "layoutInflater.inflate(\n\u2026, false\n                )"
                        );
                        return new SwitchHolder(switchView);
                    case MENU_ITEM_LOCATION_STATUS:
                        View coloredTextView = inflater.inflate(R.layout.list_item_lyric_horizontal_mluti_colored_text_view, parent, false);
                        Preconditions.checkExpressionNotNull(
                                coloredTextView,
                                "layoutInflater.inflate(\n\u2026, false\n                )"
                        );

                        // The accessibility description is fixed when the holder is created, as
                        // the location status label followed by the home or away label picked by
                        // isHome; binding does not update it later.
                        String locationStatus = activity.getString(R.string.fragment_geofence_menu_location_status);
                        String homeText = this.isHome ? activity.getString(R.string.geo_menu_home) : activity.getString(R.string.geo_menu_away);
                        coloredTextView.setContentDescription(locationStatus + homeText);

                        return new ColoredTextHolder(coloredTextView);
                    case VIEW_TYPE_DISCLAIMER_TEXT:
                        View disclaimerView = inflater.inflate(R.layout.discliamer_view, parent, false);
                        Preconditions.checkExpressionNotNull(
                                disclaimerView,
                                "layoutInflater.inflate(\n\u2026  false\n                )"
                        );
                        return new DisclaimerHolder(disclaimerView);
                    default:
                        // Any other ViewType falls back to a small separator row.
                        View separatorView = inflater.inflate(R.layout.view_small_separator, parent, false);
                        Preconditions.checkExpressionNotNull(
                                separatorView,
                                "layoutInflater.inflate(R\u2026separator, parent, false)"
                        );
                        return new ActionButtonsHolder(separatorView, 3);
                }
        }
    }
}

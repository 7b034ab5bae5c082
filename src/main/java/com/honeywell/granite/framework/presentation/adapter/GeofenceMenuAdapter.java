/*
 * Builds the geofence settings list. The rows are fixed at construction from three flags, and each
 * row's MenuItemType ordinal serves as its RecyclerView view type. onCreateViewHolder maps that
 * number back to a layout and holder class, and onBindViewHolder fills the holder according to its
 * class. Both switch rows share one checked-change listener and carry their row type as a tag,
 * while taps on heading rows are handled in MenuHeadingViewHolder, which reads items and geoModel
 * from this adapter. Because the flags are final, binding always shows the values given at
 * construction.
 */
package com.honeywell.granite.framework.presentation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.geofence9.ScreenEventHandler;
import app.widget.CheckedChangeDispatcher;

import com.honeywell.android.lyric.R;

import java.util.ArrayList;

public final class GeofenceMenuAdapter extends RecyclerView.Adapter {
  /**
   * One listener instance, built with this adapter, is set on both the geo switch and the alert
   * switch.
   */
  public final CheckedChangeDispatcher checkedListener = new CheckedChangeDispatcher(5, this);
  public final FragmentActivity fragment;
  public final ScreenEventHandler geoModel;
  public final boolean geoEnabled;
  public final boolean alertEnabled;
  public final boolean atHome;
  /**
   * One MenuItem2 per row in display order; it is public so MenuHeadingViewHolder can look up the
   * tapped row by adapter position.
   */
  public ArrayList items;

  public GeofenceMenuAdapter(final FragmentActivity fragment, final ScreenEventHandler geoModel,
      final boolean geoEnabled, final boolean atHome,
      final boolean alertEnabled) {
    this.fragment = fragment;
    this.geoModel = geoModel;
    this.geoEnabled = geoEnabled;
    this.alertEnabled = alertEnabled;
    this.atHome = atHome;

    items = new ArrayList();
    // The geo switch row is always present. With geo off the list is this single row; with geo on
    // there are four rows: switch, radius and center, location status, alert.
    items.add(new MenuItem2(MenuItemType.MENU_ITEM_GEO_SWITCH));
    if (geoEnabled) {
      items.add(new MenuItem2(MenuItemType.MENU_ITEM_RADIUS_AND_GEOFENCE_CENTER));
      items.add(new MenuItem2(MenuItemType.MENU_ITEM_LOCATION_STATUS));
      items.add(new MenuItem2(MenuItemType.MENU_ITEM_GEOFENCE_ALERT));
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(final int position) {
    final MenuItem2 item = (MenuItem2) items.get(position);
    // The ordinal ties the view type to the enum order, and onCreateViewHolder indexes values()
    // with it, so the two stay consistent even if constants are reordered. For example,
    // MENU_ITEM_LOCATION_STATUS has ordinal 4 and comes back as values()[4].
    return item.type.ordinal();
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    // Dispatches on the holder class rather than the item type. The three heading types share
    // MenuHeadingViewHolder and differ only in the primary text chosen below.
    if (holder instanceof MenuHeadingViewHolder) {
      MenuHeadingViewHolder headingViewHolder = (MenuHeadingViewHolder) holder;
      MenuItem2 item = (MenuItem2) this.items.get(position);
      switch (item.type) {
        case MENU_ITEM_GEOFENCE_CENTER:
          headingViewHolder.primaryText.setText(R.string.settings_item_location_details_geofence);
          break;
        case MENU_ITEM_RADIUS_AND_GEOFENCE_CENTER:
          headingViewHolder.primaryText.setText(R.string.fragment_geofence_menu_geofence_radius);
          break;
        case MENU_ITEM_RADIUS:
          headingViewHolder.primaryText.setText(R.string.thermostat_geo_radius);
          break;
        case BIG_SEPARATOR:
        case SEPARATOR:
        case MENU_ITEM_GEO_SWITCH:
        case MENU_ITEM_LOCATION_STATUS:
        case MENU_ITEM_GEOFENCE_ALERT:
        default:
          break;
      }
      // Heading rows here never show sub text, so it is hidden on every bind, including for
      // recycled holders.
      headingViewHolder.subText.setVisibility(View.GONE);
    } else if (holder instanceof LocationStatusViewHolder) {
      LocationStatusViewHolder locationStatusViewHolder = (LocationStatusViewHolder) holder;
      locationStatusViewHolder.homeText.setText(R.string.geo_menu_home);
      locationStatusViewHolder.awayText.setText(R.string.geo_menu_away);
      // Exactly one of the two labels is enabled: home when atHome is true, away otherwise.
      if (atHome) {
        locationStatusViewHolder.homeText.setEnabled(true);
        locationStatusViewHolder.awayText.setEnabled(false);
      } else {
        locationStatusViewHolder.homeText.setEnabled(false);
        locationStatusViewHolder.awayText.setEnabled(true);
      }
    } else if (holder instanceof SwitchViewHolder) {
      SwitchViewHolder switchViewHolder = (SwitchViewHolder) holder;
      switchViewHolder.switchText.setText(R.string.geo_enable);
      switchViewHolder.switchView.setChecked(geoEnabled);
      // The tag records which row this switch belongs to, since the same listener instance serves
      // both switch rows.
      switchViewHolder.switchView.setTag(MenuItemType.MENU_ITEM_GEO_SWITCH);
      switchViewHolder.switchView.setOnCheckedChangeListener(checkedListener);
      switchViewHolder.switchView.setContentDescription(fragment.getString(R.string.geo_enable));
    } else if (holder instanceof SubtextSwitchViewHolder) {
      SubtextSwitchViewHolder switchViewHolder = (SubtextSwitchViewHolder) holder;
      switchViewHolder.subText.setText(R.string.settings_geofence_alert_title);
      switchViewHolder.secondaryText.setText(R.string.settings_geofence_alert_sub_tittle);
      switchViewHolder.switchView.setChecked(alertEnabled);
      switchViewHolder.switchView.setTag(MenuItemType.MENU_ITEM_GEOFENCE_ALERT);
      switchViewHolder.switchView.setOnCheckedChangeListener(checkedListener);
      switchViewHolder.switchView.setContentDescription(fragment.getString(R.string.settings_geofence_alert_title));
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    RecyclerView.ViewHolder holder = null;
    final FragmentActivity fragment = this.fragment;
    final LayoutInflater inflater = fragment.getLayoutInflater();
    View itemView;
    // Reverses getItemViewType. Separators get the bare ActionButtonsHolder and bind nothing,
    // while headings get a holder that also takes this adapter for its click handling.
    switch (MenuItemType.values()[viewType]) {
      case BIG_SEPARATOR:
        itemView = inflater.inflate(R.layout.view_big_separator, parent, false);
        holder = new ActionButtonsHolder(itemView);
        break;
      case SEPARATOR:
        itemView = inflater.inflate(R.layout.view_small_separator, parent, false);
        holder = new ActionButtonsHolder(itemView);
        break;
      case MENU_ITEM_GEO_SWITCH:
        itemView = inflater.inflate(R.layout.list_item_lyric_switch, parent, false);
        holder = new SwitchViewHolder(itemView);
        break;
      case MENU_ITEM_RADIUS:
      case MENU_ITEM_RADIUS_AND_GEOFENCE_CENTER:
      case MENU_ITEM_GEOFENCE_CENTER:
        itemView = inflater.inflate(R.layout.list_item_lyric_heading, parent, false);
        holder = new MenuHeadingViewHolder(this, itemView);
        break;
      case MENU_ITEM_LOCATION_STATUS:
        itemView = inflater.inflate(R.layout.list_item_lyric_horizontal_mluti_colored_text_view, parent, false);
        holder = new LocationStatusViewHolder(itemView);
        // The spoken description is built once, when the holder is created, from the final atHome
        // flag. It joins the location status label directly to the home or away label, with no
        // separator.
        String contentDescription = fragment.getString(R.string.fragment_geofence_menu_location_status) + (atHome ? fragment.getString(R.string.geo_menu_home) : fragment.getString(R.string.geo_menu_away));
        itemView.setContentDescription(contentDescription);
        break;
      case MENU_ITEM_GEOFENCE_ALERT:
        itemView = inflater.inflate(R.layout.list_item_lyric_horizontal_multi_text_with_switch, parent, false);
        holder = new SubtextSwitchViewHolder(itemView);
        break;
      default:
        break;
    }

    return holder;
  }
}

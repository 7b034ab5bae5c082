/*
 * Handles taps on geofence heading rows. The holder registers itself as its row's click listener,
 * reads the tapped row's MenuItem2 and the screen handler from GeofenceMenuAdapter, resolves the
 * fence values to edit, and opens a GeofenceMapFragment in the activity's detail pane. The fence
 * values come from the settings fragment if it already holds some, otherwise from the selected
 * location's geofence, and they are written back to that fragment so later taps reuse them. The
 * radius and center row also records the rounded radius on a shared analytics event before it
 * navigates.
 */
package com.honeywell.granite.framework.presentation.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.device.AmplitudeEventBase;
import app.model.LocationManager2;
import app.model.TransitionAnim;
import diagnostics.ExceptionLogger;
import app.event.rebate.GeofenceRadiusEvent;
import app.event.rebate.GeofenceRadiusKey;
import app.geofence9.ScreenEventHandler;
import app.geofence10.GeofenceMapFragment;
import app.geofence10.GeofenceSettingsFragment;
import logging.Logger2;
import app.lyric.LyricHelper;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.geofence.GeofenceAlert;
import com.honeywell.granite.framework.model.geofence.GeofenceType;
import com.honeywell.granite.framework.model.geofence.LyricFenceValues;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import org.json.JSONException;

public final class MenuHeadingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  public final LyricTextView primaryText;
  public final LyricTextView subText;
  public final GeofenceMenuAdapter adapter;

  public MenuHeadingViewHolder(final GeofenceMenuAdapter adapter, final View itemView) {
    super(itemView);
    this.adapter = adapter;
    this.primaryText = itemView.findViewById(R.id.list_item_lyric_subtext_primary_text_view);
    this.subText = itemView.findViewById(R.id.list_item_lyric_subtext_sub_text_view);

    // Registered once per holder. Because the row is looked up on each click, the listener stays
    // correct after the holder is rebound to another position.
    itemView.setOnClickListener(this);
  }

  @Override
  public void onClick(final View view) {
    GeofenceMenuAdapter adapter = this.adapter;
    // NO_POSITION means the holder is no longer tied to an adapter row, for example while it is
    // being removed, so there is no item to act on.
    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
      return;
    }
    MenuItem2 item = (MenuItem2) adapter.items.get(getAdapterPosition());

    ScreenEventHandler presenter = adapter.geoModel;
    // Without a screen handler there is no target fragment to navigate from, so the tap is
    // dropped.
    if (presenter == null) {
      return;
    }

    final LocationManager2 model = LocationManager2.INSTANCE;
    // Every branch below may fall back to the location's geofence values, so a missing geofence
    // stops the tap before any cast or navigation.
    if (model.getSelectedLocation().geofence == null) {

      int DEBUGTAG = GeofenceSettingsFragment.DEFAULT_FLAGS;
      Logger2.log("h", "SystemModel.mSharedInstance.getCurrentLocation().mGeoFences is null");
      return;
    }

    switch (item.type) {
      case MENU_ITEM_GEOFENCE_CENTER: {

        // Assumes presenter.target is an attached GeofenceSettingsFragment; its getActivity
        // supplies the BaseActivity whose detail pane shows the map.
        BaseActivity activity = (BaseActivity) ((GeofenceSettingsFragment) presenter.target).getActivity();

        GeofenceSettingsFragment target = (GeofenceSettingsFragment) presenter.target;
        LyricFenceValues values = target.fenceValues;
        if (values == null) {
          values = model.getSelectedLocation().geofence.values;
        }
        // Written back so the next tap on any heading finds the same values on the fragment.
        target.fenceValues = values;

        GeofenceAlert alert = new GeofenceAlert(GeofenceType.CENTER, values,
            target.getString(R.string.geo_center));

        final GeofenceMapFragment fragment = GeofenceMapFragment.newInstance(alert, new LyricHelper());
        activity.updateDetailPane(fragment, TransitionAnim.SUB_MENU);
        break;
      }

      case MENU_ITEM_RADIUS_AND_GEOFENCE_CENTER: {

        BaseActivity activity = (BaseActivity) ((GeofenceSettingsFragment) presenter.target).getActivity();

        GeofenceSettingsFragment target = (GeofenceSettingsFragment) presenter.target;
        LyricFenceValues values = target.fenceValues;
        if (values == null) {
          values = model.getSelectedLocation().geofence.values;
        }
        target.fenceValues = values;

        // Same flow as the center row, but the alert carries RADIUS_AND_CENTER with the radius and
        // center title, and analytics are sent before navigating.
        GeofenceAlert alert = new GeofenceAlert(GeofenceType.RADIUS_AND_CENTER, values,
            target.getString(R.string.geo_radius_and_center));

        // Record the rounded radius on the radius event and send it
        Float radius = values.mRadius;
        AmplitudeEventBase radiusEvent;
        // The event is created lazily and shared; locking on the event class keeps two threads
        // from each creating their own instance.
        synchronized (GeofenceRadiusEvent.class) {
          if (GeofenceRadiusEvent.instance == null) {
            GeofenceRadiusEvent.instance = new GeofenceRadiusEvent();
          }
          radiusEvent = GeofenceRadiusEvent.instance;
        }
        // mRadius must be non-null because it is unboxed here. Math.round rounds half up, so 152.5
        // becomes 153 and 152.4 becomes 152, and the result is stored as the string "153" or
        // "152".
        int radiusValue = Math.round(radius);
        try {
          radiusEvent.userProperties.put(GeofenceRadiusKey.RADIUS.toString(), String.valueOf(radiusValue));
        } catch (JSONException jsonException) {
          // A failed put is only logged, and tracking still goes ahead with whatever properties
          // the event already holds.
          ExceptionLogger.log(jsonException, new StringBuilder("toJson():"), jsonException);
        }
        AmplitudeEventBase trackedEvent;
        // Fetches the same shared instance again; a new one is created only if something cleared
        // it in between.
        synchronized (GeofenceRadiusEvent.class) {
          if (GeofenceRadiusEvent.instance == null) {
            GeofenceRadiusEvent.instance = new GeofenceRadiusEvent();
          }
          trackedEvent = GeofenceRadiusEvent.instance;
        }
        trackedEvent.trackEventWithProperties(trackedEvent.userProperties);

        final GeofenceMapFragment fragment = GeofenceMapFragment.newInstance(alert, new LyricHelper());
        activity.updateDetailPane(fragment, TransitionAnim.SUB_MENU);
        break;
      }

      case MENU_ITEM_RADIUS: {
        BaseActivity activity = (BaseActivity) ((GeofenceSettingsFragment) presenter.target).getActivity();
        GeofenceSettingsFragment target = (GeofenceSettingsFragment) presenter.target;

        int DEBUGTAG = GeofenceSettingsFragment.DEFAULT_FLAGS;
        // Logged before the fallback below, so this can print null when the fragment holds no
        // values yet.
        Logger2.log("h", "mFenceValues : " + target.fenceValues);

        LyricFenceValues values = target.fenceValues;
        if (values == null) {
          values = model.getSelectedLocation().geofence.values;
        }
        target.fenceValues = values;

        // Logged after the fallback, so this shows the coordinates and radius actually passed to
        // the map.
        Logger2.log("h", " mFenceValuesLatitude " + target.fenceValues.mLatitude
            + " mFenceValuesLongitude : " + target.fenceValues.mLongitude
            + " mFenceValuesRadius : " + target.fenceValues.mRadius);

        GeofenceAlert alert = new GeofenceAlert(GeofenceType.RADIUS, values,
            target.getString(R.string.geo_radius));

        final GeofenceMapFragment fragment = GeofenceMapFragment.newInstance(alert, new LyricHelper());
        activity.updateDetailPane(fragment, TransitionAnim.SUB_MENU);

        break;
      }
      default:
        break;
    }
  }
}

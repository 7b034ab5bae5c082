/*
 * Lets the user set the dehumidification target on the shared screen from HumidityFragmentBase,
 * which owns the seekbar, overlay and save button. onViewCreated reads the cached DeviceState at
 * statusHolder.model.address into static bounds, sizes the seekbar in 5-percent steps and places
 * the thumb at the stored holdType. Saving compares the chosen level with the cached holdType,
 * writes it into that cached object and sends it with StatApiLayer. applyAutoMode switches the
 * profile between Auto and Off and shows the disable overlay when Off. Both paths fill the
 * DehumidificationCard analytics singleton.
 */
package humidity.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.adapter.OptionValue;

import app.analytics3.StatApiLayer;
import app.analytics5.DehumidificationCard;
import app.diy.flow2.ClickDispatcher;
import app.model3.CirculationMode;
import app.schedule4.ActionSheetItemClickListener;
import app.thermostat.events.HumidityEvent;
import app.ui.progress.ProgressDialogs;
import comfort.HumidityMode;
import device.settings.DeviceState;
import devicecache.DeviceRegistry;
import thermostat.ThermostatDevice;
import app.toggle.OverlayToggle;

import java.util.ArrayList;
import java.util.Collections;

public class DehumidifierFragment extends HumidityFragmentBase {

  /**
   * Static, so every instance shares the bounds; whichever instance last ran onViewCreated sets
   * them, under a lock on the class.
   */
  public static int MINIMUM_LEVEL;
  public static int MAXIMUM_LEVEL;

  /**
   * Taken from the cached statusHolder.model.address in onCreate; holdType is the stored target
   * and profile the auto/off mode.
   */
  public DeviceState settings;

  @Override
  public final ActionSheetItemClickListener createSheetAction() {
    return new ActionSheetItemClickListener(this, 3);
  }

  @Override
  public final int getLimitVisibility() {
    return View.INVISIBLE;
  }

  @Override
  public final String getLimitText() {
    return getString(R.string.empty_string);
  }

  @Override
  public final String getComfortZoneText() {
    return getString(R.string.comfort_zone);
  }

  @Override
  public final String getLeftZoneText() {
    return getString(R.string.dry);
  }

  @Override
  public final String getOverlayText() {
    return getString(R.string.dehum_disabled_overlay);
  }

  @Override
  public final Drawable getOverlayIcon() {
    return ContextCompat.getDrawable(getContext(), R.drawable.ic_humidification_off);
  }

  @Override
  public final String getRightZoneText() {
    return getString(R.string.wet);
  }

  @Override
  public final String getActionBarTitle() {
    return getString(R.string.dehumidification);
  }

  @Override
  public final void increaseLevel() {
    // Steps the thumb one notch up; setProgress on the underlying SeekBar also keeps the value
    // within its max.
    int targetLevel = seekbar.getProgress() + 1;
    if (targetLevel <= MAXIMUM_LEVEL) {
      seekbar.getSeekbar().setProgress(targetLevel);
    }
  }

  @Override
  public final void decreaseLevel() {
    int targetLevel = seekbar.getProgress() - 1;
    // Progress 0 is the minimum level, so the thumb never goes below it.
    if (targetLevel >= 0) {
      seekbar.getSeekbar().setProgress(targetLevel);
    }
  }

  @Override
  public final int getMinimumLevel() {
    return MINIMUM_LEVEL;
  }

  public final int getMaximumLevel() {
    return MAXIMUM_LEVEL;
  }

  /**
   * The profile request goes out only when the mode differs from the cached one. The overlay and
   * the analytics card are updated either way, with the level taken from the current thumb
   * position.
   */
  public final void applyAutoMode(boolean auto) {
    ThermostatDevice thermostat = (ThermostatDevice) DeviceRegistry.instance.receiver;
    CirculationMode circulationMode = auto ? CirculationMode.Auto : CirculationMode.Off;
    // The request carries a new DeviceState built from the cached one, and the same profile is
    // also set on the cached object so later reads agree.
    DeviceState updatedSettings = new DeviceState((DeviceState) thermostat.statusHolder.model.address);
    if (!circulationMode.equals(updatedSettings.profile)) {
      updatedSettings.profile = circulationMode;
      ((DeviceState) thermostat.statusHolder.model.address).profile = circulationMode;
      StatApiLayer.updateDehumidificationMode(thermostat.category.locationId, thermostat.deviceId, updatedSettings);
    }
    updateOverlayVisibility(auto);

    int targetLevel = getTargetLevel();
    DehumidificationCard dehuDiInfo = DehumidificationCard.INSTANCE;
    dehuDiInfo.putDeviceInfo(store.getDeviceName(), store.deviceType.getValue());
    dehuDiInfo.updateDehumidification(targetLevel, settings.holdType, auto);
  }

  @Override
  public final ArrayList getActionSheetItems() {
    ArrayList<OptionValue> items = new ArrayList<>();
    // Exactly one item: DISABLE while auto mode is on, ENABLE while it is off.
    for (OverlayToggle item : Collections.singletonList(autoMode ? OverlayToggle.DISABLE : OverlayToggle.ENABLE)) {
      items.add(new OptionValue(getString(item.getTitle()), ContextCompat.getColor(getContext(), item.getColor())));
    }
    return items;
  }

  @Override
  public final View.OnClickListener getOverlayClickListener() {
    return new ClickDispatcher(9, DehumidifierFragment.this);
  }

  /**
   * Save button; super registers for API results first. A changed level shows a progress dialog
   * that onPostData dismisses, while an unchanged level closes the screen right away.
   */
  @Override
  public final void onClick(View v) {
    super.onClick(v);
    int targetLevel = getTargetLevel();

    ThermostatDevice thermostat = (ThermostatDevice) DeviceRegistry.instance.receiver;
    if (((DeviceState) thermostat.statusHolder.model.address).holdType != targetLevel) {
      String message = getString(R.string.progress_update_dehumidity);
      ProgressDialogs.show(getContext(), message, true);
      DehumidificationCard dehuInfo = DehumidificationCard.INSTANCE;
      dehuInfo.putDeviceInfo(store.getDeviceName(), store.deviceType.getValue());
      dehuInfo.updateDehumidification(targetLevel, settings.holdType, autoMode);
    } else {
      finishActivity();
    }
    // Tested again on the same cached object: when it differs, holdType is overwritten in the
    // cache before the request is sent.
    DeviceState dehumidification = (DeviceState) thermostat.statusHolder.model.address;
    if (dehumidification.holdType != targetLevel) {
      dehumidification.holdType = targetLevel;
      StatApiLayer.updateDehumidificationMode(thermostat.category.locationId, thermostat.deviceId, dehumidification);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must follow super.onCreate, which sets store.
    settings = (DeviceState) store.statusHolder.model.address;
    HumidityEvent event = HumidityEvent.getInstance();
    // The shared HumidityEvent is marked not adjusted here; HumidifierFragment sets the flag to
    // true.
    event.adjusted = false;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Negative measured values are shown as 0.
    setCurrentHumidityText(Math.max(0, store.getMeasuredValue()));
    synchronized (DehumidifierFragment.class) {
      MINIMUM_LEVEL = settings.setpointMax;
    }
    synchronized (DehumidifierFragment.class) {
      MAXIMUM_LEVEL = settings.setpointMin;
    }
    // Each progress step is 5 percent: bounds 40 and 60 give max (60 - 40) / 5 = 4. setMax runs
    // before setProgress so the thumb is not clamped by an older max.
    seekbar.getSeekbar().setMax((getMaximumLevel() - getMinimumLevel()) / 5);
    seekbar.setType(HumidityMode.DEHUMIDIFIER);
    bindViews();
    setCurrentHumidityText(Math.max(0, store.getMeasuredValue()));
    // Inverse of getTargetLevel with truncating division: holdType 52 with minimum 40 gives
    // progress 2, which maps back to 50.
    int targetLevel = (settings.holdType - getMinimumLevel()) / 5;
    seekbar.getSeekbar().setProgress(targetLevel);
    // Any profile other than Auto shows the overlay.
    boolean auto = CirculationMode.Auto.equals(settings.profile);
    updateOverlayVisibility(auto);
  }
}

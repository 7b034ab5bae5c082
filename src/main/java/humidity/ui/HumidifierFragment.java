/*
 * Lets the user set the humidification target; it mirrors DehumidifierFragment but works on the
 * cached DeviceState at statusHolder.model.name, keeps its bounds per instance and adds a window
 * protection limit. onViewCreated reads minLevel and maxLevel from that state, sizes the seekbar
 * in 5-percent steps, places the thumb at holdType and shows the formatted limit. Saving writes a
 * changed holdType into the cached object and sends it with StatApiLayer; an unchanged level fills
 * HumidityEvent and closes. The action sheet offers enable or disable and, when overrideTemp is
 * set, a window protection entry. Analytics go to the ChangedHumidificationEvent singleton.
 */
package humidity.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.adapter.OptionValue;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.analytics3.StatApiLayer;
import app.analytics5.ChangedHumidificationEvent;
import app.diy.flow2.ClickDispatcher;
import app.model.DeviceType2;
import app.model3.CirculationMode;
import app.schedule4.ActionSheetItemClickListener;
import app.thermostat.events.HumidityEvent;
import app.ui.progress.ProgressDialogs;
import comfort.HumidityMode;
import device.settings.DeviceState;
import devicecache.DeviceRegistry;
import thermostat.ThermostatDevice;
import app.toggle.HumidifierToggle;

import java.util.ArrayList;

public class HumidifierFragment extends HumidityFragmentBase {

  public static final int DEFAULT_ACTION_CODE = 0;

  /**
   * Taken from the cached statusHolder.model.name in onCreate and refreshed in onCreateView.
   */
  public DeviceState settings;

  /**
   * Per-instance bounds, 0 until onViewCreated sets them; getTargetLevel and the step checks read
   * them.
   */
  public int minLevel;
  public int maxLevel;

  @Override
  public final ActionSheetItemClickListener createSheetAction() {
    return new ActionSheetItemClickListener(this, 4);
  }

  @Override
  public final int getLimitVisibility() {
    // The limit line is shown only when the state has an overrideTemp value.
    return settings.overrideTemp != null ? View.VISIBLE : View.INVISIBLE;
  }

  @Override
  public final String getLimitText() {
    return getString(R.string.window_protection_limit);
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
    return getString(R.string.hum_disabled_overlay);
  }

  @Override
  public final Drawable getOverlayIcon() {
    return ContextCompat.getDrawable(getContext(),  R.drawable.ic_humidification_off);
  }

  @Override
  public final String getRightZoneText() {
    return getString(R.string.wet);
  }

  @Override
  public final String getActionBarTitle() {
    return getString(R.string.humidification);
  }

  @Override
  public final void increaseLevel() {
    int targetLevel = seekbar.getProgress() + 1;
    if (targetLevel <= maxLevel) {
      seekbar.getSeekbar().setProgress(targetLevel);
    }
  }

  @Override
  public final void decreaseLevel() {
    int targetLevel = seekbar.getProgress() - 1;
    if (targetLevel >= 0) {
      seekbar.getSeekbar().setProgress(targetLevel);
    }
  }

  @Override
  public final int getMinimumLevel() {
    return minLevel;
  }

  public final int getMaximumLevel() {
    return maxLevel;
  }

  /**
   * The profile request goes out only when the mode differs from the cached one; a new DeviceState
   * carries it while the cached object gets the same profile. Overlay and analytics are updated
   * either way.
   */
  public final void applyAutoMode(boolean auto) {
    ThermostatDevice thermostat = (ThermostatDevice) DeviceRegistry.instance.receiver;
    CirculationMode circulationMode = auto ? CirculationMode.Auto : CirculationMode.Off;
    DeviceState updatedSettings = new DeviceState((DeviceState) thermostat.statusHolder.model.name);
    if (!circulationMode.equals(updatedSettings.profile)) {
      updatedSettings.profile = circulationMode;
      ((DeviceState) thermostat.statusHolder.model.name).profile = circulationMode;
      StatApiLayer.updateHumidificationMode(thermostat.category.locationId, thermostat.deviceId, updatedSettings);
    }
    updateOverlayVisibility(auto);

    int targetLevel = getTargetLevel();

    ChangedHumidificationEvent humInfo = ChangedHumidificationEvent.INSTANCE;
    humInfo.putHumidityValues(targetLevel, settings.holdType, auto);
  }

  @Override
  public final ArrayList getActionSheetItems() {
    ArrayList<OptionValue> items = new ArrayList<>();
    ArrayList<HumidifierToggle> humidifierToggles = new ArrayList<>();
    // DISABLE while auto is on, ENABLE while off; the window protection item follows only when
    // overrideTemp is set, so the list has one or two entries.
    humidifierToggles.add(autoMode ? HumidifierToggle.DISABLE : HumidifierToggle.ENABLE);

    if (settings.overrideTemp != null) {
      humidifierToggles.add(HumidifierToggle.SET_WINDOW_PROTECTION);
    }

    for (HumidifierToggle humidifierToggle : humidifierToggles) {
      items.add(new OptionValue(getString(humidifierToggle.getTitle()), ContextCompat.getColor(getContext(), humidifierToggle.getColor())));
    }
    return items;
  }

  @Override
  public final View.OnClickListener getOverlayClickListener() {
    return new ClickDispatcher(10, HumidifierFragment.this);
  }

  /**
   * Reads settings, so it must be set before the call. In onViewCreated this runs after bindViews,
   * so the formatted text replaces the plain string bindViews wrote.
   */
  public final void updateWindowProtectionLimitText() {
    LyricTextView limitText = rootView.findViewById(R.id.window_protection_limit);

    if (settings.overrideTemp != null) {
      // The unit comes from the device-type checks; the temperature from temp is cut to an int
      // before formatting, so 12.8 shows as 12.
      boolean useCelsius = DeviceType2.isTCCDevice(store.deviceType.getDeviceTypeValue()) || DeviceType2.HoneyBadger == store.deviceType;
      float limit = settings.temp(useCelsius);
      String displayLimitText = String.format(getString(R.string.window_protection_limit),(int) limit);
      limitText.setText(displayLimitText);
    } else {
      limitText.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Only a changed level shows the progress dialog, records analytics and sends the request, and
   * the dialog then waits for onPostData. An unchanged level fills HumidityEvent with a null
   * thermostat and the current auto mode, then closes.
   */
  @Override
  public final void onClick(View v) {
    super.onClick(v);
    int targetLevel = getTargetLevel();

    ThermostatDevice thermostat = (ThermostatDevice) DeviceRegistry.instance.receiver;
    if (((DeviceState) thermostat.statusHolder.model.name).holdType != targetLevel) {
      String message = getString(R.string.progress_update_humidity);
      ProgressDialogs.show(getContext(), message, true);

      ChangedHumidificationEvent humInfo = ChangedHumidificationEvent.INSTANCE;
      humInfo.putDeviceInfo(store.getDeviceName(), store.deviceType.getValue());
      humInfo.putHumidityValues(targetLevel, settings.holdType, autoMode);

      DeviceState humidification = (DeviceState) thermostat.statusHolder.model.name;
      // The cached holdType is overwritten before the request, so the cache already holds the new
      // level while the request is pending.
      if (humidification.holdType != targetLevel) {
        humidification.holdType = targetLevel;
        StatApiLayer.updateHumidificationMode(thermostat.category.locationId, thermostat.deviceId, humidification);
      }
    } else {
      HumidityEvent humidityEvent = HumidityEvent.getInstance();
      humidityEvent.fillFromThermostat(null, autoMode);
      finishActivity();
    }
  }


  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    settings = (DeviceState) store.statusHolder.model.name;
    HumidityEvent event = HumidityEvent.getInstance();
    // The shared HumidityEvent is marked adjusted here; the dehumidifier screen clears the flag.
    event.adjusted = true;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = super.onCreateView(inflater, container, savedInstanceState);
    // Refreshes settings from the cache before the limit text is filled; onCreate already set it
    // for the bindViews call inside super.onCreateView.
    settings = (DeviceState) store.statusHolder.model.name;
    updateWindowProtectionLimitText();
    return v;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Bounds must be read before setMax and setProgress, which depend on them.
    minLevel = settings.setpointMax;
    maxLevel = settings.setpointMin;
    // Steps of 5 percent: minLevel 30 and maxLevel 50 give max 4. Set before setProgress so the
    // thumb is not clamped.
    seekbar.getSeekbar().setMax((getMaximumLevel() - getMinimumLevel()) / 5);
    seekbar.setType(HumidityMode.HUMIDIFIER);
    bindViews();
    updateWindowProtectionLimitText();
    setCurrentHumidityText(Math.max(0, store.getMeasuredValue()));
    // Inverse of getTargetLevel: holdType 45 with minLevel 30 gives progress 3, and 3 * 5 + 30 =
    // 45 again.
    int targetLevel = (settings.holdType - getMinimumLevel()) / 5;
    seekbar.getSeekbar().setProgress(targetLevel);
    boolean auto = CirculationMode.Auto.equals(settings.profile);
    updateOverlayVisibility(auto);
  }
}

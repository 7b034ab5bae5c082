/*
 * Lets the user choose a window protection level from 1 to 10, stored as overrideTemp in the
 * thermostat's cached DeviceState. onViewCreated loads that state, shows the calculated limit
 * temperature, places the thumb and sends a viewed analytics event. Every save click registers for
 * results, then compares the chosen level with the cache: a change records a change event, updates
 * the cache and sends the new level through GraniteRestFacade, while no change records the level
 * in HumidityEvent and closes. onPostData keeps the new level on success and puts levelBeforeSave
 * back on a LyricError.
 */
package humidity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.presentation.views.ProgressSeekbar;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import app.analytics.device.AmplitudeEventBase;
import app.analytics5.FrostKey;
import app.analytics5.ViewedWindowProtectionEvent;
import app.analytics5.WindowProtectionChange;
import app.analytics5.WindowProtectionKey;
import app.geofence10.BaseLocationFragment;
import app.model.DeviceType2;
import settings2.SettingsHolder;
import app.tasks2.TaskRunnable;
import app.thermostat.events.HumidityEvent;
import app.thermostat.events.HumidityField;
import app.thermostat.model.ApiOperation;
import app.ui.progress.DeadKeyHandler;
import app.ui.progress.ProgressDialogs;
import logging.Logger2;
import events.EventBus;
import device.settings.DeviceState;
import devicecache.DeviceRegistry;
import app.provisioning.CommandRequest;
import app.deviceflow.LogUtils;
import thermostat.ThermostatDevice;

import org.json.JSONException;

/**
 * Holds the level screen's state between onViewCreated, the save click and the result in
 * onPostData.
 */
public class WindowProtectionFragment extends BaseLocationFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

  /**
   * store and settings stay null until onViewCreated; onClick and onPostData read both.
   */
  public ThermostatDevice store;
  public DeviceState settings;
  public View rootView;
  public ProgressSeekbar seekbar;
  /** The level the cache held before the last save was sent; put back when that save fails. */
  public int levelBeforeSave;

  /**
   * Progress 0 to 9 maps to levels 1 to 10, so progress 3 is level 4.
   */
  public final int getCurrentLevel() {
    return seekbar.getProgress() + 1;
  }

  @Override
  public final void onClick(View v) {
    if (R.id.save == v.getId()) {
      // Registration runs on every save click, before the level is compared.
      EventBus.instance.register(ApiOperation.class, this);
      EventBus.instance.register(LyricError.class, this);

      int targetLevel = getCurrentLevel();

      ThermostatDevice thermostat = (ThermostatDevice) DeviceRegistry.instance.receiver;
      // Compared against the cache, not settings; overrideTemp is unboxed here, so it must be set.
      if (((DeviceState) thermostat.statusHolder.model.name).overrideTemp.intValue() != targetLevel) {
        String message = getString(R.string.progress_saving);
        ProgressDialogs.show(getContext(), message, true);

        AmplitudeEventBase windowProtectionInfo = WindowProtectionChange.INSTANCE;
        windowProtectionInfo.putDeviceInfo(store.getDeviceName(), store.deviceType.getValue());
        int newFrostIndex = getCurrentLevel();
        // The old index is read before the cache is updated below.
        int oldFrostIndex = settings.overrideTemp;
        try {
          windowProtectionInfo.userProperties.put(FrostKey.FROST_INDEX.toString(), newFrostIndex);
          windowProtectionInfo.userProperties.put(FrostKey.OLD_FROST_INDEX.toString(), oldFrostIndex);
        } catch (JSONException exception) {
          // A failed put is only logged; the event is still sent.
          LogUtils.logError(exception, new StringBuilder("toJson():"), exception);
        }
        windowProtectionInfo.trackEventWithProperties(windowProtectionInfo.userProperties);

        int newLevel = getCurrentLevel();
        DeviceState humidification = (DeviceState) thermostat.statusHolder.model.name;
        // The cached state is updated before the request. On success, onPostData stores a fresh
        // copy; on a failure it gets the earlier level back, so a second save sends again.
        if (humidification.overrideTemp.intValue() != newLevel) {
          // Example: cache level 3 and chosen level 6 store 3 here and 6 in the cache before the
          // request.
          levelBeforeSave = humidification.overrideTemp;
          humidification.overrideTemp = newLevel;
          String locationId = thermostat.category.locationId;
          String deviceId = thermostat.deviceId;
          CommandRequest dispatcher = CommandRequest.getInstance();
          GraniteRestFacade restFacade = new GraniteRestFacade();
          DeadKeyHandler frostIndexValue = new DeadKeyHandler(newLevel);
          // The result comes back through onPostData as an ApiOperation or a LyricError.
          restFacade.updateFrostProtectionMode(locationId, deviceId, new SettingsHolder(frostIndexValue), dispatcher);
        } else {
          Logger2.log("There is no change in the value.");
        }
      } else {
        // Unchanged level: it is recorded in the shared HumidityEvent and the screen closes
        // without a request.
        HumidityEvent humidityEvent = HumidityEvent.getInstance();
        Integer level = getCurrentLevel();
        if (level != null) {
          humidityEvent.tags.put(HumidityField.WINDOW_PROTECTION, String.valueOf(level));
        }
        ProgressDialogs.dismiss();
        close();
      }
    } else if (R.id.help == v.getId() && getActivity() != null) {
      ((BaseActivity) getActivity()).updateDetailPane(new WindowProtectionHelpFragment());
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.na_window_protection, container, false);
    if (getActivity() != null) {
      ((BaseActivity) getActivity()).updateActionBar(getString(R.string.window_protection_level), getString(R.string.humidification));
    }

    seekbar = rootView.findViewById(R.id.window_protection_progress_seekbar);
    seekbar.setOnSeekBarChangeListener(this);
    // Shows 1 at first; onViewCreated then moves the thumb, and onProgressChanged updates the
    // text.
    seekbar.setProgressPercentageText(String.valueOf(getCurrentLevel()));
    // Max 9 gives ten positions, levels 1 to 10.
    seekbar.getSeekbar().setMax(9);
    seekbar.setHeaderText(getString(R.string.window_protection_level).toUpperCase());

    rootView.findViewById(R.id.help).setOnClickListener(this);
    rootView.findViewById(R.id.save).setOnClickListener(this);
    return rootView;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    EventBus.instance.unregister(ApiOperation.class, this);
    EventBus.instance.unregister(LyricError.class, this);
  }

  @Override
  public final void onPostData(Object data) {
    super.onPostData(data);
    ProgressDialogs.dismiss();

    if (data instanceof ApiOperation) {
      if (ApiOperation.PostFrostProtectionSuccessMode == data) {
        // The stored level is read from the seekbar when the result arrives.
        settings.overrideTemp = getCurrentLevel();
        // The cache now holds a new DeviceState built from settings, so settings and the cached
        // state are separate objects from here on.
        store.statusHolder.model.name = new DeviceState(settings);
        HumidityEvent humidityEvent = HumidityEvent.getInstance();
        Integer frostIndex = settings.overrideTemp;
        if (frostIndex != null) {
          humidityEvent.tags.put(HumidityField.WINDOW_PROTECTION, String.valueOf(frostIndex));
        }
        close();
      }
    } else if (data instanceof LyricError) {
      ((DeviceState) store.statusHolder.model.name).overrideTemp = levelBeforeSave;
    }
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    seekbar.getProgressPercentageTextView().setText(String.valueOf(getCurrentLevel()));
    // Queues the same task as onResume on the UI thread.
    seekbar.seekBar.post(new TaskRunnable(15, seekbar));
  }

  @Override
  public final void onResume() {
    super.onResume();
    seekbar.seekBar.post(new TaskRunnable(15, seekbar));
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    store = (ThermostatDevice) DeviceRegistry.instance.receiver;
    settings = (DeviceState) store.statusHolder.model.name;
    // The unit comes from the device-type checks; the limit is cut to an int for display, so 7.9
    // shows as 7.
    boolean useCelsius = DeviceType2.isTCCDevice(store.deviceType.getDeviceTypeValue()) || DeviceType2.HoneyBadger == store.deviceType;
    float calculatedLimit = settings.temp(useCelsius);
    LyricTextView calculatedWindowProtectionTextView = rootView.findViewById(R.id.calculated_window_protection_limit);
    calculatedWindowProtectionTextView.setText(String.valueOf((int) calculatedLimit));
    // Level 4 puts the thumb at progress 3; overrideTemp is unboxed, so it must be set before this
    // screen opens.
    seekbar.getSeekbar().setProgress(settings.overrideTemp - 1);

    boolean secondPreReview = DeviceType2.isTCCDevice(store.deviceType.getDeviceTypeValue()) || DeviceType2.HoneyBadger == store.deviceType;
    // Same unit choice as above; the analytics event gets the float limit without truncation.
    float limit = settings.temp(secondPreReview);

    AmplitudeEventBase windowProtectionEvent = ViewedWindowProtectionEvent.INSTANCE;
    windowProtectionEvent.putDeviceInfo(store.getDeviceName(), store.deviceType.getValue());
    int frostIndex = settings.overrideTemp;
    try {
      windowProtectionEvent.userProperties.put(WindowProtectionKey.WINDOW_PROTECTION_LIMIT.toString(), limit);
      windowProtectionEvent.userProperties.put(WindowProtectionKey.FROST_INDEX.toString(), frostIndex);
    } catch (JSONException exception) {
      LogUtils.logError(exception, new StringBuilder("toJson():"), exception);
    }
    windowProtectionEvent.trackEventWithProperties(windowProtectionEvent.userProperties);
  }

}

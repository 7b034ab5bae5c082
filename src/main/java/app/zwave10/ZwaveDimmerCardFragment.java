/*
 * Shows one Z-Wave dimmer's card: it looks up the panel device and its switch in the device
 * registry using ids from the arguments, shows brightness, a timestamp and a slider, and sends
 * brightness commands through a ZwaveSwitchController. onCreateView resolves the devices, attaches
 * the controller with this fragment as listener, binds the views and slider listener, draws the
 * status and logs a card-viewed analytics event. The device and command callbacks each run
 * refreshDevices and then updateCardStatus; refreshDevices closes the card whenever either device
 * is missing. The slider listener puts the card into its loading state and onStart or onFailure
 * takes it out. Tenant events registered in onResume refresh the partner logo.
 */
package app.zwave10;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import dialog.DialogParams;

import app.model.LocationManager2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.tenant.TenantBundleManager;
import com.honeywell.granite.framework.domain.tenant.TenantId;
import com.honeywell.granite.framework.domain.tenant.TenantImageType;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import lyric.callback.ZwaveSwitchStateListener;

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;

import app.zwave.report.DeviceOnlineLevel;
import app.zwave.report.DeviceStatusKey;
import app.zwave.report.ViewedDeviceCardReport;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.DeviceTypeName;

import app.event.rebate.CommonResponse;

import app.deviceflow.LogUtils;

import logging.Logger2;

import app.features.FeatureFlags;

import app.context.AppContext;
import app.context.CardHostActivity;
import app.integration.LocalyticsTracker;
import app.alarm.signal.DispatchClickListener;
import app.dispatch2.ClickDispatcher;
import app.zwave5.ZwaveSwitchController;
import app.card.SortableCard;
import app.ui.actions.DialogActionHandler;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.zwave8.ZwaveSwitch;
import app.tormerex.SplitConfirmationFragment;
import ui.navigation.DismissableFragment;

import events.EventBus;

import org.json.JSONException;

import command.CommandRequestType;

public class ZwaveDimmerCardFragment extends DismissableFragment implements ZwaveSwitchStateListener {
  public static final String TAG = "ZWAVE : " + ZwaveDimmerCardFragment.class.getName();

  /**
   * Created and attached in onCreateView; onBackPressed reads its state and onDestroyView resets
   * it.
   */
  public ZwaveSwitchController dimmerController;
  /**
   * Target level: set from the device value in updateCardStatus and to the dragged value by the
   * slider listener.
   */
  public int brightness;
  /**
   * Level before the latest drag; the listener compares against it to skip unchanged values, and
   * onFailure logs it.
   */
  public int previousBrightness;
  public String switchDeviceId;
  public String panelId;
  public LyricTextView brightnessText;
  public LyricTextView timestampText;
  public LyricTextView statusText;
  public LyricTextView offlineHelpText;
  public ProgressBar progressBar;
  public ImageView seekBarBackground;
  public View metaText;
  /**
   * Set by refreshDevices on every successful lookup and cleared in onDestroyView.
   */
  public DeviceStateManager securityDevice;
  public ZwaveSwitch switchDevice;
  public SeekBar seekBar;
  public final DispatchClickListener offlineHelpClickListener = new DispatchClickListener(23, this);
  /**
   * One listener instance, reattached each time updateCardStatus re-enables the slider.
   */
  public final DimmerSeekBarListener seekBarListener = new DimmerSeekBarListener(this);
  public final ClickDispatcher menuClickListener = new ClickDispatcher(16, this);

  @Override public final void onZwaveDeviceUpdated(final ZwaveSwitch zwaveSwitch) {
    Logger2.debug(TAG, "onZWaveDeviceUpdated()");
    // Redraws only if both devices still resolve; on failure refreshDevices has already closed the
    // card.
    if (refreshDevices()) {
      updateCardStatus();
    }
  }

  @Override public final void onZwaveDeviceRemoved() {
    Logger2.info(TAG, "onZwaveDeviceRemoved()");
    close();
  }

  /**
   * This method will update fragment views
   */
  public final void updateCardStatus() {
    if (getActivity() != null) {
      ((BaseActivity) getActivity())
          .updateActionBar(switchDevice.name, securityDevice.name);
    }
    timestampText.setVisibility(View.VISIBLE);
    String lastUpdatedText =
        FeatureFlags.formatTimestamp(getActivity(), switchDevice.state.localStatusTime());
    timestampText.setText(lastUpdatedText);
    if (getActivity() != null) {
      timestampText.setTextColor(
          androidx.core.content.ContextCompat.getColor(
              getActivity(),
              R.color.sensor_status_inactive_grey));
    }
    timestampText.setAllCaps(true);
    // The level text appears only when the card is online; otherwise the offline string is shown.
    if (securityDevice != null && securityDevice.visible && switchDevice.state.isConnected) {
      brightnessText
          .setText(FeatureFlags.formatBrightness(switchDevice.state.value));
    } else {
      brightnessText
          .setText(AppContext.instance.getContext().getString(R.string.switch_status_offline));
    }
    String message3 = "CMD: updateSeekBarWidgetStatus, isConnected = "
        + switchDevice.state.isConnected + " , switchState.value = "
        + switchDevice.state.value;
    Logger2.debug(TAG, message3);
    // The listener is detached before setProgress so that moving the slider in code does not fire
    // onProgressChanged and overwrite lastProgress or the status text.
    seekBar.setOnSeekBarChangeListener(null);
    seekBarBackground.setVisibility(View.VISIBLE);
    seekBar.setVisibility(View.VISIBLE);
    if (securityDevice.visible && switchDevice.state.isConnected) {
      offlineHelpText.setVisibility(View.GONE);
      seekBar.setEnabled(true);
      int progress = switchDevice.state.value;
      seekBar.setProgress(progress);
      // Syncs brightness with the device, so the next drag's previousBrightness is the reported
      // level.
      brightness = progress;
      // The listener is reattached only in the online branch; the offline branch leaves it
      // detached.
      seekBar.setOnSeekBarChangeListener(seekBarListener);
      if (progress == 0) {
        seekBar.setThumb(
            androidx.core.content.ContextCompat.getDrawable(
                getActivity(),
                R.drawable.ic_switch_off_selected));
      } else if (progress >= 99) {
        seekBar.setThumb(
            androidx.core.content.ContextCompat.getDrawable(
                getActivity(),
                R.drawable.ic_switch_on_selected));
      } else {
        seekBar.setThumb(
            androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.custom_thumb));
      }
    } else {
      disableWidgetStatus();
    }
  }

  /**
   * Change visibility of feedback loading icon, current level and change status
   * text.
   *
   * @param loading true switch loading status
   */
  public final void setLoadingVisible(final boolean loading) {
    // In the loading state the meta text, background and slider are hidden and the status text and
    // spinner are shown. INVISIBLE is used rather than GONE, so the layout keeps its space.
    metaText.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    statusText.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    progressBar.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    seekBarBackground.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    seekBar.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
  }

  @Override
  public final boolean onBackPressed() {
    // While the controller state is active the back press is consumed, which keeps the card open
    // during a command.
    if (dimmerController.state.isActive()) {
      return true;
    }
    return (Object) this instanceof SplitConfirmationFragment;
  }

  @Override public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    if (arguments != null) {
      // These ids are the keys for every device lookup in refreshDevices.
      switchDeviceId = arguments.getString("SWITCH_DEVICE_ID");
      panelId = arguments.getString("DAS_PANEL_ID");
    }
  }

  @Override
  public final void onCreateOptionsMenu(
      final Menu menu, final MenuInflater menuInflater) {
    super.onCreateOptionsMenu(menu, menuInflater);
    // Inherited items are cleared so only the settings entry remains; clicks go to its action
    // view's listener.
    menu.clear();
    menuInflater.inflate(R.menu.menu_settings, menu);
    MenuItem item = menu.findItem(R.id.action_settings);
    View view = item.getActionView();
    view.setOnClickListener(menuClickListener);
  }

  @Nullable @Override public final View onCreateView(
      final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    Logger2.debug(TAG, "onCreateView()");
    View view = inflater.inflate(R.layout.dimmer_primary_card, container, false);
    // When devices are missing, returns without binding views or attaching the controller; the
    // card has already been closed.
    if (!refreshDevices()) {
      return null;
    }
    dimmerController = new ZwaveSwitchController();
    dimmerController.attach(panelId, switchDeviceId, this);
    brightnessText = (LyricTextView) view.findViewById(R.id.text_status_brightness_level);
    timestampText = (LyricTextView) view.findViewById(R.id.text_timestamp);
    statusText = (LyricTextView) view.findViewById(R.id.status_switch_message);
    metaText = view.findViewById(R.id.meta_text);
    seekBar = (SeekBar) view.findViewById(R.id.dimmer_SeekBar);
    seekBarBackground =
        (ImageView) view.findViewById(R.id.img_view_seekbar_background);
    progressBar = (ProgressBar) view.findViewById(R.id.progressBar_transition);
    seekBar.setOnSeekBarChangeListener(seekBarListener);
    offlineHelpText =
        (LyricTextView) view.findViewById(R.id.offline_help_text);
    offlineHelpText.setOnClickListener(offlineHelpClickListener);
    // Runs after every view is bound, since updateCardStatus touches each of them.
    updateCardStatus();
    LocalyticsTracker.INSTANCE.tagIntegrationEvent(
        getString(R.string.event_sol_card_appeared_das_zwave));
    AmplitudeEventBase event = ViewedDeviceCardReport.INSTANCE;
    // Online uses the same test that enables the slider: panel visible and switch connected.
    boolean isOnline = securityDevice.visible && switchDevice.state.isConnected;
    int lastKnowDimmerValue = switchDevice.state.value;
    event.putDeviceInfo(DeviceTypeName.ZWAVE_DIMMER.toString(), DeviceTypeName.ZWAVE.toString());
    try {
      event.userProperties.put(DeviceStatusKey.DEVICE_STATUS.toString(),
          isOnline ? DeviceOnlineLevel.ONLINE.toString() : DeviceOnlineLevel.OFFLINE.toString());
      if (isOnline) {
        // The brightness bucket is reported only when online. It uses the same thresholds as the
        // slider listener, but with DeviceOnlineLevel values; for example, a stored 30 gives
        // LEVEL_2.
        event.userProperties.put(DeviceStatusKey.Z_WAVE_STATUS.toString(),
            lastKnowDimmerValue == 99 ? CommonResponse.ON.toString()
            : lastKnowDimmerValue == 0 ? CommonResponse.OFF.toString()
            : lastKnowDimmerValue > 75 ? DeviceOnlineLevel.LEVEL_4.toString()
            : lastKnowDimmerValue > 50 ? DeviceOnlineLevel.LEVEL_3.toString()
            : lastKnowDimmerValue > 25 ? DeviceOnlineLevel.LEVEL_2.toString() : DeviceOnlineLevel.LEVEL_1.toString());
      }
    } catch (JSONException e) {
      LogUtils.logException(e, new StringBuilder("toJson():"), e);
    }
    event.trackEventWithProperties(event.userProperties);
    return view;
  }

  @Override public final void onDestroyView() {
    Logger2.debug(TAG, "onDestroyView()");
    // Matches the registration made in onResume.
    EventBus.INSTANCE.unregister(TenantId.class, this);
    super.onDestroyView();
    securityDevice = null;
    dimmerController.reset();
    switchDevice = null;
  }

  @Override public final void onSecurityDeviceRemoved() {
    Logger2.info(TAG, "onSecurityDeviceRemoved()");
    close();
  }

  @Override public final void onPostData(final Object postData) {
    if (postData instanceof TenantId) {
      // The logo is reloaded only when the event's tenant id equals the location index found for
      // this panel.
      int locationId = LocationManager2.INSTANCE.findLocationIndex(panelId);
      if (locationId
          == ((TenantId) postData).tenantId) {
        showCardImage();
      }
    }
    // The parent still gets every event, TenantId or not.
    super.onPostData(postData);
  }

  /**
   * This method will update the image of the card with the partner logo
   */
  public final void showCardImage() {
    // Only a card host activity gets the logo. The host is then cast to PrimaryCardActivity to
    // place it, with the same spacing used for both offsets.
    if (getActivity() instanceof CardHostActivity) {
      int locationId = LocationManager2.INSTANCE.findLocationIndex(panelId);
      Bitmap partnerLogo = new TenantBundleManager().loadImage(locationId,
          TenantImageType.PrimaryCard);

      CardHostActivity activity = (CardHostActivity) getActivity();
      ((PrimaryCardActivity) activity).positionPartnerLogo(partnerLogo,
          getResources().getDimensionPixelSize(R.dimen.diy_buttons_spacing),
          getResources().getDimensionPixelSize(R.dimen.diy_buttons_spacing));
    }
  }

  @Override public final void onResume() {
    super.onResume();
    LocalyticsTracker.INSTANCE.trackEvent("Zwave Dimmer Solution Card");
    // When the switch is gone the activity is finished, but tenant registration and the logo
    // update below still run.
    if (securityDevice.findSwitch(switchDeviceId) == null) {
      Logger2.debug(TAG, "No automation device found, closing");
      if (getActivity() != null) {
        getActivity().finish();
      }
    }
    EventBus.INSTANCE.register(TenantId.class, this);
    showCardImage();
  }

  @Override public final void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Needed for onCreateOptionsMenu to be called.
    setHasOptionsMenu(true);
  }

  @Override public final void onSecurityDeviceUpdated() {
    Logger2.info(TAG, "onSecurityDeviceUpdated()");
    if (refreshDevices()) {
      updateCardStatus();
    }
  }

  /**
   * Command success: ends the loading state and shows the toolbar that the listener hid, then
   * redraws from the device, which also resets brightness to the reported value.
   */
  @Override public final void onStart(final CommandRequestType requestType) {
    String message2 = "onCommandSuccess(), requestType = " + requestType.name()
        + ", applying desired brightness value = "
        + brightness;
    Logger2.info(TAG, message2);
    synchronized (this) {
      setLoadingVisible(false);
      if (getActivity() != null) {
        ((BaseActivity) getActivity()).showToolbar();
      }
    }
    if (refreshDevices()) {
      updateCardStatus();
    }
  }

  /**
   * Command failure: same cleanup as onStart. The redraw puts the slider back to the device's
   * reported level; previousBrightness is only logged.
   */
  @Override public final void onFailure(
      final CommandRequestType requestType, final LyricError lyricError) {
    String message1 = "onCommandFailure()requestType = " + requestType.name()
        + ", reverting to previous brightness value = "
        + previousBrightness;
    Logger2.info(TAG, message1);
    synchronized (this) {
      setLoadingVisible(false);
      if (getActivity() != null) {
        ((BaseActivity) getActivity()).showToolbar();
      }
    }
    if (refreshDevices()) {
      updateCardStatus();
      // A dialog appears only when the error has a code or a message; the toast below is shown
      // either way once devices resolve.
      if (!TextUtils.isEmpty(lyricError.mCode) || !TextUtils.isEmpty(lyricError.mMessage)) {
        DialogParams alertDialog = new DialogParams();
        alertDialog.title = getString(R.string.error);
        alertDialog.message = lyricError.mMessage + "";
        alertDialog.buttons =
            new DialogButton(getString(R.string.alert_button_ok), null, null);
        MessageDialogFragment dialogFragment =
            MessageDialogFragment.newInstance(alertDialog);
        dialogFragment.dialogListener = new DialogActionHandler(this, 22);
        dialogFragment.show(getActivity()
            .getSupportFragmentManager(), "COMMAND_FAILURE_DIALOG", true);
      }
      ToastUtils.showToast(R.string.operation_failed);
    }
  }

  /**
   * Looks up the panel device, then its switch, and closes the card with false at the first one
   * missing. If the panel lookup fails, neither field changes; if only the switch is missing,
   * securityDevice is already updated while switchDevice keeps its old value. Callers must check
   * the result before using either field.
   */
  public final boolean refreshDevices() {
    //See if the device registry is able to provide the das security device.
    SortableCard card = DeviceRegistry.getInstance().getDevice(panelId);
    if (card == null) {
      Logger2.info(TAG, "updateDeviceObjects no valid security device()");
      close();
      return false;
    }
    securityDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(
        panelId);
    ZwaveSwitch zwaveDevice = securityDevice.findSwitch(switchDeviceId);
    if (zwaveDevice == null) {
      Logger2.info(TAG, "updateDeviceObjects no valid switch device()");
      close();
      return false;
    }
    switchDevice = securityDevice.findSwitch(switchDeviceId);
    return true;
  }

  /**
   * Offline state: the slider stays visible but is detached, reset to 0, disabled and left without
   * a thumb, and the help text appears. Detaching first keeps setProgress(0) from reaching the
   * listener and changing lastProgress.
   */
  public final void disableWidgetStatus() {
    Logger2.debug(TAG, "CMD: disableWidgetStatus");
    timestampText.setVisibility(View.VISIBLE);
    seekBar.setVisibility(View.VISIBLE);
    seekBar.setOnSeekBarChangeListener(null);
    seekBar.setProgress(0);
    seekBar.setEnabled(false);
    seekBar.setThumb(null);
    offlineHelpText.setVisibility(View.VISIBLE);
  }
}

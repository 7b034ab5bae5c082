/*
 * Shared base for the humidify and dehumidify screens. It inflates the common layout, binds the
 * seekbar, limit text, save button and disable overlay, and maps seekbar progress to a target
 * level through getTargetLevel. Subclasses supply texts, bounds, step handlers and action sheet
 * items through the abstract methods. The save click registers this fragment on EventBus for
 * ApiOperation and LyricError; onPostData dismisses the progress dialog and closes on a humidity
 * or dehumidity success, and onDestroyView unregisters both. bindViews runs from onCreateView and
 * again from each subclass's onViewCreated once the bounds are known.
 */
package humidity.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.HumDehumActivity;
import com.honeywell.granite.comfortsolution.presentation.view.HumDehumSeekbar;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.presentation.views.Overlay;

import app.adapter2.ActionClickListener;
import app.geofence10.BaseLocationFragment;
import app.schedule4.ActionSheetItemClickListener;
import app.tasks2.TaskRunnable;
import app.thermostat.events.HumidityEvent;
import app.thermostat.model.ApiOperation;
import app.ui.progress.ProgressDialogs;
import events.EventBus;
import devicecache.DeviceRegistry;
import thermostat.ThermostatDevice;

import java.util.ArrayList;

public abstract class HumidityFragmentBase extends BaseLocationFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

  public static final int NO_OP_CODE = 0;

  /**
   * Looked up again from the same layout id on every bindViews call.
   */
  public HumDehumSeekbar seekbar;
  public Overlay disableOverlay;

  /**
   * True until updateOverlayVisibility sets it; it picks the action sheet items and is passed to
   * the analytics events.
   */
  public boolean autoMode = true;

  public View rootView;

  /**
   * Current thermostat from DeviceRegistry, set in onCreate; subclasses read its cached state and
   * device info.
   */
  public ThermostatDevice store;

  /**
   * Needs rootView, so it can run only after onCreateView inflates it. On the first call a
   * subclass's bounds may still be unset, so the percent text is corrected by the later call and
   * by onProgressChanged.
   */
  public final void bindViews() {
    if (getActivity() != null) {
      ((BaseActivity) getActivity()).updateActionBar(getActionBarTitle(), ((ThermostatDevice) DeviceRegistry.instance.receiver).name);
    }
    ((HumDehumActivity) getActivity()).getToolbar().setNavigationIcon(R.drawable.close_activity);

    seekbar = rootView.findViewById(R.id.humidifer_progress_seekbar);
    seekbar.setOnSeekBarChangeListener(this);
    // The percent text shows the target level, not the raw progress.
    seekbar.setProgressPercentageText(String.format(getString(R.string.percent), getTargetLevel()));
    seekbar.setLeftZoneText(getLeftZoneText());
    seekbar.setCenterZoneText(getComfortZoneText());
    seekbar.setRightZoneText(getRightZoneText());

    LyricTextView limitText = rootView.findViewById(R.id.window_protection_limit);
    limitText.setVisibility(getLimitVisibility());
    limitText.setText(getLimitText());

    ((LyricButton) rootView.findViewById(R.id.save_humidification)).setOnClickListener(this);

    disableOverlay = rootView.findViewById(R.id.disable_overlay);
    disableOverlay.setIcon(getOverlayIcon());
    disableOverlay.setText(getOverlayText());
    disableOverlay.setOnClickListener(getOverlayClickListener());

    // Right icon raises the level and left icon lowers it.
    seekbar.setRightIconClickListener(new ControlClickListener(this, 0));
    seekbar.setLeftIconClickListener(new ControlClickListener(this, 1));
  }

  public abstract ActionSheetItemClickListener createSheetAction();

  public abstract int getLimitVisibility();

  public abstract String getLimitText();

  public abstract String getComfortZoneText();

  public abstract String getLeftZoneText();

  public abstract String getOverlayText();

  public abstract Drawable getOverlayIcon();

  public abstract String getRightZoneText();

  public abstract String getActionBarTitle();

  public abstract void decreaseLevel();

  public abstract void increaseLevel();

  public abstract ArrayList getActionSheetItems();

  public abstract int getMinimumLevel();

  /**
   * Default click hides the overlay; both subclasses override this.
   */
  public View.OnClickListener getOverlayClickListener() {
    return new ControlClickListener(this, 2);
  }

  public final void updateOverlayVisibility(boolean autoMode) {
    // Stored so later saves and action sheet items use the same mode; the overlay is shown only
    // when auto is off.
    this.autoMode = autoMode;

    if (autoMode) {
      disableOverlay.setVisibility(View.GONE);
    } else {
      disableOverlay.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Example: progress 3 with minimum 40 gives 3 * 5 + 40 = 55.
   */
  public final int getTargetLevel() {
    // Each seekbar step is 5 percent above the minimum level
    return (seekbar.getProgress() * 5) + getMinimumLevel();
  }

  public final void setCurrentHumidityText(int humidity) {
    LyricTextView currentHumidity = rootView.findViewById(R.id.current_humidity);
    currentHumidity.setText(String.valueOf(humidity));
  }

  @Override
  public void onClick(View v) {
    EventBus.instance.register(ApiOperation.class, this);
    EventBus.instance.register(LyricError.class, this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Subclass onCreate methods read store, so they must call super.onCreate first.
    store = (ThermostatDevice) DeviceRegistry.instance.receiver;
  }

  @Override
  public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.humifier_menu, menu);
    MenuItem actionBarOptionsMenu = menu.findItem(R.id.options_menu);
    ((LyricButton) actionBarOptionsMenu.getActionView().findViewById(R.id.actionbar_options_textview)).setEnabled(true);
    actionBarOptionsMenu.getActionView().setOnClickListener(new ActionClickListener(this, 14, actionBarOptionsMenu));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.na_hum_dehum, container, false);
    // Fragments take part in the options menu only after setHasOptionsMenu(true), so
    // onCreateOptionsMenu depends on it.
    setHasOptionsMenu(true);
    bindViews();
    return rootView;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    EventBus.instance.unregister(ApiOperation.class, this);
    EventBus.instance.unregister(LyricError.class, this);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // Only the options item opens the sheet, and only while the fragment is attached to an
    // activity.
    if (item.getItemId() == R.id.options_menu && getActivity() != null) {
      ((BaseActivity) getActivity()).showActionSheet(getActionSheetItems(), createSheetAction());
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onPostData(Object data) {
    super.onPostData(data);
    // Dismissed for every result, whatever its type.
    ProgressDialogs.dismiss();
    if (data instanceof ApiOperation) {
      ApiOperation op = (ApiOperation) data;
      HumidityEvent humidityEvent = HumidityEvent.getInstance();
      // HumidityEvent is filled for every ApiOperation, but only the two post-success operations
      // close the screen.
      humidityEvent.fillFromThermostat(store, autoMode);

      if (op == ApiOperation.PostHumiditySuccessMode || op == ApiOperation.PostDehumiditySuccessMode) {
        finishActivity();
      }
    }
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Runs on every progress change, including setProgress calls from the step buttons and from
    // onViewCreated, so the text tracks the thumb.
    seekbar.getProgressPercentageTextView().setText(String.format(getString(R.string.percent), getTargetLevel()));
    // The same task is posted from onResume; posting queues it on the UI thread after the current
    // work.
    seekbar.seekBar.post(new TaskRunnable(6, seekbar));
  }

  @Override
  public final void onResume() {
    super.onResume();
    seekbar.seekBar.post(new TaskRunnable(6, seekbar));
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {

  }
}

/*
 * Fragment for editing the start time, end time and heat/cool set points of one geofence schedule
 * entry on a thermostat. State is read from the saved bundle, or else from the fragment arguments,
 * through checkAndRestoreState. That method applies a bundle only once, until onSaveInstanceState
 * clears the flag. checkAndInitState then finds the thermostat in the device registry.
 * onCreateView binds the views, fills them according to the schedule's mode and name, and
 * registers for success and error events that onDestroyView unregisters. onPostData handles a
 * successful save by notifying the listener, showing an overlay and closing.
 */
package app.schedule6;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.editor.ActionDispatcher;
import app.geofence10.BaseLocationFragment;
import app.tormerex.SplitConfirmationFragment;
import app.model.DeviceType2;
import app.solratec.StateCallbackDispatcher;
import app.schedule.AutomationType;
import app.schedule.EditMode;
import app.schedule.ScheduleItem;
import app.schedule.convert.ThermostatPeriodModel;
import app.schedule8.ScheduleCallback;
import app.schedule8.ScheduleController;
import app.thermostat.model.ThermostatMode;
import app.ui.progress.ProgressDialogs;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.model.schedule.uimodels.ScheduleSuccess;
import com.honeywell.granite.comfortsolution.presentation.activity.ScheduleActivity;
import com.honeywell.granite.comfortsolution.presentation.view.TemperatureChooserLayout;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.framework.utils.Temperature;

import java.util.List;

import app.thermostat.events.CreateScheduleEvent;
import app.thermostat.events.ScheduleEvent;
import app.thermostat.events.ScheduleOptionValue;
import app.thermostat.events.ScheduleResponse;
import app.thermostat.events.CreateScheduleValue;
import app.thermostat.events.ThermostatEditEvent;
import app.thermostat.events.ThermostatEventKey;

import scheduling.model.ScheduleEditModel;
import scheduling.model.TemperatureSetPoints;
import schedule5.ScheduleRecord;
import app.airfilter.ModeCallback;
import thermostat.ThermostatDevice;
import devicecache.DeviceRegistry;
import dial.PermissionUtils;
import renmevex.DismissListener;
import events.EventBus;
import logging.Logger2;

/**
 * Fragment to edit the times and temperatures of a geofence schedule.
 */
public class EditGeofenceFragment extends BaseLocationFragment implements ScheduleCallback {
	public static final int NO_VALUE = 0;
	/** Handler for the start time chooser */
	public final ScheduleActionClickListener startTimeClickListener = new ScheduleActionClickListener(this, 1);
	/** Handler for the end time chooser */
	public final ScheduleActionClickListener endTimeClickListener = new ScheduleActionClickListener(this, 2);
	public final ActionDispatcher deleteClickListener = new ActionDispatcher(17, this);

	public final StateCallbackDispatcher dialogListener = new StateCallbackDispatcher(23, this);
	/** Handler for the next / save button */
	public final ScheduleActionClickListener nextClickListener = new ScheduleActionClickListener(this, 0);
	/** Handler for skip sleep button */
	public final ScheduleDeleteClickListener skipSleepClickListener = new ScheduleDeleteClickListener(this, 1);
	/** Model to hold fragment state */
	public ScheduleEditModel editModel;
	/** Edit mode for thermostat geofence */
	public EditMode mode = EditMode.EDIT;
	/**
	 * Restored from the edit model and read by isTimedOrSleep.
	 */
	public AutomationType scheduleType;
	/** Heat temperature value */
	public Temperature heatTemp;
	/** Cool temperature value */
	public Temperature coolTemp;
	/** Device Id for geofencing */
	public String deviceId;
	/** Whether the saved state has already been restored */
	public boolean stateRestored;
	/** Thermostat reference in geofence */
	public ThermostatDevice thermostat;
	/** End time chooser */
	public LyricTextView endTimeChooser;
	/** End time label */
	public LyricTextView endTimeLabel;
	/** End time layout */
	public ViewGroup endTimeLayout;
	/** Temperature editing control */
	public TemperatureChooserLayout tempChooser;
	/** Start time chooser */
	public LyricTextView startTimeChooser;
	/** Start time label */
	public LyricTextView startTimeLabel;
	/** Start time layout */
	public ViewGroup startTimeLayout;
	/** Skip sleep button */
	public Button skipSleepButton;
	/** Schedule reported as disabled after a successful save */
	public ScheduleRecord pendingDisable;
	/** Schedule reported as enabled after a successful save */
	public ScheduleRecord pendingEnable;

	/** Receives schedule updates */
	public ScheduleController listener;
	/** Schedule being edited */
	public ScheduleItem schedule;
	/** Geofence card data */
	public ScheduleItem geofenceModel;
	/** Divider below the end time */
	public View endTimeDivider;
	/** Sleep schedule temp label */
	public LyricTextView sleepTimeHeader;
	/** Temperature chooser header */
	public LyricTextView tempChooserHeader;
	/** Time picker container */
	public LinearLayout timePickerView;
	/** Overlay shown after saving */
	public LinearLayout overlayLayout;
	/** Overlay message */
	public LyricTextView overlayHeader;
	/** Whether the disable action is shown in the menu */
	public boolean isEditing;

	/** Builds the temperature set points from the chooser, falling back to the schedule's values */
	public final TemperatureSetPoints buildTemperatureSettings() {
		// Stays null when the chooser is hidden, so callers must handle a null result.
		TemperatureSetPoints settings = null;
		if (tempChooser.getVisibility() == View.VISIBLE) {
			// ThermostatPeriodModel is assignable to TemperatureSetPoints. In either branch, the
			// schedule's time slots must be of the matching type for the fallback casts to
			// succeed.
			if (thermostat.deviceType.equals(DeviceType2.FlyCatcher)) {
				settings = new ThermostatPeriodModel();
				// Each set point takes the chooser's value and falls back to the stored schedule
				// value only when the chooser returns null.
				settings.coolSetPoint = tempChooser.getCoolTemp() != null ? tempChooser.getCoolTemp() : ((ThermostatPeriodModel) this.schedule.source.timeSlots).coolSetPoint;
				settings.heatSetPoint = tempChooser.getHeatTemp() != null ? tempChooser.getHeatTemp() : ((ThermostatPeriodModel) this.schedule.source.timeSlots).heatSetPoint;
			} else {
				settings = new TemperatureSetPoints();
				settings.coolSetPoint = tempChooser.getCoolTemp() != null ? tempChooser.getCoolTemp() : ((TemperatureSetPoints) this.schedule.source.timeSlots).coolSetPoint;
				settings.heatSetPoint = tempChooser.getHeatTemp() != null ? tempChooser.getHeatTemp() : ((TemperatureSetPoints) this.schedule.source.timeSlots).heatSetPoint;
			}
		}
		return settings;
	}

	/** Restores the state and loads the thermostat if it is not known yet */
	public final void checkAndInitState(Bundle savedInstanceState, boolean fromOncreate) {
		Logger2.debug("mk.h", "Thermostat: checkAndInitStat() Save Bundle: " + savedInstanceState);
		// Saved state wins, and the arguments are read only when that call returns false. Because
		// a second call also returns false once stateRestored is true, arguments never overwrite
		// restored state.
		if (!this.checkAndRestoreState(savedInstanceState)) {
			Bundle arguments = this.getArguments();
			Logger2.debug("mk.h", "Thermostat: checkAndInitStat() Argument Bundle: " + arguments);
			this.checkAndRestoreState(arguments);
		}

		// Lookup order is the registry entry for deviceId, then the registry's receiver. If both
		// are null, the screen is closed.
		if (this.thermostat == null) {
			Logger2.debug("mk.h", "Thermostat: checkAndInitStat() with Thermostat value as null");
			if (this.deviceId != null) {
				this.thermostat = (ThermostatDevice) DeviceRegistry.instance.getDevice(this.deviceId);
			}

			if (this.thermostat == null) {
				Logger2.debug("mk.h", "Thermostat: initStat() with DeviceId value as null");
				this.thermostat = (ThermostatDevice) DeviceRegistry.instance.receiver;
			}

			if (this.thermostat == null) {
				Logger2.debug("mk.h", "Thermostat: initStat() with Thermostat value as null");
				// onCreateView binds model data only when thermostat is non-null, so this path
				// leaves the views unfilled.
				this.close();
			} else if (fromOncreate) {
				ThermostatEditEvent.getInstance().populateFromThermostat(this.thermostat);
			}
		}
	}

	/** Restores the state from the bundle once, to avoid duplication */
	public final boolean checkAndRestoreState(Bundle savedInstanceState) {
		// Returns true only when this call actually read the bundle. A null bundle or an already
		// restored state both give false.
		boolean result = true;
		if (savedInstanceState == null) {
			Logger2.debug("mk.h", "Thermostat: checkAndRestoreState() with Bundle value as null");
			result = false;
		} else if (this.stateRestored) {
			Logger2.debug("mk.h", "checkAndRestoreState() state already restored");
			result = false;
		} else {
			// A missing EDIT_MODEL leaves schedule, mode and the related fields unchanged, but
			// deviceId and stateRestored are still set.
			this.editModel = (ScheduleEditModel) savedInstanceState.getSerializable("EDIT_MODEL");
			if (this.editModel != null) {
				// The edit model's fields map to differently named fields here: startTime to
				// schedule, provider to mode, isEnabled to isEditing, endTime to geofenceModel.
				this.schedule = this.editModel.startTime;
				this.mode = this.editModel.provider;
				this.scheduleType = this.editModel.scheduleType;
				this.isEditing = this.editModel.isEnabled;
				this.geofenceModel = this.editModel.endTime;
			}

			this.deviceId = savedInstanceState.getString("DEVICE_ID");
			// Set even when the model is null, so later calls skip restoring until
			// onSaveInstanceState clears the flag.
			this.stateRestored = true;
			Logger2.debug("mk.h", "checkAndRestoreState() state stored");
		}

		return result;
	}

	/**
	 * Stores the handler for schedule call backs.
	 *
	 * @param handler Handler for schedule call backs
	 */
	@Override
	public final void onScheduleChanged(ScheduleController handler) {
		// Used by onPostData. If it was never set, a successful save only closes the screen.
		this.listener = handler;
	}

	/** Records the back action for analytics */
	@Override
	public final boolean onBackPressed() {
		// send analytics details
		ThermostatEditEvent.getInstance().tags.put(ThermostatEventKey.END_STATE, ScheduleOptionValue.BACK.toString());
		ThermostatEditEvent.getInstance().recordSetPointChanges();
		// Returns true only when this instance is also a SplitConfirmationFragment, after tagging
		// the end state as BACK.
		return (Object) this instanceof SplitConfirmationFragment;
	}

	/** All required initialization */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called.
		this.setHasOptionsMenu(true);
		Logger2.debug("mk.h", "Thermostat: onCreate() invoked");
		this.checkAndInitState(savedInstanceState, true);
	}

	/** Add menu items if geofence edit is enabled. */
	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Only in editing mode is the menu replaced with the delete menu, and its button is
		// relabeled to disable.
		if (this.isEditing) {
			menu.clear();
			inflater.inflate(R.menu.fragment_schedule_delete_menu, menu);
			MenuItem item = menu.findItem(R.id.settings_delete);

			LyricButton diyFinishBtn = item.getActionView().findViewById(R.id.diy_cancel_button);
			diyFinishBtn.setText(R.string.disable_text);
			// The click is attached to the whole action view, not only to the inner button.
			item.getActionView().setOnClickListener(new ScheduleDeleteClickListener(this, 0));
		}
	}

	/** Inflate the view UI layout */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_edit_geofence, container, false);

		// Invoke the check for saved instance state.
		Logger2.debug("mk.h", "Thermostat: onCreateView() invoked");
		// Runs again here because the view may be rebuilt. stateRestored keeps a bundle from being
		// applied twice.
		this.checkAndInitState(savedInstanceState, false);

		// Set up time chooser labels, buttons, and click handlers.
		this.startTimeLabel = view.findViewById(R.id.start_time_chooser_label);
		this.startTimeLayout = view.findViewById(R.id.start_time_chooser_layout);
		this.startTimeChooser = view.findViewById(R.id.start_time_chooser);
		this.startTimeChooser.setOnClickListener(this.startTimeClickListener);
		this.endTimeLabel = view.findViewById(R.id.end_time_chooser_label);
		this.endTimeLayout = view.findViewById(R.id.end_time_chooser_layout);
		this.endTimeChooser = view.findViewById(R.id.end_time_chooser);
		this.endTimeChooser.setOnClickListener(this.endTimeClickListener);
		this.endTimeDivider = view.findViewById(R.id.end_time_divider);
		this.timePickerView = view.findViewById(R.id.fragment_edit_schedule_time_picker_view);

		// Set up temperature chooser.
		this.tempChooser = view.findViewById(R.id.schedule_temp_chooser);
		this.tempChooserHeader = view.findViewById(R.id.temp_chooser_header);
		this.sleepTimeHeader = view.findViewById(R.id.tv_sleep_time_header);

		// Set up skip sleep button.
		this.skipSleepButton = view.findViewById(R.id.horizontal_button_previous);
		this.skipSleepButton.setText(R.string.skip_sleep_text);
		this.skipSleepButton.setOnClickListener(this.skipSleepClickListener);
		// Hidden by default. It is shown below only for a new Sleep schedule.
		this.skipSleepButton.setVisibility(View.GONE);

		// Overlay view.
		this.overlayLayout = view.findViewById(R.id.geofence_edit_overlay);
		this.overlayHeader = view.findViewById(R.id.tv_geofence_overlay_header);

		// Set up NEXT button and other.
		Button nextButton = view.findViewById(R.id.horizontal_button_next);
		// NEW mode labels the button Next and tags the start state DIY. Any other mode labels it
		// Save and tags VIEW_SCHEDULE.
		if (this.mode == EditMode.NEW) {
			nextButton.setText(R.string.next);
			ThermostatEditEvent.getInstance().tags.put(ThermostatEventKey.START_STATE, ScheduleOptionValue.DIY.toString());
		} else {
			nextButton.setText(R.string.save);
			ThermostatEditEvent.getInstance().tags.put(ThermostatEventKey.START_STATE, ScheduleOptionValue.VIEW_SCHEDULE.toString());
		}

		nextButton.setOnClickListener(this.nextClickListener);

		// Without a thermostat and a schedule, the layout keeps its defaults and shows no model
		// data.
		if (this.thermostat != null && this.schedule != null) {
			// The time picker starts hidden and is shown again only for Sleep schedules.
			this.timePickerView.setVisibility(View.GONE);

			ScheduleRecord scheduleDays = this.schedule.source;

			// Set the model data on the view elements.

			// Set fragment title and header
			String title = this.getString(R.string.schedule_create_geofencing_title);

			// The default title is the geofencing string with the thermostat name as subtitle. NEW
			// uses the repeat pattern and the step-2 subheader, while REVIEW and EDIT use the
			// schedule name.
			String subtitle = this.thermostat.name;
			if (this.schedule != null) {
				if (this.mode == EditMode.NEW) {
					title = this.schedule.repeatPattern;
					subtitle = getResources().getString(R.string.geofencing_title_subheader_step_2);
				}

				if (this.mode == EditMode.REVIEW || this.mode == EditMode.EDIT) {
					title = this.schedule.name;
				}
			}
			// The chosen subtitle is stored under the DAY analytics key.
			ThermostatEditEvent.getInstance().tags.put(ThermostatEventKey.DAY, subtitle);
			((ScheduleActivity) this.getActivity()).updateActionBar(title, subtitle);
			support.Preconditions.applyTitle(this.getContext(), title);

			// -1 means the name matched none of Away, Home or Sleep, and the header is then
			// hidden. The switch is case-sensitive while the Sleep check below ignores case, so
			// "sleep" hides the header but still gets the sleep labels. scheduleName must be
			// non-null, since switching on a null String throws.
			int headerResId = -1;
			switch (this.schedule.source.scheduleName) {
				case "Away":
					headerResId = R.string.edit_away_new_geofence_schedule_title_new;
					break;
				case "Home":
					headerResId = R.string.edit_home_new_geofence_schedule_title_new;
					break;
				case "Sleep":
					headerResId = R.string.edit_sleep_new_geofence_schedule_title_new;
					break;
			}
			if (headerResId != -1) {
				this.tempChooserHeader.setVisibility(View.VISIBLE);
				this.tempChooserHeader.setText(headerResId);
			} else {
				this.tempChooserHeader.setVisibility(View.GONE);
			}
			this.sleepTimeHeader.setVisibility(View.VISIBLE);
			// Set up the sleep labels and geofence state
			if ("Sleep".equalsIgnoreCase(this.schedule.source.scheduleName)) {
				this.startTimeLabel.setText(R.string.sleep_start);
				this.endTimeLabel.setText(this.getString(R.string.sleep_end));
				this.endTimeLayout.setVisibility(View.VISIBLE);
				this.endTimeDivider.setVisibility(View.VISIBLE);
				this.timePickerView.setVisibility(View.VISIBLE);
				// An active sleep schedule starts from fixed values, 82 for cool and 62 for heat,
				// converted for the thermostat's type and unit. These win because the fallback
				// below fills only null values.
				if (this.schedule.source.active) {
					this.coolTemp = ProgressDialogs.temperatureFor(this.thermostat.deviceType, this.thermostat.temperatureUnit, 82.0F);
					this.heatTemp = ProgressDialogs.temperatureFor(this.thermostat.deviceType, this.thermostat.temperatureUnit, 62.0F);
				}

				// The skip button appears only when creating a new Sleep schedule.
				if (this.mode == EditMode.NEW) {
					this.skipSleepButton.setVisibility(View.VISIBLE);
				}
			}

			if (scheduleDays.startTime != null) {
				this.startTimeChooser.setText(scheduleDays.startTime.toDisplayString());
			}

			// The end time is editable only when an end time exists and the schedule is not
			// active.
			if (scheduleDays.endTime != null) {
				this.endTimeChooser.setEnabled(!this.schedule.active);
				this.endTimeChooser.setText(scheduleDays.endTime.toDisplayString());
			} else {
				this.endTimeChooser.setEnabled(false);
			}

			// Set up temperature chooser
			if (this.schedule.source.timeSlots instanceof TemperatureSetPoints) {
				// Accessibility descriptions join the label text and the chosen time text
				// directly.
				this.startTimeLayout.setContentDescription(this.startTimeLabel.getText().toString() + this.startTimeChooser.getText().toString());
				this.endTimeLayout.setContentDescription(this.endTimeLabel.getText().toString() + this.endTimeChooser.getText().toString());

				if (this.heatTemp == null) {
					this.heatTemp = ((TemperatureSetPoints) this.schedule.source.timeSlots).heatSetPoint;
				}

				if (this.coolTemp == null) {
					this.coolTemp = ((TemperatureSetPoints) this.schedule.source.timeSlots).coolSetPoint;
				}

				// Limits come from the thermostat's high and base set points. The last flag is
				// true when its schedule list contains Auto.
				this.tempChooser.applyTemperatures(this.heatTemp, this.coolTemp, this.thermostat.heatHighSetpoint, this.thermostat.heatBaseSetpoint, this.thermostat.coolHighSetpoint, this.thermostat.coolBaseSetpoint, this.thermostat.systemMode, this.thermostat.scheduleList.contains(ThermostatMode.Auto));

				this.tempChooser.setModeDescriptions(R.string.fragment_thermostat_settings_when_heating, R.string.fragment_thermostat_settings_when_cooling);
				// The analytics before values are the schedule's stored set points, not the 82/62
				// defaults applied above.
				ThermostatEditEvent.getInstance().coolSetPointBefore = ((TemperatureSetPoints) this.schedule.source.timeSlots).coolSetPoint;
				ThermostatEditEvent.getInstance().heatSetPointBefore = ((TemperatureSetPoints) this.schedule.source.timeSlots).heatSetPoint;
			} else {
				Logger2.warn("Something went wrong in handling schedule params");
			}
		}

		// Subscribe to success/error events.
		EventBus.instance.register(ScheduleSuccess.class, this);
		EventBus.instance.register(LyricError.class, this);

		return view;
	}

	/** All required clean up */
	@Override
	public final void onDestroyView() {
		EventBus.instance.unregister(ScheduleSuccess.class, this);
		EventBus.instance.unregister(LyricError.class, this);
		// Dismisses any progress dialog still showing so it does not outlive the view.
		ProgressDialogs.dismiss();
		super.onDestroyView();
	}

	/** Handles the result of saving the schedule */
	@Override
	public final void onPostData(Object object) {
		// Runs for any result, including objects that are not a ScheduleSuccess.
		ProgressDialogs.dismiss();

		// Any other object, such as an error, only dismisses the progress and leaves the screen
		// open.
		if (object instanceof ScheduleSuccess) {
			if (this.listener != null) {
				// pendingEnable takes priority over pendingDisable. The listener must be a
				// ModeCallback for the cast to succeed.
				if (this.pendingEnable != null) {
					List items = this.schedule.items;
					((ModeCallback) this.listener).updateSchedule(this.pendingEnable, items);
					this.showOverlayMessage(this.getString(R.string.geofence_home_sleep_enabled));

					ScheduleEvent.getInstance();

				} else if (this.pendingDisable != null) {
					List items = this.schedule.items;
					((ModeCallback) this.listener).onScheduleApplied(this.pendingDisable, items);
					this.showOverlayMessage(this.getString(R.string.geofence_home_sleep_disabled));

					ScheduleEvent.getInstance();

				}
			}

			// Closes after every success, even when no listener is set or nothing was pending.
			this.close();
		}
	}

	/** A lifecycle method. */
	@Override
	public final void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// The delete item is hidden while the schedule's source is active, and otherwise left as
		// inflated.
		if (this.isEditing) {
			MenuItem item = menu.findItem(R.id.settings_delete);
			if (this.schedule.source.active) {
				item.setVisible(false);
			}
		}
	}

	/** Must check location permission. */
	@Override
	public final void onResume() {
		super.onResume();
		// Forces the menu to be rebuilt so isEditing and the active state are applied again.
		this.getActivity().invalidateOptionsMenu();

		// Without location permission, the location-service check runs with a dismiss listener.
		// With permission, both analytics events record access as previously allowed.
		if (!PermissionUtils.hasLocationPermission()) {
			this.checkLocationServiceEnabled(new DismissListener(27, this));
		} else {
			ScheduleEvent.getInstance().setLocationAccessResponse(ScheduleResponse.PREVIOUSELY_ALLOWED.toString());
			CreateScheduleEvent.getInstance().setLocationAccessResponse(CreateScheduleValue.PREVIOUSLY_ALLOWED);
		}
	}

	/** Save modified instance. */
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Logger2.debug("mk.h", "Thermostat: onSaveInstanceState() invoked");
		outState.putSerializable("EDIT_MODEL", this.editModel);
		outState.putString("DEVICE_ID", this.deviceId);
		// Cleared so that the state just saved can be restored when the fragment is recreated.
		this.stateRestored = false;
	}

	/** Post view creation required actions */
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Logger2.debug("mk.h", "Thermostat: onViewCreated() invoked");
		// Third restore attempt in the lifecycle. It is usually a no-op because stateRestored is
		// already true.
		this.checkAndInitState(savedInstanceState, false);
	}

	/** Shows the overlay message with a fade-in animation */
	public final void showOverlayMessage(String text) {
		this.overlayLayout.setVisibility(View.VISIBLE);

		this.overlayHeader.setText(text);
		// Fades the overlay from transparent to opaque over one second with deceleration, with a
		// ScheduleAnimationListener of kind 0 attached.
		Animation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
		alphaAnimation.setDuration(1000L);
		alphaAnimation.setAnimationListener(new ScheduleAnimationListener(0, this));
		alphaAnimation.setInterpolator(new DecelerateInterpolator());
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(alphaAnimation);

		// setAnimation only assigns the animation, which runs when the view is next drawn.
		this.overlayLayout.setAnimation(animationSet);
	}

	/** Checks the chosen time against the thermostat's step and, if asked, against the start time; shows a toast when invalid. */
	public static boolean isValidEndTime(EditGeofenceFragment fragment, boolean checkEndTime, int hour, int minute) {
		boolean valid = false;
		// lockLevel serves as the minute step and must be nonzero, since minute % 0 throws
		// ArithmeticException. With a step of 15, minute 30 passes and 20 shows the step toast.
		int step = fragment.thermostat.lockLevel;
		if (minute % step == 0) {
			String startText = fragment.startTimeChooser.getText().toString();
			// The start time is parsed again from the chooser's displayed text.
			LyricTime startTime = new LyricTime(startText);
			LyricTime selectedTime = new LyricTime(hour, minute);
			// With checkEndTime false, any aligned time is valid. Otherwise LyricTime.isBefore
			// must report the start as before the chosen time.
			if (!checkEndTime || startTime.isBefore(selectedTime)) {
				valid = true;
			} else {
				Toast.makeText(fragment.getActivity(), fragment.getString(R.string.schedule_end_time_invalid), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.schedule_time_invalid, String.valueOf(fragment.thermostat.lockLevel)), Toast.LENGTH_SHORT).show();
		}

		return valid;
	}

	/**
	 * True for TIMED_EMEA and for GEOFENCE schedules whose source name is Sleep in any letter
	 * case; every other type gives false.
	 */
	public static boolean isTimedOrSleep(EditGeofenceFragment fragment) {
		AutomationType type = fragment.scheduleType;
		boolean result;
		if (type == AutomationType.TIMED_EMEA) {
			result = true;
		} else {
			result = false;
		}

		// Reads schedule.source, so for GEOFENCE types schedule must be non-null.
		if (type == AutomationType.GEOFENCE && "Sleep".equalsIgnoreCase(fragment.schedule.source.scheduleName)) {
			result = true;
		}
		return result;
	}
}

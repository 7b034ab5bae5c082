/*
 * Shows a screen where the user picks how often a maintenance cycle runs, on which day and at what
 * time, then saves that choice. onCreateView takes the current device from CaspianModel and reads
 * the FROM_HERO argument. onViewCreated then builds the option lists, binds the views and
 * preselects the stored frequency, day and time from the device's sensorInfo. It also picks which
 * day list the day spinner shows from the frequency. In the normal flow, updateSaveButtonState
 * enables the save button only after the selection differs from what is stored.
 * saveMaintenanceCycle records the prompt outcome and, when the activity view model exists, sends
 * the stored hero feature list for the device and observes the response.
 */
package app.caspian.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.caspian.hero.CallbackObserver;
import app.devicestate.DayOfWeek;
import app.devicestate.ScheduleFrequency;
import app.devicestate.ScheduleFrequencyLookup;
import app.api.HomeApiFacade;
import app.devicesetup2.PromptState;
import app.devicesetup2.SetupFeature;
import app.devicesetup2.SetupViewModel;
import dialog.DialogParams;
import app.diy7.MultiDialogClickListener;
import app.geofence10.BaseLocationFragment;
import logging.Logger2;
import app.logic.ResponseCallback;
import app.caspian.FrequencySwitchMap;
import app.maintenance.MaintenanceCycleOptions;
import androidx.lifecycle.ViewModelProvider;
import app.waterleak.CaspianModel;
import app.waterleak.WaterLeakStatusViewModel;
import app.wld.WldAssociationViewModel;
import caspian.models.MaintenanceCycle;
import feature.model.CustomInfo;
import feature.model.FeaturesList;
import feature.model.HeroFeatureModel;
import feature.model.HeroFeatureRequest;
import support.Preconditions;

import com.google.gson.Gson;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.adapter.LyricSpinnerAdapter;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.LyricTime;
import com.solnetro.granite.restclient.titan.devicefeatures.request.HeroFeaturesRequestModel;
import com.solnetro.granite.restclient.titan.devicefeatures.response.GetCustomInfoResponse;

import java.util.ArrayList;

/**
 * Fragment class for presenting the user with a UI for specifying the frequency, day and time
 * a maintenance cycle is performed.
 */
public final class MaintenanceCycleFragment extends BaseLocationFragment {

    /**
     * Server form of Sunday, read once from DayOfWeek when the class loads.
     */
    public static final String SUNDAY_SERVER_VALUE = DayOfWeek.Sunday.getServerValue();

    public Spinner frequencySpinner;

    public Spinner daySpinner;

    public LyricButton saveButton;

    public LyricTime timeOfDay;

    public boolean initialized;

    public LyricTextView timeText;

    public LinearLayout dayTimeLayout;

    public int requestCode;

    /**
     * Copied from the FROM_HERO argument. When true, the button reads next and stays enabled,
     * fixed defaults replace the stored cycle, and the last-cycle row is hidden.
     */
    public boolean fromHero;

    /**
     * The current device captured in onCreateView; its sensorInfo holds the stored frequency, day
     * and time that the spinners are preset from and compared against.
     */
    public WaterLeakStatusViewModel caspianModel;

    /**
     * Display names of every DayOfWeek in enum order, used as the day spinner's list for frequency
     * cases 1 and 2.
     */
    public ArrayList weekdayItems;

    /**
     * The strings "1" to "28", used as the day spinner's list for frequency cases 3 and 4.
     */
    public ArrayList dayOfMonthItems;

    public int retryCount;

    /**
     * Activity-scoped view model fetched in onViewCreated; saveMaintenanceCycle sends to the
     * server only when it is non-null.
     */
    public WldAssociationViewModel viewModel;

    public LinearLayout lastMaintenanceCycleView;

    public LyricTextView lastMaintenanceCycleText;

    public RelativeLayout timeLayout;

    /**
     * Display names of every ScheduleFrequency in enum order; a stored frequency is found in it by
     * matching its display string.
     */
    public ArrayList frequencyItems;

    /**
     * Static helper that takes the fragment explicitly. The saved flag decides the prompt state
     * recorded for the maintenance-cycle setup step.
     */
    public static final void saveMaintenanceCycle(MaintenanceCycleFragment maintenanceCycleFragment, boolean saved) {

        PromptState status;
        if (saved) {
            status = PromptState.SAVED;
        } else {
            status = PromptState.NOT_NOW;
        }

        // Recorded before the view model check, so the prompt state is stored even when nothing is
        // sent to the server.
        Preconditions.recordPromptState(SetupFeature.MaintenanceCycle, status);

        if (maintenanceCycleFragment.viewModel != null) {

            // The device id comes from the global current device, not from the fragment's
            // caspianModel field.
            String deviceId = ((WaterLeakStatusViewModel) CaspianModel.currentDevice).getDeviceId();

            SetupViewModel model = new SetupViewModel();
            HomeApiFacade api = new HomeApiFacade();
            ArrayList featureList = new ArrayList();

            // Each feature of the stored hero request is copied into a HeroFeaturesRequestModel,
            // and the list is serialised to JSON. A feature without customInfo gets null for both
            // remind and remindOn.
            HeroFeatureRequest request = Preconditions.heroFeatureRequest;
            String requestJson;
            if (request != null) {

                for (HeroFeatureModel featureModel : (ArrayList<HeroFeatureModel>) request.features) {
                    CustomInfo customInfo = featureModel.customInfo;
                    String remindOn = null;
                    Boolean remind = customInfo != null ? customInfo.remind : null;
                    if (customInfo != null) {
                        remindOn = customInfo.remindOn;
                    }
                    GetCustomInfoResponse customInfoResponse = new GetCustomInfoResponse(remind, remindOn);

                    featureList.add(new HeroFeaturesRequestModel(featureModel.featureId, featureModel.status, customInfoResponse));

                }

                requestJson = new Gson().toJson(featureList);

            } else {
                // With no stored request, an empty JSON string is sent instead of an empty array.
                requestJson = "";
            }

            boolean noFeatures;

            // noFeatures is true when the stored list is missing, its items are null, or there are
            // no items. It is false only when at least one item exists.
            FeaturesList features = Preconditions.featuresList;
            ArrayList items;
            if (features != null && (items = features.items) != null) {
                noFeatures = items.isEmpty();
            } else {
                noFeatures = true;
            }

            api.updateDeviceHeroFeatures(deviceId, model.deviceCategory, requestJson, noFeatures, new ResponseCallback(8, deviceId, model), true);

            // The observer is bound to the view lifecycle owner, so it is dropped when the view is
            // destroyed. getViewLifecycleOwner throws if this runs while the fragment has no view.
            LiveData liveData = model.liveData;
            if (liveData != null) {
                liveData.observe(
                        maintenanceCycleFragment.getViewLifecycleOwner(),
                        new CallbackObserver(
                                3,
                                new StatusEventHandler(
                                        maintenanceCycleFragment,
                                        1)));
            }

        }
    }

    /**
     * Both spinners use the same listener class, built with this fragment and an int: 1 for the
     * frequency spinner, 0 for the day spinner. Each is attached in onViewCreated.
     */
    public final MaintenanceCycleItemSelectedListener frequencyListener = new MaintenanceCycleItemSelectedListener(this, 1);

    public final MaintenanceCycleItemSelectedListener dayListener = new MaintenanceCycleItemSelectedListener(this, 0);

    // Told the time picked for the maintenance cycle; stores it in timeOfDay
    public final ResultDispatcher maintenanceListener = new ResultDispatcher(2, this);

    public final MaintenanceCycleCallback maintenanceCycleCallback = new MaintenanceCycleCallback(1, this);

    /**
     * Enables the save button only when the selected frequency, day or time differs from the
     * stored maintenance cycle.
     */
    public final void updateSaveButtonState() {
        // In the hero flow this returns at once, so the button keeps the enabled state
        // onViewCreated left it in.
        if (!this.fromHero) {
            WaterLeakStatusViewModel model = this.caspianModel;
            MaintenanceCycle cycle;
            String frequency;
            if (model != null && (cycle = model.sensorInfo) != null) {
                frequency = cycle.frequency;
            } else {
                frequency = null;
            }

            Context context = this.requireContext();
            // String.valueOf turns a missing spinner or a null selection into the text "null".
            // That text is then resolved through the display-name lookup rather than skipped.
            String selectedFrequency = String.valueOf(this.frequencySpinner != null ? this.frequencySpinner.getSelectedItem() : null);
            // The stored server value is compared with the value of the frequency whose display
            // name is selected. A match moves on to the day check; any mismatch falls through to
            // enabling the button.
            if (Preconditions.areEqual(frequency, ScheduleFrequencyLookup.fromDisplayName(context, selectedFrequency).getValue())) {
                WaterLeakStatusViewModel dayModel = this.caspianModel;
                MaintenanceCycle dayCycle;
                String day;
                if (dayModel != null && (dayCycle = dayModel.sensorInfo) != null) {
                    day = dayCycle.day;
                } else {
                    day = null;
                }

                // Unlike frequency, the stored day is compared directly with the selected item's
                // text, with no lookup between display and stored forms.
                if (Preconditions.areEqual(day, String.valueOf(this.daySpinner != null ? this.daySpinner.getSelectedItem() : null))) {
                    WaterLeakStatusViewModel timeModel = this.caspianModel;
                    MaintenanceCycle timeCycle;
                    String time;
                    if (timeModel != null && (timeCycle = timeModel.sensorInfo) != null) {
                        time = timeCycle.time;
                    } else {
                        time = null;
                    }

                    LyricTime selectedTime = this.timeOfDay;
                    // The selected time is turned into its formatTime(true) text before comparing.
                    // Both null counts as a match if areEqual treats nulls as equal.
                    if (Preconditions.areEqual(time, selectedTime != null ? selectedTime.formatTime(true) : null)) {
                        // All three values match, so the button is made both disabled and
                        // unclickable, and the method returns before the enabling code below.
                        if (this.saveButton != null) {
                            this.saveButton.setEnabled(false);
                        }

                        if (this.saveButton == null) {
                            return;
                        }

                        this.saveButton.setClickable(false);
                        return;
                    }
                }
            }

            // Reached when any of frequency, day or time differs, including when the stored cycle
            // is missing and the selection is not null.
            if (this.saveButton != null) {
                this.saveButton.setEnabled(true);
            }

            if (this.saveButton != null) {
                this.saveButton.setClickable(true);
            }
        }

    }

    /**
     * Shows a non-cancelable message dialog with one OK button, so it can only be closed through
     * that button. The saved flag goes to the dialog's click listener along with this fragment and
     * the dialog.
     */
    public final void showMaintenancePopUp(String title, String message, boolean saved) {
        // A detached fragment shows nothing and returns without error.
        if (this.getActivity() != null) {
            DialogParams dialogParams = new DialogParams();
            dialogParams.message = message;
            dialogParams.title = title;
            dialogParams.buttons = new DialogButton(this.getString(R.string.err_dialog_ok), null, null);
            MessageDialogFragment alertDialog = MessageDialogFragment.newInstance(dialogParams);
            alertDialog.setCancelable(false);
            alertDialog.dialogListener = new MultiDialogClickListener(saved, this, alertDialog);
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                if (fragmentManager != null) {
                    // Shown under a fixed tag on the activity's support fragment manager.
                    alertDialog.show(fragmentManager, "MAINTENANCE_CYCLE_POP_UP", true);
                }
            }
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The device is read once here; later changes to CaspianModel.currentDevice are not picked
        // up until the view is created again.
        this.caspianModel = (WaterLeakStatusViewModel) CaspianModel.currentDevice;
        Bundle arguments = this.getArguments();
        Boolean fromHeroArgument;
        if (arguments != null) {
            // getBoolean returns false when the key is absent, so an argument bundle without
            // FROM_HERO means the normal flow.
            fromHeroArgument = arguments.getBoolean("FROM_HERO");
        } else {
            fromHeroArgument = false;
        }
        this.fromHero = fromHeroArgument;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_maintance_cycle, container, false);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        BaseActivity activity = (BaseActivity) this.getActivity();
        if (activity != null) {
            activity.updateActionBar(this.getString(R.string.maintenance_cycle_title), null);
        }

        FragmentActivity fragmentActivity = this.requireActivity();

        // Scoped to the activity, so every fragment of this activity that asks for
        // WldAssociationViewModel shares this one instance.
        this.viewModel = new ViewModelProvider(fragmentActivity).get(WldAssociationViewModel.class);
        Context frequencyContext = this.requireContext();

        new MaintenanceCycleOptions();

        ArrayList arr = new ArrayList();

        ScheduleFrequency[] list = ScheduleFrequency.values();

        // The list is built in enum order, so its positions follow ScheduleFrequency's declaration
        // order.
        for (ScheduleFrequency element : list) {arr.add(frequencyContext.getString(element.getUiValue()));}

        this.frequencyItems = arr;
        Context dayContext = this.requireContext();
        new MaintenanceCycleOptions();
        ArrayList days = new ArrayList();
        DayOfWeek[] weekdays = DayOfWeek.values();

        for (DayOfWeek day : weekdays) {
            days.add(dayContext.getString(day.getUiValue()));
        }

        this.weekdayItems = days;
        new MaintenanceCycleOptions();
        ArrayList monthDays = new ArrayList();

        // The loop runs from 1 to 28 inclusive, so the list holds 28 entries, "1" to "28". For
        // example, list position 14 holds "15".
        for (int i = 1; i < 29; ++i) {monthDays.add(String.valueOf(i));}
        this.dayOfMonthItems = monthDays;

        this.frequencySpinner = view.findViewById(R.id.spinner_frequency);
        this.saveButton = (LyricButton)view.findViewById(R.id.save_button);
        this.daySpinner = (Spinner)view.findViewById(R.id.spinner_day);
        this.timeText = (LyricTextView)view.findViewById(R.id.spinner_time);
        this.dayTimeLayout = (LinearLayout)view.findViewById(R.id.day_time_layout);
        this.timeLayout = (RelativeLayout)view.findViewById(R.id.view_time);
        this.lastMaintenanceCycleText = (LyricTextView)view.findViewById(R.id.last_maintenance_cycle);
        if (this.lastMaintenanceCycleText != null) {
            this.lastMaintenanceCycleText.setTypeface(Typeface.DEFAULT_BOLD);
        }

        this.lastMaintenanceCycleView = (LinearLayout)view.findViewById(R.id.last_maintenance_cycle_view);
        if (this.saveButton != null) {
            // The save button and the time row share one click listener class: argument 0 here, 1
            // for the time row below.
            this.saveButton.setOnClickListener(new MaintenanceCycleClickListener(this,0));
        }

        // In the normal flow the button starts disabled and unclickable; it is enabled only when
        // updateSaveButtonState sees a change.
        if (!this.fromHero) {
            if (this.saveButton != null) {
                this.saveButton.setEnabled(false);
            }

            if (this.saveButton != null) {
                this.saveButton.setClickable(false);
            }
        }

        if (this.frequencySpinner != null) {
            ArrayList frequencies = this.frequencyItems;
            // The adapter is set before the listener is attached and before the stored value is
            // selected further down.
            this.frequencySpinner.setAdapter(new LyricSpinnerAdapter(frequencies));
        }

        if (this.frequencySpinner != null) {
            this.frequencySpinner.setOnItemSelectedListener(this.frequencyListener);
        }

        if (this.daySpinner != null) {
            this.daySpinner.setOnItemSelectedListener(this.dayListener);
        }

        if (this.timeLayout != null) {
            this.timeLayout.setOnClickListener(new MaintenanceCycleClickListener(this,1));
        }

        if (this.saveButton != null) {
            String buttonText;
            if (this.fromHero) {
                buttonText = this.getString(R.string.next);
            } else {
                buttonText = this.getString(R.string.save);
            }

            this.saveButton.setText(buttonText);
        }

        WaterLeakStatusViewModel dateModel = this.caspianModel;
        CalendarDate lastEvent;
        String lastDate;
        if (dateModel != null && (lastEvent = dateModel.lastEventTime) != null) {
            // Full month name, two-digit day and four-digit year.
            lastDate = lastEvent.format("MMMM dd yyyy");
        } else {
            lastDate = null;
        }

        WaterLeakStatusViewModel timeModel = this.caspianModel;
        CalendarDate lastTimeEvent;
        String lastTime;
        if (timeModel != null && (lastTimeEvent = timeModel.lastEventTime) != null) {
            // 12-hour clock with a dot between hours and minutes, followed by the AM/PM marker.
            lastTime = lastTimeEvent.format("hh.mm aa");
        } else {
            lastTime = null;
        }

        // Both strings come from the same lastEventTime, so they are either both null or both set;
        // this is true only when there is no last event.
        boolean noLastCycle = lastDate == null && lastTime == null;

        if (this.lastMaintenanceCycleView != null) {
            // INVISIBLE hides the row but keeps its space in the layout. The row is shown only in
            // the normal flow when a last event exists.
            this.lastMaintenanceCycleView.setVisibility(!this.fromHero && !noLastCycle ? View.VISIBLE : View.INVISIBLE);
        }

        if (this.lastMaintenanceCycleText != null) {
            // The text is set even while the row is hidden, using whatever the two strings hold.
            this.lastMaintenanceCycleText.setText(this.getString(R.string.last_maintenance_cycle_time, lastDate, lastTime));
        }

        WaterLeakStatusViewModel deviceModel = this.caspianModel;
        if (deviceModel != null) {
            MaintenanceCycle sensorInfo = deviceModel.sensorInfo;
            // Without stored sensorInfo nothing is preselected: the time text, the day spinner's
            // adapter and the day/time row visibility all stay as the layout left them.
            if (sensorInfo != null) {
                String frequencyValue = sensorInfo.frequency;
                ScheduleFrequency frequency;
                if (frequencyValue != null) {
                    frequency = ScheduleFrequencyLookup.fromValue(frequencyValue);
                } else {
                    frequency = null;
                }

                // The hero flow ignores the stored cycle and presets monthly at 02:00. The day is
                // set to the first month day further down.
                if (this.fromHero) {
                    frequency = ScheduleFrequency.MONTHLY;
                    this.timeOfDay = new LyricTime("02:00");
                    ArrayList frequencies = this.frequencyItems;
                    if (frequencies != null) {
                        int index = frequencies.indexOf(this.getString(frequency.getUiValue()));
                        if (this.frequencySpinner != null) {
                            this.frequencySpinner.setSelection(index);
                        }
                    }
                } else {
                    WaterLeakStatusViewModel cycleModel = this.caspianModel;
                    MaintenanceCycle cycle;
                    String time;
                    if (cycleModel != null && (cycle = cycleModel.sensorInfo) != null) {
                        time = cycle.time;
                    } else {
                        time = null;
                    }

                    // The stored time is passed as is, including null when no time is stored.
                    this.timeOfDay = new LyricTime(time);

                    ArrayList frequencies = this.frequencyItems;
                    if (frequencies != null) {
                        // A null frequency is looked up as null, and indexOf(null) gives -1
                        // because every item is a non-null string.
                        int index = frequencies.indexOf(frequency != null ? this.getString(frequency.getUiValue()) : null);
                        if (this.frequencySpinner != null) {
                            this.frequencySpinner.setSelection(index);
                        }
                    }
                }

                if (this.timeText != null) {
                    LyricTime selectedTime = this.timeOfDay;
                    this.timeText.setText(selectedTime != null ? selectedTime.toDisplayString() : null);
                }

                if (this.dayTimeLayout != null) {
                    // Only NEVER hides the day/time row; a null or unknown frequency leaves it
                    // visible.
                    this.dayTimeLayout.setVisibility(frequency != ScheduleFrequency.NEVER ? View.VISIBLE : View.INVISIBLE);
                }

                // Case numbers of the frequency as assigned by the enum switch lookup table.
                int frequencyCase;
                // A null frequency maps to -1, which goes to the default branch, so the day
                // spinner gets no adapter.
                if (frequency == null) {
                    frequencyCase = -1;
                } else {
                    frequencyCase = FrequencySwitchMap.frequencyCases[frequency.ordinal()];
                }

                // Cases 1 and 2 fill the day spinner with weekday names; cases 3 and 4 fill it
                // with month days. Case 5 and every other value only log and leave the day spinner
                // without an adapter.
                switch (frequencyCase) {
                    case 1:
                    case 2:
                        if (this.daySpinner != null) {
                            ArrayList weeks = this.weekdayItems;
                            this.daySpinner.setAdapter(new LyricSpinnerAdapter(weeks));
                        }

                        ArrayList items = this.weekdayItems;
                        if (items != null) {
                            String day = null;
                            if (this.caspianModel != null && this.caspianModel.sensorInfo != null) {
                                day = this.caspianModel.sensorInfo.day;
                            }
                            // The stored day is matched against the weekday display names as text;
                            // if there is no match, indexOf gives -1.
                            int index = items.indexOf(day);
                            if (this.daySpinner != null) {
                                this.daySpinner.setSelection(index);
                            }
                        }
                        break;
                    case 3:
                    case 4:
                        if (this.daySpinner != null) {
                            ArrayList monthDayItems = this.dayOfMonthItems;
                            this.daySpinner.setAdapter(new LyricSpinnerAdapter(monthDayItems));
                        }

                        if (this.fromHero) {
                            ArrayList monthDayItems = this.dayOfMonthItems;
                            if (monthDayItems != null) {
                                // indexOf of the first element is always 0, so the hero flow
                                // selects "1".
                                int index = monthDayItems.indexOf(monthDayItems.get(0));
                                if (this.daySpinner != null) {
                                    this.daySpinner.setSelection(index);
                                }
                            }
                        } else {
                            ArrayList monthDayItems = this.dayOfMonthItems;
                            if (monthDayItems != null) {
                                String day = null;
                                if (this.caspianModel != null && this.caspianModel.sensorInfo != null) {
                                    day = this.caspianModel.sensorInfo.day;
                                }
                                // The stored day is looked up as text. For example, a stored "15"
                                // gives position 14, while a value outside "1" to "28" gives -1.
                                int index = monthDayItems.indexOf(day);
                                if (this.daySpinner != null) {
                                    this.daySpinner.setSelection(index);
                                }
                            }
                        }
                        break;
                    case 5:
                        Logger2.log("MaintenanceCycleFragment", "do nothing ");
                        break;
                    default:
                        Logger2.log("MaintenanceCycleFragment", "do nothing");
                }
            }
        }

        // The base class's onViewCreated runs only after all views, listeners and selections above
        // are set up.
        super.onViewCreated(view, savedInstanceState);

    }
}

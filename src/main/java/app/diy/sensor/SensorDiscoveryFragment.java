/*
 * Runs the sensor discovery screen of a setup flow. onCreateView connects this fragment to the
 * SensorDiscoveryFlow2 logic and builds the accessory list. It then shows a progress dialog and
 * does one of three things: starts discovery on the panel, continues a running discovery, or
 * leaves the screen when the device is not in home mode. The logic reports back through the
 * SetupCallbacks methods, which refresh the list, dismiss the dialog, show failure dialogs or
 * navigate, and each failure also sends an accessories-search report. Next, Skip, Back and Cancel
 * all route through stopDiscovery2, and onSetupRetry picks the exit. Tapping a row reaches accept,
 * which sets the chosen sensor as current state and moves on.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.compat.DrawableLoader;
import app.config2.DeviceStateManager;
import app.deviceflow.WalkTestState;
import app.deviceflow.LogUtils;
import app.deviceflow.SensorDiscoveryFlow2;
import app.devicemode.DeviceModeUtils;
import app.devicestate2.DeviceRegistry;
import dialog.DialogParams;
import app.zwave2.ZWaveMode;
import app.diy.view.SetupCallbacks;
import app.diy3.JsonUtils;
import device.switchmap.SensorEnrollPage;
import app.error.PlatformErrorCode;
import app.event.rebate.CommonResponse;
import logging.Logger2;
import app.sensor.OpeningType;
import app.setup.hero.SearchAccessoriesReport;
import app.setup.hero.SearchAttributeKey;
import app.setup.hero.SetUpEntryReport;
import app.setup.hero.SetupMenuItem;
import app.setup5.SensorSetupStep;
import app.setup5.SetupFlowType;
import app.analytics6.TaggedEvent;
import app.ui.actions.DialogActionHandler;
import app.ui.progress.ProgressDialogs;
import com.honeywell.granite.framework.diy.presentation.fragment.ListDividerDecoration;
import analytics2.ClickedHelpLinkEvent;
import ui.dialog.DialogListener;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import org.json.JSONException;
import sensor.SensorResponseType;
import sensor.SensorType;
import diy.setup2.AccessoryInstructionChoice;
import diy.setup2.AccessoryInstructionsState;
import diy.setup2.AccessorySetupSummaryKey;
import diy.setup2.DiyActivateAccessoriesState;

/**
 * Lists the accessories the panel finds during sensor discovery mode. It starts and stops
 * discovery and receives the outcome through the SetupCallbacks methods below, while
 * discoveryLogic.view points at this fragment.
 */
public class SensorDiscoveryFragment extends SensorSetupBaseFragment implements SetupCallbacks, SuggestionCallback {
    /**
     * Discovered sensors counted by countAllSensors in refreshSensorList; any nonzero value hides
     * the Next button, and onBackPressed reports it as ACCESSORY_COUNT.
     */
    public int accessoryCount;
    /**
     * Built with this fragment as its SuggestionCallback, so row taps arrive in accept; its data
     * always comes from discoveryLogic.buildSensorList.
     */
    public MultiTypeListAdapter sensorAdapter;
    /**
     * Same object as mViewLogic, cast in onCreateView; methods that read it rely on onCreateView
     * having run first.
     */
    public SensorDiscoveryFlow2 discoveryLogic;
    public RecyclerView sensorList;
    /**
     * Label inside typeTextLayout showing how many selectable sensors lie beyond the last visible
     * row.
     */
    public LyricTextView moreSensorsText;
    public LinearLayoutManager layoutManager;
    /**
     * Replaced on each refreshSensorList; the old one is removed first, since every
     * addItemDecoration call adds one more decoration.
     */
    public ListDividerDecoration dividerDecoration;
    /**
     * Footer holding moreSensorsText; tapping it scrolls to the end of the list.
     */
    public LinearLayout typeTextLayout;
    /**
     * Lets the SetUpEntryReport update in onCreateView run at most once per fragment instance,
     * even if the view is created again.
     */
    public boolean analyticsSent = false;
    /**
     * Set only by onBackPressed; onSetupRetry reads it to go to the previous step instead of
     * forward.
     */
    public boolean navigatingBack;
    /**
     * Panel lockItems plus switchItems, set in refreshSensorList; a value of zero hides the Next
     * button.
     */
    public int totalSensorCount;

    public SensorDiscoveryFragment() {
        // The UI model for the SensorInstructions step is set before any lifecycle call reads it.
        initUiModel(new SensorEnrollPage(SensorSetupStep.SensorInstructions).getDiyUIModel());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Base UI is switched on here and off again in onDestroy.
        if (getActivity() != null) {
            ((DiyBaseActivity) getActivity()).initBaseUI(true);
        }
        // Casts the registry's receiver to the devicestate2 type; a receiver of any other type
        // throws ClassCastException here.
        DeviceStateManager.getInstance().currentState = (app.devicestate2.DeviceStateManager) DeviceRegistry.getInstance().receiver;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.diy_sensor_enrollment_v3, container, false);

        // Set up the logic layer and connect the view directly to it
        discoveryLogic = (SensorDiscoveryFlow2) mViewLogic;
        // From here on the logic's callbacks reach this fragment's SetupCallbacks methods.
        discoveryLogic.view = this;

        // Set up the list of accessories
        typeTextLayout = (LinearLayout) view.findViewById(R.id.sensor_discovery_type_text_layout);
        moreSensorsText = (LyricTextView) view.findViewById(R.id.more_sensors_found);
        layoutManager = new LinearLayoutManager(getActivity());
        sensorList = (RecyclerView) view.findViewById(R.id.diy_sensor_discovery_list);
        // Starts with a transparent zero-height divider; refreshSensorList swaps in the right one
        // a few lines later.
        dividerDecoration = new ListDividerDecoration(DrawableLoader.getDrawable(getActivity(), R.drawable.recyclerview_horizontal_divider_transparent), getResources().getDimensionPixelSize(R.dimen.zero_dimension));
        sensorList.addItemDecoration(dividerDecoration);

        sensorAdapter = new MultiTypeListAdapter(this);
        sensorList.setLayoutManager(layoutManager);

        sensorList.setAdapter(sensorAdapter);
        sensorAdapter.notifyDataSetChanged();
        // Fills the adapter, both counts and the footer before the first scroll.
        refreshSensorList();

        sensorList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItemPosition = ((LinearLayoutManager) sensorList.getLayoutManager()).findLastVisibleItemPosition();
                // Position 0 or RecyclerView.NO_POSITION (-1) skips the update, so the footer
                // keeps its last state.
                if (lastVisibleItemPosition > 0) {
                    int sensorsCount = discoveryLogic.countSelectableFrom(lastVisibleItemPosition);
                    // keep showing the 'more sensors found' message while more sensors follow and the last item is not reached
                    if (sensorsCount > 0 && lastVisibleItemPosition != discoveryLogic.sensorRows.size() - 1) {
                        // Example: with 12 rows, row 6 last visible and 4 counted, the footer
                        // shows "4"; once row 11 is visible it hides, whatever the count.
                        typeTextLayout.setVisibility(View.VISIBLE);
                        // The count fills the placeholder of sensor_more_accessories_text.
                        moreSensorsText.setText(getResources().getString(R.string.sensor_more_accessories_text, sensorsCount));
                    } else {
                        typeTextLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        typeTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is rebuilt on each tap and the scroll targets its last index.
                layoutManager.scrollToPosition(discoveryLogic.buildSensorList().size() - 1);
            }
        });

        String message = getString(R.string.diy_panel_discovery);
        // The dialog stays up until onSetupResumed, onSetupSkipped or onSetupReset dismisses it,
        // or onDestroyView does.
        ProgressDialogs.show(getContext(), message, true);
        DeviceStateManager stateManager = discoveryLogic.appState;
        boolean discoveryStarted;
        // Outside home mode nothing is sent; discoveryStarted stays false, so the code below shows
        // a toast, reports the error and goes back.
        if (!DeviceModeUtils.isHomeMode(stateManager.getDevice())) {
            discoveryStarted = false;
        } else {
            // The timer is created once and reused; onDestroyView cancels its "SensorDiscovery"
            // task.
            if (discoveryLogic.discoveryTimer == null) {
                discoveryLogic.discoveryTimer = new DelayedTaskScheduler(discoveryLogic);
            }
            // With no device, onSetupStarted is called straight away, which shows the provisioning
            // error and returns to the previous step.
            if (stateManager.getDevice() == null) {
                Logger2.warn("Device not available!");
                SetupCallbacks callbacks = discoveryLogic.view;
                if (callbacks != null) {
                    callbacks.onSetupStarted();
                }
            } else if (!stateManager.getDevice().isSensor()) {
                // When isSensor() is false, a discovery request goes out through GraniteRestFacade
                // with ZWaveMode.Sensor and 600, and discoveryLogic receives the response.
                Logger2.info("Start Discovery Mode");
                new GraniteRestFacade()
                        .startDiscovery(stateManager.getLocationId(), stateManager.getDeviceId(), "1", ZWaveMode.Sensor, 600, discoveryLogic);
            } else {
                Logger2.warn("Panel is already in discovery mode - so continuing");
                // When isSensor() is true no request is sent and the logic advances the discovery
                // already under way.
                discoveryLogic.advanceDiscovery();
            }
            // Also set on the no-device branch, so that case marks the timestamp too.
            discoveryStarted = true;
        }

        if (discoveryStarted) {
            // This timestamp is the base for TIME_TO_DETECT_FIRST_ACCESORY in refreshSensorList
            // and TOTAL_DURATION in onBackPressed.
            AccessoryInstructionsState.getInstance().markTimestamp();
        } else {
            ToastUtils.showLongToast(getString(R.string.sensor_add_disabled));
            sendDiscoveryAnalytics("Device not in Home mode", false);
            navigateToPrevious();
        }
        // The entry report is sent only for the Settings and ADD_DEVICE flow types.
        if ((DeviceStateManager.getInstance().deviceType == SetupFlowType.Settings ||
                DeviceStateManager.getInstance().deviceType == SetupFlowType.ADD_DEVICE) && !analyticsSent) {
            analyticsSent = true;
            // BASE_STATION_SETUP is a default that one of the two branches below always replaces,
            // since the outer condition admits only those two types.
            String optionSelected = SetupMenuItem.BASE_STATION_SETUP.toString();
            if (DeviceStateManager.getInstance().deviceType == SetupFlowType.Settings) {
                optionSelected = SetupMenuItem.SETTINGS.toString();
            } else if (DeviceStateManager.getInstance().deviceType == SetupFlowType.ADD_DEVICE) {
                optionSelected = SetupMenuItem.ADD_NEW_DEVICE.toString();
            }

            SetUpEntryReport.INSTANCE.update(DeviceStateManager.getInstance().getDevice().getDeviceType(), DeviceStateManager.getInstance().getDevice().card.getValue(), CommonResponse.YES.toString(), optionSelected);
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            ((DiyBaseActivity) getActivity()).initBaseUI(false);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Removes any start or stop progress dialog still showing.
        ProgressDialogs.dismiss();

        // Pausing the logic and cancelling its timer task stops discovery work from running
        // against a view that is gone.
        discoveryLogic.discoveryState = WalkTestState.PAUSED;
        DelayedTaskScheduler scheduler = discoveryLogic.discoveryTimer;
        if (scheduler != null) {
            scheduler.cancel("SensorDiscovery");
        }
        // Disconnect the view
        discoveryLogic.view = null;
    }

    @Override
    public final boolean getPreviousButtonEnabled() {
        // Going back goes through onBackPressed instead, which stops discovery first.
        return false;
    }

    @Override
    public final int getNextButtonVisibility() {
        // Example: accessoryCount 0 with totalSensorCount 3 shows Next; accessoryCount 2, or
        // totalSensorCount 0, hides it.
        if (accessoryCount > 0 || totalSensorCount == 0)
            return View.GONE;
        return View.VISIBLE;
    }

    @Override
    public final boolean onNextButtonClicked() {
        stopDiscovery2();
        return true;
    }

    @Override
    public final void onSkipButtonClicked() {
        // Marks the executor as Skip, then stops discovery exactly as Next does.
        DeviceStateManager.getInstance().executor = SensorSetupStep.Skip;
        onNextButtonClicked();
    }

    @Override
    public final boolean onBackPressed() {
        TaggedEvent tracker = AccessoryInstructionsState.getInstance();
        int count = accessoryCount;
        // Records the back exit: END_STATE BACK, the accessory count and seconds since
        // markTimestamp, e.g. 95 000 ms elapsed gives TOTAL_DURATION "95".
        tracker.tags.put(AccessorySetupSummaryKey.END_STATE, AccessoryInstructionChoice.BACK.toString());
        tracker.tags.put(AccessorySetupSummaryKey.ACCESSORY_COUNT, String.valueOf(count));
        int duration = (int) ((System.currentTimeMillis() - tracker.timestamp) / 1000L);
        tracker.tags.put(AccessorySetupSummaryKey.TOTAL_DURATION, String.valueOf(duration));
        tracker.tagEvent();
        // Must be set before stopDiscovery2 so that onSetupRetry sends the user back, not forward.
        navigatingBack = true;
        stopDiscovery2();
        return true;
    }

    public final void stopDiscovery2() {
        String msgDes = getString(R.string.diy_stop_panel_discovery);
        // The stop dialog stays up until a callback such as onSetupRetry or onSetupReset dismisses
        // it.
        ProgressDialogs.show(getContext(), msgDes, true);
        ((SensorDiscoveryFlow2) mViewLogic).stopDiscovery();
    }

    public final void showDiscoveryFailure(String messageTitle, String messageDesc) {
        // Without an activity there is no fragment manager to show the dialog, so nothing is
        // shown.
        if (getActivity() == null)
            return;

        Logger2.warn("Discovery failure dialog displayed with messageTitle: " + messageTitle + ", messageDesc: " + messageDesc);
        DialogParams params = new DialogParams();
        params.title = messageTitle;
        params.message = messageDesc;
        // OK is the only button, and it returns to the previous step.
        params.buttons = new DialogButton(getString(R.string.alert_button_ok), null, null);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);

        // Not cancelable, so the only way out is OK.
        dialog.setCancelable(false);
        dialog.dialogListener = new DialogListener() {
            @Override
            public void doPositiveClick() {
                navigateToPrevious();
            }

            @Override
            public void doNegativeClick() {
                // The dialog has no negative button.
            }

            @Override
            public void doNeutralClick() {
                // The dialog has no neutral button.
            }
        };
        dialog.show(getActivity().getSupportFragmentManager(), "DISCOVERY_FAILURE", true);
    }

    public final int countAccessories(SensorType sensorType) {
        // The total for one type is its discovered sensors plus its offline sensors on the same
        // panel. Without a device there is no panel, so the total is 0.
        if (DeviceStateManager.getInstance().getDevice() == null) {
            return 0;
        }
        // Example: 3 discovered CONTACT sensors plus 1 inactive CONTACT device on the panel gives
        // 4.
        return SensorDiscoveryFlow2.countByType(sensorType, DeviceStateManager.getInstance().getDeviceId())
                + DeviceRegistry.getInstance().countInactiveDevicesOfType(sensorType, DeviceStateManager.getInstance().getDeviceId());
    }

    public final void sendDiscoveryAnalytics(String errorDescription, boolean discoverySuccess) {
        boolean hasDevice = DeviceStateManager.getInstance().getDevice() != null;
        String deviceType = hasDevice ? DeviceStateManager.getInstance().getDevice().getDeviceType() : null;
        String deviceClass = hasDevice ? DeviceStateManager.getInstance().getDevice().card.getValue() : null;
        // Defaults to ERROR; only discoverySuccess changes it.
        String result = CommonResponse.ERROR.toString();

        if (discoverySuccess) {
            result = CommonResponse.SUCCESS.toString();
            // On success the passed description is replaced, which is why success callers pass "".
            errorDescription = CommonResponse.NOT_APPLICABLE.toString();
        }
        DeviceRegistry registry = DeviceRegistry.getInstance();
        String deviceId = hasDevice ? discoveryLogic.appState.getDeviceId() : null;
        app.devicestate2.DeviceStateManager panel = (app.devicestate2.DeviceStateManager) registry.getDevice(deviceId);
        int sensorCount = panel != null ? panel.switchItems.size() : 0;
        app.devicestate2.DeviceStateManager panelDevice = (app.devicestate2.DeviceStateManager) registry.getDevice(deviceId);
        // Panel lockItems plus switchItems, the same formula as totalSensorCount, e.g. 2 locks and
        // 5 switch items give 7.
        int foundCount = (panelDevice != null ? panelDevice.lockItems.size() : 0) + sensorCount;
        int doorCount = countAccessories(SensorType.CONTACT);
        // Access sensors combine CONTACT and MINI_CONTACT counts.
        int sensors = doorCount + countAccessories(SensorType.MINI_CONTACT);
        int motionSensorCount = countAccessories(SensorType.MOTION);
        int ismvCount = countAccessories(SensorType.ISMV);
        int osmvCount = countAccessories(SensorType.OSMV);
        int keyFobCount = hasDevice ? discoveryLogic.countKeyFobs() : 0;
        DeviceRegistry deviceRegistry = DeviceRegistry.getInstance();
        String panelId = deviceId;
        app.devicestate2.DeviceStateManager configuredPanel = (app.devicestate2.DeviceStateManager) deviceRegistry.getDevice(panelId);
        // switchItems minus inactive devices on the panel, e.g. 5 switch items with 1 inactive
        // give 4.
        int configuredCount = (configuredPanel != null ? configuredPanel.switchItems.size() : 0) - deviceRegistry.countInactiveDevices(panelId);

        // set custom properties for Accessories Search Summary
        try {
            SearchAccessoriesReport.INSTANCE.userProperties.put(SearchAttributeKey.ACCESSORIES_CONFIGURED_COUNT.toString(), configuredCount);
            SearchAccessoriesReport.INSTANCE.userProperties.put(SearchAttributeKey.ACCESSORIES_FOUND_COUNT.toString(), foundCount);
            SearchAccessoriesReport.INSTANCE.userProperties.put(SearchAttributeKey.ACCESS_SENSORS.toString(), sensors);
            SearchAccessoriesReport.INSTANCE.userProperties.put(SearchAttributeKey.ISMV_COUNT.toString(), ismvCount);
            SearchAccessoriesReport.INSTANCE.userProperties.put(SearchAttributeKey.OSMV_COUNT.toString(), osmvCount);
            SearchAccessoriesReport.INSTANCE.userProperties.put(SearchAttributeKey.KEY_FOBS_COUNT.toString(), keyFobCount);
            SearchAccessoriesReport.INSTANCE.userProperties.put(SearchAttributeKey.MOTION_SENSORS_COUNT.toString(), motionSensorCount);
        } catch (JSONException e) {
            // A failed put is logged, and the report still goes out with whatever properties were
            // set.
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }

        // send analytics terminal action for Accessories Search Summary
        SearchAccessoriesReport.INSTANCE.putDeviceInfo(deviceType, deviceClass);
        try {
            // A separate try block, so a failure in the count properties above does not skip
            // status and error description.
            SearchAccessoriesReport.INSTANCE.userProperties.put(SearchAttributeKey.STATUS.toString(), result);
            SearchAccessoriesReport.INSTANCE.userProperties.put(SearchAttributeKey.ERROR_DESCRIPTION.toString(), errorDescription);
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
        SearchAccessoriesReport.INSTANCE.trackEventWithProperties(SearchAccessoriesReport.INSTANCE.userProperties);
    }

    public final void refreshSensorList() {

        // Counts are refreshed before the list is rebuilt, so getNextButtonVisibility and the
        // timing tag below see current values.
        accessoryCount = discoveryLogic.countAllSensors();
        DeviceRegistry registry = DeviceRegistry.getInstance();
        String deviceId = discoveryLogic.appState.getDeviceId();
        app.devicestate2.DeviceStateManager panel = (app.devicestate2.DeviceStateManager) registry.getDevice(deviceId);
        int sensorCount = panel != null ? panel.switchItems.size() : 0;
        app.devicestate2.DeviceStateManager panelDevice = (app.devicestate2.DeviceStateManager) registry.getDevice(deviceId);
        totalSensorCount = (panelDevice != null ? panelDevice.lockItems.size() : 0) + sensorCount;

        // record how long it took to detect the first accessory
        TaggedEvent tracker = AccessoryInstructionsState.getInstance();
        int count = accessoryCount;
        // Applies only when exactly one accessory is counted; a later refresh with the count still
        // 1 overwrites the tag with a larger time.
        if (count == 1) {
            int seconds = (int) ((System.currentTimeMillis() - tracker.timestamp) / 1000L);
            tracker.tags.put(AccessorySetupSummaryKey.TIME_TO_DETECT_FIRST_ACCESORY, String.valueOf(seconds));
        }

        if (discoveryLogic.buildSensorList().size() == 1) {
            // a single entry gets a transparent divider and no 'more sensors' footer
            sensorList.removeItemDecoration(dividerDecoration);
            dividerDecoration = new ListDividerDecoration(DrawableLoader.getDrawable(getActivity(), R.drawable.recyclerview_horizontal_divider_transparent), getResources().getDimensionPixelSize(R.dimen.zero_dimension));
            typeTextLayout.setVisibility(View.GONE);
        } else {
            sensorList.removeItemDecoration(dividerDecoration);
            // Two or more rows get the visible divider at divider_height.
            dividerDecoration = new ListDividerDecoration(DrawableLoader.getDrawable(getActivity(), R.drawable.recyclerview_horizontal_divider), getResources().getDimensionPixelSize(R.dimen.divider_height));
        }
        // Exactly one divider decoration is attached after each refresh.
        sensorList.addItemDecoration(dividerDecoration);
        //Refresh list
        sensorAdapter.setData(discoveryLogic.buildSensorList());
        sensorAdapter.notifyDataSetChanged();
        updateActivityUI();
        // Same footer rule as the scroll listener, so the footer is correct before the user
        // scrolls.
        int lastVisibleItemPosition = ((LinearLayoutManager) sensorList.getLayoutManager()).findLastVisibleItemPosition();
        if (lastVisibleItemPosition > 0) {
            if (discoveryLogic.countSelectableFrom(lastVisibleItemPosition) > 0 && lastVisibleItemPosition != discoveryLogic.sensorRows.size() - 1) {
                typeTextLayout.setVisibility(View.VISIBLE);
                moreSensorsText.setText(getResources().getString(R.string.sensor_more_accessories_text, discoveryLogic.countSelectableFrom(lastVisibleItemPosition)));
            } else {
                typeTextLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void accept(ListItem termsAndCondsItem) {
        Bundle bundle = new Bundle();
        // Clears values left from an earlier selection before the chosen row sets new state.
        DeviceStateManager.getInstance().dirPath = null;
        DeviceStateManager.getInstance().profilePath = OpeningType.NA.name();
        DeviceStateManager.getInstance().lastReading = null;
        SensorType detectorType = termsAndCondsItem.detectorType;
        if (detectorType == SensorType.KEYFOB) {
            // A key fob is looked up by its row subtitle through findEntryByTitle.
            DeviceStateManager.getInstance().setState(DeviceRegistry.getInstance().findEntryByTitle(termsAndCondsItem.subtitle));
            bundle.putString("KeyFobInstructions", SensorType.KEYFOB.getServerValue());
            sendDiscoveryAnalytics("", true);
        } else if (termsAndCondsItem.itemType == DiscoveryItemType.PAGE_FLIPPER) {
            if (getActivity() != null) {
                String accessoryType = DeviceStateManager.getInstance().getDevice().getDeviceType();
                String deviceClass = DeviceStateManager.getInstance().getDevice().card.getValue();
                String settings = analytics2.SensorSetupStep.SEARCHED_ACCESSORIES.toString();
                String result = CommonResponse.NOT_APPLICABLE.toString();
                ClickedHelpLinkEvent.INSTANCE.setHelpDetails(accessoryType, deviceClass, settings, result);
                ((DiyBaseActivity)getActivity()).navigateToFragment(new SensorPairingHelpFragment());
            }
            return;
        } else if (detectorType == SensorType.SMOKE_CO_COMBO_DETECTOR) {
            // A combo detector is built from the row description; this branch sends no discovery
            // analytics.
            DeviceStateManager.getInstance().setState(DeviceRegistry.getInstance().buildGroupSummary(termsAndCondsItem.description));
            bundle.putString("ComboSensor", SensorType.SMOKE_CO_COMBO_DETECTOR.getServerValue());
        } else {
            // Every other row is looked up by device id taken from its subtitle.
            DeviceStateManager.getInstance().setState(DeviceRegistry.getInstance().findDeviceById(termsAndCondsItem.subtitle));
            bundle.putString("SensorAdded", termsAndCondsItem.detectorType.getServerValue());
            sendDiscoveryAnalytics("", true);
        }

        // When setState left no detector type, the list is rebuilt and a toast shown instead of
        // moving on.
        if (DeviceStateManager.getInstance().getDetectorType() == null) {
            Logger2.error("Sensor not found!, Refreshing list..");
            //Refresh list
            sensorAdapter.setData(discoveryLogic.buildSensorList());
            sensorAdapter.notifyDataSetChanged();
            ToastUtils.showLongToast(getString(R.string.activate_all_accessories_now));
        } else {
            // Records the chosen type with the current entry/exit, motion, key fob, ISMV and OSMV
            // counts.
            DiyActivateAccessoriesState.getInstance().recordSensorSetup(termsAndCondsItem.detectorType,
                    discoveryLogic.countSensorsOfCategory(SensorResponseType.EntryExit), discoveryLogic.countSensorsOfCategory(SensorResponseType.MotionMonitor),
                    discoveryLogic.countKeyFobs(), SensorDiscoveryFlow2.countByType(SensorType.ISMV, DeviceStateManager.getInstance().getDeviceId()),
                    SensorDiscoveryFlow2.countByType(SensorType.OSMV, DeviceStateManager.getInstance().getDeviceId()));
            // Detach the view from the discovery logic before moving on
            discoveryLogic.view = null;
            // The bundle carries one key naming the chosen type: KeyFobInstructions, ComboSensor
            // or SensorAdded.
            navigateToNext(bundle);
        }
    }

    //======================================================================================
    // Implementation of SetupCallbacks
    //======================================================================================

    @Override
    public final void onSetupStarted() {
        // Reached from onCreateView when no device is available: shows a toast, completes the
        // logic, reports "Device not found" and goes back.
        ToastUtils.showLongToast(getString(R.string.diy_device_provisioning_error_title));
        ((SensorDiscoveryFlow2) mViewLogic).onComplete();
        sendDiscoveryAnalytics("Device not found", false);
        navigateToPrevious();
    }

    @Override
    public final void onSetupCancelled() {
        // This failure is reported to analytics as "Discovery Time out".
        showDiscoveryFailure(getString(R.string.error), getString(R.string.diy_panel_discovery_start_failed));
        sendDiscoveryAnalytics("Discovery Time out", false);
    }

    @Override
    public final void onSetupResumed() {
        Logger2.info("Panel is in Discovery Mode");
        // Discovery is running, so the start dialog is dismissed and the screen stays.
        ProgressDialogs.dismiss();
    }

    @Override
    public final void onSetupFinished() {
        // Both this and onSetupPaused just rebuild the list and counts.
        refreshSensorList();
    }

    @Override
    public final void onSetupSkipped() {
        Logger2.warn("Panel is not in Discovery Mode");
        ProgressDialogs.dismiss();
        showDiscoveryFailure(getString(R.string.error), getString(R.string.diy_panel_discovery_start_failed));
        sendDiscoveryAnalytics("Device not in discovery mode", false);
    }

    @Override
    public final void onSetupError(LyricError error) {
        // The firmware error code is matched without regard to case.
        if (PlatformErrorCode.PLATFORM_FIRMWARE_UPGRADE_REQUIRED.getCode().equalsIgnoreCase(error.mCode)) {
            showDiscoveryFailure(getString(R.string.firmware_update_required_title), getString(R.string.firmware_update_required_desc));
            sendDiscoveryAnalytics("Firmware upgrade required", false);
        } else {
            // Any other error shows its raw code as title; analytics gets code and message joined
            // by one space.
            showDiscoveryFailure(error.mCode, error.mMessage);
            sendDiscoveryAnalytics(error.mCode + " " + error.mMessage, false);
        }
    }

    @Override
    public final void onSetupPaused() {
        refreshSensorList();
    }

    @Override
    public final void onSetupReset() {
        Logger2.warn("Panel still in Discovery Mode!");
        // Stopping failed, so the dialog is dismissed and the user stays on this screen.
        ProgressDialogs.dismiss();
        ToastUtils.showToast(R.string.diy_panel_discovery_stop_failed);
    }

    @Override
    public final void onSetupRetry() {
        ((SensorDiscoveryFlow2) mViewLogic).onComplete();
        // Dismisses the stop dialog before leaving the screen.
        ProgressDialogs.dismiss();
        // Exit after discovery stops: back if onBackPressed started the stop, finish the whole
        // flow for ADD_DEVICE, otherwise mark Skip and go to the next step.
        if (navigatingBack) {
            Logger2.info("Navigate to previous step");
            navigateToPrevious();
        } else if (SetupFlowType.ADD_DEVICE.equals(DeviceStateManager.getInstance().deviceType)) {
            // For device setup, finishing the activity
            if (getActivity() != null) {
                ((DiyBaseActivity) getActivity()).finishDIY();
            }
        } else {
            Logger2.info("Navigate to next step");
            DeviceStateManager.getInstance().executor = SensorSetupStep.Skip;
            navigateToNext();
        }
    }

    @Override
    public final void onCancelButtonClicked() {
        // Without internet the cancel does nothing, and discovery keeps running.
        if (app.device5.DeviceStatus.isInternetEnabled()) {
            stopDiscovery2();
        }
    }

}

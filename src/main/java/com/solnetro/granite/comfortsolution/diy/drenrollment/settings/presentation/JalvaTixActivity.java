/*
 * Drives the rebate enrolment setup screen. It picks a first pane from intent extras and a stored
 * preference, then counts rebate-eligible devices at the selected location to decide between a
 * device chooser, an information pane, finishing, or going straight into the enrolment flow. For a
 * single usable device it stores the device's id and type in the shared DiySetupState singleton.
 * It then either picks the default variant itself or starts an asynchronous variant fetch that
 * reports back through a listener holding this activity. Variant choice, the auto-selected flag
 * and analytics properties all go into shared singletons, and the back handler reads that same
 * state to decide where to return.
 */
package com.solnetro.granite.comfortsolution.diy.drenrollment.settings.presentation;

import android.os.Bundle;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.DeviceModel;
import app.analytics.device.DeviceTypeName;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.DiySource;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import app.model.DeviceType2;
import app.model.LocationManager2;

import app.card.SortableCard;

import devicecache.DeviceRegistry;


import ixraren.DIYDREnrolmentViewLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import ixraren.DeviceVariantFetcher;
import ixraren.DrEnrolmentFlowLogic;

import app.jalvatix.devices.DeviceSelectionFragment;
import app.jalvatix.devices.DeviceSelectionFragment2;
import app.jalvatix.devices.DeviceSelectionUiModel;
import app.jalvatix.devices.DeviceVariantListener;
import app.jalvatix.devices.RebateCriteriaInfoFragment;
import app.jalvatix.devices.RebatesIntroFragment;

import app.event.rebate.DeviceCountKey;
import app.event.rebate.DeviceTypeKey;
import app.event.rebate.RebateDeviceCountEvent;
import app.event.rebate.SelectedRebateDeviceModelEvent;

import logging.Logger2;

import app.deviceflow.LogUtils;

import org.json.JSONException;

import app.ui.progress.ProgressDialogs;

import app.device.setup.StatVariant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import android.app.Activity;

public final class JalvaTixActivity extends DiyBaseActivity {
    /**
     * Variant id meaning no specific variant. The HoneyBadger path selects it, and
     * selectDeviceVariant reports it under the HONEY_BADGER name instead of looking up a stat
     * variant name.
     */
    public static final int DEFAULT_VARIANT_ID = 0;
    /**
     * Set from the FromDashboard extra; it picks the banner-dashboard or settings source for the
     * rebate flow.
     */
    public boolean fromDashboard;
    /**
     * Variants loaded for the single device: setDeviceVariants refills this list,
     * showVariantListing copies it into the chooser, and selectSavedVariant searches it.
     */
    public ArrayList<DeviceSelectionUiModel> mDeviceVariants = new ArrayList<>();
    /**
     * Set from the ShowInfo extra; when true the intro pane is shown even if the stored preference
     * says to skip it.
     */
    public boolean mShowInfo;
    /**
     * Read from shared preferences; when false the intro pane is shown first.
     */
    public boolean mShowRebateInfoPage;
    /**
     * Maps a device model name to its variant type. It is filled in onCreate and looked up by
     * device name in selectSavedVariant, and insertion order is kept.
     */
    public final LinkedHashMap<String, String> variantTypes = new LinkedHashMap<>();

    public final void showEmptyPane() {
        // Used when eligible devices exist but no single visible one could be picked; both button
        // flags are cleared before the criteria pane is shown.
        enableButtons(false, false);
        updateDetailPane(new RebateCriteriaInfoFragment());
    }

    public final void navigateToRebateFlow() {
        // Builds a DR enrolment section with no parent flow logic and asks it for the first view
        // logic to show.
        DiyBaseLogic nextViewLogicLogic = new DrEnrolmentFlowLogic(new DiySection((DiyFlowLogic) null, FlowStep.DR_ENROLMENT.name(), FlowStep.DR_ENROLMENT.name())).getNextViewLogic();
        DiySetupState sharedInstance = DiySetupState.mSharedInstance;
        // The view logic, selected location and entry source are stored in shared setup state
        // before navigating; navigateToPrevious later tests this view logic's type.
        sharedInstance.mCurrentViewLogic = nextViewLogicLogic;
        sharedInstance.mLocation = LocationManager2.INSTANCE.getSelectedLocation();
        sharedInstance.setRebateSourceFlow(this.fromDashboard ? DiySource.SOURCE_BANNER_DASHBOARD : DiySource.SOURCE_SETTINGS);
        // Only step logic supplies a fragment; any other result leaves the current pane in place.
        if (nextViewLogicLogic instanceof DiyStepLogic) {
            navigateToFragment(((DiyStepLogic) nextViewLogicLogic).getUIFragment());
        }
    }

    public final void proceedWithRebateDevices() {
        // Both buttons are disabled while the device counts decide the next pane.
        enableButtons(false, false);
        new DeviceVariantFetcher();
        // Every deletable card at the selected location counts as rebate-eligible; visibility is
        // not checked here.
        ArrayList deviceList = DeviceRegistry.instance.findByGroup(LocationManager2.INSTANCE.getSelectedLocation().locationId);
        ArrayList<Object> mRebateSupportedDevicesList = new ArrayList<>();
        for (Object element : deviceList) {
            if (((SortableCard) element).deletable) {
                mRebateSupportedDevicesList.add(element);
            }
        }
        Logger2.logDebug("KTDRSettingsLogic", "getRebateSupportedDevicesCount(): " + mRebateSupportedDevicesList.size());
        int rebateSupportedCount = mRebateSupportedDevicesList.size();
        new DeviceVariantFetcher();
        // The fetcher's count of supported devices picks the branch below.
        int supportedDeviceCount = DeviceVariantFetcher.countRebateSupportedDevices();
        AmplitudeEventBase deviceCountEvent = RebateDeviceCountEvent.getInstance();
        // Eligible minus supported is recorded as the offline count; for example, 3 deletable
        // cards with 1 supported gives "2".
        int offlineCount = rebateSupportedCount - supportedDeviceCount;
        // A JSONException from the property write is only logged, and the branch choice still
        // runs.
        try {
            deviceCountEvent.userProperties.put(DeviceCountKey.DEVICE_OFFLINE_COUNT.toString(), String.valueOf(offlineCount));
        } catch (JSONException e) {
            LogUtils.logException(e, new StringBuilder("toJson():"), e);
        }
        // More than one supported device opens the chooser.
        if (supportedDeviceCount > 1) {
            updateDetailPane(new DeviceSelectionFragment());
        } else if (supportedDeviceCount == 1) {
            // With exactly one, the cards are filtered again, now requiring both deletable and
            // visible, and the first match is used.
            ArrayList supportedDeviceList = DeviceRegistry.instance.findByGroup(LocationManager2.INSTANCE.getSelectedLocation().locationId);
            ArrayList<Object> mSupportedDeviceList = new ArrayList<>();
            for (Object element : supportedDeviceList) {
                SortableCard baseDeviceUIItem = (SortableCard) element;
                if (baseDeviceUIItem.deletable && baseDeviceUIItem.visible) {
                    mSupportedDeviceList.add(element);
                }
            }
            if (!mSupportedDeviceList.isEmpty()) {
                SortableCard supportedDevice = (SortableCard) mSupportedDeviceList.get(0);
                String deviceId = supportedDevice.deviceId;
                String deviceTypeValue = supportedDevice.deviceType.getDeviceTypeValue();
                // Device id and type go into shared state before any variant step;
                // selectSavedVariant later reads the id back.
                DiySetupState diySetupState = DiySetupState.mSharedInstance;
                diySetupState.mDeviceID = deviceId;
                diySetupState.mDeviceType = deviceTypeValue;
                // Reports a device count of 1 together with this device's id.
                trackDeviceInfo(1, supportedDevice.deviceId);
                // HoneyBadger devices skip the variant fetch: the default variant is chosen as
                // auto-selected and the flow starts at once.
                if (DeviceType2.HoneyBadger == supportedDevice.deviceType) {
                    selectDeviceVariant(DEFAULT_VARIANT_ID, "", true);
                    navigateToRebateFlow();
                    return;
                }
                // Other types show a loading dialog and request the country's device list. The
                // fetcher carries the device type and a listener wrapping this activity, and this
                // method returns without waiting for the reply.
                ProgressDialogs.show(this, getString(R.string.loading), true);
                DeviceVariantFetcher variantFetcher = new DeviceVariantFetcher();
                DeviceType2 deviceType2 = supportedDevice.deviceType;
                DeviceVariantListener listener = new DeviceVariantListener(this);
                GraniteRestFacade restFacade = new GraniteRestFacade();
                variantFetcher.listener = listener;
                variantFetcher.deviceType = deviceType2;
                restFacade.getDevicesV4(LocationManager2.INSTANCE.getSelectedLocation().countryCode, null, variantFetcher);
                Logger2.logInfo("KTDRSettingsLogic", "fetchDeviceVariants invoked..");
                return;
            }
            // The single supported device had no visible card, so only the criteria pane is shown.
            showEmptyPane();
        } else if (rebateSupportedCount >= 1) {
            showEmptyPane();
        } else {
            finishDIY();
        }
    }

    public final void selectSavedVariant() {
        // Finds the card for the device id saved in shared state and maps that card's device name
        // to a variant type.
        SortableCard deviceUI = DeviceRegistry.instance.getDevice(DiySetupState.mSharedInstance.mDeviceID);
        if (this.variantTypes.containsKey(deviceUI.getDeviceName())) {
            String variantTypeFromMap = this.variantTypes.get(deviceUI.getDeviceName());
            int id = DEFAULT_VARIANT_ID;
            boolean found = false;
            ArrayList<DeviceSelectionUiModel> arrayList = this.mDeviceVariants;
            if (arrayList != null) {
                // Use the first loaded variant whose type matches the device model's mapped type
                for (DeviceSelectionUiModel model : arrayList) {
                    // The comparison is case-sensitive because ignoreCase is false.
                    if (kotlin.text.StringsKt.equals(variantTypeFromMap, model.variantType, false)) {
                        id = model.variantId;
                        found = true;
                        break;
                    }
                }
            }
            // A match is applied as auto-selected and the flow continues. An unmapped name, a null
            // list or no match falls back to the manual listing.
            if (found) {
                if (variantTypeFromMap != null) {
                    selectDeviceVariant(id, variantTypeFromMap, true);
                    navigateToRebateFlow();
                }
                return;
            }
            showVariantListing();
            return;
        }
        showVariantListing();
    }

    public final void showVariantListing() {
        // Clears both buttons, then fills a new chooser fragment with every loaded variant.
        enableButtons(false, false);
        DeviceSelectionFragment2 fragment = new DeviceSelectionFragment2();
        int deviceId = DeviceSelectionFragment2.NO_SELECTION;
        String deviceID = DiySetupState.mSharedInstance.mDeviceID;
        ArrayList<DeviceSelectionUiModel> deviceVariants = this.mDeviceVariants;
        Logger2.logDebug("KTDRSettingsDeviceVariantSectionFragment", "Variant listing for deviceId : ".concat(deviceID));
        if (deviceVariants != null) {
            // Variants are appended to the fragment's own list only when both lists exist.
            ArrayList<DeviceSelectionUiModel> devices = fragment.devices;
            if (devices != null) {
                devices.addAll(deviceVariants);
            }
        }
        updateDetailPane(fragment);
    }

    public final void setDeviceVariants(ArrayList<DeviceSelectionUiModel> deviceVariants) {
        // An existing list is emptied and refilled in place, so anything holding the same list
        // sees the new contents.
        if (this.mDeviceVariants != null) {
            ArrayList<DeviceSelectionUiModel> arrayList = this.mDeviceVariants;
            if (arrayList != null) {
                arrayList.clear();
            }
            ArrayList<DeviceSelectionUiModel> arrayList2 = this.mDeviceVariants;
            if (arrayList2 != null) {
                arrayList2.addAll(deviceVariants);
                return;
            }
            return;
        }
        this.mDeviceVariants = new ArrayList<>();
    }

    @Override
    public final void launchDashBoard() {
        // Hands RESULT_OK back to the caller and closes this activity instead of opening a
        // dashboard.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public final void navigateToPrevious() {
        DiySetupState sharedInstance = DiySetupState.mSharedInstance;
        // Back from the DR enrolment view depends on how the variant was chosen. An auto-selected
        // variant with exactly one supported device returns to the previous step, and one with any
        // other count reruns device selection. A manually chosen variant goes through
        // selectSavedVariant, which applies the mapped variant or reopens the listing.
        if (sharedInstance.mCurrentViewLogic instanceof DIYDREnrolmentViewLogic) {
            if (sharedInstance.isAutoVariantSelected()) {
                new DeviceVariantFetcher();
                if (1 == DeviceVariantFetcher.countRebateSupportedDevices()) {
                    super.navigateToPrevious();
                    return;
                } else {
                    proceedWithRebateDevices();
                    return;
                }
            } else {
                selectSavedVariant();
                return;
            }
        }
        // Every other view logic uses the base back behaviour.
        super.navigateToPrevious();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateHeader(null, null, false);
        // FromDashboard and ShowInfo both default to false when the extra is missing.
        this.fromDashboard = getIntent().getBooleanExtra("FromDashboard", false);
        this.mShowInfo = getIntent().getBooleanExtra("ShowInfo", false);
        this.mShowRebateInfoPage = SharedPrefManager.getInstance().preferences.getBoolean("SharedPrefManager.aboutrebate.infopage", false);
        // Without a selected location no devices can be counted, so setup ends before any pane is
        // shown.
        if (LocationManager2.INSTANCE.getSelectedLocation() == null) {
            finishDIY();
            return;
        }
        // For example, with the preference true and ShowInfo false the intro is skipped and
        // devices are counted; any other combination shows the intro with only the first button
        // flag on.
        if (!this.mShowRebateInfoPage || this.mShowInfo) {
            enableButtons(true, false);
            updateDetailPane(new RebatesIntroFragment());
        } else {
            proceedWithRebateDevices();
        }
        // Three FlyCatcher model names map to the same FlyCatcher_NA type, so any of them matches
        // the same loaded variant; each remaining model maps to its own StatVariant.
        LinkedHashMap<String, String> linkedHashMap = this.variantTypes;
        String modelName = DeviceModel.FLY_CATCHER_NA_T9.toString();
        StatVariant statVariant = StatVariant.FlyCatcher_NA;
        String variantType = statVariant.getVariantType();
        linkedHashMap.put(modelName, variantType);
        LinkedHashMap<String, String> linkedHashMap2 = this.variantTypes;
        String modelName2 = DeviceModel.FLY_CATCHER_NA_T10.toString();
        StatVariant statVariant2 = StatVariant.FlyCatcher_NA;
        String variantType2 = statVariant2.getVariantType();
        linkedHashMap2.put(modelName2, variantType2);
        LinkedHashMap<String, String> linkedHashMap3 = this.variantTypes;
        String modelName3 = DeviceModel.FLY_CATCHER_T10_PLUS_NA.toString();
        StatVariant statVariant3 = StatVariant.FlyCatcher_NA;
        String variantType3 = statVariant3.getVariantType();
        linkedHashMap3.put(modelName3, variantType3);
        LinkedHashMap<String, String> linkedHashMap4 = this.variantTypes;
        String modelName4 = DeviceModel.JASPER_T5.toString();
        StatVariant statVariant4 = StatVariant.Jasper_T5;
        String variantType4 = statVariant4.getVariantType();
        linkedHashMap4.put(modelName4, variantType4);
        LinkedHashMap<String, String> linkedHashMap5 = this.variantTypes;
        String modelName5 = DeviceModel.JASPER_T6_PRO.toString();
        StatVariant statVariant5 = StatVariant.Jasper_T6_Pro;
        String variantType5 = statVariant5.getVariantType();
        linkedHashMap5.put(modelName5, variantType5);
        LinkedHashMap<String, String> linkedHashMap6 = this.variantTypes;
        String modelName6 = DeviceModel.JASPER_T6_WIRED.toString();
        StatVariant statVariant6 = StatVariant.Jasper_T6_Wired;
        String variantType6 = statVariant6.getVariantType();
        linkedHashMap6.put(modelName6, variantType6);
        LinkedHashMap<String, String> linkedHashMap7 = this.variantTypes;
        String modelName7 = DeviceModel.JASPER_T6_WIRELESS.toString();
        StatVariant statVariant7 = StatVariant.Jasper_T6R_Wireless;
        String variantType7 = statVariant7.getVariantType();
        linkedHashMap7.put(modelName7, variantType7);
        LinkedHashMap<String, String> linkedHashMap8 = this.variantTypes;
        String modelName8 = DeviceModel.FOCUS_PRO_RETAIL.toString();
        StatVariant statVariant8 = StatVariant.EVRILIX_RETAIL;
        String variantType8 = statVariant8.getVariantType();
        linkedHashMap8.put(modelName8, variantType8);
        LinkedHashMap<String, String> linkedHashMap9 = this.variantTypes;
        String modelName9 = DeviceModel.FOCUS_PRO_TRADE.toString();
        StatVariant statVariant9 = StatVariant.EVRILIX_TRADE;
        String variantType9 = statVariant9.getVariantType();
        linkedHashMap9.put(modelName9, variantType9);
    }

    public static void selectDeviceVariant(int deviceVariantId, String deviceVariantType, boolean autoVariantSelected) {
        String variantName;
        // Records the chosen variant id, type and auto flag in shared state before reporting
        // analytics.
        DiySetupState sharedInstance = DiySetupState.mSharedInstance;
        sharedInstance.mDeviceVariantId = deviceVariantId;
        sharedInstance.mDeviceVariantType = deviceVariantType;
        sharedInstance.setAutoVariantSelected(autoVariantSelected);
        // For the default id the analytics type is the HONEY_BADGER name; any other id uses the
        // stat variant name for the given type.
        if (deviceVariantId == DEFAULT_VARIANT_ID) {
            variantName = DeviceTypeName.HONEY_BADGER.toString();
        } else {
            variantName = DeviceModel.getStatVariantName(deviceVariantType);
        }
        AmplitudeEventBase rebateDeviceModelEvent;
        // Lazily creates the shared model event
        synchronized (SelectedRebateDeviceModelEvent.class) {
            if (SelectedRebateDeviceModelEvent.instance == null) {
                SelectedRebateDeviceModelEvent.instance = new SelectedRebateDeviceModelEvent();
            }
            rebateDeviceModelEvent = SelectedRebateDeviceModelEvent.instance;
        }
        // Only the analytics property takes the resolved name, while shared state keeps the type
        // that was passed in; if no name resolves, the raw type is reported.
        if (variantName != null) {
            deviceVariantType = variantName;
        }
        // A JSON error is logged, and the event is still tracked.
        try {
            rebateDeviceModelEvent.userProperties.put(DeviceTypeKey.DEVICE_TYPE.toString(), deviceVariantType);
        } catch (JSONException e) {
            LogUtils.logException(e, new StringBuilder("toJson():"), e);
        }
        AmplitudeEventBase trackedModelEvent;
        // The instance is fetched again under the same lock, created if still absent, and tracked
        // with its accumulated properties.
        synchronized (SelectedRebateDeviceModelEvent.class) {
            if (SelectedRebateDeviceModelEvent.instance == null) {
                SelectedRebateDeviceModelEvent.instance = new SelectedRebateDeviceModelEvent();
            }
            trackedModelEvent = SelectedRebateDeviceModelEvent.instance;
        }
        trackedModelEvent.trackEventWithProperties(trackedModelEvent.userProperties);
    }

    public static void trackDeviceInfo(int deviceCount, String deviceId) {
        // Writes the device id and the count, as a string, into the count event's properties, then
        // tracks the event. Each JSONException is only logged and does not stop tracking.
        AmplitudeEventBase deviceIdEvent = RebateDeviceCountEvent.getInstance();
        try {
            deviceIdEvent.userProperties.put(DeviceCountKey.DEVICE_ID.toString(), deviceId);
        } catch (JSONException e) {
            LogUtils.logException(e, new StringBuilder("toJson():"), e);
        }
        AmplitudeEventBase deviceCountEvent = RebateDeviceCountEvent.getInstance();
        try {
            deviceCountEvent.userProperties.put(DeviceCountKey.DEVICE_COUNT.toString(), String.valueOf(deviceCount));
        } catch (JSONException e) {
            LogUtils.logException(e, new StringBuilder("toJson():"), e);
        }
        AmplitudeEventBase trackedCountEvent = RebateDeviceCountEvent.getInstance();
        trackedCountEvent.trackEventWithProperties(trackedCountEvent.userProperties);
    }
}

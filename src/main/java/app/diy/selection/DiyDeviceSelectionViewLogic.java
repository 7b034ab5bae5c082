/*
 * Builds the add-device list for a DIY setup step from a cloud list of device types. loadDevices
 * stores the tenant id and a CloudConnectionRef, then sends the request with this object as the
 * callback. onData turns the response into CardConfig entries, adds companion sensor and Z-Wave
 * cards, filters them for contractor mode, and fills the fragment's rows and adapter. onError
 * dismisses progress, shows a retry dialog for error type "820" and records an error event. Both
 * result paths touch the screen only while listener is set, and onComplete clears it.
 */
package app.diy.selection;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import alerts.AlertsDataSource;

import dialog.DialogParams;

import app.diy.sensor.MultiTypeListAdapter;

import app.model.DeviceType2;
import app.model.LocationManager2;
import app.model.LocationModel;

import app.card.SortableCard;
import app.card.CardConfig;

import app.context.AppContext;
import app.devicesetup.AddNewDeviceFragment;
import app.devicesetup.CloudConnectionRef;
import app.editor.ActionDispatcher;
import app.error.HasReadableName;
import app.lyric.util.AppHelper;
import app.ui.progress.ProgressDialogs;
import app.util.fan.CommonUtils;
import devicelist.DeviceRowType;
import devicelist.AddNewDeviceRowData;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.diy.response.DeviceTypeResponse;
import com.honeywell.granite.restclient.diy.response.DeviceVariant;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;

import analytics.events.ErrorEvent;
import analytics.events.ErrorKey;

import diy.response.DeviceTypeListResponse;

import network.ErrorResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import app.features.FeatureFlags;

import logging.Logger2;

import diydata.DiyDataStore;

import text.StringUtils;

import cards.CardHandler;

public final class DiyDeviceSelectionViewLogic extends DiyStepLogic implements RequestCallback {
    /**
     * Link to the AddNewDeviceFragment that shows results; set by loadDevices and nulled by
     * onComplete. While it is null, onData still rebuilds the list but leaves rows, adapter and
     * progress dialog untouched.
     */
    public CloudConnectionRef listener;
    /**
     * Set true when any listed device family maps to CardType.Security; it is only ever set to
     * true here, so it stays true across later responses handled by this object.
     */
    public boolean mHasSecurityCard;
    /**
     * True once a request went out with a non-empty sceneMap; while false, onData asks again if
     * LocationManager2.seenIds has entries.
     */
    public boolean mLyricTenantsLoaded;
    /**
     * Kept so onData can repeat the request and pass the tenant to the FAQ support country check.
     */
    public String mTenantId;
    /**
     * Cards built from the latest response; onData replaces it before parsing, so entries never
     * carry over between responses.
     */
    public ArrayList mSelectionListModels = new ArrayList();

    public DiyDeviceSelectionViewLogic(DiySection diySection) {
        super(diySection);
    }

    /**
     * True when the selected location has a DAS or DASPRO device sorted onto a Security card;
     * false when no location is selected or no device matches.
     */
    public static boolean hasSecurityDevice() {
        LocationModel selectedLocation = LocationManager2.INSTANCE.getSelectedLocation();
        if (selectedLocation != null) {
            for (SortableCard sortableCard : (Iterable<SortableCard>) selectedLocation.getSortedDevices()) {
                DeviceType2 deviceType2 = sortableCard.deviceType;
                if ((deviceType2 == DeviceType2.DAS || deviceType2 == DeviceType2.DASPRO) && sortableCard.card == CardType.Security) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * With an empty sceneMap the tenant list sent is empty and mLyricTenantsLoaded stays false,
     * which lets onData repeat this call when seenIds has entries.
     */
    public final void loadDevices(String tenantId, CloudConnectionRef cloudConnectionRef) {
        this.mTenantId = tenantId;
        this.listener = cloudConnectionRef;
        // The sceneMap keys are the tenant ids (Integer), which the request sends as tenantIds.
        ArrayList<Integer> arrayList = new ArrayList<>();
        LocationManager2 locationManager2 = LocationManager2.INSTANCE;
        HashMap hashMap = locationManager2.sceneMap;
        if (!hashMap.isEmpty()) {
            this.mLyricTenantsLoaded = true;
            arrayList.addAll(locationManager2.sceneMap.keySet());
        }
        new GraniteRestFacade().getDevicesV4(tenantId, arrayList, this);
    }

    /**
     * Each call creates a new AddNewDeviceFragment.
     */
    @Override // com.honeywell.granite.framework.diy.domain.DiyStepLogic
    public final DiyStepFragment getUIFragment() {
        return new AddNewDeviceFragment();
    }

    /**
     * After the framework's completion handling, drops the fragment link so any later callback
     * leaves the screen alone.
     */
    @Override // com.honeywell.granite.framework.diy.domain.DiyStepLogic, com.honeywell.granite.restclient.base.RequestCallback
    public final void onComplete() {
        super.onComplete();
        this.listener = null;
    }

    /**
     * Only a DeviceTypeListResponse is handled; any other response just empties
     * mSelectionListModels. A device type is listed when its launch date parses and is not after
     * AlertsDataSource.currentDate(); a date that parses to null drops the type, except for
     * Pelvovik.
     */
    @Override // com.honeywell.granite.restclient.base.RequestCallback
    public final void onData(EmptyResponse emptyResponse) {
        boolean hasStormThermostat;
        boolean evrilixUnsupported;
        this.mSelectionListModels = new ArrayList();
        if (emptyResponse instanceof DeviceTypeListResponse) {
            Logger2.info("DiyDeviceSelectionViewLogic", "Callback -> Received Get Device");
            // The repeated request is sent before this response is parsed; its own answer arrives
            // later in onData and replaces the list built here.
            if (!this.mLyricTenantsLoaded) {
                HashSet hashSet = LocationManager2.INSTANCE.seenIds;
                if (!hashSet.isEmpty()) {
                    loadDevices(this.mTenantId, this.listener);
                }
            }
            DeviceTypeResponse[] deviceTypeResponseArr = ((DeviceTypeListResponse) emptyResponse).deviceTypes;
            for (DeviceTypeResponse deviceTypeResponse : deviceTypeResponseArr) {
                DeviceVariant[] deviceVariantArr = deviceTypeResponse.mDeviceVariant;
                CalendarDate parseDate = null;
                // A "Jasper" variant's launch date takes precedence over the device type's own.
                if (deviceVariantArr != null) {
                    int length = deviceVariantArr.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            break;
                        }
                        DeviceVariant deviceVariant = deviceVariantArr[i];
                        String str = deviceVariant.mVariantName;
                        // The first Jasper variant ends the search; if its date parses to null,
                        // the type's own date is tried instead.
                        if (StringUtils.startsWith(str, "Jasper", false)) {
                            parseDate = AlertsDataSource.parseDate("yyyy-MM-dd HH:mm:ss ZZZ", deviceVariant.mLaunchDate);
                            break;
                        }
                        i++;
                    }
                }
                if (parseDate == null) {
                    parseDate = AlertsDataSource.parseDate("yyyy-MM-dd HH:mm:ss ZZZ", deviceTypeResponse.mLaunchDate);
                }
                // Pelvovik is always offered as a DoorBell card, whatever its launch date or
                // family.
                if (StringUtils.equalsIgnoreCase(DeviceType2.Pelvovik.getDeviceTypeValue(), deviceTypeResponse.getEffectiveDeviceType(), true)) {
                    CardConfig createCard = ((CardHandler) GeofenceCacheSingleton.cardHandlers.get(CardType.DoorBell)).getAddDeviceItem(new DiyDataStore(deviceTypeResponse.getEffectiveDeviceType(), null, 0));
                    if (createCard != null) {
                        this.mSelectionListModels.add(createCard);
                    }
                } else if (parseDate != null && !parseDate.isAfter(AlertsDataSource.currentDate())) {
                    String effectiveDeviceType = deviceTypeResponse.getEffectiveDeviceType();
                    // Evrilix is skipped unless its feature flag is on.
                    if (StringUtils.equalsIgnoreCase(DeviceType2.EVRILIX.getDeviceTypeValue(), effectiveDeviceType, true) && !FeatureFlags.isEvrilixEnabled()) {
                        evrilixUnsupported = true;
                    } else {
                        evrilixUnsupported = false;
                    }
                    if (evrilixUnsupported) {
                        Logger2.debug("DiyDeviceSelectionViewLogic", "Evrilix tweaks disabled or not supported, device not added");
                    } else if (ProgressDialogs.isEnabled()) {
                        // The family name picks the card handler; a name with no CardType is
                        // logged and skipped.
                        CardType cardType = CardType.getCardType(deviceTypeResponse.mDeviceFamilyName);
                        if (cardType != null) {
                            if (cardType == CardType.Security) {
                                this.mHasSecurityCard = true;
                            }
                            // With variants, each variant is checked again against its own launch
                            // date and gets its own card, so a type with three variants of which
                            // two have launched yields two cards; the Jasper date above only
                            // decides whether the type is considered at all.
                            DeviceVariant[] variants = deviceTypeResponse.mDeviceVariant;
                            if (variants != null) {
                                int variantCount = variants.length;
                                for (int variantIndex = 0; variantIndex < variantCount; variantIndex++) {
                                    CalendarDate variantLaunchDate = AlertsDataSource.parseDate("yyyy-MM-dd HH:mm:ss ZZZ", deviceTypeResponse.mDeviceVariant[variantIndex].mLaunchDate);
                                    if (variantLaunchDate != null && !variantLaunchDate.isAfter(AlertsDataSource.currentDate())) {
                                        DiyDataStore diyDataStore = new DiyDataStore(deviceTypeResponse.mDeviceVariant[variantIndex].mVariantId, deviceTypeResponse.getEffectiveDeviceType(), deviceTypeResponse.mDeviceVariant[variantIndex].getEffectiveDeviceVariant(), deviceTypeResponse.mDeviceVariant[variantIndex].mProvisioningUrl);
                                        CardConfig variantCard = ((CardHandler) GeofenceCacheSingleton.cardHandlers.get(cardType)).getAddDeviceItem(diyDataStore);
                                        if (variantCard != null) {
                                            this.mSelectionListModels.add(variantCard);
                                        }
                                    }
                                }
                            } else {
                                // Without variants, one card is made from the effective device
                                // type alone.
                                CardConfig familyCard = ((CardHandler) GeofenceCacheSingleton.cardHandlers.get(cardType)).getAddDeviceItem(new DiyDataStore(deviceTypeResponse.getEffectiveDeviceType(), null, 0));
                                if (familyCard != null) {
                                    this.mSelectionListModels.add(familyCard);
                                }
                            }
                        } else {
                            Logger2.error("DiyDeviceSelectionViewLogic", "Card not supported!!!");
                        }
                    }
                }
            }
            // Scans the built cards for a Thermostat card whose device type equals STORM, ignoring
            // case, and stops at the first match.
            Iterator<CardConfig> it = this.mSelectionListModels.iterator();
            while (true) {
                if (!it.hasNext()) {
                    hasStormThermostat = false;
                    break;
                }
                CardConfig next = it.next();
                if (CardType.Thermostat == next.cardType && StringUtils.equalsIgnoreCase(DeviceType2.STORM.getDeviceTypeValue(), next.deviceType, true)) {
                    hasStormThermostat = true;
                    break;
                }
            }
            // A STORM thermostat in the list brings an M5_SENSOR card, appended after all cards
            // taken from the response.
            if (hasStormThermostat) {
                CardConfig sensorCard = ((CardHandler) GeofenceCacheSingleton.cardHandlers.get(CardType.Thermostat)).getAddDeviceItem(new DiyDataStore(DeviceType2.M5_SENSOR.getDeviceTypeValue(), null, 0));
                if (sensorCard != null) {
                    this.mSelectionListModels.add(sensorCard);
                }
            }
            // A security sensor card needs both a Security family in this response and a DAS or
            // DASPRO security device already at the selected location.
            if (this.mHasSecurityCard && hasSecurityDevice()) {
                CardConfig securitySensorCard = ((CardHandler) GeofenceCacheSingleton.cardHandlers.get(CardType.Security)).getAddDeviceItem(new DiyDataStore(DeviceType2.SENSOR.getDeviceTypeValue(), null, 0));
                if (securitySensorCard != null) {
                    this.mSelectionListModels.add(securitySensorCard);
                }
            }
            // The Z-Wave card has the same two conditions and is also left out when
            // CommonUtils.isFaqSupportCountry is true for the tenant.
            if (this.mHasSecurityCard && hasSecurityDevice() && !CommonUtils.isFaqSupportCountry(AppContext.instance.getContext(), this.mTenantId)) {
                CardConfig zWaveCard = ((CardHandler) GeofenceCacheSingleton.cardHandlers.get(CardType.Security)).getAddDeviceItem(new DiyDataStore(DeviceType2.ZWave.getDeviceTypeValue(), null, 0));
                if (zWaveCard != null) {
                    this.mSelectionListModels.add(zWaveCard);
                }
            }
            ArrayList<CardConfig> arrayList = this.mSelectionListModels;
            // In contractor mode a filtered copy keeps only cards whose type DiySetupState allows
            // there; mSelectionListModels itself still holds every card.
            if (SharedPrefManager.getInstance().isContractorMode()) {
                arrayList = new ArrayList<>();
                Iterator<CardConfig> iterator = this.mSelectionListModels.iterator();
                while (iterator.hasNext()) {
                    CardConfig model = iterator.next();
                    if (DiySetupState.mSharedInstance.isContractorModeSupported(model.cardType)) {
                        arrayList.add(model);
                    }
                }
            }
            CloudConnectionRef cloudConnectionRef = this.listener;
            if (cloudConnectionRef != null) {
                AddNewDeviceFragment fragment = cloudConnectionRef.fragment;
                ArrayList rowItems = fragment.rowItems;
                // Rows are cleared first so they show only this response; null cards add no rows.
                rowItems.clear();
                // Every device row is preceded by a separator row.
                for (CardConfig model : arrayList) {
                    if (model != null) {
                        rowItems.add(new AddNewDeviceRowData(DeviceRowType.SEPERATOR, null, 0));
                        rowItems.add(new AddNewDeviceRowData(DeviceRowType.NEW_DEVICE, model, model.id));
                    }
                }
                // With no activity the adapter stays null, the RecyclerView is given null and no
                // change notice is sent.
                MultiTypeListAdapter adapter = null;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    adapter = new MultiTypeListAdapter(activity, rowItems, fragment.deviceListener);
                }
                fragment.adapter = adapter;
                RecyclerView recyclerView = fragment.recyclerView;
                if (recyclerView != null) {
                    recyclerView.setAdapter(adapter);
                }
                RecyclerView.Adapter currentAdapter = fragment.adapter;
                if (currentAdapter != null) {
                    currentAdapter.notifyDataSetChanged();
                }
                // The progress dialog is dismissed only on this path; with listener null this
                // method does not dismiss it.
                ProgressDialogs.dismiss();
            }
        }
    }

    @Override // com.honeywell.granite.restclient.base.RequestCallback
    public final void onError(HasReadableName hasReadableName, ErrorResponse errorResponse) {
        LyricError buildLyricError = AppHelper.buildLyricError(errorResponse, false);
        CloudConnectionRef cloudConnectionRef = this.listener;
        if (cloudConnectionRef != null && cloudConnectionRef != null) {
            Logger2.error("[DIYREG-SelectDevice]", "Error in fetching devices, " + buildLyricError.mCode + ", " + buildLyricError.mMessage);
            ProgressDialogs.dismiss();
            // Error type "820" gets a dialog with retry and cancel buttons whose presses go to an
            // ActionDispatcher bound to the fragment; other error types only log and dismiss
            // progress.
            if ("820".equals(buildLyricError.errorType)) {
                int i = AddNewDeviceFragment.NO_FEATURE;
                AddNewDeviceFragment addNewDeviceFragment = cloudConnectionRef.fragment;
                Logger2.info("[DIYREG-SelectDevice]", "View -> No internet popup displayed");
                DialogParams dialogParams = new DialogParams();
                dialogParams.title = addNewDeviceFragment.getString(R.string.network_error_title);
                dialogParams.message = addNewDeviceFragment.getString(R.string.network_error_msg);
                dialogParams.buttons = new DialogButton(addNewDeviceFragment.getString(R.string.dialog_retry_text), addNewDeviceFragment.getString(R.string.cancel_txt), null);
                MessageDialogFragment newInstance = MessageDialogFragment.newInstance(dialogParams);
                newInstance.dialogListener = new ActionDispatcher(27, addNewDeviceFragment);
                // Not cancelable, so a back press or an outside tap does not close the dialog.
                newInstance.setCancelable(false);
                newInstance.show(addNewDeviceFragment.requireActivity().getSupportFragmentManager(), "noInternet", true);
            }
        }
        ErrorEvent errorEvent = ErrorEvent.getInstance();
        errorEvent.recordError(ErrorKey.UnableToFetchSupportedDevicesForCountryCode.toString(), ErrorKey.Install);
    }

    /**
     * Does nothing; the device list arrives through onData.
     */
    @Override // com.honeywell.granite.restclient.base.RequestCallback
    public final void onSuccess(HasReadableName hasReadableName) {
    }
}

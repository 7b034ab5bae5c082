/*
 * Receives the outcome of a marketplace offers request and turns it into the list of offers a
 * thermostat can take. onData maps each non-enrolled OfferResponse into a MarketplaceOffer. It
 * then looks up the device registered under deviceId and keeps every non-IN_APP offer, plus only
 * those IN_APP offers that pass both isDeviceControlMatch and isHeatingSystemMatch; each rejected
 * IN_APP offer is reported through FilteredOutRebatesEvent, with getUnsupportedHeatingTypes
 * supplying the heating-type lists. onError shows a blocking error dialog on the enrolment
 * fragment and records an enrollment end state, and onSuccess reports zero offers. deviceId and
 * offerCallback are public fields that must be set before a response arrives.
 */
package demandresponse.marketplace;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import analytics2.FilteredOutRebatesEvent;
import analytics2.RebateDeviceAttribute;
import analytics2.RebateDeviceValue;
import analytics2.ResultValue;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.diy3.JsonUtils;
import app.jalvatix.devices.DrEnrolmentFragment;
import app.error.HasReadableName;
import app.marketplace.OfferResults;
import app.marketplace2.EnrollmentType;
import app.marketplace2.HvacMode;
import app.marketplace2.MarketplaceOffer;
import app.marketplace2.MarketplaceOfferDetails;
import app.marketplace2.OfferMarker;
import app.marketplace2.QueryViewIndicator;
import app.marketplace2.QuestionsModel;
import app.model.DeviceType2;
import app.offer.analytics.EnrollmentAttribute;
import app.offer.analytics.EnrollmentStatus;
import app.offer.analytics.PlatformOfferEnrollmentEvent;
import app.thermostat.model.ThermostatMode;
import app.ui.progress.ProgressDialogs;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.DiySource;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.marketplace.response.OfferResponse;
import com.honeywell.granite.restclient.marketplace.response.Questions;

import devicecache.DeviceRegistry;

import diagnostics.ExceptionLogger;

import dialog.DialogParams;

import diy2.DialogClickListener;

import ixraren.DIYDREnrolmentViewLogic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import logging.Logger2;

import network.ErrorResponse;

import org.json.JSONArray;
import org.json.JSONException;

import text.StringUtils;

import thermostat.ThermostatDevice;

/**
 * Every callback checks offerCallback for null and, when it is null, skips only the hand-off to
 * the view; the logging and analytics steps still run.
 */
public final class MarketPlaceLogic implements RequestCallback {

    private static final String TAG = "MarketPlaceLogic";
    /**
     * Receives the filtered offers and supplies the error view. It is cast to
     * DIYDREnrolmentViewLogic wherever it is used, so any other OfferMarker implementation fails
     * with a ClassCastException.
     */
    public OfferMarker offerCallback;
    /**
     * Key looked up in DeviceRegistry when offers arrive. If the lookup returns null, filtering is
     * skipped and the view gets an empty compatible list.
     */
    public String deviceId = "";

    /**
     * Returns true when the offer places no heating-type restriction: a null or empty
     * heatingTypeSupport, an AC_ONLY offer, or a ';'-separated entry equal to biometricAuth.s
     * ignoring case. Example: support "A;B" with device value "b" matches on the second entry,
     * while device value "C" returns false.
     */
    public static boolean isHeatingSystemMatch(MarketplaceOffer offer, ThermostatDevice lDevice) {
        if (offer.heatingTypeSupport == null || offer.heatingTypeSupport.length() == 0) {
            return true;
        }
        // AC_ONLY offers skip the heating check entirely, so a cooling-only offer is never
        // rejected for its heating type.
        if (HvacMode.AC_ONLY == offer.deviceControlSupport) {
            return true;
        }
        String[] gracefullys = null;
        String str = offer.heatingTypeSupport;
        if (str != null) {
            gracefullys = (String[]) ((Collection) StringUtils.split(str, new String[]{";"}, 0, 6)).toArray(new String[0]);
        }
        if (gracefullys != null) {
            for (String heatingSystem : gracefullys) {
                // The comparison ignores case, and biometricAuth.s is cast to String, so it must
                // hold a String or null.
                if (StringUtils.equalsCase((String) lDevice.biometricAuth.s, heatingSystem, true)) {
                    return true;
                }
            }
        }
        // Reached only when heatingTypeSupport is non-empty, the offer is not AC_ONLY and no entry
        // equals the device value.
        return false;
    }

    /**
     * Builds the heating-type list that goes into analytics. A matching offer yields a one-element
     * array holding RebateDeviceValue.NOT_APPLICABLE. Otherwise no entry equals the device value,
     * so every ';' entry is listed, with " not supported" joined to each one when mismatch is
     * true. Example: support "A;B" and device value "C" give ["A not supported", "B not
     * supported"] with mismatch true, and ["A", "B"] with mismatch false.
     */
    public static JSONArray getUnsupportedHeatingTypes(MarketplaceOffer receivedOffer, ThermostatDevice lDevice, boolean mismatch) {
        JSONArray unsupportedTypes = new JSONArray();
        if (isHeatingSystemMatch(receivedOffer, lDevice)) {
            unsupportedTypes.put(RebateDeviceValue.NOT_APPLICABLE.toString());
            return unsupportedTypes;
        }
        String[] gracefullys = null;
        String str = receivedOffer.heatingTypeSupport;
        if (str != null) {
            gracefullys = (String[]) ((Collection) StringUtils.split(str, new String[]{";"}, 0, 6)).toArray(new String[0]);
        }
        if (gracefullys == null) {
            return unsupportedTypes;
        }
        for (String heatingSystemPart : gracefullys) {
            if (!StringUtils.equalsCase((String) lDevice.biometricAuth.s, heatingSystemPart, true)) {
                if (mismatch) {
                    heatingSystemPart = JsonUtils.concat(heatingSystemPart, " not supported");
                }
                unsupportedTypes.put(heatingSystemPart);
            }
        }
        return unsupportedTypes;
    }

    /**
     * Decides whether the thermostat can run the HVAC mode the offer needs. DEFAULT offers always
     * match. A FlyCatcher device outside the DIY rebate flow is judged by the modes in its
     * scheduleList; every other device is judged by the biometricAuth.o and .e counts, which
     * onData reads as heating and cooling stages. Any HvacMode not handled below returns false.
     */
    public static boolean isDeviceControlMatch(MarketplaceOffer offer, ThermostatDevice lDevice) {
        if (HvacMode.DEFAULT == offer.deviceControlSupport) {
            return true;
        }
        // The source check reads the shared DiySetupState, so the same FlyCatcher is judged by its
        // modes in one flow and by its stage counts in the DIY flow.
        if (DeviceType2.FlyCatcher == lDevice.deviceType && DiySetupState.mSharedInstance.getRebateSourceFlow() != DiySource.SOURCE_DIY) {
            boolean isAuto = lDevice.scheduleList.contains(ThermostatMode.Auto);
            boolean isHeat = lDevice.scheduleList.contains(ThermostatMode.Heat);
            boolean isEmergencyHeat = lDevice.scheduleList.contains(ThermostatMode.EmergencyHeat);
            boolean isCool = lDevice.scheduleList.contains(ThermostatMode.Cool);

            // Example: a BOTH offer on a FlyCatcher whose modes include Heat and Cool but not Auto
            // does not match, because only Auto counts here.
            if (HvacMode.BOTH == offer.deviceControlSupport) {
                if (isAuto) {
                    return true;
                }
            } else if (HvacMode.HEAT_ONLY == offer.deviceControlSupport) {
                if (isHeat || isEmergencyHeat) {
                    return true;
                }
            } else if (HvacMode.AC_ONLY == offer.deviceControlSupport) {
                if (isCool) {
                    return true;
                }
            }
        } else {
            if (HvacMode.BOTH == offer.deviceControlSupport) {
                // Both counts are cast to Integer. BOTH needs both counts above zero, so a device
                // with o=2 and e=0 fails a BOTH offer but passes a HEAT_ONLY one.
                if (((Integer) lDevice.biometricAuth.o).intValue() > 0 && ((Integer) lDevice.biometricAuth.e).intValue() > 0) {
                    return true;
                }
            } else if (HvacMode.HEAT_ONLY == offer.deviceControlSupport) {
                if (((Integer) lDevice.biometricAuth.o).intValue() > 0) {
                    return true;
                }
            } else if (HvacMode.AC_ONLY == offer.deviceControlSupport) {
                if (((Integer) lDevice.biometricAuth.e).intValue() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Converts the offers response into MarketplaceOffer models, drops enrolled offers, and
     * filters IN_APP offers against the device. The result goes to offerCallback, which must be a
     * DIYDREnrolmentViewLogic. Any other response type, or a null offers array, yields zero offers
     * but still reaches the callback.
     */
    @Override
    public final void onData(EmptyResponse data) {
        // Holds every non-enrolled offer; its size becomes totalNumberOfOffers, which is the count
        // before device filtering.
        ArrayList<MarketplaceOffer> offerModelList = new ArrayList<>();
        if (data instanceof OfferResults) {
            OfferResults offersResponseModel = (OfferResults) data;
            OfferResponse[] lOffersArray = offersResponseModel.offers;
            if (lOffersArray != null) {
                Logger2.logInfo(TAG, "Callback -> " + "OffersResponseModel");
                for (OfferResponse lOffer : lOffersArray) {
                    // Enrolled offers are dropped here and are never counted.
                    if (!lOffer.isOfferEnrolled) {
                        String serviceId = lOffer.serviceId;
                        String serviceType = lOffer.serviceType;
                        String offerType = lOffer.offerType;
                        String description = lOffer.longDesc;
                        String offerUrl = lOffer.imageUrl;
                        String title = lOffer.title;
                        String shortDesc = lOffer.shortDesc;

                        // details is dereferenced without a null check, so every non-enrolled
                        // offer must carry it or the whole callback throws.
                        String offerDetailsURL = lOffer.details.url;
                        String offerDetailsAction = lOffer.details.action;
                        MarketplaceOfferDetails marketplaceOfferDetails = new MarketplaceOfferDetails(offerDetailsURL, offerDetailsAction);

                        String aggregator = lOffer.aggregator;
                        // Unknown or missing enrollment types fall back to WEB
                        EnrollmentType enrollmentType = EnrollmentType.WEB;
                        String lEnrollmentType = lOffer.enrollmentType;
                        if (lEnrollmentType != null) {
                            // The first enum entry whose getType equals the server string,
                            // ignoring case, is chosen.
                            for (EnrollmentType type : EnrollmentType.values()) {
                                if (StringUtils.equalsCase(type.getType(), lEnrollmentType, true)) {
                                    enrollmentType = type;
                                    break;
                                }
                            }
                        }
                        String productType = lOffer.productType;
                        String programName = lOffer.programName;
                        String programUrl = lOffer.programUrl;
                        String termsAndCondUrl = lOffer.termsAndCondsUrl;
                        String tenantAPIKey = lOffer.tenantAPIKey;
                        QueryViewIndicator utilityAccNumIndicator = QueryViewIndicator.Companion.fromType(lOffer.utilityAccountNumber);
                        QueryViewIndicator phoneNumberIndicator = QueryViewIndicator.Companion.fromType(lOffer.phoneNumberIndicator);
                        QueryViewIndicator squareFootIndicator = QueryViewIndicator.Companion.fromType(lOffer.squareFootIndicator);
                        // Unknown or missing device control support falls back to DEFAULT
                        HvacMode deviceControlSupport = HvacMode.DEFAULT;
                        String lDeviceControlSupport = lOffer.deviceControlSupport;
                        if (lDeviceControlSupport != null) {
                            for (HvacMode mode : HvacMode.values()) {
                                if (StringUtils.equalsCase(mode.getType(), lDeviceControlSupport, true)) {
                                    deviceControlSupport = mode;
                                    break;
                                }
                            }
                        }
                        String heatingTypeSupport = lOffer.heatingTypeSupport;
                        // Questions keep the server's order; a null questionsList gives an empty
                        // list rather than null.
                        ArrayList<QuestionsModel> questionModelList = new ArrayList<>();
                        List<Questions> lQuestions = lOffer.questionsList;
                        if (lQuestions != null) {
                            for (Questions lQuery : lQuestions) {
                                String query = lQuery.query;
                                List<String> answerList = lQuery.ans;
                                String answerType = lQuery.ansType;
                                QueryViewIndicator queryViewIndicator = QueryViewIndicator.Companion.fromType(lQuery.queryViewIndicator);
                                QuestionsModel questionsModel = new QuestionsModel(query, answerList, answerType, queryViewIndicator);
                                questionModelList.add(questionsModel);
                            }
                        }

                        MarketplaceOffer marketplaceOffer = new MarketplaceOffer(serviceId, serviceType, offerType, description, offerUrl, title, shortDesc,
                                marketplaceOfferDetails, enrollmentType, productType, termsAndCondUrl, programName, programUrl, aggregator, tenantAPIKey,
                                utilityAccNumIndicator, phoneNumberIndicator, squareFootIndicator, deviceControlSupport, heatingTypeSupport, questionModelList);
                        offerModelList.add(marketplaceOffer);
                    } else {
                        Logger2.logInfo(TAG, "Offer is already enrolled don't show in the app");
                    }

                }
            }
        }
        int totalNumberOfOffers = offerModelList.size();
        Logger2.logInfo(TAG, "get DR offers received with size " + totalNumberOfOffers);

        ArrayList<MarketplaceOffer> compatibleOffersList = new ArrayList<>();
        // The lookup runs only after all offers are mapped, so the mapping work is done even when
        // the device turns out to be missing.
        ThermostatDevice lDevice = (ThermostatDevice) DeviceRegistry.instance.getDevice(deviceId);
        if (null != lDevice) {
            Logger2.logDebug("Device is available");
            // Filtering needs a non-empty biometricAuth.s because the heating check compares
            // against it. Without it every offer is withheld, WEB offers as well as IN_APP ones.
            if (null != lDevice.biometricAuth && null != lDevice.biometricAuth.s && ((String) lDevice.biometricAuth.s).length() != 0) {
                Logger2.logDebug("Device configuration is available");
                for (MarketplaceOffer receivedOffer : offerModelList) {
                    // Only IN_APP offers are checked against the device; offers of other
                    // enrollment types pass through in the else branch below.
                    if (receivedOffer.enrollmentType == EnrollmentType.IN_APP) {
                        boolean matchingDeviceControl = isDeviceControlMatch(receivedOffer, lDevice);
                        boolean matchingHeatingSystem = isHeatingSystemMatch(receivedOffer, lDevice);

                        // Both checks run before this branch so that the reason recorded below can
                        // tell which one failed.
                        if (matchingDeviceControl && matchingHeatingSystem) {
                            compatibleOffersList.add(receivedOffer);
                        } else {
                            // From here on, properties are written to the shared
                            // FilteredOutRebatesEvent.INSTANCE and one event is sent for each
                            // rejected offer.
                            String tag = receivedOffer.serviceId;
                            if (tag != null) {
                                try {
                                    // Each put is wrapped on its own, so one failed property does
                                    // not stop the remaining properties or the event itself.
                                    FilteredOutRebatesEvent.INSTANCE.userProperties.put(RebateDeviceAttribute.REBATE_SERVICE_ID.toString(), tag);
                                } catch (JSONException e) {
                                    ExceptionLogger.logException(e, new StringBuilder("toJson():"), e);
                                }
                            }
                            switch (receivedOffer.enrollmentType) {
                                case IN_APP:
                                    FilteredOutRebatesEvent.INSTANCE.setRebateType(RebateDeviceValue.IN_APP.toString());
                                    break;
                                case WEB:
                                    FilteredOutRebatesEvent.INSTANCE.setRebateType(RebateDeviceValue.WEB.toString());
                                    break;
                                default:
                                    break;
                            }
                            // Device control is tested first, so an offer failing both checks is
                            // reported as DEVICE_CONTROL_MISMATCH.
                            if (!matchingDeviceControl) {
                                FilteredOutRebatesEvent.INSTANCE.setReason(RebateDeviceValue.DEVICE_CONTROL_MISMATCH.toString());
                            } else if (!matchingHeatingSystem) {
                                FilteredOutRebatesEvent.INSTANCE.setReason(RebateDeviceValue.HEATING_SYSTEM_MISMATCH.toString());
                            }
                            if (null != deviceId) {
                                try {
                                    FilteredOutRebatesEvent.INSTANCE.userProperties.put(RebateDeviceAttribute.DEVICE_ID.toString(), deviceId);
                                } catch (JSONException e) {
                                    ExceptionLogger.logException(e, new StringBuilder("toJson():"), e);
                                }
                            }
                            // A null device name is replaced so the event always carries a device
                            // type.
                            String deviceType = lDevice.getDeviceName();
                            if (deviceType == null) {
                                deviceType = ResultValue.NOT_APPLICABLE.toString();
                            }
                            FilteredOutRebatesEvent.INSTANCE.putDeviceInfo(deviceType, null);

                            // Example: o=2 and e=1 give DEVICE_CONFIGURATION_BOTH, o=0 and e=1
                            // give COOL_ONLY, and both zero leave NOT_APPLICABLE.
                            int heatingStages = ((Integer) lDevice.biometricAuth.o).intValue();
                            int coolingStages = ((Integer) lDevice.biometricAuth.e).intValue();
                            boolean dualEquipmentMatch = false;
                            if (heatingStages > 0 && coolingStages > 0) {
                                dualEquipmentMatch = true;
                            }
                            String eqpType = RebateDeviceValue.NOT_APPLICABLE.toString();
                            if (dualEquipmentMatch) {
                                eqpType = RebateDeviceValue.DEVICE_CONFIGURATION_BOTH.toString();
                            } else if (heatingStages > 0) {
                                eqpType = RebateDeviceValue.DEVICE_CONFIGURATION_HEAT_ONLY.toString();
                            } else if (coolingStages > 0) {
                                eqpType = RebateDeviceValue.DEVICE_CONFIGURATION_COOL_ONLY.toString();
                            }
                            try {
                                FilteredOutRebatesEvent.INSTANCE.userProperties.put(RebateDeviceAttribute.DEVICE_CONFIGURATION.toString(), eqpType);
                            } catch (JSONException e) {
                                ExceptionLogger.logException(e, new StringBuilder("toJson():"), e);
                            }
                            String heatingSystem;
                            heatingSystem = (String) lDevice.biometricAuth.s;
                            try {
                                FilteredOutRebatesEvent.INSTANCE.userProperties.put(RebateDeviceAttribute.DEVICE_HEATING_SYSTEM.toString(), heatingSystem);
                            } catch (JSONException e) {
                                ExceptionLogger.logException(e, new StringBuilder("toJson():"), e);
                            }
                            HvacMode offerDevCtlSupport = receivedOffer.deviceControlSupport;
                            try {
                                FilteredOutRebatesEvent.INSTANCE.userProperties.put(RebateDeviceAttribute.OFFER_DEVICE_CONTROL_SUPPORT.toString(), String.valueOf(offerDevCtlSupport));
                            } catch (JSONException e) {
                                ExceptionLogger.logException(e, new StringBuilder("toJson():"), e);
                            }
                            // Called with false, this gives the offer's raw heating types, or
                            // NOT_APPLICABLE when heating matched and the rejection came from
                            // device control.
                            JSONArray jtypes = MarketPlaceLogic.getUnsupportedHeatingTypes(receivedOffer, lDevice, false);
                            try {
                                FilteredOutRebatesEvent.INSTANCE.userProperties.put(RebateDeviceAttribute.OFFER_HEATING_TYPE_SUPPORT.toString(), jtypes);
                            } catch (JSONException e) {
                                ExceptionLogger.logException(e, new StringBuilder("toJson():"), e);
                            }
                            String eqpMismatchReason = RebateDeviceValue.NOT_APPLICABLE.toString();
                            // The reason is derived from the o and e counts even for a FlyCatcher
                            // judged by its modes, so such a device can get NOT_APPLICABLE here.
                            // Example: o=3 and e=0 with an AC_ONLY offer give
                            // COOL_ONLY_NOT_SUPPORTED, and with a BOTH offer give
                            // HEAT_COOL_NOT_SUPPORTED.
                            if (isDeviceControlMatch(receivedOffer, lDevice)) {
                                eqpMismatchReason = RebateDeviceValue.NOT_APPLICABLE.toString();
                            } else if (((Integer) lDevice.biometricAuth.o).intValue() > 0 && ((Integer) lDevice.biometricAuth.e).intValue() <= 0) {
                                if (HvacMode.AC_ONLY == offerDevCtlSupport) {
                                    eqpMismatchReason = RebateDeviceValue.COOL_ONLY_NOT_SUPPORTED.toString();
                                } else if (HvacMode.BOTH == offerDevCtlSupport) {
                                    eqpMismatchReason = RebateDeviceValue.HEAT_COOL_NOT_SUPPORTED.toString();
                                } else {
                                    eqpMismatchReason = RebateDeviceValue.NOT_APPLICABLE.toString();
                                }
                            } else if (((Integer) lDevice.biometricAuth.o).intValue() <= 0 && ((Integer) lDevice.biometricAuth.e).intValue() > 0) {
                                if (HvacMode.HEAT_ONLY == offerDevCtlSupport) {
                                    eqpMismatchReason = RebateDeviceValue.HEAT_ONLY_NOT_SUPPORTED.toString();
                                } else if (HvacMode.BOTH == offerDevCtlSupport) {
                                    eqpMismatchReason = RebateDeviceValue.HEAT_COOL_NOT_SUPPORTED.toString();
                                } else {
                                    eqpMismatchReason = RebateDeviceValue.NOT_APPLICABLE.toString();
                                }
                            } else if (((Integer) lDevice.biometricAuth.o).intValue() > 0 && ((Integer) lDevice.biometricAuth.e).intValue() > 0) {
                                if (HvacMode.AC_ONLY == offerDevCtlSupport) {
                                    eqpMismatchReason = RebateDeviceValue.COOL_ONLY_NOT_SUPPORTED.toString();
                                } else if (HvacMode.HEAT_ONLY == offerDevCtlSupport) {
                                    eqpMismatchReason = RebateDeviceValue.HEAT_ONLY_NOT_SUPPORTED.toString();
                                } else {
                                    eqpMismatchReason = RebateDeviceValue.NOT_APPLICABLE.toString();
                                }
                            } else {
                                eqpMismatchReason = RebateDeviceValue.NOT_APPLICABLE.toString();
                            }
                            try {
                                FilteredOutRebatesEvent.INSTANCE.userProperties.put(RebateDeviceAttribute.DEVICE_CONTROL_MISMATCH_REASON.toString(), eqpMismatchReason);
                            } catch (JSONException e) {
                                ExceptionLogger.logException(e, new StringBuilder("toJson():"), e);
                            }
                            // Same list as the one above, but with " not supported" joined to each
                            // entry.
                            JSONArray reasons = MarketPlaceLogic.getUnsupportedHeatingTypes(receivedOffer, lDevice, true);
                            try {
                                FilteredOutRebatesEvent.INSTANCE.userProperties.put(RebateDeviceAttribute.HEATING_SYSTEM_MISMATCH_REASON.toString(), reasons);
                            } catch (JSONException e) {
                                ExceptionLogger.logException(e, new StringBuilder("toJson():"), e);
                            }
                            FilteredOutRebatesEvent.INSTANCE.trackEventWithProperties(FilteredOutRebatesEvent.INSTANCE.userProperties);
                        }
                    } else {
                        // Offers that are not IN_APP are never checked against the device.
                        compatibleOffersList.add(receivedOffer);
                    }
                }

                // The view gets totalNumberOfOffers, counted before filtering, together with the
                // filtered list.
                if (null != offerCallback) {
                    ((DIYDREnrolmentViewLogic) offerCallback).onOfferResponseReceived2(totalNumberOfOffers, compatibleOffersList);
                }
            } else {
                // In this branch and when the device is missing, the view gets an empty list even
                // though totalNumberOfOffers may be above zero.
                Logger2.logWarning("Configuration is not available, offer filtering based on system check was not performed!!");
                if (null != offerCallback) {
                    ((DIYDREnrolmentViewLogic) offerCallback).onOfferResponseReceived2(totalNumberOfOffers, new ArrayList<>());
                }
            }
        } else {
            Logger2.logWarning("Device is not available, offer filtering based on system check was not performed!!");
            if (null != offerCallback) {
                ((DIYDREnrolmentViewLogic) offerCallback).onOfferResponseReceived2(totalNumberOfOffers, new ArrayList<>());
            }
        }

        Logger2.logInfo(TAG, "get DR offers after filtering: " + compatibleOffersList.size());
        // Runs after every branch. It records 0 when filtering was skipped, because
        // compatibleOffersList stays empty in those paths.
        PlatformOfferEnrollmentEvent.getInstance().tags.put(EnrollmentAttribute.NUMBER_OFF_OFFERS_AVAILABLE, Integer.toString(compatibleOffersList.size()));
    }

    /**
     * Shows an error dialog when the view can take one, then always records an enrollment end
     * state derived from the error code and message.
     */
    @Override
    public final void onError(HasReadableName apiType, ErrorResponse er) {
        boolean incompatibleOffer = false;
        // er is dereferenced without a check, so a null ErrorResponse throws before any end state
        // is set.
        int errorCode = er.code;
        Logger2.logError(TAG, "onError(), apiType=" + apiType + ",networkError = " + er.message + ", networkError.code=" + errorCode);

        if (null != offerCallback) {
            DrEnrolmentFragment fragment = (DrEnrolmentFragment) ((DIYDREnrolmentViewLogic) offerCallback).getView();
            if (null != fragment) {
                // getString and getActivity below need an attached fragment, so a detached one is
                // closed instead of showing the dialog.
                if (!fragment.isAdded()) {
                    Logger2.logInfo("[DIYREG-Registration]", "onOfferResponseError(), frag not added!!");
                    fragment.close();
                } else {
                    // Dismissed first so the progress dialog is not left showing under the error
                    // dialog.
                    ProgressDialogs.dismiss();
                    Logger2.logInfo("[DIYREG-Registration]", "View -> Show no internet dialog");
                    DialogParams params = new DialogParams();
                    params.title = fragment.getString(R.string.error_title);
                    params.message = fragment.getString(R.string.dr_enrollment_failure_message);
                    params.buttons = new DialogButton(fragment.getString(R.string.dialog_ok_button), null, null);
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                    // The listener receives the dialog, the constant 6 and the fragment.
                    // setCancelable(false) keeps the back key and outside touches from dismissing
                    // the dialog.
                    dialog.dialogListener = new DialogClickListener(dialog, 6, fragment);
                    dialog.setCancelable(false);
                    FragmentActivity activity = fragment.getActivity();
                    // Without an activity or fragment manager, the dialog is built but never
                    // shown.
                    if (activity != null) {
                        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                        if (supportFragmentManager != null) {
                            dialog.show(supportFragmentManager, "API_ISSUE", true);
                        }
                    }
                }
            }
        }

        // Any of these three markers in the message marks the failure as an incompatible offer
        // rather than a general error; each check passes false as the third argument to
        // StringUtils.contains.
        if (StringUtils.contains(er.message, "InvalidDeviceType", false) || StringUtils.contains(er.message, "UnableToProcessYourRequest", false) || StringUtils.contains(er.message, "CountryNotSupported", false)) {
            incompatibleOffer = true;
        }

        // Example: code 400 with DeviceDoesNotSupportDemandResponseEvents, or any code with
        // CountryNotSupported, ends as UNSUPPORTED_DEVICE, while code 500 with none of the markers
        // ends as ERROR_ENCOUNTERED.
        if (errorCode == 400 &&
                StringUtils.contains(er.message, "DeviceDoesNotSupportDemandResponseEvents", false))
        {
            PlatformOfferEnrollmentEvent.getInstance().setEndState(EnrollmentStatus.UNSUPPORTED_DEVICE);
        }
        else if (!incompatibleOffer ) {
            PlatformOfferEnrollmentEvent.getInstance().setEndState(EnrollmentStatus.ERROR_ENCOUNTERED);
        } else {
            PlatformOfferEnrollmentEvent.getInstance().setEndState(EnrollmentStatus.UNSUPPORTED_DEVICE);
        }

    }

    /**
     * Makes the same view call that onData makes for an empty offer list, count 0 and no offers,
     * but leaves the available-offers tag unchanged.
     */
    @Override
    public final void onSuccess(HasReadableName data) {
        if (null != offerCallback) {
            ((DIYDREnrolmentViewLogic) offerCallback).onOfferResponseReceived2(0, new ArrayList<>());
        }
    }
}

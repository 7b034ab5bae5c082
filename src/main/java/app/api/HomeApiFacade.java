/*
 * Turns each home cloud request the app makes into a call on a newly created client object for
 * that area and returns nothing, so results reach the caller only through the RequestCallback or,
 * for the two pro data consent methods, through the ProDataConsentListener by way of the response
 * model. The device registration methods each build a CreateDeviceRequest and meet in addDevice,
 * which makes the same DiyApiClient.addDevice call that addStatDevice makes with a request the
 * caller built. titanEnabled is passed on unchanged, except that deleteDeviceR2 uses it to choose
 * between two clients and updateFrequencySettings always sends true. The class has no fields, so
 * its methods need no particular call order.
 */
package app.api;

import alerts.AlertApiClient;
import alerts5.CaspianAlertsNetworkManager;
import alexa.linking.DalraRexApi;

import app.alerts4.AlertSubscriptions;
import app.amplitude.AmplitudeDeleteUserRequest;
import app.api.pro.ProApi;
import app.caspian.cmdcontrol.CaspianCmdControlManager;
import app.device3.DeviceApi;
import app.devices.DeviceApiClient;
import app.feature.request.HeroFeaturesNetworkManager;
import app.location.request2.LocationRequestHolder;
import app.location3.LocationApiCalls;
import app.obbedor.VacationHoldApi;
import app.pki.PkiInfoRequest;
import app.schedule10.DhwScheduleApi;
import app.thermostat2.ThermostatApi;
import app.titan.DeviceControlRequest;
import app.users.UserApiRequest;

import caspian.association.LeakProtectionNetworkManager;

import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.titan.ProDetails.request.GetConsentRequestModel;
import com.honeywell.granite.restclient.titan.ProDetails.request.ShowSubBrandingRequestModel;
import com.honeywell.granite.restclient.titan.cmdcontrol.request.DeviceCmdControlRequestModel;
import com.honeywell.granite.restclient.titan.device.request.UpdateDeviceRequest;
import com.honeywell.granite.restclient.titan.diy.request.CreateDeviceCustominfoRequest;
import com.honeywell.granite.restclient.titan.diy.request.CreateDeviceIdentifierRequest;
import com.honeywell.granite.restclient.titan.diy.request.CreateDeviceRequest;
import com.solnetro.granite.restclient.titan.devicereorder.DashboardReorderApi;
import app.schedule7.TitanScheduleApi;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.PutThermostatScheduleRequestModel;
import app.card.SortableCard;
import app.dratemex.ProDataConsentResponseModel;
import prodataconsent.ProDataConsentListener;
import com.honeywell.granite.restclient.titan.diy.request.Wifi9KGenerateChallengeRequest;
import com.honeywell.granite.restclient.titan.pkiinfo.request.GetPkiInfoRequest;
import com.solnetro.granite.restclient.titan.cmdcontrol.request.CaspianCmdControlRequestModel;

import contractor.ConsumerInstallationStatusRequest;
import diy.request.DiyApiClient;
import eol.EolInfoApi;
import geofence2.GeofenceRestClient;
import locationdata.ValueHolder;
import locations.LocationApi;
import migration.MigrationApiClient;
import runtime.RuntimeDataRequest;
import userconsent.UserDataConsentRequest;

import java.util.HashMap;

/**
 * The app's entry to the home cloud (Titan) API: one call per request, each handed to the client
 * of its area with the caller's callback. A new facade is made for each request; it holds no
 * state. titanEnabled tells the client to use the Titan host for the device.
 */
public class HomeApiFacade {

    // ---- devices

    public void addStatDevice(CreateDeviceRequest request, String locationId, RequestCallback callback, boolean titanEnabled) {
        // Takes a request the caller has already built, while the add*Device methods below
        // assemble theirs; both paths end in the same DiyApiClient.addDevice call, so a change to
        // how devices are registered belongs there rather than in one of these methods.
        new DiyApiClient().addDevice(request, locationId, callback, titanEnabled);
    }

    /**
     * Registers a device found by its MAC address (identifier) in the location, as typeId, with the
     * details it reported during setup (may be null).
     */
    public void addDevice(String identifier, String typeId, CreateDeviceCustominfoRequest details, String name,
                          String locationId, RequestCallback callback, boolean titanEnabled) {
        // The MAC address is wrapped as the request's identifier and typeId becomes its type;
        // details is passed as given, and addHBDevice passes null for it.
        CreateDeviceRequest request = new CreateDeviceRequest(name, typeId, new CreateDeviceIdentifierRequest(identifier), details);
        new DiyApiClient().addDevice(request, locationId, callback, titanEnabled);
    }

    /**
     * Registers a heat pump found by identifier as modelName, with the four settings of its
     * outdoor unit (parent device id, single or multiple unit configuration, parent model and
     * brand).
     */
    public void addBlackBeardDevice(String identifier, String name, String modelName, String locationId,
                                    int parentDeviceId, int unitConfiguration, int parentModelId, int parentBrandId,
                                    RequestCallback callback, boolean titanEnabled) {
        // The four outdoor unit settings go to the constructor in this order: parent device id,
        // unit configuration, parent model id, parent brand id; all are ints, so swapping two
        // would still compile but send wrong values.
        CreateDeviceCustominfoRequest details = new CreateDeviceCustominfoRequest(parentDeviceId, unitConfiguration, parentModelId, parentBrandId);
        // modelName fills addDevice's typeId slot and name its name slot, so the device is
        // registered with the model as its type.
        addDevice(identifier, modelName, details, name, locationId, callback, titanEnabled);
    }

    /**
     * Registers a Wi-Fi 9000 thermostat by its MAC address and the CRC shown on it, as
     * deviceVariant, named after its kind (variant).
     */
    public void addWifi9KDevice(String macAddress, String crc, String variant, String deviceVariant, String locationId,
                                RequestCallback callback, boolean titanEnabled) {
        // The arguments map as follows: macAddress is the identifier, deviceVariant the type,
        // variant the name, and the CRC travels in the custom info built with the flag set to
        // true.
        addDevice(macAddress, deviceVariant, new CreateDeviceCustominfoRequest(crc, true), variant, locationId, callback, titanEnabled);
    }

    /**
     * Registers a security panel by its MAC address as deviceType; deviceId is the panel's id on
     * the back end.
     */
    public void addDASDevice(String locationId, String deviceId, String name, String macAddress, String serialNumber,
                             String deviceType, RequestCallback callback, boolean titanEnabled) {
        // deviceId is carried in the custom info, built through the same two-argument constructor
        // as in addWifi9KDevice but with the flag false; macAddress, not deviceId, is the
        // identifier the device is registered by.
        addDevice(macAddress, deviceType, new CreateDeviceCustominfoRequest(deviceId, false), name, locationId, callback, titanEnabled);
    }

    // ---- dashboard

    public void getDashboardReorderItems(String locationId, RequestCallback callback) {
        new DashboardReorderApi().getDashboardOrder(locationId, callback);
    }

    /**
     * Both dashboard calls use a new DashboardReorderApi keyed by the location id; orderJson is
     * passed on as a string and not built here, so the caller owns its format.
     */
    public void addDashboardReorderItems(String locationId, String orderJson, RequestCallback callback) {
        new DashboardReorderApi().updateDashboardOrder(locationId, orderJson, callback);
    }

    /**
     * Registers a thermostat found by identifier as modelName. The device request has no field
     * for the zone (zoneId): the zone is not sent.
     */
    public void addHBDevice(String identifier, String name, String modelName, String locationId, String zoneId,
                            RequestCallback callback, boolean titanEnabled) {
        // Passing null for the custom info means no extra settings go with this registration,
        // unlike the heat pump, Wi-Fi 9000 and security panel paths above.
        addDevice(identifier, modelName, null, name, locationId, callback, titanEnabled);
    }

    public void getTransactionDetails(String transactionId, RequestCallback callback, boolean titanEnabled) {
        new DiyApiClient().getTransactionDetails(transactionId, callback, titanEnabled);
    }

    /**
     * Unlike most device calls here, this one takes no titanEnabled flag, so no host choice is
     * passed to the client.
     */
    public void generateWifi9KChallenge(String locationId, Wifi9KGenerateChallengeRequest request, RequestCallback callback) {
        new DiyApiClient().generateWifi9KChallenge(locationId, request, callback);
    }

    public void getDevicesByDeviceId(String deviceId, RequestCallback callback) {
        new DeviceApiClient().getDevicesByDeviceId(deviceId, callback);
    }

    /**
     * The type lookup is scoped to a location and carries titanEnabled, whereas
     * getDevicesByDeviceId above passes only the id.
     */
    public void getDevicesByDeviceType(String deviceType, String locationId, RequestCallback callback, boolean titanEnabled) {
        new DeviceApiClient().getDevicesByDeviceType(deviceType, locationId, callback, titanEnabled);
    }

    /** aclsConsented: the user agreed that the device's access grants go with it. */
    public void deleteDevice(String deviceId, RequestCallback callback, boolean titanEnabled, boolean aclsConsented) {
        // Always goes to DeviceApi with the caller's flag; deleteDeviceR2 is the variant that can
        // also go through the location-based thermostat API.
        new DeviceApi().deleteDevice(deviceId, callback, titanEnabled, aclsConsented);
    }

    /** Deletes the device: by its id on the Titan host, else through its location. */
    public void deleteDeviceR2(String locationId, String deviceId, RequestCallback callback, boolean titanEnabled,
                               boolean aclsConsented) {
        // titanEnabled picks the route: when it is true, the literal true passed below equals it
        // and locationId is not used; when it is false, for example with locationId "123", the
        // call becomes ThermostatApi.create().deleteDevice("123", deviceId, callback,
        // aclsConsented).
        if (titanEnabled) {
            new DeviceApi().deleteDevice(deviceId, callback, true, aclsConsented);
        } else {
            // ThermostatApi is obtained from its create() factory rather than with new, unlike the
            // other clients here; aclsConsented is passed on in both branches, so the consent
            // choice goes with the request whichever route is taken.
            ThermostatApi.create().deleteDevice(locationId, deviceId, callback, aclsConsented);
        }
    }

    public void updateDeviceName(String deviceId, UpdateDeviceRequest request, RequestCallback callback, boolean titanEnabled) {
        new DeviceApi().updateDeviceName(deviceId, request, callback, titanEnabled);
    }

    public void controlDevice(String deviceId, DeviceCmdControlRequestModel request, RequestCallback callback, boolean titanEnabled) {
        new DeviceControlRequest().sendControlCommand(deviceId, request, callback, titanEnabled);
    }

    public void getPkiInfo(String locationId, GetPkiInfoRequest request, RequestCallback callback) {
        new PkiInfoRequest().fetchPkiInfo(locationId, request, callback);
    }

    /**
     * Takes no device, location or titanEnabled: only the callback is passed on.
     */
    public void getEolInfo(RequestCallback callback) {
        new EolInfoApi().getEolInfo(callback);
    }

    // ---- water leak detectors and shut-off valves

    public void controlCaspianDevice(String deviceId, CaspianCmdControlRequestModel request, RequestCallback callback, boolean titanEnabled) {
        // The leak and valve calls below take their bodies either as a model, as here, or as JSON
        // text the caller builds (requestJson), which is passed on unchanged.
        new CaspianCmdControlManager().controlCaspianDevice(deviceId, request, callback, titanEnabled);
    }

    public void updateMaintenanceCycleSettings(String deviceId, String requestJson, RequestCallback callback, boolean titanEnabled) {
        new CaspianCmdControlManager().updateMaintenanceCycleSettings(deviceId, requestJson, callback, titanEnabled);
    }

    /**
     * How often (hours between check-ins) the water leak detector checks in; the same configuration the device
     * status reports as checkInPeriod.
     */
    public void updateFrequencySettings(String deviceId, int checkInPeriod, RequestCallback callback) {
        // The body is built by concatenation: checkInPeriod 6 gives {"checkInPeriod":6}, and an
        // int needs no quoting or escaping; titanEnabled is fixed to true here, so this call never
        // uses the caller's host choice.
        updateMaintenanceCycleSettings(deviceId, "{\"checkInPeriod\":" + checkInPeriod + "}", callback, true);
    }

    public void getCaspianAlerts(String deviceId, RequestCallback callback, boolean titanEnabled) {
        // Each alert call passes deviceId and the caller's titanEnabled to a new
        // CaspianAlertsNetworkManager; the update and invitation calls add a requestJson body
        // built by the caller.
        new CaspianAlertsNetworkManager().getCaspianAlerts(deviceId, callback, titanEnabled);
    }

    public void updateCaspianAlerts(String deviceId, String requestJson, RequestCallback callback, boolean titanEnabled) {
        new CaspianAlertsNetworkManager().updateCaspianAlerts(deviceId, requestJson, callback, titanEnabled);
    }

    public void getEmailInvitations(String deviceId, RequestCallback callback, boolean titanEnabled) {
        new CaspianAlertsNetworkManager().getEmailInvitations(deviceId, callback, titanEnabled);
    }

    public void updateEmailInvitations(String deviceId, String requestJson, RequestCallback callback, boolean titanEnabled) {
        new CaspianAlertsNetworkManager().updateEmailInvitations(deviceId, requestJson, callback, titanEnabled);
    }

    public void deleteEmailInvitations(String deviceId, String requestJson, RequestCallback callback, boolean titanEnabled) {
        new CaspianAlertsNetworkManager().deleteEmailInvitations(deviceId, requestJson, callback, titanEnabled);
    }

    public void getEventIdFromAlertSettings(String deviceId, String locationId, RequestCallback callback, boolean titanEnabled) {
        // The manager takes locationId before deviceId, the reverse of this method's own
        // parameters; keep the swap when changing either signature, since both are Strings and a
        // mistake would still compile.
        new CaspianAlertsNetworkManager().getEventIdFromAlertSettings(locationId, deviceId, callback, titanEnabled);
    }

    public void getWldAssociation(String deviceId, RequestCallback callback, boolean titanEnabled) {
        // The three association calls are a read, a write with a JSON body and a delete, each
        // addressed by deviceId alone.
        new LeakProtectionNetworkManager().getWldAssociation(deviceId, callback, titanEnabled);
    }

    public void putWldAssociation(String deviceId, String requestJson, RequestCallback callback, boolean titanEnabled) {
        new LeakProtectionNetworkManager().putWldAssociation(deviceId, requestJson, callback, titanEnabled);
    }

    public void deleteWldAssociation(String deviceId, RequestCallback callback, boolean titanEnabled) {
        new LeakProtectionNetworkManager().deleteWldAssociation(deviceId, callback, titanEnabled);
    }

    // ---- device features

    public void getHeroFeature(String deviceId, String moduleId, RequestCallback callback, boolean titanEnabled) {
        // Both feature reads take moduleId; the device read also takes deviceId, while
        // getSupportedHeroFeatures asks by module alone.
        new HeroFeaturesNetworkManager().getHeroFeature(deviceId, moduleId, callback, titanEnabled);
    }

    public void getSupportedHeroFeatures(String moduleId, RequestCallback callback, boolean titanEnabled) {
        new HeroFeaturesNetworkManager().getSupportedHeroFeatures(moduleId, callback, titanEnabled);
    }

    /** isPost: the device has no features saved yet, so they are created rather than replaced. */
    public void updateDeviceHeroFeatures(String deviceId, String moduleId, String requestJson, boolean isPost,
                                         RequestCallback callback, boolean titanEnabled) {
        // The manager takes callback before isPost, the reverse of this method's order; isPost
        // itself is passed through unchanged.
        new HeroFeaturesNetworkManager().updateDeviceHeroFeatures(deviceId, moduleId, requestJson, callback, isPost, titanEnabled);
    }

    // ---- alerts

    public void getAlertSettings(String deviceMac, RequestCallback callback) {
        // The alert calls identify the device by deviceMac, except getCHILAlertModel, which uses
        // the location and device ids; none of them takes titanEnabled.
        new AlertApiClient().getAlertSettings(deviceMac, callback);
    }

    /** The alert settings of a device (trackingId) in its location, from the location's device API. */
    public void getCHILAlertModel(String locationId, String deviceId, RequestCallback callback) {
        // The client expects the callback first, then locationId and deviceId.
        new AlertApiClient().getChildAlertSettings(callback, locationId, deviceId);
    }

    public void getAlertsSubscription(String deviceMac, RequestCallback callback) {
        // Callback first here as well, while saveAlertSubscription below takes it last.
        new AlertApiClient().getAlertSubscription(callback, deviceMac);
    }

    public void putAlertsSubscription(String deviceMac, AlertSubscriptions subscriptions, RequestCallback callback) {
        new AlertApiClient().saveAlertSubscription(deviceMac, subscriptions, callback);
    }

    // ---- locations, geofences and schedules

    public void getLocations(RequestCallback callback) {
        new LocationApi().getLocations(callback);
    }

    public void createLocation(LocationRequestHolder request, RequestCallback callback) {
        new LocationApiCalls().createLocation(request, callback);
    }

    public void deleteLocation(String locationId, Integer userId, RequestCallback callback) {
        new LocationApiCalls().deleteLocation(locationId, userId, callback);
    }

    public void getGeofenceByLocation(String locationId, RequestCallback callback) {
        // Geofence reads are by location here and by user below, while the updates take the
        // location id as an int rather than a String.
        new GeofenceRestClient().getGeofencesByLocation(locationId, callback);
    }

    /** The signed-in user's geofences (userId is that user). */
    public void getGeofenceByUser(String userId, RequestCallback callback) {
        new GeofenceRestClient().getGeofencesByUser(callback);
    }

    public void updateGeofence(int locationId, String geofenceId, boolean enabled, float latitude, float longitude,
                               Integer radius, RequestCallback callback) {
        // All the fields go through in the order the method receives them; radius is an Integer,
        // so a null can reach the client, as no check is made here.
        new GeofenceRestClient().updateGeofence(locationId, geofenceId, enabled, latitude, longitude, radius, callback);
    }

    public void updateGeofenceAlert(int locationId, boolean enabled, RequestCallback callback) {
        // Turns the location's geofence alert on or off; no geofence id is needed.
        new GeofenceRestClient().updateGeofenceAlert(locationId, enabled, callback);
    }

    public void putVacationHold(ValueHolder settings, RequestCallback callback) {
        // The vacation hold settings travel whole in the ValueHolder; no device or location id is
        // passed separately.
        new VacationHoldApi().putVacationHold(settings, callback);
    }

    public void getSchedule(String deviceId, RequestCallback callback) {
        new TitanScheduleApi().getSchedule(deviceId, callback);
    }

    public void getDefaultScheduleTemplates(String countryCode, String[] deviceTypes, RequestCallback callback) {
        // deviceTypes is passed on as an array, so one request can name several device types along
        // with countryCode.
        new TitanScheduleApi().getDefaultScheduleTemplates(countryCode, deviceTypes, callback);
    }

    public void putThermostatTimedSchedule(String thermostatId, PutThermostatScheduleRequestModel request,
                                           RequestCallback callback, boolean scheduleSynced) {
        // TitanScheduleApi takes scheduleSynced before callback, the reverse of this method's
        // order.
        new TitanScheduleApi().putSchedule(thermostatId, request, scheduleSynced, callback);
    }

    public void putThermostatGeoFenceSchedule(String thermostatId, PutThermostatScheduleRequestModel request,
                                              RequestCallback callback, boolean scheduleSynced) {
        // Same call as putThermostatTimedSchedule: the two differ only in what the caller puts in
        // request, so the kind of schedule lives in the model, not in this method.
        new TitanScheduleApi().putSchedule(thermostatId, request, scheduleSynced, callback);
    }

    public void getHotWaterSchedule(String deviceId, RequestCallback callback) {
        // Hot water schedules use DhwScheduleApi instead of TitanScheduleApi; its template read
        // takes a country code but no device types.
        new DhwScheduleApi().fetchSchedule(deviceId, callback);
    }

    public void getHotWaterDefaultScheduleTemplate(String countryCode, RequestCallback callback) {
        new DhwScheduleApi().fetchDefaultScheduleTemplate(countryCode, callback);
    }

    /** Runtime history of a thermostat: numFrames frames of interval from frameDate. */
    public void getRuntimeData(String deviceId, String interval, int numFrames, String frameDate, int last, String before,
                               RequestCallback callback) {
        // All seven parameters pass through in order and none is checked here, so zero or negative
        // values for numFrames or last reach the request unchanged.
        new RuntimeDataRequest().requestRuntimeData(deviceId, interval, numFrames, frameDate, last, before, callback);
    }

    // ---- account, consent and partners

    public void deleteUser(Integer userId, RequestCallback callback) {
        // userId is an Integer and is not checked for null before the request.
        new UserApiRequest().deleteUser(userId, callback);
    }

    public void postUserDataConsent(String userId, String consentJson, RequestCallback callback) {
        // consentJson is built by the caller and passed on as text.
        new UserDataConsentRequest().postConsent(userId, consentJson, callback);
    }

    public void getMigrationConfig(RequestCallback callback) {
        new MigrationApiClient().getMigrationConfig(callback);
    }

    /** The signed-in user's details kept for the account migration. */
    public void getMigrationUserDetails(RequestCallback callback) {
        // The client call is getSolnetroId; only the callback is passed.
        new MigrationApiClient().getSolnetroId(callback);
    }

    /** Asks the analytics service to delete the user's data; credentials is its API key. */
    public void postDeleteAmplitudeUser(String credentials, String requestJson, RequestCallback callback) {
        // AmplitudeDeleteUserRequest takes callback first, then credentials and the request body;
        // credentials comes from the caller rather than being read here.
        new AmplitudeDeleteUserRequest().deleteUser(callback, credentials, requestJson);
    }

    public void getDalraRexDetails(RequestCallback callback) {
        new DalraRexApi().getDalraRexDetails(callback);
    }

    public void postDalraRexDetails(String authCode, String userAuthorizationCode, RequestCallback callback) {
        // Both codes go to the client in the order they are received.
        new DalraRexApi().postDalraRexDetails(authCode, userAuthorizationCode, callback);
    }

    public void getPartnerConsent(String deviceId, GetConsentRequestModel request, RequestCallback callback) {
        // Pro calls go through a new ProApi: consent reads are by device id with a request model,
        // profile reads by location id.
        new ProApi().getPartnerConsent(deviceId, request, callback);
    }

    public void getPartnerProfileDetailsV2(String locationId, RequestCallback callback) {
        new ProApi().getPartnerProfileV2(locationId, callback);
    }

    /** Shows or hides the pro's logo (sub-branding) for the device. */
    public void enableSubBrandingLogo(String deviceId, ShowSubBrandingRequestModel request, RequestCallback callback) {
        // The request model decides whether the logo is shown or hidden; the method only forwards
        // it.
        new ProApi().updateLogo(deviceId, request, callback);
    }

    public void updatePartnerConsentList(HashMap<String, String> dataSharingAgreements, HashMap<String, String> agreementVersions,
                                         String locationOwnerUid, String userUid, String timestamp, String ipAddress,
                                         RequestCallback callback) {
        // The seven arguments pass in the same order; timestamp and ipAddress are strings the
        // caller supplies and nothing is formatted here.
        new ProApi().updateMultiplePartnerConsent(dataSharingAgreements, agreementVersions, locationOwnerUid, userUid,
                timestamp, ipAddress, callback);
    }

    /**
     * Fetches the pro's (proId) data-sharing consent for the device; the model tells listener.
     */
    public void fetchPartnerProDataConsent(SortableCard device, String proId, ProDataConsentListener listener,
                                           ProDataConsentResponseModel model) {
        // The facade passes itself to the model so the model can reach the API through it, and the
        // result goes to listener rather than to a RequestCallback.
        model.fetchPartnerConsent(device, proId, listener, this);
    }

    /**
     * Sends the location's consents to the pro (proId): consent status and agreement id by device
     * id; the model tells listener.
     */
    public void updateProDataConsent(HashMap consentTypes, HashMap consentIds, String locationId, String proId,
                                     ProDataConsentListener listener, ProDataConsentResponseModel model) {
        // Same hand-off as fetchPartnerProDataConsent: the raw HashMaps, the location and the pro
        // id go to the model together with this facade.
        model.updatePartnerConsents(consentTypes, consentIds, locationId, proId, listener, this);
    }

    /** Pending (or other status) device installations handed over to the consumer. */
    public void getConsumerDeviceInstallationStatus(String inviteStatus, RequestCallback callback) {
        new ConsumerInstallationStatusRequest().getConsumerInstallationStatus(callback);
    }

    public void updateConsumerDeviceInstallationStatus(String installationId, RequestCallback callback) {
        // installationId picks the installation whose status is updated; the new status is not a
        // parameter of this method.
        new ConsumerInstallationStatusRequest().updateConsumerInstallationStatus(installationId, callback);
    }
}

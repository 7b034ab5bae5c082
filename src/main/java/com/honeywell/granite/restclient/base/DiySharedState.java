/*
 * Forwards the app's requests for accounts, locations, thermostats, security panels, Z-Wave nodes,
 * cameras, face recognition, hot water, alerts and marketplace offers to API client objects, one
 * client type per area. Each method creates a new client for the call, builds a request model from
 * its plain arguments where one is needed, and hands that model with the caller's callback to the
 * client, so every method returns void and results reach the caller only through the callback. The
 * class declares no fields and keeps nothing between calls, so its methods may be called in any
 * order; any sequence the server needs, such as starting a test before stopping it, is left to the
 * caller. postLogToCHIL is the one method that builds an HTTP request itself: it reads the access
 * token and the shared RestClientConfig and puts a multipart upload on the shared Volley queue.
 */
package com.honeywell.granite.restclient.base;

import androidx.appcompat.widget.b0_2;
import androidx.appcompat.widget.SubscriptionPlanRequest;
import androidx.appcompat.widget.x_2;
import androidx.emoji2.text.t;

import com.honeywell.granite.restclient.Registration.request.ChangePasswordRequest;
import com.honeywell.granite.restclient.Registration.request.CreateUserRequest;
import com.honeywell.granite.restclient.Registration.request.UserInfoRequest;
import com.honeywell.granite.restclient.alerts.request.EmailContact;
import com.honeywell.granite.restclient.alerts.request.NotificationConfigRequestModelV2;
import com.honeywell.granite.restclient.common.StatFanSpeed;
import com.honeywell.granite.restclient.common.TemperatureBalance;
import com.honeywell.granite.restclient.deviceAPIs.camera.request.GetCameraClipKeyRequestModel;
import com.honeywell.granite.restclient.deviceAPIs.security.request.DeterrenceSettingsModel;
import com.honeywell.granite.restclient.deviceAPIs.security.request.DiscoveryRequest;
import com.honeywell.granite.restclient.deviceAPIs.security.request.ExitDelaySettingsModel;
import com.honeywell.granite.restclient.deviceAPIs.security.request.ModeBehaviourPostModel;
import com.honeywell.granite.restclient.deviceAPIs.security.request.PutGeofenceSettings;
import com.honeywell.granite.restclient.deviceAPIs.security.request.PutKeyFobRequest;
import com.honeywell.granite.restclient.deviceAPIs.security.request.PutSensorRequest;
import com.honeywell.granite.restclient.deviceAPIs.security.request.PutSensorSettings;
import com.honeywell.granite.restclient.deviceAPIs.security.request.RenameDeviceModel;
import com.honeywell.granite.restclient.deviceAPIs.security.request.TestRequest;
import com.honeywell.granite.restclient.deviceAPIs.security.request.UpdateKeyfob;
import com.honeywell.granite.restclient.deviceAPIs.security.zwave.request.UpdateZWaveDeviceNameRequest;
import com.honeywell.granite.restclient.deviceAPIs.security.zwave.request.ZWaveDSKPinRequest;
import com.honeywell.granite.restclient.deviceAPIs.security.zwave.request.ZWaveSwitchStatusChangeRequest;
import com.honeywell.granite.restclient.deviceAPIs.thermostat.request.SendActivationEmailRequestModel;
import com.honeywell.granite.restclient.diy.request.BlackbeardDeviceRegisterRequest;
import com.honeywell.granite.restclient.diy.request.CheckMacIDRequest;
import com.honeywell.granite.restclient.diy.request.DataSyncRequest;
import com.honeywell.granite.restclient.diy.request.DeviceIdentity;
import com.honeywell.granite.restclient.diy.request.GetDasDeviceInfoRequest;
import com.honeywell.granite.restclient.diy.request.GetDeviceInfoRequest;
import com.honeywell.granite.restclient.diy.request.HoneywellHomeDeviceRegisterRequest;
import com.honeywell.granite.restclient.diy.request.RegistrationDeviceProperties;
import com.honeywell.granite.restclient.diy.response.wld.HighLowSettings;
import com.honeywell.granite.restclient.veldevio.request.AddPersonRequest;
import com.honeywell.granite.restclient.veldevio.request.PersonOnDeviceRequest;
import com.honeywell.granite.restclient.veldevio.request.PersonPicture;
import com.honeywell.granite.restclient.veldevio.request.UpdatePersonNameRequest;
import com.honeywell.granite.restclient.veldevio.request.UploadPersonFaceRequest;
import com.honeywell.granite.restclient.veldevio.response.State;
import com.honeywell.granite.restclient.featuresupport.request.FeatureSupportRequest;
import com.honeywell.granite.restclient.geofence.request.PutGeofenceEventRequestModel;
import com.honeywell.granite.restclient.geofence.request.PutGeofenceLogsRequestModel;
import com.honeywell.granite.restclient.hotWater.request.BoostHotWaterRequest;
import com.honeywell.granite.restclient.hotWater.request.ChangeScheduleStatusRequest;
import com.honeywell.granite.restclient.hotWater.request.GeoBoostRequest;
import com.honeywell.granite.restclient.hotWater.request.OffHotwaterRequest;
import com.honeywell.granite.restclient.hotWater.request.PutDhwScheduleRequestModel;
import com.honeywell.granite.restclient.hotWater.request.SystemSwitchRequest;
import com.honeywell.granite.restclient.integratedheatingsystem.request.CreateMiniSplitsPairingRequest;
import com.honeywell.granite.restclient.integratedheatingsystem.request.EnableDevicePairRequest;
import com.honeywell.granite.restclient.locationAPIs.locations.request.EditLocationRequestV2;
import com.honeywell.granite.restclient.marketplace.request.GetOffersRequestModel;
import com.honeywell.granite.restclient.marketplace.request.GetPartnerCodeRequestModel;
import com.honeywell.granite.restclient.fenratia.request.RPLUpdateModel;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.PutThermostatScheduleRequestModel;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.ScheduleOnOffRequestModel;
import com.honeywell.granite.restclient.settings.request.AddRoomRequest;
import com.honeywell.granite.restclient.settings.request.RateAppMetaInfo;
import com.honeywell.granite.restclient.settings.request.SetPriorityRequest;
import com.honeywell.granite.restclient.settings.response.CameraSettingsModel;
import com.honeywell.granite.restclient.signalstrength.SignalStrengthRequest;
import com.honeywell.granite.restclient.tenantApi.bundlerequest.TenantBundleRequest;
import com.honeywell.granite.restclient.unsecuredevice.UnSecuredDeviceRequest;
import com.solnetro.granite.restclient.actvityhistory.request.KTActivityHistoryClearAllRequest;
import com.solnetro.granite.restclient.actvityhistory.request.KTActivityHistoryListRequest;
import com.solnetro.granite.restclient.marketplace.request.SubmitOfferRequestModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import app.activityhistory2.ActivityHistoryApi;
import app.state3.ViewStateHolder;
import alerts2.AlertRequest;
import alerts7.AlertRequestWrapper;
import alerts7.AlertSettingsWrapper;
import alerts7.NotificationMethods;
import appstatus.AppStatusRequest;
import app.upgrade2.AppUpgradeClient;
import app.lyric.util.AppHelper;
import app.camera.CameraApiClient;
import model.ConfigEntry;
import model.ItemList;
import app.ixdator.ConnectedServicesPartnersRequest;
import app.contacts.ContactSettings;
import contractor.monitoring.ContractorApi;
import app.card.KeyValue;
import app.api.demandresponse.DemandResponseOptOutApi;
import app.api2.DeviceApiClient;
import devicepairing.DevicePairingApi;
import app.zwave2.ZWaveMode;
import renmevex.DismissListener;
import app.environment.Environment2;
import app.environment.EnvironmentSettings;
import eula.EulaApi;
import app.signalr.SignalREventPayload;
import eventlog.EventLogSender;
import app.facerecognition.FaceRecognitionClient;
import app.requestparts.ApiRequestParts;
import pushnotification.FcmTokenCall;
import app.features.FeatureSupportTask;
import app.settings4.SettingsCallback;
import alarm.SystemSetting;
import geofence.GeofenceRequest2;
import app.hotwater.HotWaterApi;
import app.amplitude.IntegrationInfoRequest;
import invitation.InvitationRequest;
import app.request3.RequestWrapper;
import locations.LocationApi;
import app.location.request.EditLocationHolder;
import app.invite.InviteUserNetworkManager;
import com.solnetro.granite.restclient.titan.location.inviteuser.request.KTEmail;
import com.solnetro.granite.restclient.titan.location.inviteuser.request.KTInviteUserRequestModel;
import app.location.request.CreateLocationHolder;
import app.messaging.MessageChannel;
import app.marketplace.offers.MarketplaceClient;
import app.model3.HoldSetting;
import com.honeywell.granite.restclient.titan.location.response.GeoAddress;
import app.model3.MobilePlatform;
import app.model3.NotificationStatus;
import app.network2.MultipartRequest;
import app.network2.RequestQueueManager;
import notification.NotificationApi;
import app.api.demandresponse.request.OptOutRequest;
import app.pin.PinApiClient;
import app.payment2.PurchaseItemRequest;
import app.notification2.NotificationTokenTask;
import api.registration.RegistrationApi;
import requests.GeofenceRequestFactory;
import requests.HoldRequest;
import app.schedule7.ScheduleApi;
import locationdata.LocationIdHolder;
import locationdata.LocationUpdateHolder;
import locationdata.LocationNameIdHolder;
import locationdata.TccVacationHoldRequest;
import locationdata.UserIdHolder;
import app.geofence9.ScreenEventHandler;
import security.actions.SecurityDeviceApi;
import app.session.SessionClient;
import setpoint.ModeHolder;
import setpoint.SetpointStatusHolder;
import setpoint.SetpointStatusSnapshot;
import app.signalr5.SignalRFeedRequest;
import signalstrength.SignalStrengthClient;
import pelsarix.PelvoVikDeviceApi;
import app.util.list.ListHolder;
import renvorio.AlertFilter;
import app.notification.NotificationHolder;
import sensorrequest.IdentifySettings;
import settings2.ConfigHolder;
import settings2.ValueHolder;
import settings2.FreezeRequest;
import settings2.IntRange;
import settings2.RangeWithFlag;
import settings2.ReadingHolder;
import settings2.RequestHolder;
import statsettings.SensitivityHolder;
import settings2.SettingsHolder;
import settings2.SourceHolder;
import settings2.StatusHolder;
import tenant.TenantApiService;
import app.util.StringHelper;
import app.thermostat2.CameraSettingsApiClient;
import app.thermostat2.FeedbackListener;
import app.thermostat2.FeedbackRequestCallback;
import app.thermostat2.ThermostatApi;
import thermostat.api.AutoSetpointRequest;
import thermostat.api.ThermostatApiClient;
import app.weather3.WeatherUnitsApi;
import app.weather.request.WeatherUnitsRequest;
import app.unsecured.UnsecuredDeviceTask;
import app.user.UserApi;
import app.obbedor.VacationHoldApi;
import app.weather2.WeatherApi;
import common.value.IntegerHolder;
import app.geo.ComponentHost;
import api.zwave.ZWaveDeviceApi;
import app.auth3.AuthTokens;

public class DiySharedState {
   /**
    * Fetches smart-cue alerts keyed on one location string in a single call; the overload that
    * takes a user ID and two paging values goes to a different NotificationApi method.
    */
   public void getSmartCueAlertList(String location, RequestCallback callback) {
      new NotificationApi().getSmartCueAlertsByUser(location, callback);
   }

   /**
    * Uses the two-value DiscoveryRequest, so no security level is sent; the overload below adds
    * securityLevel as a third value. Both use SecurityDeviceApi built with 2, as stopDiscovery and
    * the start and stop test methods do.
    */
   public void startDiscovery(String location, String deviceId, String networkId, ZWaveMode action, int duration, RequestCallback callback) {
      new SecurityDeviceApi(2).startDiscovery(location, deviceId, networkId, new DiscoveryRequest(action, duration), callback);
   }

   /**
    * Only the sync type goes into the body here; the overload with modelNumber adds it as a second
    * DataSyncRequest value. deviceId stays outside the body and is the client's first argument.
    */
   public void triggerDataSync(String dataSyncType, String deviceId, RequestCallback callback) {
      new DeviceApiClient().triggerDataSync(deviceId, new DataSyncRequest(dataSyncType), callback);
   }

   /**
    * The client takes networkId before locationID, the reverse of this method's order;
    * zwaveServiceId and the settings body follow unchanged, on SecurityDeviceApi built with 1.
    */
   public void updateSensorSettings(String locationID, String networkId, String zwaveServiceId, PutSensorSettings request, RequestCallback callback) {
      new SecurityDeviceApi(1).updateSensorSettings(networkId, locationID, zwaveServiceId, request, callback);
   }

   /**
    * Paged form keyed on userID: fromRecord and maxRecords go to getSmartCueAlerts exactly as
    * given, with no range check, so a zero or negative count reaches the client unchanged.
    */
   public void getSmartCueAlertList(String userID, long fromRecord, int maxRecords, RequestCallback callback) {
      new NotificationApi().getSmartCueAlerts(userID, fromRecord, maxRecords, callback);
   }

   /**
    * Shares its name with the security overload above but sends a RangeWithFlag to the thermostat
    * client's excludeSensor call, on a client obtained from ThermostatApi.create() rather than
    * from a numbered constructor.
    */
   public void updateSensorSettings(String locationID, String deviceId, RangeWithFlag request, RequestCallback callback) {
      ThermostatApi.create()
            .excludeSensor(locationID, deviceId, request, callback);
   }

   /**
    * Same route as the shorter overload, but the DiscoveryRequest also carries securityLevel;
    * whatever value is given, null included, goes into the request as is.
    */
   public void startDiscovery(String locationId, String deviceId, String networkId, ZWaveMode action, int duration, String securityLevel, RequestCallback callback) {
      new SecurityDeviceApi(2).startDiscovery(
         locationId, deviceId, networkId, new DiscoveryRequest(action, duration, securityLevel), callback
      );
   }

   /**
    * modelNumber travels in the request body next to the sync type, while deviceId stays a
    * separate client argument, as in the shorter overload.
    */
   public void triggerDataSync(String dataSyncType, String modelNumber, String deviceId, RequestCallback callback) {
      new DeviceApiClient().triggerDataSync(deviceId, new DataSyncRequest(dataSyncType, modelNumber), callback);
   }

   /**
    * The KT-prefixed methods go through ActivityHistoryApi.
    * clearActivityHistoryMessageById and clearAllActivityHistoryMessage accept the same request
    * types but send them through NotificationApi. Keep each caller on the path it already uses.
    */
   public void KTClearActivityHistoryMessageById(KTActivityHistoryListRequest request, RequestCallback callback) {
      new ActivityHistoryApi()
            .clearSelectedActivityHistory(request, callback);
   }

   public void KTClearAllActivityHistoryMessage(KTActivityHistoryClearAllRequest request, RequestCallback callback) {
      new ActivityHistoryApi().clearAllActivityHistory(request, callback);
   }

   /**
    * Unlike fetchActivityHistory, which goes through NotificationApi with a level and a network
    * ID, this form takes an account ID and a size; all five values go to the client in parameter
    * order.
    */
   public void KTFetchActivityHistory(int accountId, String locationId, long messageId, int size, RequestCallback callback) {
      new ActivityHistoryApi().getActivityHistory(accountId, locationId, messageId, size, callback);
   }

   /**
    * invitationId and the ContactSettings body are forwarded unchanged; declineContractor is the
    * counterpart and sends a single long with no body.
    */
   public void acceptContractor(long invitationId, ContactSettings request, RequestCallback callback) {
      new ContractorApi().acceptInvitation(invitationId, request, callback);
   }

   /**
    * Accepts one ID string, wrapped with the fixed 1 before sending; reAcceptEula instead passes a
    * String array straight to the client.
    */
   public void acceptEula(String eulaIdList, RequestCallback callback) {
      t eulaRequest = new t(eulaIdList, 1);
      new EulaApi().acceptEula(eulaRequest, callback);
   }

   /**
    * The image string is what goes into the payload, wrapped with 2 and then in a RequestWrapper;
    * country and deviceId go to the client as separate arguments. postSignalRLiveFeedEvents builds
    * the same wrapper shape around a device ID.
    */
   public void activateSignalRForNewDevice(String country, String deviceId, String image, RequestCallback callback) {
      RequestWrapper wrapper = new RequestWrapper(new SignalREventPayload(image, 2));
      new SignalRFeedRequest().activateForNewDevice(country, deviceId, wrapper, callback);
   }

   public void addBlackbeardDevice(String hwType, String deviceModel, String deviceESN, int tcc, int xid, int eid, int msm, int cKeyCleared, int thermostatFamily, String macId, RequestCallback callback) {
      // The body gets a fresh empty TreeMap and the seven numeric values in parameter order;
      // deviceESN is not part of it and goes to the client beside the request.
      BlackbeardDeviceRegisterRequest request = new BlackbeardDeviceRegisterRequest(hwType, deviceModel, new TreeMap<>(), tcc, xid, eid, msm, cKeyCleared, thermostatFamily);
      // The same as !macId.isEmpty(): an empty string sends no device identity at all, and a null
      // macId throws NullPointerException before anything is sent.
      if (macId.isEmpty() ^ true) {
         DeviceIdentity identity = new DeviceIdentity();
         identity.setMacId(macId);
         request.setDeviceInfo(identity);
      }

      // The client method called here is addJasperDevice, while this class's own addJasperDevice
      // method goes to a different client method; keep the two apart when renaming either.
      new DeviceApiClient()
            .addJasperDevice(request, deviceESN, callback);
   }

   public void addCameraDevice(String hwType, String deviceModel, String deviceESN, String displayCode, String productCode, String country, String macId, RequestCallback callback) {
      // The five-argument GetDeviceInfoRequest receives hwType, deviceESN, deviceModel,
      // displayCode and productCode in that order, whereas addHBDevice passes deviceModel before
      // deviceESN to the six-argument form. country and macId are sent outside the body.
      GetDeviceInfoRequest request = new GetDeviceInfoRequest(hwType, deviceESN, deviceModel, displayCode, productCode);
      new DeviceApiClient()
            .addCameraDevice(request, country, macId, callback);
   }

   public void addDASDevice(String mobileId, String hwType, String deviceModel, String deviceESN, String displayCode, String productCode, String locationId, RequestCallback callback) {
      // RegistrationDeviceProperties gets mobileId first and hwType second here, while
      // addFlyCatcherDevice and addJasperDevice pass them the other way round. locationId is not
      // in the body and goes to the client separately.
      GetDasDeviceInfoRequest request = new GetDasDeviceInfoRequest(deviceModel, deviceESN, displayCode, productCode, new RegistrationDeviceProperties(mobileId, hwType));
      new DeviceApiClient().addDasDevice(request, locationId, callback);
   }

   public void addDevicePairing(CreateMiniSplitsPairingRequest requestObject, String deviceId, String locationId, RequestCallback callback) {
      // The client takes locationId before deviceId, the reverse of this method's parameters.
      new DevicePairingApi().putDevicePairing(requestObject, locationId, deviceId, callback);
   }

   public void addFlyCatcherDevice(String mobileId, String hwType, String deviceModel, String deviceESN, String displayCode, String productCode, String macId, String serialNumber, RequestCallback callback) {
      // At most one identity is attached and the MAC address wins: macId "AA:BB" with serialNumber
      // "S1" sends only the MAC, macId "" with "S1" sends only the serial, and both empty send no
      // identity.
      HoneywellHomeDeviceRegisterRequest request = new HoneywellHomeDeviceRegisterRequest(deviceModel, deviceESN, displayCode, new RegistrationDeviceProperties(hwType, mobileId), new TreeMap<>());
      if (macId.isEmpty() ^ true) {
         DeviceIdentity identity = new DeviceIdentity();
         identity.setMacId(macId);
         request.setDeviceInfo(identity);
      } else if (serialNumber.isEmpty() ^ true) {
         DeviceIdentity identity = new DeviceIdentity();
         identity.setSerialNumber(serialNumber);
         request.setDeviceInfo(identity);
      }

      // productCode is kept out of the body and given to the client as a separate argument.
      new DeviceApiClient().addHoneywellHomeDevice(request, productCode, callback);
   }

   public void addHBDevice(String hwType, String deviceModel, String deviceESN, String portNumber, String productCode, String countryCode, RequestCallback callback) {
      // The sixth constructor value is passed as null; countryCode goes to the client beside the
      // request.
      GetDeviceInfoRequest request = new GetDeviceInfoRequest(hwType, deviceModel, deviceESN, portNumber, productCode, null);
      new DeviceApiClient().addHbDevice(request, countryCode, callback);
   }

   public void addJasperDevice(String mobileId, String hwType, String deviceModel, String deviceClass, String deviceESN, String displayCode, String productCode, String macId, RequestCallback callback) {
      // Same body as addFlyCatcherDevice plus a device class set after construction, but only a
      // MAC identity can be attached; there is no serial-number fallback here.
      HoneywellHomeDeviceRegisterRequest request = new HoneywellHomeDeviceRegisterRequest(deviceModel, deviceESN, displayCode, new RegistrationDeviceProperties(hwType, mobileId), new TreeMap<>());
      request.setDeviceClass(deviceClass);
      if (macId.isEmpty() ^ true) {
         DeviceIdentity identity = new DeviceIdentity();
         identity.setMacId(macId);
         request.setDeviceInfo(identity);
      }

      new DeviceApiClient().addHoneywellHomeDevice(request, productCode, callback);
   }

   public void addPerson(String country, String image, RequestCallback callback) {
      // The request is built from country then image; updatePersonName builds the same type from
      // mobileId then country.
      AddPersonRequest request = new AddPersonRequest(country, image);
      new FaceRecognitionClient().addPerson(request, callback);
   }

   public void addPersonOnDevice(String mobileId, String country, PersonOnDeviceRequest request, RequestCallback callback) {
      new FaceRecognitionClient().addPersonToDevice(mobileId, country, request, callback);
   }

   public void addRoom(String deviceId, String locationId, AddRoomRequest request, RequestCallback callback) {
      // Obtains its client from ThermostatApi.create(), as do excludeSensor's caller,
      // getComfortRooms, identifySensor, moveSensor and updateStatSensitivity.
      ThermostatApi.create()
            .addRoom(deviceId, locationId, request, callback);
   }

   public void addPelvoVikDevice(ListHolder request, String localDateTime, RequestCallback callback) {
      // The list holder and local time pass straight through to DeviceApiClient; listing and
      // updating these devices go through PelvoVikDeviceApi instead.
      new DeviceApiClient().addPelvoVikDevice(request, localDateTime, callback);
   }

   public void armSecurityDevice(String locationId, String deviceId, String networkId, String soundSetting, boolean isForce, boolean isArmNight, List<String> sensorIds, RequestCallback callback) {
      // Uses SecurityDeviceApi built with 0, as do disarm, off, dismissAlarm, panic, police, siren
      // and the DAS status calls.
      new SecurityDeviceApi(0).armSecurityDevice(locationId, deviceId, networkId, soundSetting, sensorIds, callback);
   }

   public void boostHotWater(String locationID, String deviceId, BoostHotWaterRequest request, RequestCallback callback) {
      // Hot water calls mostly pass location before device, but changeHotWaterScheduleStatus takes
      // device first; each forwards in its own parameter order.
      new HotWaterApi().boostDhw(locationID, deviceId, request, callback);
   }

   public void cancelDREvent(OptOutRequest request, RequestCallback callback) {
      // The opt-out request is forwarded unchanged; nothing here checks whether any event is in
      // progress.
      new DemandResponseOptOutApi().optOut(request, callback);
   }

   public void changeAllSmartCueAlertStatus(long userID, NotificationStatus request, RequestCallback callback) {
      // userID is a long here, while the paged alert list takes it as a String.
      new NotificationApi().setAllSmartCueAlertsState(userID, request, callback);
   }

   public void changeHotWaterScheduleStatus(String deviceId, String locationId, ChangeScheduleStatusRequest request, RequestCallback callback) {
      new HotWaterApi().changeScheduleStatus(deviceId, locationId, request, callback);
   }

   public void changePinStatus(String mobileId, String country, RequestCallback callback) {
      // Only mobileId and country are sent; there is no PIN value among the arguments.
      new PinApiClient().changePinStatus(mobileId, country, callback);
   }

   public void changeUserPassword(String emailId, String oldPassword, String newPassword, Integer deviceId, RequestCallback callback) {
      // The password body is wrapped in ScreenEventHandler with 14; updateUserInfo and
      // postInvitedEmailNotificationUser use the same wrapper with 15 and 16. deviceId is an
      // Integer passed beside the body, so a null reaches the client as is.
      ScreenEventHandler passwordRequest = new ScreenEventHandler(14, new ChangePasswordRequest(emailId, oldPassword, newPassword));
      new RegistrationApi().changeUserPassword(passwordRequest, deviceId, callback);
   }

   public void checkMacIDForHB(CheckMacIDRequest request, RequestCallback callback) {
      new DeviceApiClient().checkHbMacId(request, callback);
   }

   public void clearActivityHistoryMessageById(KTActivityHistoryListRequest request, RequestCallback callback) {
      new NotificationApi().clearSelectedActivityHistory(request, callback);
   }

   public void clearAllActivityHistoryMessage(KTActivityHistoryClearAllRequest request, RequestCallback callback) {
      new NotificationApi().clearAllActivityHistory(request, callback);
   }

   public void clearAllTrouble(String locationId, String deviceId, String networkId, RequestCallback callback) {
      // Clears every trouble for the device and network in one call; clearTrouble below names a
      // single troubleID.
      new SecurityDeviceApi(2).clearAllTrouble(locationId, deviceId, networkId, callback);
   }

   public void clearBaseSationTrouble(String deviceId, String networkId, RequestCallback callback) {
      // The client wants the callback first, then deviceId and networkId; unlike clearAllTrouble
      // no locationId is sent, and SecurityDeviceApi is built with 0 rather than 2.
      new SecurityDeviceApi(0).clearBaseStationTrouble(callback, deviceId, networkId);
   }

   public void clearTrouble(String deviceID, String zwaveNetworkID, String troubleID, String mobileId, RequestCallback callback) {
      new SecurityDeviceApi(2).clearTrouble(deviceID, zwaveNetworkID, troubleID, mobileId, callback);
   }

   public void createSecurityPin(String localDateTime, String pin, RequestCallback callback) {
      // localDateTime and the PIN reach the client unchanged; the PIN is not checked for length or
      // content here.
      new PinApiClient().createSecurityPin(localDateTime, pin, callback);
   }

   public void createUserRegistration(
      String pushToken, String timeStamp, String emailId, String password, String firstName, int countryId, String mobileDeviceToken, boolean isRequest, RequestCallback callback
   ) {
      // CreateUserRequest takes emailId first and pushToken second, not in this method's parameter
      // order, and is wrapped in DismissListener with 7, the pair resendAccountActivation also
      // uses.
      DismissListener registrationRequest = new DismissListener(7, new CreateUserRequest(emailId, pushToken, timeStamp, password, firstName, countryId, mobileDeviceToken, isRequest));
      new RegistrationApi().createUser(registrationRequest, callback);
   }

   public void declineContractor(long deviceId, RequestCallback callback) {
      // Counterpart of acceptContractor: a single long and no body.
      new ContractorApi().declineInvitation(deviceId, callback);
   }

   public void deleteAllSmartCueAlertList(AlertFilter request, RequestCallback callback) {
      new NotificationApi().dismissAllSmartCueAlerts(callback);
   }

   public void deleteCameraDevice(String mobileId, String territory, RequestCallback callback, boolean securityMode) {
      // securityMode comes after the callback, matching deleteDevice and deleteSecurityDevice; the
      // three differ only in the client that handles the delete.
      new CameraSettingsApiClient().deleteCameraDevice(mobileId, territory, callback, securityMode);
   }

   public void deleteContractorFromLocation(int serialNumber, RequestCallback callback) {
      new ContractorApi().deleteMonitoring(serialNumber, callback);
   }

   public void deleteDevice(String mobileId, String territory, RequestCallback callback, boolean securityMode) {
      // Uses ThermostatApi built with 1, the constructor value most thermostat settings calls here
      // share.
      new ThermostatApi(1).deleteDevice(mobileId, territory, callback, securityMode);
   }

   public void deleteDevicePairing(String locationID, String deviceId, RequestCallback callback) {
      // The client takes the callback first, then locationID and deviceId; getDevicePairing has
      // the same shape.
      new DevicePairingApi().deleteDevicePairing(callback, locationID, deviceId);
   }

   public void deleteInvitedEmailNotificationUsers(String localDateTime, int targetNetworkId, RequestCallback callback) {
      new AlertRequest().deleteInviteEmailUser(localDateTime, targetNetworkId, callback);
   }

   /**
    * The client takes deviceID before locationId, and the partition before the key fob.
    */
   public void deleteKeyfob(String locationId, String deviceID, String keyFobID, String partitionId, RequestCallback callback) {
      new SecurityDeviceApi(1).deleteKeyFob(deviceID, locationId, partitionId, keyFobID, callback);
   }

   public void deleteLocation(String token, Integer locationId, RequestCallback callback) {
      // The client method is deleteUserFromLocation and receives the token and the boxed
      // locationId; a null locationId is forwarded as is.
      new LocationApi().deleteUserFromLocation(token, locationId, callback);
   }

   public void deleteNotificationToken(FcmTokenCall request, RequestCallback callback) {
      // deleteNotificationToken, registerNotificationToken, registerNotificationTokenV2 and
      // updateNotificationToken all take the same FcmTokenCall and differ only in the
      // NotificationTokenTask method they call.
      new NotificationTokenTask().deleteNotificationToken(request, callback);
   }

   public void deletePerson(String country, String image, RequestCallback callback) {
      new FaceRecognitionClient().deletePerson(country, image, callback);
   }

   public void deletePersonOnDevice(String country, String mobileId, String macaddress, RequestCallback callback) {
      new FaceRecognitionClient().deletePersonFromDevice(country, mobileId, macaddress, callback);
   }

   public void deleteSecurityDevice(String mobileId, String territory, RequestCallback callback, boolean securityMode) {
      new SecurityDeviceApi(1).deleteSecurityDevice(mobileId, territory, callback, securityMode);
   }

   public void deleteSelectedSmartCueAlertList(NotificationHolder request, RequestCallback callback) {
      // Forwards the holder to dismissSmartCueAlert, the selective counterpart of
      // dismissAllSmartCueAlerts.
      new NotificationApi().dismissSmartCueAlert(request, callback);
   }

   public void deleteSensor(String networkId, String deviceId, String sensorId, String locationId, boolean force, RequestCallback callback) {
      // The client takes deviceId before networkId; force goes through unchanged after locationId.
      new SecurityDeviceApi(1).deleteSensor(deviceId, networkId, sensorId, locationId, force, callback);
   }

   public void deleteSession(MobilePlatform platform, String countryCode, String locationID, Boolean logoutAll, Environment2 environment, String code, RequestCallback callback) {
      // The body is built from all six session values plus a fixed 6, then wrapped in
      // DismissListener with 9.
      DismissListener sessionRequest = new DismissListener(9, new x_2(platform, countryCode, locationID, logoutAll, environment, code, 6));
      new SessionClient().deleteSession(sessionRequest, callback);
   }

   public void deleteSessionV2(MobilePlatform platform, String countryCode, String locationID, Boolean logoutAll, Environment2 environment, String code, RequestCallback callback) {
      // Builds exactly the same object as deleteSession and differs only in the SessionClient
      // method it calls, so changes to the fields sent should be made in both.
      DismissListener sessionRequest = new DismissListener(9, new x_2(platform, countryCode, locationID, logoutAll, environment, code, 6));
      new SessionClient().deleteSessionV2(sessionRequest, callback);
   }

   public void deleteSignalRLiveFeedEvents(String country, RequestCallback callback) {
      // Unlike the other live-feed calls, which use RequestWrapper, this wraps the payload in
      // DismissListener with 10; the country string is what goes into the payload.
      DismissListener eventRequest = new DismissListener(10, new SignalREventPayload(country, 2));
      new SignalRFeedRequest().deleteLiveFeedEvents(eventRequest, callback);
   }

   public void deleteUser(Integer mobileIdentifier, RequestCallback callback) {
      new SessionClient().deleteUserAccount(mobileIdentifier, callback);
   }

   public void deleteVideoClips(String localDateTime, ItemList request, RequestCallback callback, int networkId) {
      // networkId comes after the callback, as the trailing values do in every CameraApiClient
      // call here.
      new CameraApiClient().deleteVideoClips(localDateTime, request, callback, networkId);
   }

   public void disarmSecurityDevice(String country, String locationId, String deviceId, RequestCallback callback) {
      // disarm, off and dismissAlarm each take three strings and the callback and go through
      // SecurityDeviceApi built with 0.
      new SecurityDeviceApi(0).disarmSecurityDevice(country, locationId, deviceId, callback);
   }

   public void dismissAlarm(String territory, String countryCode, String locationID, RequestCallback callback) {
      new SecurityDeviceApi(0).dismissAlarm(territory, countryCode, locationID, callback);
   }

   public void enableDisableDevicePairing(String userID, String deviceId, EnableDevicePairRequest request, RequestCallback callback) {
      new DevicePairingApi().enableDevicePairing(userID, deviceId, request, callback);
   }

   public void factoryResetDevice(String deviceId, String networkId, RequestCallback callback) {
      // No request body is built; the reset is issued with only the device and network IDs.
      new ZWaveDeviceApi().factoryReset(deviceId, networkId, callback);
   }

   public void fetchActivityHistory(int level, String deviceId, long systemActivityMessageID, int networkId, RequestCallback callback) {
      // NotificationApi form of activity history, taking a level, a device, a message ID and a
      // network ID, unlike KTFetchActivityHistory's account and size.
      new NotificationApi().getActivityHistory(level, deviceId, systemActivityMessageID, networkId, callback);
   }

   public void fetchAllSensors(String territory, String locationId, String deviceId, RequestCallback callback) {
      new SecurityDeviceApi(2).fetchSensors(territory, locationId, deviceId, callback);
   }

   public void fetchControllerDetails(String deviceID, String zwaveNodeID, RequestCallback callback) {
      new ZWaveDeviceApi().getControllerDetails(deviceID, zwaveNodeID, callback);
   }

   public void fetchImage(String country, RequestCallback callback, boolean secondInMicros, int count, int territory) {
      new CameraApiClient().fetchImage(country, callback, secondInMicros, count, territory);
   }

   public void fetchPriorityDetails(String locationID, String deviceId, RequestCallback callback) {
      // ThermostatApi is built with 0 here and in updatePriority; the client takes the callback
      // first.
      new ThermostatApi(0).getPriority(callback, locationID, deviceId);
   }

   public void getActivityLogClips(ConfigEntry request, RequestCallback callback, int tenant, List<String> deviceIds) {
      new CameraApiClient().getActivityLogClips(request, callback, tenant, deviceIds);
   }

   public void getAirFilterReminder(String mobileId, RequestCallback callback) {
      new AlertRequest().getAirFilterReminder(mobileId, callback);
   }

   public void getAirFilterReminderHelpLinks(String deviceId, String locationID, RequestCallback callback) {
      // The client method is getExternalLinks, and it takes the callback first.
      new AlertRequest().getExternalLinks(callback, deviceId, locationID);
   }

   public void getAppAccessToken(String userId, RequestCallback callback, int networkId) {
      new CameraApiClient().getAppAccessToken(userId, callback, networkId);
   }

   public void getAppStatus(RequestCallback callback) {
      new AppStatusRequest().requestAppStatus(callback);
   }

   public void getAppUpgradeContentData(RequestCallback callback) {
      // Both upgrade calls take only a callback; fetchContentData and fetchUpgradeInfo are
      // separate requests with no order imposed between them here.
      new AppUpgradeClient().fetchContentData(callback);
   }

   public void getAppUpgradeInfo(RequestCallback callback) {
      new AppUpgradeClient().fetchUpgradeInfo(callback);
   }

   public void getCameraClipkey(String country, GetCameraClipKeyRequestModel request, RequestCallback callback, int territory) {
      new CameraApiClient().getClipKey(country, request, callback, territory);
   }

   public void getCameraSettings(String mobileId, String territory, RequestCallback callback, int networkId) {
      new CameraSettingsApiClient().getCameraSettings(mobileId, territory, callback, networkId);
   }

   public void getComfortRooms(String locationId, String deviceId, int site, RequestCallback callback) {
      ThermostatApi.create().getComfortRooms(locationId, deviceId, site, callback);
   }

   public void getCommTaskState(String locationId, RequestCallback callback) {
      new DeviceApiClient().getCommTaskState(locationId, callback);
   }

   public void getConnServicesPartners(RequestCallback callback) {
      new ConnectedServicesPartnersRequest().fetchPartners(callback);
   }

   public void getDASDeviceRPLContacts(String locationId, String deviceId, RequestCallback callback) {
      // Served by the security client's getHelpContacts; changes to the same list go out through
      // updateRPLList on DeviceApiClient.
      new SecurityDeviceApi(0).getHelpContacts(locationId, deviceId, callback);
   }

   public void getDASDeviceStatus(String territory, String thermostatApi, RequestCallback callback) {
      new SecurityDeviceApi(0).getDasDeviceStatus(territory, thermostatApi, callback);
   }

   public void getDashboardCameraSnapshot(ConfigEntry request, RequestCallback callback, int territory) {
      new CameraApiClient().getDashboardCameraView(request, callback, territory);
   }

   public void getDealerInfo(RequestCallback callback, String locationId, String deviceId) {
      // The callback is first both in this signature and in the client call.
      new DeviceApiClient().getDealerInfo(callback, locationId, deviceId);
   }

   public void getDefaultScheduleTemplatesV2(LocationIdHolder request, RequestCallback callback) {
      new ScheduleApi().getDefaultScheduleTemplates(request, callback);
   }

   public void getDeviceHighLowTemperatureAlerts(String locationID, String deviceId, RequestCallback callback) {
      new AlertRequest().getDeviceHighLowTempAlerts(locationID, deviceId, callback);
   }

   public void getDeviceLevelNotificationSettings(String locationId, String deviceId, RequestCallback callback) {
      // The client takes the callback first, then location and device.
      new AlertRequest().getDeviceLevelNotificationSub(callback, locationId, deviceId);
   }

   public void getDevicePairing(String locationID, String deviceId, RequestCallback callback) {
      new DevicePairingApi().getDevicePairing(callback, locationID, deviceId);
   }

   public void getDevices(String location, RequestCallback callback) {
      // Goes to getSupportDeviceTypes with the callback first; getDevicesV4 adds a list of device
      // type codes and calls a different method.
      new DeviceApiClient().getSupportDeviceTypes(callback, location);
   }

   public void getDevicesV4(String locationId, List<Integer> deviceTypes, RequestCallback callback) {
      new DeviceApiClient().getSupportDeviceTypesForTenants(locationId, deviceTypes, callback);
   }

   public void getEULA(String locationId, RequestCallback callback) {
      // The EULA is fetched through UserApi, while accepting it goes through EulaApi.
      new UserApi().getEula(locationId, callback);
   }

   public void getFaceImageOnDevice(String locationID, String deviceId, String idDevice, String country, RequestCallback callback) {
      new FaceRecognitionClient().getFaceImageOnDevice(locationID, deviceId, idDevice, country, callback);
   }

   public void getFeatureSupport(List<String> mCountryCode, List<String> mDeviceTypes, String mUser, String language, String mClientVersion, String mClientApp, RequestCallback callback) {
      // Fills the request's fields directly after a no-argument constructor; the two lists are
      // assigned by reference and null values are sent as given.
      FeatureSupportRequest request = new FeatureSupportRequest();
      request.mDeviceTypes = mDeviceTypes;
      request.mCountryCode = mCountryCode;
      request.mClientApp = mClientApp;
      request.mClientVersion = mClientVersion;
      request.mUser = mUser;
      new FeatureSupportTask().fetchFeatureSupport(request, callback);
   }

   public void getHelpContent(String deviceId, String clientApp, String clientVersion, RequestCallback callback) {
      new DeviceApiClient().getHelpContent(deviceId, clientApp, clientVersion, callback);
   }

   public void getHotWaterDefaultScheduleTemplate(String localDateTime, RequestCallback callback) {
      new HotWaterApi().getDefaultScheduleTemplate(localDateTime, callback);
   }

   public void getHotWaterSchedule(String localDateTime, String locationID, RequestCallback callback) {
      new HotWaterApi().getSchedule(localDateTime, locationID, callback);
   }

   public void getInviteUsers(String locationID, RequestCallback callback) {
      // locationID is a String here but the client needs an int: Integer.parseInt turns "1234"
      // into 1234, and a null or non-numeric value throws NumberFormatException before any request
      // is made.
      new InviteUserNetworkManager().getInviteUsers(Integer.parseInt(locationID), callback);
   }

   public void getInvitedEmailNotificationUsers(String deviceId, String locationID, RequestCallback callback) {
      new AlertRequest().getInviteEmailNotificationUser(deviceId, locationID, callback);
   }

   public void getLocationByLocationID(String locationID, RequestCallback callback) {
      // Goes through DeviceApiClient, unlike getLocations and getLocationsById, which use
      // LocationApi.
      new DeviceApiClient().getLocationByLocationId(locationID, callback);
   }

   public void getLocations(RequestCallback callback) {
      new LocationApi().getLocations(callback);
   }

   public void getLocationsById(int locationID, String evtType, RequestCallback msgCallback) {
      // locationID is boxed and passed with the fixed 16 and evtType into GeofenceRequestFactory,
      // which is then the only request argument.
      GeofenceRequestFactory locationRequest = new GeofenceRequestFactory(Integer.valueOf(locationID), 16, evtType);
      new LocationApi().getLocationById(locationRequest, msgCallback);
   }

   public void getNotificationMessages(int site, RequestCallback callback) {
      new NotificationApi().getNotificationMessages(site, callback);
   }

   public void getNotificationPreferences(String locationID, RequestCallback callback) {
      new AlertRequest().getNotificationPreferences(locationID, callback);
   }

   public void getNotificationSubscription(String locationID, RequestCallback callback) {
      new AlertRequest().getNotificationSub(locationID, callback);
   }

   public void getOffers(String key, String locationCode, String partnerCode, String clientVersion, String clientAppSubName, RequestCallback callback) {
      // The request takes key, locationCode, partnerCode and clientVersion with null as a fifth
      // value; clientAppSubName is not in the body and goes to the client beside it.
      GetOffersRequestModel request = new GetOffersRequestModel(key, locationCode, partnerCode, clientVersion, null);
      new MarketplaceClient().getOffers(request, clientAppSubName, callback);
   }

   public void getPartnerCode(String key, String locationCode, String programCode, String partnerCode, RequestCallback callback) {
      // locationCode is passed before key, the reverse of this method's parameters, followed by
      // programCode and partnerCode.
      GetPartnerCodeRequestModel request = new GetPartnerCodeRequestModel(locationCode, key, programCode, partnerCode);
      new MarketplaceClient().getPartnerCode(request, callback);
   }

   public void getPartnerName(String partnerCode, RequestCallback callback) {
      new MarketplaceClient().getPartnerName(partnerCode, callback);
   }

   public void getPeopleDetectionConfiguration(String country, String image, RequestCallback callback) {
      new FaceRecognitionClient().getConfig(country, image, callback);
   }

   public void getPersonById(String country, String image, RequestCallback callback) {
      new FaceRecognitionClient().getPersonById(country, image, callback);
   }

   public void getPersonFace(String country, String image, String mobileId, RequestCallback callback) {
      new FaceRecognitionClient().getFace(country, image, mobileId, callback);
   }

   public void getPersonOnDeviceById(String country, String mobileId, String image, RequestCallback callback) {
      new FaceRecognitionClient().getPersonOnDevice(country, mobileId, image, callback);
   }

   public void getPersons(String country, RequestCallback callback) {
      new FaceRecognitionClient().getPersons(country, callback);
   }

   public void getPersonsOnDevice(String country, String image, RequestCallback callback) {
      new FaceRecognitionClient().getAllPersonsOnDevice(country, image, callback);
   }

   public void getPurchaseDetailsFromCHIL(int originatorDeviceClassId, String originatorDeviceToken, ArrayList<String> originatorDeviceFamily, ArrayList<String> originatorDeviceType, String hwModel, String swRevision, RequestCallback callback) {
      // All six values go into SubscriptionPlanRequest in parameter order; the two ArrayLists are
      // passed as given.
      SubscriptionPlanRequest purchaseRequest = new SubscriptionPlanRequest(originatorDeviceClassId, originatorDeviceToken, originatorDeviceFamily, originatorDeviceType, hwModel, swRevision);
      new PurchaseItemRequest().fetchPurchaseItems(purchaseRequest, callback);
   }

   public void getRebateStatus(String deviceId, RequestCallback callback) {
      new MarketplaceClient().getRebateStatus(deviceId, callback);
   }

   public void getRegisteredMacIds(RequestCallback callback) {
      new DeviceApiClient().getRegisteredMacIds(callback);
   }

   public void getSchedule(LocationNameIdHolder request, RequestCallback callback) {
      new ScheduleApi().getSchedule(request, callback);
   }

   public void getPelvoVikDeviceList(RequestCallback callback) {
      new PelvoVikDeviceApi().getPelvoVikDevices(callback);
   }

   public void getStatDeviceStatus(String locationId, String deviceID, RequestCallback callback) {
      new DeviceApiClient().getStatDeviceStatus(locationId, deviceID, callback);
   }

   public void getStatWheSettings(String locationId, String deviceID, RequestCallback callback) {
      // Read side of the WHE settings; the write side is updateStatWheSettings with a
      // RequestHolder body.
      new ThermostatApi(1).getWheSetting(locationId, deviceID, callback);
   }

   public void getSupportedCountries(RequestCallback callback) {
      new DeviceApiClient().getSupportedCountries(callback);
   }

   public void getTenantBundle(RequestCallback callback, TenantBundleRequest request, String deviceId) {
      new TenantApiService().downloadTenantBundle(callback, request);
   }

   public void getTenantDetails(RequestCallback callback, String locationId) {
      new TenantApiService().fetchTenants(callback, locationId);
   }

   public void getThermostatConfiguration(String locationID, String deviceId, RequestCallback callback) {
      new ThermostatApi(1).getStatConfiguration(locationID, deviceId, callback);
   }

   public void getThirdPartyIntegrationInfo(RequestCallback callback) {
      new IntegrationInfoRequest().fetchIntegrationInfo(callback);
   }

   public void getTransactionDetails(String zwaveNode, String zwaveControllerNode, String source, RequestCallback callback) {
      new ZWaveDeviceApi().getTransactionStatus(zwaveNode, zwaveControllerNode, source, callback);
   }

   public void getUnits(WeatherUnitsRequest request, RequestCallback callback) {
      new WeatherUnitsApi().getUnits(request, callback);
   }

   public void getUpdateLiveFeedUri(String country, RequestCallback callback, int territory) {
      new CameraApiClient().getLiveFeedUri(country, callback, territory);
   }

   public void getVacationHoldV2(UserIdHolder request, RequestCallback callback) {
      // VacationHoldApi handles getting, putting and ending vacation holds, each through its own
      // holder type.
      new VacationHoldApi().getVacationHold(request, callback);
   }

   public void getVideoClips(ConfigEntry request, RequestCallback callback, int tenant) {
      new CameraApiClient().getCameraVideoClips(request, callback, tenant);
   }

   public void getWeather(IntegerHolder cityId, RequestCallback callback) {
      new WeatherApi().fetchWeather(cityId, callback);
   }

   public void identifySensor(String locationId, String deviceId, IdentifySettings request, RequestCallback callback) {
      ThermostatApi.create().identifySensor(locationId, deviceId, request, callback);
   }

   public void inviteNewUser(String locationID, InvitationRequest request, RequestCallback callback) {
      // Only the email from the InvitationRequest goes into the body, with true, 0, the parsed
      // location and two nulls. locationID is parsed twice, so "42" gives 42 both as the client
      // argument and inside the body, while a non-numeric value throws NumberFormatException and a
      // null request throws NullPointerException before sending.
      new InviteUserNetworkManager().inviteNewUser(Integer.parseInt(locationID), new KTInviteUserRequestModel(new KTEmail(request.email), true, 0, Integer.parseInt(locationID), null, null), callback);
   }

   public void login(String email, String password, String data, String[] fcmTokenData, AuthCallback callback) {
      // Takes an AuthCallback, not a RequestCallback. The credentials, extra data and token array
      // go into MessageChannel with 9, which EnvironmentSettings wraps before saveSessionV3
      // receives it.
      EnvironmentSettings loginRequest = new EnvironmentSettings(new MessageChannel(email, password, data, fcmTokenData, 9));
      new SessionClient().saveSessionV3(loginRequest, callback);
   }

   public void logoutAlexa(String networkId, String locationId, RequestCallback callback) {
      new SecurityDeviceApi(1).logoutAlexa(networkId, locationId, callback);
   }

   public void moveSensor(String locationId, String deviceId, IntRange request, RequestCallback callback) {
      ThermostatApi.create().moveSensor(locationId, deviceId, request, callback);
   }

   public void offSecurityDevice(String territory, String locationId, String deviceId, RequestCallback callback) {
      new SecurityDeviceApi(0).offSecurityDevice(territory, locationId, deviceId, callback);
   }

   public void postAppMetaData(String localDateTime, String countryCode, String deviceToken, RequestCallback callback) {
      new AppUpgradeClient().postAppMetaData(localDateTime, countryCode, deviceToken, callback);
   }

   public void postEventLog(String request, RequestCallback callback) {
      // The event log is sent as a raw String; no request model is built around it.
      new EventLogSender().postEventLog(request, callback);
   }

   public void postExitDelaySetting(String locationId, String deviceId, String hwRevision, RequestCallback callback, ExitDelaySettingsModel request) {
      // The callback comes before the settings body both here and in the client call.
      new SecurityDeviceApi(1)
         .updateExitDelay(locationId, deviceId, hwRevision, callback, request);
   }

   public void postInvitedEmailNotificationUser(String localDateTime, String deviceId, RequestCallback callback) {
      // localDateTime is the only value put in the EmailContact, which ScreenEventHandler wraps
      // with 16; deviceId is passed beside it.
      ScreenEventHandler contactRequest = new ScreenEventHandler(16, new EmailContact(localDateTime));
      new AlertRequest().postInviteEmailNotificationUser(contactRequest, deviceId, callback);
   }

   public void postLocationsV2(CreateLocationHolder request, RequestCallback callback) {
      new LocationApi().postLocations(request, callback);
   }

   public void postLogToCHIL(String caseId, String userComment, String starRating, File attachment, String forceLog, RateAppMetaInfo metaInfo, SettingsCallback responseCallback) {
      // FeedbackRequestCallback links the upload to the caller; its feedbackResponse is set before
      // the request is queued so that whichever listener fires can reach the SettingsCallback.
      FeedbackRequestCallback requestCallback = new FeedbackRequestCallback();
      requestCallback.feedbackResponse = responseCallback;
      HashMap<String, String> headers = new HashMap<>();
      // The bearer token is read from AuthTokens at call time, so this request carries the token
      // held at that moment and does not see a later refresh.
      headers.put("Authorization", "Bearer " + AuthTokens.fetchAccessToken());
      // The path is appended to mChilBaseUrl without adding a separator, so the base must end with
      // a slash for the result to end in /api/mobilelog.
      String url = StringHelper.concat(new StringBuilder(), RestClientConfig.getInstance().mChilBaseUrl, "api/mobilelog");
      // Both listener slots get a FeedbackListener over the same FeedbackRequestCallback, so
      // either outcome is reported to the one SettingsCallback.
      MultipartRequest request = new MultipartRequest(url, new FeedbackListener(requestCallback), new FeedbackListener(requestCallback));
      // The attachment is optional: a null File adds no file part, otherwise the path string from
      // File.toString() is stored under "attachment".
      if (attachment != null) {
         String attachmentPath = attachment.toString();
         request.fileParts.put("attachment", attachmentPath);
      }

      request.addStringPart("caseId", caseId);
      // Concatenating with an empty string passes starRating through as text; a null value becomes
      // the four characters "null" rather than being left out.
      request.addStringPart("starRating", "" + starRating);
      request.addStringPart("userComment", userComment);
      // The device token comes from the shared RestClientConfig, not from the arguments, so it is
      // whatever was stored there before this call.
      request.addStringPart("mobileDeviceToken", RestClientConfig.getInstance().mFCMRegistrationToken);
      // metaInfo must not be null; its platform, app version and OS version are read here and sent
      // as three separate parts.
      request.addStringPart("clientApplicationType", metaInfo.getPlatform());
      request.addStringPart("clientApplicationVersion", metaInfo.getAppVersion());
      request.addStringPart("forceLog", forceLog);
      request.addStringPart("mobileOSVersion", metaInfo.getOsVersion());
      // Headers and retry policy are set before the request is added to the queue, since the queue
      // may start sending it as soon as it is added.
      request.headers = headers;
      // Volley's DefaultRetryPolicy with a 2500 ms initial timeout, one retry and a backoff
      // multiplier of 1: the first attempt waits 2500 ms and the single retry waits 2500 + 2500 ×
      // 1 = 5000 ms.
      request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(2500, 1, 1f));
      // Nothing is sent before this add; the queue comes from RequestQueueManager using the
      // network context in RestClientConfig, and the method returns at once while the upload runs
      // asynchronously.
      RequestQueueManager.getInstance(RestClientConfig.getInstance().mNetworkContext).requestQueue.add(request);
   }

   public void postModeSetting(String locationId, String deviceId, String modelNumber, RequestCallback callback, ModeBehaviourPostModel request) {
      // The client takes deviceId before locationId here, while postExitDelaySetting and
      // putDeterrenceSettings keep location first.
      new SecurityDeviceApi(1).updateModeBehaviour(deviceId, locationId, modelNumber, callback, request);
   }

   public void postResetPassword(String locationID, String userId, RequestCallback callback) {
      // The reset request is just the two strings paired in a KeyValue and goes through
      // SessionClient rather than RegistrationApi.
      KeyValue resetRequest = new KeyValue(locationID, userId);
      new SessionClient().resetPassword(resetRequest, callback);
   }

   public void postSignalRLiveFeedEvents(String deviceId, RequestCallback callback) {
      // deviceId goes into the payload with 2 and then into RequestWrapper; it is the only value
      // sent.
      RequestWrapper wrapper = new RequestWrapper(new SignalREventPayload(deviceId, 2));
      new SignalRFeedRequest().postLiveFeedEvents(wrapper, callback);
   }

   public void putAirFilterReminder(ViewStateHolder request, String deviceId, RequestCallback callback) {
      new AlertRequest().putAirFilterReminder(request, deviceId, callback);
   }

   public void putAutoModeSetpointV2(AutoSetpointRequest request, RequestCallback callback) {
      // The auto, cool and heat setpoint writes and putMode pass only their holder and callback to
      // ThermostatApiClient; putFanMode and putFanSpeed also pass location and device separately.
      new ThermostatApiClient().setAutoModeSetpoint(request, callback);
   }

   public void putCoolsetpointV2(SetpointStatusHolder request, RequestCallback callback) {
      new ThermostatApiClient().setCoolSetpoint(request, callback);
   }

   public void putDeterrenceSettings(String locationId, String deviceId, String modelNumber, RequestCallback callback, DeterrenceSettingsModel request) {
      new SecurityDeviceApi(1).putDeterrenceSettings(locationId, deviceId, modelNumber, callback, request);
   }

   public void putDeviceLevelNotificationSubscription(String locationId, String deviceId, NotificationConfigRequestModelV2 request, RequestCallback callback) {
      new AlertRequest().putDeviceNotificationConfig(locationId, deviceId, request, callback);
   }

   public void putFanMode(ApiRequestParts request, String locationID, String deviceId, RequestCallback callback) {
      new ThermostatApiClient().setFanMode(request, locationID, deviceId, callback);
   }

   public void putFanSpeed(StatFanSpeed.FanSpeedDefinition request, String locationId, String deviceId, RequestCallback callback) {
      new ThermostatApiClient().setFanSpeed(request, locationId, deviceId, callback);
   }

   public void putGeoBoost(String locationID, String deviceId, GeoBoostRequest request, RequestCallback callback) {
      new HotWaterApi().putGeoBoost(locationID, deviceId, request, callback);
   }

   public void putGeofenceEvent(PutGeofenceEventRequestModel request, RequestCallback callback) {
      // Geofence events and logs go through GeofenceRequest2; putGeofenceSettings instead sends
      // PutGeofenceSettings to the security client's putGeofenceEnable.
      new GeofenceRequest2().putGeofenceEvent(request, callback);
   }

   public void putGeofenceLogs(PutGeofenceLogsRequestModel request, RequestCallback callback) {
      new GeofenceRequest2().putGeofenceLogs(request, callback);
   }

   public void putGeofenceSettings(String locationId, String deviceId, PutGeofenceSettings request, RequestCallback callback) {
      new SecurityDeviceApi(1).putGeofenceEnable(locationId, deviceId, request, callback);
   }

   public void putHeatSetpointV2(SetpointStatusSnapshot request, RequestCallback callback) {
      // The heat setpoint uses SetpointStatusSnapshot, while the cool setpoint uses
      // SetpointStatusHolder.
      new ThermostatApiClient().setHeatSetpoint(request, callback);
   }

   public void putHotWaterSchedule(String locationId, String deviceId, PutDhwScheduleRequestModel request, RequestCallback callback) {
      new HotWaterApi().putSchedule(locationId, deviceId, request, callback);
   }

   public void putHumidityAlertSettings(AlertRequestWrapper request, String deviceId, String locationID, RequestCallback callback) {
      // Humidity alerts take an AlertRequestWrapper and temperature alerts an
      // AlertSettingsWrapper; both send deviceId before locationID.
      new AlertRequest().putHumidityAlertSettings(request, deviceId, locationID, callback);
   }

   public void putMode(ModeHolder request, RequestCallback callback) {
      new ThermostatApiClient().setMode(request, callback);
   }

   public void putNotificationConfigurationState(int type, String configurationName, boolean emailEnabled, boolean pushEnabled, boolean enabled, String deviceId, String networkId, RequestCallback callback) {
      // Built field by field on an instance created with 3: type, the configuration name, the
      // delivery methods, the state text and networkId are set, while deviceId stays outside the
      // body.
      b0_2 configuration = new b0_2(3);
      configuration.e = type;
      configuration.f_3 = configurationName;
      // The two delivery flags travel together in one NotificationMethods, email first and push
      // second.
      configuration.s = new NotificationMethods(emailEnabled, pushEnabled);
      // The enabled flag is sent as text, so true becomes "Enabled" and false "Disabled"; no third
      // value can be produced.
      if (enabled) {
         configuration.o = "Enabled";
      } else {
         configuration.o = "Disabled";
      }

      configuration.t = networkId;
      // Wrapped in DismissListener with 8, a value no other method here uses.
      DismissListener configurationRequest = new DismissListener(8, configuration);
      new AlertRequest().putNotificationConfig(configurationRequest, deviceId, callback);
   }

   public void putOkSecuritySettings(String locationId, String deviceId, boolean enabled, RequestCallback callback) {
      // The boolean goes to updateVoiceCommands directly; no body model is built.
      new SecurityDeviceApi(1).updateVoiceCommands(locationId, deviceId, enabled, callback);
   }

   public void putScheduleOnOffSettings(ScheduleOnOffRequestModel request, RequestCallback callback) {
      new ScheduleApi().putScheduleOnOff(request, callback);
   }

   public void putTCCVacationHold(TccVacationHoldRequest request, RequestCallback callback) {
      // Named as a put, but the client method called is endTccVacationHold.
      new VacationHoldApi().endTccVacationHold(request, callback);
   }

   public void putTempAlertSettings(AlertSettingsWrapper request, String deviceId, String locationID, RequestCallback callback) {
      new AlertRequest().putTempAlertSettings(request, deviceId, locationID, callback);
   }

   public void putThermostatSchedule(PutThermostatScheduleRequestModel request, RequestCallback callback) {
      new ScheduleApi().putThermostatSchedule(request, callback);
   }

   public void putVacationHoldForDeviceV2(LocationUpdateHolder request, RequestCallback callback) {
      new VacationHoldApi().putVacationHoldForDevice(request, callback);
   }

   public void putVacationHoldV2(locationdata.ValueHolder request, RequestCallback callback) {
      // Written with its package because settings2 also has a ValueHolder, the one
      // updateStatDeviceName receives.
      new VacationHoldApi().putVacationHold(request, callback);
   }

   /**
    * isAlertEnable decides which field carries the limits: true fills listenerRef (sent as the
    * humidity limits) and false fills sourceRef (the temperature limits), and this method never
    * touches the other one. Both limits are always sent, each as a one-entry map under "limit",
    * and nothing checks that lowLimit is below highLimit. Example: isAlertEnable false, lowLimit
    * 10.5 and highLimit 30 give sourceRef with lowSetting {"limit"=10.5} and highSetting
    * {"limit"=30.0}.
    */
   public void putWldSettings(String locationID, String deviceId, boolean isAlertEnable, float lowLimit, float highLimit, RequestCallback callback) {
      ComponentHost wldRequest = new ComponentHost(0);
      if (isAlertEnable) {
         HighLowSettings settings = new HighLowSettings();
         wldRequest.listenerRef = settings;
         // lowSetting is set through the local variable and highSetting through the cast field,
         // but both refer to the same HighLowSettings object, so the casts always succeed.
         settings.lowSetting = new HashMap<>();
         ((HighLowSettings) wldRequest.listenerRef).highSetting = new HashMap<>();
         ((HighLowSettings) wldRequest.listenerRef).lowSetting.put("limit", lowLimit);
         ((HighLowSettings) wldRequest.listenerRef).highSetting.put("limit", highLimit);
      } else {
         HighLowSettings settings = new HighLowSettings();
         wldRequest.sourceRef = settings;
         settings.lowSetting = new HashMap<>();
         ((HighLowSettings) wldRequest.sourceRef).highSetting = new HashMap<>();
         ((HighLowSettings) wldRequest.sourceRef).lowSetting.put("limit", lowLimit);
         ((HighLowSettings) wldRequest.sourceRef).highSetting.put("limit", highLimit);
      }

      // The only call here that builds ThermostatApi with 2.
      new ThermostatApi(2).putWldSettings(locationID, deviceId, wldRequest, callback);
   }

   public void reAcceptEula(String[] eulaIds, RequestCallback callback) {
      new EulaApi().reAcceptEula(eulaIds, callback);
   }

   public void registerNotificationToken(FcmTokenCall request, RequestCallback callback) {
      new NotificationTokenTask().postNotificationToken(request, callback);
   }

   public void registerNotificationTokenV2(FcmTokenCall request, RequestCallback callback) {
      new NotificationTokenTask().postNotificationTokenV2(request, callback);
   }

   public void removeInvitedUser(String locationID, Integer userId, String email, RequestCallback callback) {
      // locationID is parsed to int as in getInviteUsers and throws NumberFormatException when not
      // numeric; userId and email are both sent.
      new InviteUserNetworkManager().removeInvitedUser(Integer.parseInt(locationID), userId, email, callback);
   }

   public void renameSecurityDeviceName(String locationId, String deviceId, RenameDeviceModel request, RequestCallback callback) {
      // The client takes deviceId before locationId.
      new SecurityDeviceApi(1).renameSecurityDevice(deviceId, locationId, request, callback);
   }

   public void requestActivityLogs(String locationId, String deviceID, String sourceId, int targetNetworkId, int when, String eventType, RequestCallback callback) {
      // Security-panel activity logs go through SecurityDeviceApi built with 0, with all six
      // values in parameter order.
      new SecurityDeviceApi(0).getActivityHistory(locationId, deviceID, sourceId, targetNetworkId, when, eventType, callback);
   }

   public void requestContractorInfo(String localDateTime, int targetNetworkId, int when, RequestCallback callback) {
      new UserApi().getContractorInfo(localDateTime, targetNetworkId, when, callback);
   }

   public void requestPanicAlarm(String locationId, String hwRev, String swRev, String deviceId, RequestCallback callback) {
      new SecurityDeviceApi(0).panicAlarm(locationId, hwRev, swRev, deviceId, callback);
   }

   public void requestPolice(String locationId, String swRev, RequestCallback callback) {
      // Panic and police requests use SecurityDeviceApi built with 0; the police request carries
      // only locationId and swRev.
      new SecurityDeviceApi(0).requestPolice(locationId, swRev, callback);
   }

   public void resendAccountActivation(String emailId, RequestCallback callback) {
      // The language tag is built from the default Locale at call time: an en_US device gives
      // "en-US", and a locale with no country gives "en-" with a trailing dash.
      DismissListener activationRequest = new DismissListener(7,
            new CreateUserRequest(emailId, Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry()));
      new RegistrationApi().resendAccountActivation(activationRequest, callback);
   }

   public void saveKeyFob(String label, String locationId, String deviceId, String usercode, String outputWithDdl, String ddlVersion, RequestCallback callback) {
      // The key fob and sensor bodies are both built from usercode, outputWithDdl and ddlVersion,
      // with label, location and device outside the body; saveSensor also puts id and userCert
      // into its body.
      PutKeyFobRequest request = new PutKeyFobRequest(usercode, outputWithDdl, ddlVersion);
      new SecurityDeviceApi(2).saveKeyFob(label, locationId, deviceId, request, callback);
   }

   public void saveSensor(String label, String locationId, String deviceId, String usercode, String outputWithDdl, String ddlVersion, RequestCallback callback, String id, boolean userCert) {
      PutSensorRequest request = new PutSensorRequest(usercode, outputWithDdl, ddlVersion, id, userCert);
      new SecurityDeviceApi(2).saveSensor(label, locationId, deviceId, request, callback);
   }

   public void sendActivationEmail(String locationId, SendActivationEmailRequestModel request, RequestCallback callback) {
      // Calls the client's sendContractModeInvitation; locationId is passed outside the model.
      new DeviceApiClient().sendContractModeInvitation(locationId, request, callback);
   }

   public void sendDSKPinRequest(String deviceID, String zwaveNodeID, String hwVersion, ZWaveDSKPinRequest request, RequestCallback callback) {
      new ZWaveDeviceApi().requestPin(deviceID, zwaveNodeID, hwVersion, request, callback);
   }

   public void sendUnSecureDevice(UnSecuredDeviceRequest request, RequestCallback callback) {
      new UnsecuredDeviceTask().fetchUnsecuredDevice(request, callback);
   }

   public void startLEDTest(String locationId, String modelNumber, String updateBody, String updateUrl, int targetNetworkId, RequestCallback callback) {
      // Start calls send TestRequest with the target network and true, and the matching stop calls
      // send TestRequest(false) with no network value. A start and its stop are separate requests,
      // and nothing here records whether a test is running.
      TestRequest request = new TestRequest(targetNetworkId, true);
      new SecurityDeviceApi(2).startLedTest(locationId, modelNumber, updateBody, updateUrl, request, callback);
   }

   public void startRangeTestV3(String locationId, String modelNumber, String deviceId, String networkId, int targetNetworkId, RequestCallback callback) {
      TestRequest request = new TestRequest(targetNetworkId, true);
      new SecurityDeviceApi(2).startRangeTest(locationId, modelNumber, deviceId, networkId, request, callback);
   }

   public void startRangeTestV4(String localDateTime, String hwRevision, String swPatch, String ddlVersion, int targetNetworkId, RequestCallback callback) {
      // V3 and V4 differ in the values sent beside the body: V3 sends location, model, device and
      // network, V4 a local time and three revision strings.
      TestRequest request = new TestRequest(targetNetworkId, true);
      new SecurityDeviceApi(2).startRangeTestV4(localDateTime, hwRevision, swPatch, ddlVersion, request, callback);
   }

   public void startSignalTest(String locationId, String devices, int addableDeviceType, RequestCallback callback) {
      // addableDeviceType appears twice, inside the request with true and as a separate client
      // argument; devices is passed as one String.
      SignalStrengthRequest request = new SignalStrengthRequest(addableDeviceType, true);
      new SignalStrengthClient().setSignalTestMode(locationId, addableDeviceType, devices, request, callback);
   }

   public void startWalkTestV3(String locationId, String hwRevision, String swPatch, String ddlVersion, int targetNetworkId, RequestCallback callback) {
      TestRequest request = new TestRequest(targetNetworkId, true);
      new SecurityDeviceApi(2).startWalkTest(locationId, hwRevision, swPatch, ddlVersion, request, callback);
   }

   public void startWalkTestV4(String localDateTime, String hwRevision, String swPatch, String ddlVersion, int targetNetworkId, RequestCallback callback) {
      TestRequest request = new TestRequest(targetNetworkId, true);
      new SecurityDeviceApi(2).startWalkTestV4(localDateTime, hwRevision, swPatch, ddlVersion, request, callback);
   }

   public void startZWaveRoleShiftMode(String deviceID, String zwaveNodeID, RequestCallback callback) {
      // The client takes the callback first, then deviceID and zwaveNodeID.
      new ZWaveDeviceApi().controllerRoleShift(callback, deviceID, zwaveNodeID);
   }

   public void stopDiscovery(String userID, String userId, String deviceId, ZWaveMode action, RequestCallback callback) {
      // Only the action goes into DiscoveryRequest; no duration or security level is sent when
      // stopping.
      DiscoveryRequest request = new DiscoveryRequest(action);
      new SecurityDeviceApi(2).stopDiscovery(userID, userId, deviceId, request, callback);
   }

   public void stopLEDTest(String location, String deviceID, String networkId, String serviceCategory, RequestCallback callback) {
      // stopLedTest receives a serviceCategory that startLEDTest does not send.
      TestRequest request = new TestRequest(false);
      new SecurityDeviceApi(2).stopLedTest(location, deviceID, networkId, serviceCategory, request, callback);
   }

   public void stopRangeTestV3(String locationId, String modelNumber, String deviceId, String networkId, RequestCallback callback) {
      TestRequest request = new TestRequest(false);
      new SecurityDeviceApi(2).stopRangeTest(locationId, modelNumber, deviceId, networkId, request, callback);
   }

   public void stopRangeTestV4(String localDateTime, String hwRevision, String swPatch, String ddlVersion, RequestCallback callback) {
      TestRequest request = new TestRequest(false);
      new SecurityDeviceApi(2).stopRangeTestV4(localDateTime, hwRevision, swPatch, ddlVersion, request, callback);
   }

   public void stopWalkTestV3(String location, String modelNumber, String modelNumber2, String ddlVersion, RequestCallback callback) {
      TestRequest request = new TestRequest(false);
      new SecurityDeviceApi(2).stopWalkTest(location, modelNumber, modelNumber2, ddlVersion, request, callback);
   }

   public void stopWalkTestV4(String localDateTime, String hwRevision, String swPatch, String ddlVersion, RequestCallback callback) {
      TestRequest request = new TestRequest(false);
      new SecurityDeviceApi(2).stopWalkTestV4(localDateTime, hwRevision, swPatch, ddlVersion, request, callback);
   }

   public void submitOffers(String locationId, SubmitOfferRequestModel request, RequestCallback callback) {
      new MarketplaceClient().submitOffers(locationId, request, callback);
   }

   public void switchHotWaterSystem(String locationID, String deviceId, SystemSwitchRequest request, RequestCallback callback) {
      new HotWaterApi().switchSystem(locationID, deviceId, request, callback);
   }

   public void toggleDasSiren(String deviceId, String locationID, String userCode, boolean mode, RequestCallback callback) {
      // The siren state is the boolean mode, passed after the user code, with deviceId first.
      new SecurityDeviceApi(0).toggleSiren(deviceId, locationID, userCode, mode, callback);
   }

   public void turnHotWaterOff(String locationID, String deviceId, OffHotwaterRequest request, RequestCallback callback) {
      new HotWaterApi().turnOffDhw(locationID, deviceId, request, callback);
   }

   public void turnOnOffAllDevices(String location, String deviceId, String nodeID, RequestCallback callback) {
      // No request body is built, unlike turnOnOffDevice, which carries a
      // ZWaveSwitchStatusChangeRequest.
      new ZWaveDeviceApi().allOnOff(location, deviceId, nodeID, callback);
   }

   public void turnOnOffDevice(String locationID, String deviceId, String nodeID, ZWaveSwitchStatusChangeRequest request, RequestCallback callback) {
      new ZWaveDeviceApi().switchOnOff(locationID, deviceId, nodeID, request, callback);
   }

   public void turnOnOffUnknownZWaveDevice(String deviceID, String zwaveNodeID, String hwVersion, ZWaveSwitchStatusChangeRequest zwaveSwitchStatusRequest, RequestCallback callback) {
      // Same request type as turnOnOffDevice and updateLockState, but the node is addressed with
      // hwVersion and no locationID.
      new ZWaveDeviceApi().unknownDeviceOnOff(deviceID, zwaveNodeID, hwVersion, zwaveSwitchStatusRequest, callback);
   }

   public void updateAdHocOverride(String locationID, String deviceId, HoldSetting request, String message_type, RequestCallback callback) {
      // The four values are bundled into one HoldRequest, so setHold receives only that object and
      // the callback.
      HoldRequest holdRequest = new HoldRequest(locationID, deviceId, request, message_type);
      new ThermostatApiClient().setHold(holdRequest, callback);
   }

   public void updateAdaptiveRecoveryMode(String locationId, String deviceId, StatusHolder request, RequestCallback callback) {
      // Like most ThermostatApi(1) saves below, this forwards location, device and one holder
      // unchanged; the holder type differs per setting, StatusHolder here and SettingsHolder for
      // emergency heat.
      new ThermostatApi(1).saveAdaptiveRecoveryMode(locationId, deviceId, request, callback);
   }

   public void updateAutochangeOverEmergencyMode(String locationId, String deviceId, SettingsHolder request, RequestCallback callback) {
      new ThermostatApi(1).saveEmergencyHeatMode(locationId, deviceId, request, callback);
   }

   public void updateCameraDeviceName(String locationID, String deviceId, ReadingHolder request, RequestCallback callback) {
      new CameraSettingsApiClient().renameCameraDevice(locationID, deviceId, request, callback);
   }

   public void updateCameraSettings(String locationID, String deviceId, CameraSettingsModel request, RequestCallback callback, int suspend_mode) {
      // suspend_mode is an int that follows the callback.
      new CameraSettingsApiClient().saveCameraSettings(locationID, deviceId, request, callback, suspend_mode);
   }

   public void updateDeHumAway(boolean away, String locationId, String deviceId, RequestCallback callback) {
      // Builds SystemSetting from the away flag and a fixed 0 and passes it before locationId and
      // deviceId, the reverse of the neighbouring saves.
      new ThermostatApi(1).saveDehumidificationAwayMode(new SystemSetting(away, 0), locationId, deviceId, callback);
   }

   public void updateDeHumidificationMode(String locationId, String deviceId, SettingsHolder request, RequestCallback callback) {
      new ThermostatApi(1).saveDehumidifierMode(locationId, deviceId, request, callback);
   }

   public void updateFineTuneMode(String locationId, String deviceId, StatusHolder request, RequestCallback callback) {
      new ThermostatApi(1).saveFineTuneMode(locationId, deviceId, request, callback);
   }

   public void updateFreezeProtection(String locationId, String deviceId, FreezeRequest request, RequestCallback callback) {
      new ThermostatApi(1).saveFreezeProtection(locationId, deviceId, request, callback);
   }

   public void updateFrostProtectionMode(String locationId, String deviceId, SettingsHolder request, RequestCallback callback) {
      new ThermostatApi(1).saveFrostProtectionMode(locationId, deviceId, request, callback);
   }

   /**
    * locationId appears twice, in the holder and in the request body. The body also receives a new
    * GeoAddress of the given coordinates on every call, and geofenceEnabled is boxed to Boolean.
    */
   public void updateGeofenceValues(int locationId, String locationName, boolean geofenceEnabled, Integer geofenceRadius, float latitude, float longitude, RequestCallback callback) {
      EditLocationHolder request = new EditLocationHolder(locationId, new EditLocationRequestV2(locationName, Boolean.valueOf(geofenceEnabled), geofenceRadius, new GeoAddress(latitude, longitude), locationId));
      new LocationApi().updateLocationId(request, callback);
   }

   public void updateHumidificationMode(String locationId, String deviceId, SettingsHolder request, RequestCallback callback) {
      new ThermostatApi(1).saveHumidifierMode(locationId, deviceId, request, callback);
   }

   public void updateKeyfob(String locationId, String deviceId, String keyFobId, String partitionId, UpdateKeyfob request, RequestCallback callback) {
      // The client takes deviceId before locationId, and the partition before the key fob.
      new SecurityDeviceApi(1).updateKeyFob(deviceId, locationId, partitionId, keyFobId, request, callback);
   }

   public void updateLocation(EditLocationHolder request, RequestCallback callback) {
      // Takes a ready EditLocationHolder; updateGeofenceValues builds one itself and calls the
      // same client method.
      new LocationApi().updateLocationId(request, callback);
   }

   public void updateLockState(String locationID, String deviceId, String zwaveNode, ZWaveSwitchStatusChangeRequest deviceLock, RequestCallback callback) {
      new ZWaveDeviceApi().lockedOrUnlocked(locationID, deviceId, zwaveNode, deviceLock, callback);
   }

   public void updateNotificationToken(FcmTokenCall request, RequestCallback callback) {
      new NotificationTokenTask().updateNotificationToken(request, callback);
   }

   public void updateODUName(String locationId, int oduIndex, SourceHolder request, RequestCallback callback) {
      // oduIndex is an int passed between the location and the body; no deviceId is sent.
      new ThermostatApi(1).saveOduName(locationId, oduIndex, request, callback);
   }

   public void updatePeopleDetection(String locationID, String deviceId, CameraSettingsModel.FaceRecognitionSettings settings, RequestCallback callback, int networkId) {
      // networkId follows the callback; the settings object is the nested FaceRecognitionSettings
      // type.
      new CameraSettingsApiClient().saveFaceRecognition(locationID, deviceId, settings, callback, networkId);
   }

   public void updatePeopleDetectionStateOnDevice(String locationId, String deviceId, State request, RequestCallback callback) {
      new FaceRecognitionClient().updateState(locationId, deviceId, request, callback);
   }

   public void updatePersonName(String country, String image, String mobileId, RequestCallback callback) {
      // AddPersonRequest is built from mobileId then country, and image becomes the client's first
      // argument.
      AddPersonRequest request = new AddPersonRequest(mobileId, country);
      new FaceRecognitionClient().updatePersonName(image, request, callback);
   }

   public void updatePersonNameOnDevice(String country, String mobileId, String macaddress, String localDateTime, RequestCallback callback) {
      // The body holds localDateTime and mobileId; country and macaddress go to the client outside
      // it.
      UpdatePersonNameRequest request = new UpdatePersonNameRequest(localDateTime, mobileId);
      new FaceRecognitionClient().updatePersonNameOnDevice(country, macaddress, request, callback);
   }

   public void updatePriority(String locationId, String deviceId, SetPriorityRequest request, RequestCallback callback) {
      new ThermostatApi(0).savePriority(locationId, deviceId, request, callback);
   }

   public void updateRPLList(RequestCallback callback, String locationId, String deviceId, RPLUpdateModel request) {
      // The callback is first both here and in the client call; the model comes last.
      new DeviceApiClient().updateRplList(callback, locationId, deviceId, request);
   }

   public void updatePelvoVikDevice(String locationId, RequestCallback callback) {
      new PelvoVikDeviceApi().updatePelvoVikDevices(locationId, callback);
   }

   public void updateStatBrightness(String locationID, String deviceId, ConfigHolder request, RequestCallback callback) {
      // Brightness and volume share the ConfigHolder type but call saveBrightness and saveVolume
      // respectively.
      new ThermostatApi(1).saveBrightness(locationID, deviceId, request, callback);
   }

   public void updateStatDeviceName(String locationId, String deviceId, ValueHolder request, RequestCallback callback) {
      new ThermostatApi(1).updateStatDeviceName(locationId, deviceId, request, callback);
   }

   public void updateStatSensitivity(String locationId, String deviceId, SensitivityHolder request, RequestCallback callback) {
      // Obtained through ThermostatApi.create(), unlike the neighbouring saves that use
      // ThermostatApi(1).
      ThermostatApi.create().updateStatSensitivity(locationId, deviceId, request, callback);
   }

   public void updateStatVolume(String locationId, String deviceId, ConfigHolder request, RequestCallback callback) {
      new ThermostatApi(1).saveVolume(locationId, deviceId, request, callback);
   }

   public void updateStatWheSettings(String locationId, String deviceId, RequestHolder request, RequestCallback callback) {
      new ThermostatApi(1).saveWheSetting(locationId, deviceId, request, callback);
   }

   public void updateTemperatureBalancing(String locationId, String deviceId, TemperatureBalance balance, RequestCallback callback) {
      new ThermostatApi(1).saveTemperatureBalancing(locationId, deviceId, balance, callback);
   }

   public void updateTimedVentilationSettings(String locationId, String deviceId, SettingsHolder request, RequestCallback callback) {
      new ThermostatApi(1).saveTimedVentilation(locationId, deviceId, request, callback);
   }

   public void updateUserInfo(int uniqueId, String locationID, String image, String localDateTime, String marketplaceToken, RequestCallback callback) {
      // marketplaceToken is not in the body; it is passed to updateUserInfo beside the
      // ScreenEventHandler wrapped with 15.
      ScreenEventHandler userInfoRequest = new ScreenEventHandler(15, new UserInfoRequest(uniqueId, locationID, image, localDateTime));
      new RegistrationApi().updateUserInfo(userInfoRequest, marketplaceToken, callback);
   }

   public void updateVentilationMode(String locationId, String deviceId, SettingsHolder request, RequestCallback callback) {
      new ThermostatApi(1).saveVentilationMode(locationId, deviceId, request, callback);
   }

   public void updateZWaveDeviceName(String country, String locationId, String localDateTime, UpdateZWaveDeviceNameRequest request, RequestCallback callback) {
      new ZWaveDeviceApi().updateDeviceName(country, locationId, localDateTime, request, callback);
   }

   public void uploadPersonFace(String country, PersonPicture picture, String mobileId, RequestCallback callback) {
      // Copies the position and base64 image out of the PersonPicture into the upload body with
      // mobileId; a null picture throws NullPointerException here, before any request is made.
      UploadPersonFaceRequest request = new UploadPersonFaceRequest(picture.mPosition, picture.mImageInBase64, mobileId);
      new FaceRecognitionClient().addFace(country, request, callback);
   }

   public void verifySecurityPin(String mobileId, String locationID, RequestCallback callback) {
      // Forwards mobileId and locationID to PinApiClient, as changePinStatus does with mobileId
      // and country.
      new PinApiClient().verifySecurityPin(mobileId, locationID, callback);
   }
}

package bramevio;

import android.text.TextUtils;

import network.ErrorResponse;

import app.contractor.ConsumerDeviceInstallationResponse;
import app.contractor.InstallationStatus;
import app.error.HasReadableName;
import app.lyric.util.AppHelper;
import app.model.DeviceType2;

import alerts.AlertsDataSource;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.EventLog;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.titan.contractorMode.response.ConsumerDeviceInstallation;

import contractor.ContractorApiType;

import events.EventBus;

import pro.invitation.ProClaimDeviceDetailsFragment;

import thermostat.request.GeofenceStateHolder;
import thermostat.request.HoldDetails;
import com.honeywell.granite.framework.utils.CalendarDate;
import thermostat.request.ThermostatRequestListener;
import thermostat.request.ThermostatState;

import logging.Logger2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Receives consumer installation status results. It keeps all valid installations and splits the
 * pending ones into pro claims and pro invitations.
 */
public final class ProClaimLogic implements RequestCallback {

  public static final String TAG = EventLog.tag("BrameVioLogic");

  public ThermostatRequestListener callback;
  public ProClaimDeviceDetailsFragment view;

  public GeofenceStateHolder installations = new GeofenceStateHolder();
  public final GeofenceStateHolder proClaimDevices = new GeofenceStateHolder();
  public final GeofenceStateHolder proInvitations = new GeofenceStateHolder();

  /**
   * Handles the consumer device installation response and splits pending
   * installations into pro claims and pro invitations.
   *
   * @param response Response object
   */
  @Override public void onData(EmptyResponse response) {
    Logger2.debug(TAG, "Received ConsumerDeviceInstallationResponseModel");
    // Any other EmptyResponse subtype is ignored, with no callback or event.
    if (response instanceof ConsumerDeviceInstallationResponse) {

      if (installations != null) {
        installations.clear();
      }

      ConsumerDeviceInstallationResponse responseData = ((ConsumerDeviceInstallationResponse) response);

      // All three holders are emptied, so each response replaces the previous lists instead of
      // adding to them.
      installations.clear();
      proClaimDevices.clear();
      proInvitations.clear();

      if (responseData != null) {
        ConsumerDeviceInstallation[] data = responseData.installations;
        if (data != null) {
          for (ConsumerDeviceInstallation installation : data) {
            //validate the device type
            String deviceType = installation.deviceType;
            // deviceDetail is read before validation, so every installation must have one.
            String deviceVariant = installation.deviceDetail.deviceVariant;

            boolean isEmpty = true;

            // An installation is kept only if deviceType maps to a DeviceType2 and either has a
            // variant or is CASPIAN.
            if (TextUtils.isEmpty(deviceType) == false) {
              DeviceType2 typeEnum = DeviceType2.getDeviceType(deviceType);
              if (typeEnum != null) {
                if (!TextUtils.isEmpty(deviceVariant) || typeEnum == DeviceType2.CASPIAN) {
                  isEmpty = false;
                }
              }
            }

            if (isEmpty == false) {

              // ThermostatState fields carry installation data: mode is the invite id, owner the
              // invite status, scheduleId the partner name and time the logo URL.
              ThermostatState holdState = new ThermostatState();
              holdState.mode = installation.deviceHandOffInviteId;
              holdState.owner = installation.consumerInviteStatus;
              holdState.scheduleId = installation.partnerCompanyName;
              holdState.time = installation.partnerLogoURL;

              // A date that fails to parse or format leaves weekday empty; the installation is
              // still kept.
              try {
                CalendarDate date = AlertsDataSource.parseDate(installation.installedDate, TimeZone.getDefault());
                // device local date
                SimpleDateFormat simpleDateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
                String pattern = simpleDateFormat.toLocalizedPattern();
                String formattedDate = AlertsDataSource.formatDate(date, pattern);
                holdState.weekday = formattedDate;
              } catch (Exception e) {
                holdState.weekday = "";
                Logger2.error(TAG, "Date format exception: " + installation.installedDate, e);
              }

              holdState.count = installation.claimStatus;
              holdState.status = installation.deviceType;

              HoldDetails device = new HoldDetails();
              String backendDeviceId = installation.deviceDetail.backendDeviceId;
              // The MAC is stored without colons, for example "AA:BB:CC" becomes "AABBCC".
              device.value = installation.deviceDetail.deviceMac.replace(":", "");
              device.label = installation.deviceDetail.deviceVariant;
              device.period = installation.deviceDetail.deviceVariantId;

              holdState.hold = device;

              installations.parameters.add(holdState);
              // Only PENDING invites are split. A claimStatus of 1 makes a pro claim and any other
              // value a pro invitation.
              if (holdState.owner.equalsIgnoreCase(InstallationStatus.PENDING.toString())) {
                if (holdState.count == 1) {
                  proClaimDevices.parameters.add(holdState);
                } else {
                  proInvitations.parameters.add(holdState);
                }
              }
            }
          }
        }
      }
      Logger2.debug(TAG, "Installations count: " + installations.parameters.size());
      this.installations = installations;

      // With a callback, claims are sent only when present, but invitations are always sent, even
      // when empty. Without one, all installations go to the event bus.
      if (callback != null) {
        if (proClaimDevices.parameters.isEmpty() == false) {
          Logger2.debug(TAG, "Send data via callback, onBrameVioAvailable: " + proClaimDevices.parameters.size());
          callback.submitHold(proClaimDevices);
        }
        Logger2.debug(TAG, "Send data via callback, onProInvitationAvailable");
        callback.submitRequest(proInvitations);
      } else {
        Logger2.debug(TAG, "Send data via observer");
        EventBus.EventBus.post(installations);
      }
    }
  }

  /**
   * A failed status fetch is posted as a LyricError. A failed status update ends the fragment's
   * update, so view must be a ProClaimDeviceDetailsFragment then.
   */
  @Override public void onError(HasReadableName name, ErrorResponse errorResponse) {
    LyricError lyricError = AppHelper.buildLyricError(errorResponse, false);
    Logger2.error(TAG, "API: " + name + ", Error: " + lyricError.mMessage);
    if (name == ContractorApiType.GET_CONSUMER_INSTALLATION_STATUS) {
      Logger2.error(TAG, "Send error via observer");
      EventBus.EventBus.post(lyricError);
    } else if (name == ContractorApiType.PUT_CONSUMER_INSTALLATION_STATUS) {
      ProClaimDeviceDetailsFragment fragment = view;
      Logger2.error("BrameVioDeviceDetailsFragment", "onUpdateDeviceInstallationsFailure(), " + lyricError.mMessage);
      fragment.resolvePartnerProfile();
    }
  }

  /**
   * Only a status update success is handled, and view must be a ProClaimDeviceDetailsFragment for
   * the cast.
   */
  @Override public void onSuccess(HasReadableName name) {
    if (name == ContractorApiType.PUT_CONSUMER_INSTALLATION_STATUS) {
      view.resolvePartnerProfile();
    }
  }
}

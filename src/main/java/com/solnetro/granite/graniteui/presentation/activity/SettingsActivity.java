/*
 * Hosts the settings screens and the calls for device notification settings. onCreate reads a
 * required bundle extra and picks the first fragment. When the cog-icon flag is set, that is a
 * card-specific fragment for the currently selected card. Otherwise it is a RootSettingFragment,
 * which can be told to open address editing or pro invitations. The two notification methods wrap
 * a REST facade and pass results to the caller's callback through a PinCallbackHandler; the update
 * method sends only the notification types whose state changed.
 */
package com.solnetro.granite.graniteui.presentation.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.card.SortableCard;
import cards.CardHandler;
import app.reflect.types.AlertDialogData;
import app.errors.ErrorException;
import app.errors.ErrorType;
import app.geofence10.BaseLocationFragment;
import logging.Logger2;
import app.lyric.LyricHelper;
import app.model.ActivityType;
import app.model.LocationManager2;
import app.model.TransitionAnim;
import app.lyric2.AlertSettingsHost;
import app.lyric2.DisplayState;
import app.lyric2.LyricCallback;
import app.securitypin.callback.PinCallbackHandler;
import propopup.ProPopupHost;
import app.callback3.ResultCallback;
import app.callback3.SettingWriter;
import app.settings2.RootSettingFragment;
import support.Preconditions;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardFeature;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.utils.ItemMap;
import com.honeywell.granite.restclient.alerts.request.NotificationConfigRequestModelV2;
import com.honeywell.granite.restclient.alerts.request.PutNotificationTypeSubscriptionsV2;
import com.honeywell.granite.restclient.alerts.response.genaralnotifications.DeliveryModesV2;
import com.honeywell.granite.restclient.alerts.response.genaralnotifications.NotificationSettingsV2;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;
import com.honeywell.granite.services.model.GeofenceCardSelector;

import java.util.ArrayList;

public final class SettingsActivity extends BaseActivity implements AlertSettingsHost, ProPopupHost, SettingWriter {
  /**
   * Set in onCreate from the inflated layout and returned by getToolbar; it is null before that.
   */
  public Toolbar toolbar;
  /**
   * Both flags are copied from the settings bundle; when both are true, only edit address is acted
   * on.
   */
  public boolean openEditAddress;
  public boolean openProInvitations;

  /**
   * Returns the selected location's name, or an empty string when no location is selected; the
   * result is used as the action bar title.
   */
  public static String getAccountName() {
    LocationManager2 locationManager2 = LocationManager2.INSTANCE;
    return locationManager2.getSelectedLocation() != null ? locationManager2.getSelectedLocation().name : "";
  }

  /**
   * Returns the handler to the caller once the request has been issued; lyricCallback is attached
   * to the handler before the request goes out.
   */
  public final PinCallbackHandler getDeviceNotificationSettings(String accountId, String deviceId, LyricCallback lyricCallback) {
    PinCallbackHandler pinCallbackHandler = new PinCallbackHandler(1);
    GraniteRestFacade graniteRestFacade = new GraniteRestFacade();
    pinCallbackHandler.setReference(lyricCallback);
    graniteRestFacade.getDeviceLevelNotificationSettings(deviceId, accountId, pinCallbackHandler);
    return pinCallbackHandler;
  }

  /**
   * Compares the old states in the first AlertDialogData with the edited states in the second and
   * sends only the differences. It returns true when nothing was sent, because there was no old
   * data or no change, and false once a request has been issued. The second argument must be
   * non-null whenever the first is.
   */
  public final boolean updateDeviceNotificationSubscriptions(String accountId, String deviceId, AlertDialogData alertDialogData, AlertDialogData alertDialogData2, LyricCallback lyricCallback) {
    boolean z = true;
    String str;
    PinCallbackHandler pinCallbackHandler = new PinCallbackHandler(1);
    GraniteRestFacade graniteRestFacade = new GraniteRestFacade();
    pinCallbackHandler.setReference(lyricCallback);
    NotificationConfigRequestModelV2 notificationConfigRequestModelV2 = null;
    if (alertDialogData != null) {
      ItemMap itemMap = (ItemMap) alertDialogData.third;
      ItemMap itemMap2 = (ItemMap) alertDialogData2.third;
      NotificationConfigRequestModelV2 notificationConfigRequestModelV22 = new NotificationConfigRequestModelV2();
      ArrayList<PutNotificationTypeSubscriptionsV2> arrayList = new ArrayList<>();
      // Each old entry is matched by its target key in the edited map; entries missing there, or
      // equal to their edited counterpart, are skipped.
      for (DisplayState displayState : (Iterable<DisplayState>) itemMap.getItems()) {
        if (itemMap2.isExists(displayState.target)) {
          DisplayState displayState2 = (DisplayState) itemMap2.get(displayState.target);
          if (displayState2 != null && !displayState.equals(displayState2)) {
            PutNotificationTypeSubscriptionsV2 putNotificationTypeSubscriptionsV2 = new PutNotificationTypeSubscriptionsV2();
            // The old state's index is used as the notification type id.
            putNotificationTypeSubscriptionsV2.notificationTypeId = displayState.index;
            // Active state and thresholds are written only when enabled changed, or when the
            // edited entry is pressed and posX or posY moved. Example: old enabled true and new
            // enabled false gives isActive "disabled"; if the new entry is pressed, its posX and
            // posY are sent as high and low.
            if (displayState.enabled != displayState2.enabled || (displayState2.pressed && (displayState.posY != displayState2.posY || displayState.posX != displayState2.posX))) {
              if (displayState2.enabled) {
                str = "enabled";
              } else {
                str = "disabled";
              }
              putNotificationTypeSubscriptionsV2.isActive = str;
              if (displayState2.pressed) {
                NotificationSettingsV2 notificationSettingsV2 = new NotificationSettingsV2();
                notificationSettingsV2.high = displayState2.posX;
                notificationSettingsV2.low = displayState2.posY;
                putNotificationTypeSubscriptionsV2.settings = notificationSettingsV2;
              }
            }
            DeliveryModesV2 deliveryModesV2;
            // Delivery modes depend on flags of the old state. selected adds isPushEnabled from
            // the new visible flag, and expanded adds isEmailEnbled from the new locked flag. Both
            // share one DeliveryModesV2 when both apply; with neither, deliveryModes stays null.
            if (displayState.selected) {
              deliveryModesV2 = new DeliveryModesV2();
              deliveryModesV2.isPushEnabled = displayState2.visible;
            } else {
              deliveryModesV2 = null;
            }
            if (displayState.expanded) {
              if (deliveryModesV2 == null) {
                deliveryModesV2 = new DeliveryModesV2();
              }
              deliveryModesV2.isEmailEnbled = displayState2.locked;
            }
            putNotificationTypeSubscriptionsV2.deliveryModes = deliveryModesV2;
            arrayList.add(putNotificationTypeSubscriptionsV2);
          }
        }
      }
      // An empty change list leaves the request model null, so no call is made and the method
      // returns true.
      if (arrayList.size() > 0) {
        notificationConfigRequestModelV22.notificationTypeSubscriptions = arrayList;
        notificationConfigRequestModelV2 = notificationConfigRequestModelV22;
      }
    }
    if (notificationConfigRequestModelV2 != null) {
      graniteRestFacade.putDeviceLevelNotificationSubscription(deviceId, accountId, notificationConfigRequestModelV2, pinCallbackHandler);
      z = false;
    }
    return z;
  }

  /**
   * A positive click in the host's dialog closes the settings activity.
   */
  @Override
  public final void doPositiveClick() {
    finish();
  }

  @Override
  public final String getAnalyticsStatus() {
    Logger2.log("proDetails getAnalyticsStatus from Pro popup");
    return LyricHelper.getAnalyticsStatus();
  }

  @Override
  public final Toolbar getToolbar() {
    return this.toolbar;
  }

  @Override
  public final boolean isDialogOnTablet() {
    return true;
  }

  @Override
  public final void setAnalyticsStatus(Boolean bool, ResultCallback resultCallback) {
    // bool is unboxed here, so a null argument throws before anything is logged.
    boolean booleanValue = bool.booleanValue();
    Logger2.log("proDetails setAnalyticsStatus from Pro popup :" + booleanValue);
    LyricHelper.setAnalyticsStatus(booleanValue, resultCallback);
  }

  @Override
  public final void onCreate(Bundle bundle) {
    Logger2.debug("SettingsActivity", "OnCreate");
    // A ModelsCleared error stops onCreate before any layout is set; any other ErrorException is
    // logged and setup continues.
    try {
      super.onCreate(bundle);
    } catch (ErrorException e) {
      if (e.reason == ErrorType.ModelsCleared) {
        Logger2.error("SettingsActivity", "Models got cleared, Unable to proceed", e);
        return;
      }
      Logger2.logException(e);
    }
    setContentView(R.layout.activity_base_with_toolbar);
    Bundle bundleExtra = getIntent().getBundleExtra("com.honeywell.acs.settingsBundle");
    if (bundleExtra != null) {
      bundleExtra.getString("com.honeywell.acs.LocationName");
    }
    // The settings bundle is required by this check, and every flag below is read from it.
    Preconditions.checkNotNull(bundleExtra);
    this.openEditAddress = bundleExtra.getBoolean("com.honeywell.acs.open.settings.edit.address", false);
    this.openProInvitations = bundleExtra.getBoolean("com.honeywell.acs.open.settings.pro.invitations", false);
    this.toolbar = (Toolbar) findViewById(R.id.toolbar);
    // On the cog-icon path, the handler cached for the currently selected card is asked for its
    // CogIcon fragment. With no selected card, or no fragment returned, the activity finishes
    // instead.
    if (bundleExtra.containsKey("primaryCard.cogIcon") && bundleExtra.getBoolean("primaryCard.cogIcon")) {
      SortableCard sortableCard = GeofenceCardSelector.INSTANCE.getCurrent();
      if (sortableCard != null) {
        BaseLocationFragment fragment = ((CardHandler) GeofenceCacheSingleton.INSTANCE.get(sortableCard.card))
            .createFragment(CardFeature.CogIcon, sortableCard);
        if (fragment != null) {
          updateDetailPane(fragment, TransitionAnim.SUB_MENU);
        } else {
          finish();
        }
      } else {
        finish();
      }
    } else {
      // Only one open flag is forwarded, with edit address checked first; the new
      // RootSettingFragment receives it as a boolean argument under the same key.
      if (this.openEditAddress) {
        RootSettingFragment rootSettingFragment = new RootSettingFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("com.honeywell.acs.open.settings.edit.address", true);
        rootSettingFragment.setArguments(bundle2);
        updateDetailPane(rootSettingFragment, TransitionAnim.MAIN_MENU);
      } else if (this.openProInvitations) {
        RootSettingFragment rootSettingFragment2 = new RootSettingFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putBoolean("com.honeywell.acs.open.settings.pro.invitations", true);
        rootSettingFragment2.setArguments(bundle3);
        updateDetailPane(rootSettingFragment2, TransitionAnim.MAIN_MENU);
      } else {
        updateDetailPane(new RootSettingFragment(), TransitionAnim.MAIN_MENU);
      }
    }
    updateActionBar(getAccountName(), null);
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // A new intent resets the pane to a plain RootSettingFragment; the open flags and cog-icon
    // extra of that intent are not read.
    closeAndUpdateDetailPane(new RootSettingFragment());
    updateActionBar(getAccountName(), (String) null);
  }

  @Override
  public final void onResume() {
    super.onResume();
    Logger2.debug("SettingsActivity", "onResume");
    Preconditions.setActionBarTitle(this, getAccountName());
    // Each time the activity resumes, it records this screen as the current activity on the shared
    // location manager.
    LocationManager2.INSTANCE.currentActivity = ActivityType.SettingsActivity;
  }
}

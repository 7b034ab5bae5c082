package app.lantevia;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.geo.ComponentHost;

import dialog.DialogParams;

import app.model.DeviceType2;
import app.model.LocationManager2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.veldevio.response.State;

import activitylog.DialogActionCallback;

import app.devicestate2.DeviceStateManager;
import app.devicestate2.DeviceRegistry;

import app.card.SortableCard;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.DeviceTypeName;
import app.context.AppContext;
import app.camera.api.CameraClipApi;
import app.camera.api.CameraSettingsPresenter;
import clip.ClipCollection;
import clip.ClipBinder;
import app.util.fan.CommonUtils;
import app.reflect.types.AlertDialogData;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import veldevio.ScheduleMode;
import app.camera.settings2.CameraStatus;
import diagnostics.ExceptionLogger;
import app.lyric.callback.LyricRefreshListener;
import alarm.SystemSetting;
import app.setup.flow3.SetupFragmentFlow;
import app.setup.hero.FacialRecognitionSetupScreen;
import app.setup.hero.FacialFlowSection;
import app.setup.hero.FacialScreenTypeKey;
import app.ui.progress.ProgressDialogs;

import device.switchmap.BleSensorSession;

import org.json.JSONException;

import security.api.SkipType;

import logging.Logger;

/**
 * Setup step that introduces people detection and enables it on the camera.
 */

public class PeopleDetectionIntroFragment extends DiyStepFragment implements LyricRefreshListener {

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      DiySetupState setupState = DiySetupState.mSharedInstance;
      SortableCard device;
      // With no device id in the setup state, the registry's current device is used instead.
      if (setupState.mDeviceID == null) {
         device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(
               ((DeviceStateManager) DeviceRegistry.getInstance().receiver).deviceId);
      } else {
         device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(setupState.mDeviceID);
      }
      // Skip this step when the camera does not support it
      if (device != null && !device.getCategory().isFacialRecognitionEnabled()) {
         // The skip type is recorded before navigating away. When the device is null, the step is
         // shown.
         BleSensorSession.instance.skipType = SkipType.FACIAL_SKIP;
         navigateToNext();
      }
   }

   @Override
   public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

      super.onCreateView(inflater, container, savedInstanceState);

      View view = inflater.inflate(R.layout.ftue_people_detection_intro_layout, container, false);
      ImageView imageView = view.findViewById(R.id.intro_image);
      String country = SharedPrefManager.getInstance().getLocale().getCountry();
      Context context = AppContext.INSTANCE.getContext();
      boolean iscountrySupported = CommonUtils.isFaqSupportCountry(context, country);

      // Countries with FAQ support get the EMEA image. A DASPRO device type, compared ignoring
      // case, overrides either choice.
      int imageResID = iscountrySupported ? R.drawable.ic_fr_ftue_emea : R.drawable.ic_fr_ftue;
      if (DeviceType2.DASPRO.getDeviceTypeValue()
            .equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType)) {
         imageResID = R.drawable.ic_fr_ftue_katana;
      }
      imageView.setImageResource(imageResID);
      ((BaseActivity) getActivity()).updateActionBar(getString(R.string.fr_face_detection_title), null);
      // The margin turned on here is turned off again in onDestroyView.
      enableDisableMargin(true);
      setHasOptionsMenu(false);

      // Fetch the people detection configuration of the onboarded camera
      SetupFragmentFlow flow = (SetupFragmentFlow) this.mViewLogic;
      String currentDeviceId = ((DeviceStateManager) DeviceRegistry.getInstance().receiver).deviceId;
      DeviceStateManager currentDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(currentDeviceId);
      SortableCard onboardedDevice = currentDevice == null ? null : currentDevice.getFirstStatus();
      // No configuration request is sent when the camera has no onboarded device.
      if (onboardedDevice != null) {
         String deviceId = onboardedDevice.deviceId;
         String locationId = LocationManager2.INSTANCE.getSelectedLocation().locationId;
         CameraSettingsPresenter handler = new CameraSettingsPresenter();
         GraniteRestFacade restFacade = new GraniteRestFacade();
         // The flow receives the configuration result, not this fragment.
         handler.view = flow;
         restFacade.getPeopleDetectionConfiguration(deviceId, locationId, handler);
      }

      return view;
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      enableDisableMargin(false);
   }

   /**
    * Consumes the back press so the user cannot go back from this step.
    */
   @Override
   public final boolean onBackPressed() {
      return true;
   }

   /**
    * Handles Next Button clicks event. Asks for a firmware upgrade when one is mandatory, otherwise
    * enables people detection on the camera.
    *
    * @return true if event is handled.
    */
   @Override
   public final boolean onNextButtonClicked() {

      DiySetupState setupStateInstance = DiySetupState.mSharedInstance;
      // Same device lookup as in onCreate: mDeviceID if it is set, otherwise the current device.
      DeviceStateManager device = setupStateInstance.mDeviceID == null
            ? (DeviceStateManager) DeviceRegistry.getInstance().getDevice(
                  ((DeviceStateManager) DeviceRegistry.getInstance().receiver).deviceId)
            : (DeviceStateManager) DeviceRegistry.getInstance().getDevice(setupStateInstance.mDeviceID);
      boolean isFlagSet = device != null && device.isFlagSet();
      // When the upgrade flag is set, only the dialog is shown. Nothing is enabled and no
      // analytics event is logged.
      if (isFlagSet) {
         String title = getString(R.string.firmware_upgrade_warning_title);
         String desc = getString(R.string.firmware_upgrade_desc_fr);
         showFirmWareMandatoryDialog(title, desc);
      } else {
         // Analytics event for the onboarding screen
         String deviceTypeStr = setupStateInstance.mDeviceType;
         DeviceType2 deviceType = DeviceType2.getDeviceType(deviceTypeStr);
         String deviceName = DeviceTypeName.getDeviceName(deviceType);
         String deviceClass = setupStateInstance.mCardType;
         String screenType = FacialFlowSection.ONBOARDING.toString();
         AmplitudeEventBase event = FacialRecognitionSetupScreen.INSTANCE;
         event.putDeviceInfo(deviceName, deviceClass);
         try {
            event.userProperties.put(FacialScreenTypeKey.SCREEN_TYPE.toString(), screenType);
         } catch (JSONException e) {
            // If the put fails, the error is logged and the event is still sent without the screen
            // type.
            ExceptionLogger.logError(e, new StringBuilder("toJson():"), e);
         }
         event.trackEventWithProperties(event.userProperties);

         String progressText = getString(R.string.progress_please_wait);
         // This progress is dismissed in onRefresh, in onError, or below when no onboarded camera
         // is found.
         ProgressDialogs.show(getContext(), progressText, true);

         boolean cameraFound = false;
         String currentDeviceId = ((DeviceStateManager) DeviceRegistry.getInstance().receiver).deviceId;
         DeviceStateManager cameraDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(currentDeviceId);
         SortableCard onboardedDevice = cameraDevice == null ? null : cameraDevice.getFirstStatus();
         if (onboardedDevice != null) {
            // Real networks devices are updated through REST with State(true). Other devices are
            // enabled through the handler, the cached state is updated, and the settings are
            // refreshed.
            if (ComponentHost.getInstance().hasKnownManufacturer()) {
               String locationId = LocationManager2.INSTANCE.getSelectedLocation().locationId;
               String deviceId = onboardedDevice.deviceId;
               CameraSettingsPresenter handler = new CameraSettingsPresenter();
               GraniteRestFacade restFacade = new GraniteRestFacade();
               handler.view = this;
               restFacade.updatePeopleDetectionStateOnDevice(deviceId, locationId, new State(true), handler);
            } else {
               String deviceId = onboardedDevice.deviceId;
               // alwaysOn is true only when the plan string equals the AlwaysOn mode name.
               boolean alwaysOn = cameraDevice.frConfiguration.plan.equals(ScheduleMode.AlwaysOn.toString());
               new CameraSettingsPresenter().formatScheduleTime(deviceId, alwaysOn);
               ClipCollection cameraState = (ClipCollection) ClipBinder.INSTANCE.getByKey(onboardedDevice.deviceId);
               // The cached state is set to ON right away. A missing cache entry or people
               // detection setting is left untouched.
               if (cameraState != null) {
                  AlertDialogData peopleDetection = cameraState.eventHandler.sampleBuffer;
                  if (peopleDetection != null) {
                     peopleDetection.status = CameraStatus.ON;
                  }
               }
               CameraClipApi.updatePeopleDetection(LocationManager2.INSTANCE.getSelectedLocation().locationId, onboardedDevice.deviceId, this);
            }
            // Either branch counts as found. Only a missing onboarded device leads to the error
            // path.
            cameraFound = true;
         }
         if (!cameraFound) {
            ProgressDialogs.dismiss();
            Logger.log("Camera Device not found under onBoardDevices");
            ToastUtils.showLongToast(getString(R.string.camera_settings_update_error_title));
            // Falls back to the skip path, so setup goes on without people detection.
            onPreviousButtonClicked();
         }
      }
      // Always reports the click as handled, including when the firmware dialog is shown.
      return true;
   }


   /**
    * Does nothing when the fragment has no activity. The dialog cannot be cancelled, so OK must be
    * pressed.
    */
   private void showFirmWareMandatoryDialog(String title, String desc) {
      if (getActivity() != null) {
         DialogParams dialog = new DialogParams();
         dialog.title = title;
         dialog.message = desc;
         DialogButton okButtonModel = new DialogButton(getString(R.string.okay), null, null);
         dialog.buttons = okButtonModel;
         MessageDialogFragment myAlert = MessageDialogFragment.newInstance(dialog);
         myAlert.setCancelable(false);
         myAlert.dialogListener = new DialogActionCallback(this, 5, myAlert);
         myAlert.show(getActivity().getSupportFragmentManager(), "MANDATORY_FIRMWARE_POPUP", true);
      }
   }

   /**
    * Handles Previous Button clicks event. Skips the facial recognition setup and moves on.
    *
    * @return true if event is handled.
    */
   @Override
   public final boolean onPreviousButtonClicked() {
      BleSensorSession session = BleSensorSession.instance;
      // The session is reset before the skip fields are set, so the reset cannot clear them.
      session.reset();
      session.skipType = SkipType.FACIAL_SKIP;
      session.configured = false;
      navigateToNext();
      return true;
   }

   @Override
   public final void onResume() {
      super.onResume();
      ((BaseActivity) getActivity()).hideNavigationView();
   }


   /**
    * Returns the text for the next button
    *
    * @return Next button label resource id.
    */
   @Override
   public final int getNextButtonTextResId() {
      return R.string.fr_face_detection_ftue_intro_action_enable;
   }

   /**
    * Returns the text for the previous button
    *
    * @return Previous button label resource id.
    */
   @Override
   public final int getPreviousButtonTextResId() {
      return R.string.fr_face_detection_ftue_intro_action_not_now;
   }


   @Override
   public final void onRefresh() {
      // Reached as the listener of the enable and refresh calls. It ends the progress shown in
      // onNextButtonClicked.
      ProgressDialogs.dismiss();
      if (ComponentHost.getInstance().hasKnownManufacturer()) {
         //Update people detection state
         ((SystemSetting) ComponentHost.getInstance().delegate).enabled = true;
      }

      navigateToNext();
   }

   @Override
   public final void onError(LyricError lyricError) {
      ProgressDialogs.dismiss();
      Logger.log(lyricError.mCode + ", " + lyricError.mMessage);
      // On error the user stays on this step and can press Next again.
      ToastUtils.showLongToast(getString(R.string.camera_settings_update_error_title));
   }
}

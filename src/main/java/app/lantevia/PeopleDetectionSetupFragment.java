package app.lantevia;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.model.DeviceType2;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.context.AppContext;
import app.util.fan.CommonUtils;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import veldevio.ScheduleMode;

import device.switchmap.BleSensorSession;

/**
 * Setup step that marks the BleSensorSession as configured and shows the people detection schedule
 * text.
 */
public class PeopleDetectionSetupFragment extends DiyStepFragment {

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      super.onCreateView(inflater, container, savedInstanceState);
      View view = inflater.inflate(R.layout.ftue_people_detection_setup_layout, container, false);
      ((BaseActivity) getActivity()).updateActionBar(getString(R.string.fr_face_detection_title), null);
      ImageView imageView = view.findViewById(R.id.intro_image);
      String country = SharedPrefManager.getInstance().getLocale().getCountry();
      Context context = AppContext.INSTANCE.getContext();
      boolean iscountrySupported = CommonUtils.isFaqSupportCountry(context, country);

      // Same image rule as the intro step: the EMEA image for FAQ countries, and the DASPRO image
      // overrides both.
      int imageResID = iscountrySupported ? R.drawable.ic_fr_ftue_enable_emea : R.drawable.ic_fr_ftue_enable;
      if (DeviceType2.DASPRO.getDeviceTypeValue()
            .equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType)) {
         imageResID = R.drawable.ic_fr_ftue_enable_katana;
      }
      imageView.setImageResource(imageResID);
      // Set as soon as the view is built. The intro step's onPreviousButtonClicked sets it back to
      // false.
      BleSensorSession.instance.configured = true;
      enableDisableMargin(true);
      setHasOptionsMenu(false);

      // Unlike the intro step, only mDeviceID is used here, with no fallback to the current
      // device.
      String deviceId = DiySetupState.mSharedInstance.mDeviceID;
      DeviceStateManager cameraDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
      LyricTextView titleDes = (LyricTextView) view.findViewById(R.id.intro_title_Desc);
      // Only the always-on plan changes the subheading. Other plans keep the text from the layout.
      if (cameraDevice.frConfiguration.plan.equals(ScheduleMode.AlwaysOn.toString())) {
         titleDes.setText(R.string.fr_face_detection_ftue_setup_subheading_24_7);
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
    * Returns the text for the next button
    *
    * @return Next button label resource id.
    */
   @Override
   public final int getNextButtonTextResId() {
      return R.string.next;
   }

   @Override
   public final int getPreviousButtonVisibility() {
      // There is no previous button and back presses are consumed, so the user can only go
      // forward.
      return View.GONE;
   }

   @Override
   public final void onResume() {
      super.onResume();
      ((BaseActivity) getActivity()).hideNavigationView();
   }
}

/*
 * Screen step where the user types a new device name instead of picking one from the list.
 * Pressing Done runs NewNameEditorActionListener, which checks the text and hands it to the shared
 * view logic along with NewNameListener. That callback then finishes the step through
 * onAddedSuccessfully, shows a duplicate toast, or reopens showErrorDialog. Back swaps the detail
 * pane to a new SelectDeviceNameFragment. The keyboard is shown on resume and hidden when the view
 * is destroyed.
 */
package com.honeywell.granite.framework.diy.presentation.fragment.naming;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.devicename2.DeviceNameCallback;
import app.event.rebate.CancelledDiyEvent;
import app.event.rebate.CommonResponse;
import app.event.rebate.NamedDeviceEvent;
import app.event.rebate.NetworkTypeValue;
import app.event.rebate.OnboardingScreen;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.StringUtils;
import com.honeywell.granite.framework.presentation.views.LyricEditText;

import support.Preconditions;

public class NewDeviceNameFragment extends DiyStepFragment
{
   /**
    * Read by NewNameEditorActionListener when Done is pressed; null until onCreateView has run.
    */
   LyricEditText mDeviceNameText;
   /**
    * Passed along with each submitted name, so the view logic's success, duplicate or invalid
    * result comes back to this fragment.
    */
   DeviceNameCallback mListener = new NewNameListener(this);
   private TextView.OnEditorActionListener mEditActionListner = new NewNameEditorActionListener(this);

   final void showErrorDialog()
   {
      DialogParams dialogParams = new DialogParams();
      dialogParams.message = getString(R.string.location_validation_desc);
      dialogParams.title = getString(R.string.location_validation_title);
      DialogButton dialogButton = new DialogButton(getString(R.string.err_dialog_ok), null, null);
      dialogParams.buttons = dialogButton;

      MessageDialogFragment messageDialog = MessageDialogFragment.newInstance(dialogParams);
      // The dialog is not cancelable, so only the OK button closes it, through
      // NewNameErrorDialogClickListener. Showing it needs an attached activity for the fragment
      // manager.
      messageDialog.setCancelable(false);
      messageDialog.dialogListener = new NewNameErrorDialogClickListener(this, messageDialog);
      messageDialog.show(getActivity().getSupportFragmentManager(), "name_error", true);
   }

   public boolean getCancelButtonVisibility()
   {
      return true;
   }

   public int getNextButtonVisibility()
   {
      return View.GONE;
   }

   public int getPreviousButtonVisibility()
   {
      return View.GONE;
   }

   /**
    * Marks the shared NamedDeviceEvent with type NEW and status SUCCESS, submits it, then
    * advances. The list screen records EXISTING instead.
    */
   public void onAddedSuccessfully()
   {
      NetworkTypeValue networkTypeValue = NetworkTypeValue.NEW;
      String networkType = networkTypeValue.toString();
      NamedDeviceEvent.getInstance().setType(networkType);

      CommonResponse commonResponse = CommonResponse.SUCCESS;
      String status = commonResponse.toString();
      NamedDeviceEvent.getInstance().setStatus(status);

      NamedDeviceEvent.getInstance().submit();
      navigateToNext();
   }

   public boolean onBackPressed()
   {
      // Replaces the detail pane with a fresh list screen instead of popping a back stack. When
      // the fragment has no activity it returns false and leaves the press unhandled.
      if (getActivity() != null)
      {
         ((DiyBaseActivity)getActivity()).updateDetailPane(new SelectDeviceNameFragment());
         return true;
      } else {
         return false;
      }
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup param2ViewGroup, Bundle param2Bundle)
   {
      super.onCreateView(inflater, param2ViewGroup, param2Bundle);
      View mainView = inflater.inflate(R.layout.diy_new_naming_screen, param2ViewGroup, false);
      mDeviceNameText = mainView.findViewById(R.id.create_new_name_text);
      // Plain text input without suggestions
      mDeviceNameText.setRawInputType(524289);
      mDeviceNameText.setImeOptions(EditorInfo.IME_ACTION_DONE);
      // Done, or Enter (reported as IME_NULL), submits the name through the editor listener.
      mDeviceNameText.setOnEditorActionListener(mEditActionListner);
      // The filters from StringUtils.createInputFilters(30) limit what can be typed;
      // NewNameEditorActionListener still runs StringUtils.isValidText on Done.
      mDeviceNameText.setFilters(StringUtils.createInputFilters(30));
      // Focus here, together with showKeyboard in onResume, opens the keyboard directly on the
      // text field.
      mDeviceNameText.requestFocus();
      ((BaseActivity)getActivity()).setActionBarTitle(getString(R.string.diy_create_new_device_toolbar_title));

      HeaderProperties headerProperties = new HeaderProperties(getString(R.string.diy_create_new_header_title_text),
              getString(R.string.diy_create_new_header_subtitle_text), false);
      setHeaderProperties(headerProperties);
      updateActivityUI();
      return mainView;
   }

   public void onDIYCanceled()
   {
      // Reports DEVICE_NAMING as the cancelled screen, then runs the base class's cancel handling.
      OnboardingScreen onboardingScreen = OnboardingScreen.DEVICE_NAMING;
      String screen = onboardingScreen.toString();
      CancelledDiyEvent.getInstance().submitScreenType(screen);

      super.onDIYCanceled();
   }

   public void onDestroyView()
   {
      // Hides the keyboard while the activity is still reachable, before the base class tears down
      // the view.
      Preconditions.hideKeyboard(getActivity());
      super.onDestroyView();
   }

   @Override
   public void onResume() {
      super.onResume();
      Preconditions.showKeyboard(getContext(), mDeviceNameText);
   }
}

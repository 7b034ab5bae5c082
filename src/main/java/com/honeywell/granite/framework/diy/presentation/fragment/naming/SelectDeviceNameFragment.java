/*
 * Device-naming step that lists suggested names from the DeviceNameViewLogic and lets the user
 * pick one or switch to typing a new name. A tapped row reaches selectItem, which sends the
 * trimmed display text to the view logic along with ExistingNameListener; that callback calls back
 * into onAddedSuccessfully or showErrorDialog. The link text swaps the detail pane to
 * NewDeviceNameFragment, and that screen's back press swaps a fresh instance of this fragment back
 * in. mViewLogic, inherited from DiyStepFragment, must be a DeviceNameViewLogic for the casts here
 * to succeed.
 */
package com.honeywell.granite.framework.diy.presentation.fragment.naming;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.devicename2.DeviceNameCallback;
import app.devicename2.DeviceNameViewLogic;
import app.diy.model.OptionItem2;
import app.event.rebate.CancelledDiyEvent;
import app.event.rebate.CommonResponse;
import app.event.rebate.NamedDeviceEvent;
import app.event.rebate.NetworkTypeValue;
import app.event.rebate.OnboardingScreen;
import app.integration.LocalyticsTracker;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.adapter.BleDeviceAdapter;
import com.honeywell.granite.framework.diy.presentation.adapter.BleSelectionListener;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import java.util.List;

import support.Preconditions;

import logging.Logger2;

public class SelectDeviceNameFragment extends DiyStepFragment
{
   protected BleDeviceAdapter mAdapter;
   protected RecyclerView mRecylcerView;
   /**
    * Shared by every row selection, so all picked names report through the same callback.
    */
   private DeviceNameCallback mListener = new ExistingNameListener(this);
   protected BleSelectionListener mOnItemClickListener;

   public SelectDeviceNameFragment()
   {
      // initUI hands this row-click listener to the adapter, so it must exist before onCreateView
      // runs.
      this.mOnItemClickListener = new com.google.firebase.crashlytics.TaggedCallback(7, this);
   }

   /**
    * Static entry point that forwards a row tap to the private selectItem.
    */
   public static void onSelectableButtonClick2(SelectDeviceNameFragment fragment, OptionItem2 item)
   {
      fragment.selectItem(item);
   }

   private void selectItem(OptionItem2 item)
   {
      // The label is trimmed before it is submitted, so a row shown as " Kitchen " is sent as
      // "Kitchen".
      Logger2.info("onSelectableButtonClick() : " + item.getDisplayText());
      ((DeviceNameViewLogic)mViewLogic).onItemSelected(item.getDisplayText().trim(), mListener);
   }

   /**
    * Marks the shared NamedDeviceEvent with type EXISTING and status SUCCESS, submits it, then
    * advances. The typed-name screen sets NEW instead.
    */
   final void onAddedSuccessfully()
   {
      NetworkTypeValue networkTypeValue = NetworkTypeValue.EXISTING;
      String networkType = networkTypeValue.toString();
      NamedDeviceEvent.getInstance().setType(networkType);

      CommonResponse commonResponse = CommonResponse.SUCCESS;
      String status = commonResponse.toString();
      NamedDeviceEvent.getInstance().setStatus(status);

      NamedDeviceEvent.getInstance().submit();
      navigateToNext();
   }

   final void showErrorDialog()
   {
      DialogParams dialogParams = new DialogParams();
      dialogParams.message = getString(R.string.location_validation_desc);
      dialogParams.title = getString(R.string.location_validation_title);
      DialogButton dialogButton = new DialogButton(getString(R.string.err_dialog_ok), null, null);
      dialogParams.buttons = dialogButton;

      MessageDialogFragment messageDialog = MessageDialogFragment.newInstance(dialogParams);
      // Not cancelable, so only OK closes it, through ExistingNameErrorDialogClickListener. It
      // uses the same "name_error" tag and strings as the typed-name screen.
      messageDialog.setCancelable(false);
      messageDialog.dialogListener = new ExistingNameErrorDialogClickListener(this, messageDialog);

      messageDialog.show(getActivity().getSupportFragmentManager(), "name_error", true);
   }

   public boolean getCancelButtonVisibility()
   {
      return true;
   }

   /**
    * Text for the link whose click is handled by onLinkTextClicked.
    */
   public int getLinkTextViewTextResourceId()
   {
      return R.string.diy_create_new_device_link;
   }

   public int getLinkTextViewVisibility()
   {
      return View.VISIBLE;
   }

   public int getNextButtonVisibility()
   {
      return View.GONE;
   }

   public int getPreviousButtonVisibility()
   {
      return View.GONE;
   }

   public void initUI(View param1View)
   {
      this.mRecylcerView = (RecyclerView)param1View.findViewById(R.id.diy_naming_list);
      // Stops one touch stream from being split across rows, so two rows cannot be tapped at the
      // same moment and both start a name check.
      mRecylcerView.setMotionEventSplittingEnabled(false);

      // Rows come straight from the view logic; each row's display text is what selectItem
      // submits.
      List<OptionItem2> rowDataList = ((DeviceNameViewLogic)mViewLogic).getRowDataList();
      BleSelectionListener listener = mOnItemClickListener;

      BleDeviceAdapter mAdapter = new BleDeviceAdapter(rowDataList, listener);
      // The local mAdapter hides the field, so this assignment is what stores the adapter on the
      // fragment.
      this.mAdapter = mAdapter;

      RecyclerView mRecylcerView = this.mRecylcerView;
      getActivity();
      mRecylcerView.setLayoutManager(new LinearLayoutManager(getActivity()));

      this.mRecylcerView.setAdapter(mAdapter);
      mAdapter.notifyDataSetChanged();

      // Here the header text comes from the view logic, while the typed-name screen uses fixed
      // strings.
      HeaderProperties headerProperties = ((DeviceNameViewLogic)mViewLogic).getHeaderProperties();
      setHeaderProperties(headerProperties);
      updateActivityUI();
   }

   public boolean onBackPressed()
   {
      // Records a BACK status on the shared event and submits it before the base class handles the
      // press.
      NamedDeviceEvent.getInstance().setStatus(CommonResponse.BACK.toString());
      NamedDeviceEvent.getInstance().submit();

      return super.onBackPressed();
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup param2ViewGroup, Bundle param2Bundle)
   {
      super.onCreateView(inflater, param2ViewGroup, param2Bundle);
      View mainView = inflater.inflate(R.layout.diy_recycler_layout_without_padding, param2ViewGroup, false);
      initUI(mainView);

      // The view logic's title is used only when it is non-null and non-empty; an empty string
      // falls back to the default action-bar string.
      if (((DeviceNameViewLogic)mViewLogic).getActionBarTitle() != null && !((DeviceNameViewLogic)mViewLogic).getActionBarTitle().isEmpty())
         ((BaseActivity)getActivity()).setActionBarTitle(((DeviceNameViewLogic)mViewLogic).getActionBarTitle());
      else
         ((BaseActivity)getActivity()).setActionBarTitle(getString(R.string.diy_create_new_device_action_bar));

      Preconditions.hideKeyboard(getActivity());
      // Tracked on each view creation, so coming back from the typed-name screen, which builds a
      // new instance, counts again.
      LocalyticsTracker.INSTANCE.trackEvent(this.getString(R.string.tag_screen_device_name_selection));
      return mainView;
   }

   public void onDIYCanceled()
   {
      // Reports DEVICE_NAMING as the cancelled screen, then runs the base class's own cancel
      // handling.
      OnboardingScreen onboardingScreen = OnboardingScreen.DEVICE_NAMING;
      String screen = onboardingScreen.toString();
      CancelledDiyEvent.getInstance().submitScreenType(screen);
      super.onDIYCanceled();
   }

   public void onLinkTextClicked()
   {
      // Replaces this fragment in the detail pane; nothing happens if it is already detached.
      if (getActivity() != null)
         ((DiyBaseActivity)getActivity()).updateDetailPane(new NewDeviceNameFragment());
   }
}

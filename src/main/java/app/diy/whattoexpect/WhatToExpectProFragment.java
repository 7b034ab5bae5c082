/*
 * Setup screen that lists four what-to-expect steps in a RecyclerView. On creation it also shows a
 * progress dialog and requests registered MAC ids through the step's DiyDeviceSetupController,
 * after registering itself as that controller's macIdCallback. The footer getters fix the
 * navigation: no cancel or previous button, a visible link that opens a video activity, and a next
 * button labelled to get started. showErrorDialog builds a non-cancelable alert with only an OK
 * button and keeps it in alertDialog, so the alert is shown at most once.
 */
package app.diy.whattoexpect;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.activity.VideoWebViewActivity;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import app.feature.FeatureAdapter;
import app.geometry.StepItem;
import app.ui.actions.DialogActionHandler;
import app.ui.progress.ProgressDialogs;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.diy8.DiyDeviceSetupController;

import java.util.ArrayList;

import diycallbacks.DiyCallback;

public class WhatToExpectProFragment extends DiyStepFragment implements DiyCallback {

   /**
    * Rows handed to the adapter; they are rebuilt on every onCreateView.
    */
   public final ArrayList<StepItem> steps = new ArrayList<>();
   /**
    * Recycler view list
    */
   public RecyclerView recyclerView;

   /**
    * Set by the first showErrorDialog call and never cleared in this class, so it decides whether
    * a new alert may be shown.
    */
   public MessageDialogFragment alertDialog;
   /**
    * Parameters of the error dialog
    */
   public DialogParams errorDialog;

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);

      View view = inflater.inflate(R.layout.das_diy_what_to_expect_pro, container, false);
      recyclerView = view.findViewById(R.id.fragment_what_to_expect_list);

      // The fragment instance keeps this list when its view is recreated, so without clearing it
      // each new view would append another four rows.
      steps.clear();
      steps.add(new StepItem(R.string.wte_step1, R.drawable.springboard_basestation_pro, 1));
      steps.add(new StepItem(R.string.wte_step2, R.drawable.ic_pro_accessories, 2));
      steps.add(new StepItem(R.string.wte_step3, R.drawable.ic_pro_monitoring, 3));
      steps.add(new StepItem(R.string.wte_step4, R.drawable.ic_alarm_signal_test, 4));

      FeatureAdapter adapter = new FeatureAdapter(getActivity(), steps, 1);

      recyclerView.setAdapter(adapter);
      recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
      updateActivityUI();

      String progressText = getString(R.string.progress_fetch_macid);
      // Shown before the request starts so it covers the wait for MAC ids; nothing in this class
      // dismisses it.
      ProgressDialogs.show(getContext(), progressText, true);
      DiyBaseLogic viewLogic = mViewLogic;
      // With no step logic attached, the request is skipped. When logic is present it must be a
      // DiyDeviceSetupController, or the cast throws ClassCastException.
      if (viewLogic != null) {
         DiyDeviceSetupController controller = (DiyDeviceSetupController) viewLogic;
         // Registered before the request is sent, so any response handled by the controller
         // already finds this fragment as its callback.
         controller.macIdCallback = this;
         new GraniteRestFacade().getRegisteredMacIds(controller);
      }
      return view;
   }

   @Override
   public final boolean getCancelButtonVisibility() {
      return false;
   }

   @Override
   public final int getLinkTextViewVisibility() {
      return View.VISIBLE;
   }

   @Override
   public final int getLinkTextViewTextResourceId() {
      return R.string.diy_what_to_expect_video_link;
   }

   @Override
   public final int getNextButtonTextResId() {
      return R.string.diy_get_started_btn;
   }

   @Override
   public final int getPreviousButtonVisibility() {
      return View.GONE;
   }

   /**
    * Handles Next Button clicks.
    */
   @Override
   public final boolean onNextButtonClicked() {
      return super.onNextButtonClicked();
   }

   @Override
   public final void onLinkTextClicked() {

      // Opens the same video as WhatToExpectVideoFragment's link, but here the address is written
      // inline instead of taken from a constant.
      Intent intent = new Intent(getContext(), VideoWebViewActivity.class);
      intent.putExtra("videoID", "https://video.example/what-to-expect");
      startActivity(intent);
   }

   @Override
   public final void onResume() {
      // Setting the title on every resume, not only on creation, restores it after returning from
      // the video activity; the host activity must be a BaseActivity for the cast to work.
      super.onResume();
      ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.diy_what_to_expect_action_bar_title));
   }

   /**
    * Presents an error alert with the given title and message, unless one was already shown.
    */
   public final void showErrorDialog(String title, String message) {
      // The parameters are rebuilt on every call, even when no new dialog will be shown.
      errorDialog = new DialogParams();
      errorDialog.title = title;
      errorDialog.message = message;
      DialogButton positiveButton = new DialogButton(getString(android.R.string.ok), null, null);
      errorDialog.buttons = positiveButton;

      // Only the first call creates and shows a dialog. Because alertDialog is never reset here,
      // later calls only overwrite errorDialog.
      if (alertDialog == null) {
         alertDialog = MessageDialogFragment.newInstance(errorDialog);
         alertDialog.dialogListener = new DialogActionHandler(this, 2);
         // Non-cancelable, so back presses and outside taps do not close it; only its OK button
         // does.
         alertDialog.setCancelable(false);
         alertDialog.show(getActivity().getSupportFragmentManager(), "ERROR", true);
      }
   }
}

/*
 * Runs the provisioning step screen of the DIY setup flow. onCreateView inflates the layout,
 * registers this fragment as the logic's status callback and starts provisioning. The logic
 * reports each DiyEvent through onProvisioningStatusCallBack, which posts it to the UI thread, and
 * handleProvisioningStatus routes it. A status either updates the progress label, shows a failure
 * dialog and tags the shared DeviceLocationEvent as an error, or on final success marks the shared
 * DiySetupState and moves on. Subclasses supply the status models, header texts and toolbar title
 * by overriding the getters.
 */
package com.honeywell.granite.framework.diy.common.provisioning.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import dialog.DialogParams;

import app.event.rebate.CommonResponse;
import app.event.rebate.DeviceLocationEvent;

import logging.Logger2;

import app.model.DeviceType2;

import app.registration2.DiyEvent;

import app.util.fan.CommonUtils;
import app.wifi.model.WifiNetwork;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.provisioning.domain.DiyCommonProvisioningLogic;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricProgressBar;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import ui.dialog.DialogListener;

public class ProvisioningFragment
  extends DiyStepFragment
  implements ProvisioningStatusCallback
{
  private static final String FAILED = "Failed - ";
  private static final String MEGA_GET_FAILED = "ProvisioningComplete-Zallator failed";
  private static final String NO_INTERNET = "noInternet";
  /**
   * The dialog this fragment last showed; each dialog method dismisses it before replacing it.
   */
  @Nullable
  private MessageDialogFragment lDialog;
  /**
   * Set in onAttach and cleared in onDetach; onProvisioningStatusCallBack uses it to reach the UI
   * thread.
   */
  private FragmentActivity mActivity;
  private LyricProgressBar mProgressBarLoading;
  private LyricTextView mProgressbarTxtView;
  /**
   * The same object as mViewLogic, cast and assigned in onCreateView; onPause and the status
   * handler depend on it being set there first.
   */
  protected DiyCommonProvisioningLogic mProvisioningLogic;
  // Retries registration when the user comes back from the Wi-Fi settings screen
  final ActivityResultLauncher mActivityResultLauncher = registerForActivityResult(new StartActivityForResult(), this::handleWifiSettingsResult);
  
  /**
   * Marks the shared location event SUCCESS, hides the progress views, updates the default
   * location, flags the setup as registered, clears in-progress messages and advances to the next
   * step.
   */
  private void handleOnPostFinalRegSuccess()
  {
    String status = CommonResponse.SUCCESS.toString();
    DeviceLocationEvent.getInstance().setStatus(status);
    DiySetupState setupState = DiySetupState.mSharedInstance;
    DeviceType2 deviceType = DeviceType2.getDeviceType(setupState.mDeviceType);
    // For these three device types the event is not filled from the session here, and the log says
    // a sub-branding step tags it instead.
    if ((DeviceType2.STORM == deviceType) || (DeviceType2.FlyCatcher == deviceType) || (DeviceType2.Jasper == deviceType)) {
      Logger2.log("Registration success will be tagged by sub branding fragment with partnerProID");
    } else {
      DeviceLocationEvent.getInstance().populateFromSession();
    }
    hideProgressbar();
    ((DiyBaseActivity)getActivity()).updateDefaultLocation();
    Logger2.info("[DIYREG-Registration]", "Action -> Auto Next, Device registration successful");
    Logger2.info("[DIYREG-END]", "<<<<<<<<<<<< DIY Ends >>>>>>>>>>>>");
    setupState.setDeviceRegistrationSuccess(true);
    setupState.getEventLogManager().clearInProgressMessages();
    navigateToNext();
  }
  
  /**
   * Shows a dialog only when the status model is non-null, then tags the failure as "Failed - "
   * followed by the message CommonUtils derives from the status name, such as the one for
   * "PostTelemetryFailure".
   */
  private void handleOnRegistrationFailure(DiyEvent status)
  {
    String failureReason = CommonUtils.getErrorMessageOrOffline(status.name());
    ProvisioningStatusModel statusModel = getProvisioningStatusModel(status);
    if (statusModel != null) {
      showFailureDialog(statusModel.getTitle(), statusModel.getMessage(), statusModel.getErrorType());
    }
    failureReason = "Failed - " + CommonUtils.getErrorMessageOrOffline(status.name());
    tagRegistrationFailureEvent(failureReason);
    hideProgressbar();
  }
  
  /**
   * Shows a message-only socket error dialog whose OK button cancels the DIY flow, tags the
   * failure and hides the progress views.
   */
  private void handleOnSocketConnectionClosed(DiyEvent status)
  {
    ProvisioningStatusModel statusModel = getProvisioningStatusModel(status);
    showSocketErrorDialog(statusModel.getMessage());
    CommonUtils.getErrorMessageOrOffline(status.name());
    tagRegistrationFailureEvent("Failed - " + CommonUtils.getErrorMessageOrOffline(status.name()));
    hideProgressbar();
  }
  
  /**
   * Records the logic's comm task id on the location event before any other check, then ignores
   * the status entirely once the activity is destroyed.
   */
  private void handleProvisioningStatus(DiyEvent status)
  {
    Logger2.info("[DIYREG-Registration]", "Provisioning status callback received: " + status.name());
    DeviceLocationEvent locationEvent = DeviceLocationEvent.getInstance();
    locationEvent.setTaskId(mProvisioningLogic.getCommTaskId());
    if (!isActivityDestroyed()) {
      switch (status)
      {
      // Any status not listed below is dropped without a UI change.
      default: 
        return;
      // Progress statuses only change the label, using the model's progress-bar title.
      case PostServiceDiscoverySuccess: 
      case PostCreateDeviceAtLCCSuccess: 
      case PostRegistrationCommTaskID: 
      case PostRegistrationSuccess: 
        ProvisioningStatusModel statusModel = getProvisioningStatusModel(status);
        if (statusModel != null) {
          setProgressBarText(statusModel.getProgressBarTittle());
        }
        return;
      // Each of these shows the status model's failure dialog and tags an error.
      case PostServiceResolutionFailure: 
      case PostServiceDiscoveryFailure: 
      case PostDeviceRegistrationDenied: 
      case PostTelemetryFailure: 
      case PostCommTaskFailure: 
      case P2PconnectionError: 
      case CertificateValidationFailed: 
      case PostRegistrationFailed: 
      case PostZallaTorFailure: 
      case PostDeviceAlreadyRegistered: 
        handleOnRegistrationFailure(status);
        return;
      case SocketConnectionClosed: 
        handleOnSocketConnectionClosed(status);
        return;
      // Asks the activity to fetch the location and hides the progress views, with no dialog and
      // no failure tag.
      case SocketConnectionClosedFetchLoc: 
        ((DiyBaseActivity)getActivity()).fetchLocation();
        CommonUtils.getErrorMessageOrOffline(status.name());
        hideProgressbar();
        return;
      case PostFinalRegSuccess: 
        handleOnPostFinalRegSuccess();
        return;
      case NO_INTERNET_ON_REGISTER_DEVICE: 
        noInternetDuringRegistration();
        return;
      case DEVICE_REGISTERED_IN_FA_APP: 
        handleRegistrationInFAApp();
        return;
      }
    }
  }
  
  /**
   * Shows a non-cancelable dialog with a single OK button, which cancels the DIY flow, and tags
   * the failure with the localized failure title.
   */
  private void handleRegistrationInFAApp()
  {
    if (lDialog != null) {
      lDialog.dismiss();
    }
    Logger2.info("[DIYREG-Registration]", "View -> Show failure due to device registered in FA app, dialog");
    DialogParams dialogParams = new DialogParams();
    dialogParams.title = getString(R.string.registration_failure_title);
    dialogParams.message = getString(R.string.registration_failure_fa_desc);
    dialogParams.buttons = new DialogButton(getString(R.string.alert_button_ok), null, null);
    lDialog = MessageDialogFragment.newInstance(dialogParams);
    lDialog.dialogListener = new DialogListener()
    {
      @Override
      public void doNegativeClick() {}
      
      @Override
      public void doNeutralClick() {}
      
      @Override
      public void doPositiveClick()
      {
        Logger2.info("[DIYREG-Registration]", "View Action -> OK");
        onDIYCanceled();
      }
    };
    String failureReason = "Failed - " + Logger2.getContext().getString(R.string.registration_failure_title);
    tagRegistrationFailureEvent(failureReason);
    lDialog.setCancelable(false);
    lDialog.show(getActivity().getSupportFragmentManager(), DiyEvent.DEVICE_REGISTERED_IN_FA_APP.name(), true);
  }
  
  /**
   * Ignores the result code; it logs the SSID now connected, or null, and retries registration
   * whenever the view logic is provisioning logic.
   */
  public void handleWifiSettingsResult(ActivityResult result)
  {
    WifiNetwork connectedWifiNetwork = DiySetupState.mSharedInstance.mWifiNetworkLogic.getConnectedWifiNetwork();
    Logger2.trace("[DIYREG-Registration]", "REQUEST_CODE_WIFI_SETTINGS :connected network :" + (connectedWifiNetwork != null ? connectedWifiNetwork.getSSID() : null) + ":");
    if ((mViewLogic instanceof DiyCommonProvisioningLogic))
    {
      Logger2.info("[DIYREG-Registration]", "View Action -> RETRY Registration");
      ((DiyCommonProvisioningLogic)mViewLogic).retryRegisterDevice();
    }
  }
  
  /**
   * Binds the header and progress views; by default the header texts are null.
   */
  private void initUI(@NonNull View view)
  {
    HeaderLayout headerLayout = (HeaderLayout)view.findViewById(R.id.header_layout);
    View progressHolder = view.findViewById(R.id.progress_bar_loading_holder);
    mProgressBarLoading = ((LyricProgressBar)progressHolder.findViewById(R.id.progressBar));
    mProgressbarTxtView = ((LyricTextView)progressHolder.findViewById(R.id.text_description));
    headerLayout.setHeaderText(getHeaderTittle());
    headerLayout.setSubHeaderText(getHeaderSubTittle());
    headerLayout.enableHeaderView(true, true, false);
    Logger2.info("[DIYREG-Registration]", "<<<<<<<<<<<<   Start of [DIYREG-Registration] >>>>>>>>>>>>");
    Logger2.info("[DIYREG-Registration]", "Screen -> Finished, Connecting to Honeywell Home");
    mProgressbarTxtView.setText(getString(R.string.loading));
    // getProgressBarText by default returns the label just set, so the label stays at the loading
    // text unless a subclass overrides that getter.
    mProgressbarTxtView.setText(getProgressBarText());
  }
  
  /**
   * -1 is Activity.RESULT_OK. The caller still gets CynoTraStatusCompleted false, so the flow
   * counts as not completed.
   */
  final void navigateToDashboard()
  {
    Intent intent = new Intent();
    intent.putExtra("CynoTraStatusCompleted", false);
    finishActivity(-1, intent);
  }
  
  /**
   * Shows a non-cancelable network error dialog and tags the failure.
   */
  private void noInternetDuringRegistration()
  {
    if (lDialog != null) {
      lDialog.dismiss();
    }
    Logger2.info("[DIYREG-Registration]", "View -> Show no internet dialog");
    DialogParams dialogParams = new DialogParams();
    dialogParams.title = getString(R.string.network_error_title);
    dialogParams.message = getString(R.string.network_error_msg);
    // The positive button opens Wi-Fi settings and the negative one retries at once.
    dialogParams.buttons = new DialogButton(getString(R.string.location_services_dialog_positive_button), getString(R.string.dialog_retry_text), null);
    lDialog = MessageDialogFragment.newInstance(dialogParams);
    lDialog.dialogListener = new DialogListener()
    {
      @Override
      public void doNegativeClick()
      {
        Logger2.info("[DIYREG-Registration]", "View Action -> RETRY");
        DiyBaseLogic viewLogic = mViewLogic;
        if ((viewLogic instanceof DiyCommonProvisioningLogic)) {
          ((DiyCommonProvisioningLogic)viewLogic).retryRegisterDevice();
        }
      }
      
      @Override
      public void doNeutralClick() {}
      
      @Override
      public void doPositiveClick()
      {
        Logger2.info("[DIYREG-Registration]", "View Action -> WIFI SETTINGS");
        // Skips the launch when the fragment is no longer attached; when the settings screen
        // returns, handleWifiSettingsResult retries registration.
        if (isAdded()) {
          mActivityResultLauncher.launch(new Intent("android.settings.WIFI_SETTINGS"));
        }
      }
    };
    String failureReason = "Failed - " + Logger2.getContext().getString(R.string.network_error_title);
    tagRegistrationFailureEvent(failureReason);
    lDialog.setCancelable(false);
    lDialog.show(getActivity().getSupportFragmentManager(), "noInternet", true);
  }
  
  private void setProgressBarText(String text)
  {
    mProgressbarTxtView.setText(text);
  }
  
  /**
   * Sets the shared location event to ERROR with the given description, then fills it from the
   * session.
   */
  private void tagRegistrationFailureEvent(String errorDescription)
  {
    String status = CommonResponse.ERROR.toString();
    DeviceLocationEvent.getInstance().setStatus(status);
    DeviceLocationEvent.getInstance().setErrorDescription(errorDescription);
    DeviceLocationEvent.getInstance().populateFromSession();
  }
  
  @Nullable
  public String getHeaderSubTittle()
  {
    return null;
  }
  
  @Nullable
  public String getHeaderTittle()
  {
    return null;
  }
  
  @Override
  public int getNextButtonVisibility()
  {
    // 8 is View.GONE, so this step hides the Next button.
    return 8;
  }
  
  @Override
  public int getPreviousButtonVisibility()
  {
    // Also View.GONE, which hides the Previous button.
    return 8;
  }
  
  /**
   * Reads the label's current text; initUI writes this value back into the label.
   */
  public String getProgressBarText()
  {
    return mProgressbarTxtView.getText().toString();
  }
  
  /**
   * The default returns a model whose getters are all null; subclasses override this to map each
   * status to its texts and error type.
   */
  public ProvisioningStatusModel getProvisioningStatusModel(DiyEvent status)
  {
    return new ProvisioningStatusModel();
  }
  
  @Nullable
  public String getToolbarTittle()
  {
    return null;
  }
  
  public void hideProgressbar()
  {
    // Guards calls made before initUI has bound the views; both views are hidden together.
    if (mProgressBarLoading != null)
    {
      mProgressBarLoading.setVisibility(View.GONE);
      mProgressbarTxtView.setVisibility(View.GONE);
    }
  }
  
  @Override
  public boolean navigateToNext()
  {
    // Dismisses any open cancel-setup dialog before leaving the step.
    if (mCancelSetupDialog != null) {
      mCancelSetupDialog.dismiss();
    }
    return super.navigateToNext();
  }
  
  @Override
  public void onAttach(Context context)
  {
    mActivity = ((FragmentActivity)context);
    super.onAttach(context);
  }
  
  @Override
  public boolean onBackPressed()
  {
    Logger2.info("[DIYREG-Registration]", "Action -> Back");
    // Treats Back as a cancel request; returning true consumes the press.
    onCancelButtonClicked();
    return true;
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.diy_provisioning_layout, container, false);
    ((BaseActivity)getActivity()).setActionBarTitle(getToolbarTittle());
    // initUI runs before the callback is registered, so the progress label exists when the first
    // status arrives.
    initUI(view);
    mProvisioningLogic = ((DiyCommonProvisioningLogic)mViewLogic);
    // The callback is set before startProvisioning, so the first status the logic reports reaches
    // this fragment.
    mProvisioningLogic.setProvisioningCallBack(this);
    startProvisioning();
    return view;
  }
  
  @Override
  public void onDetach()
  {
    mActivity = null;
    super.onDetach();
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    // Asks the logic to drop its callbacks when the fragment pauses.
    mProvisioningLogic.removeAllCallbacks();
  }
  
  @Override
  public void onProvisioningStatusCallBack(DiyEvent status)
  {
    // Posts to the UI thread so the dialog and view updates run there, whatever thread the logic
    // reports from.
    mActivity.runOnUiThread(() -> handleProvisioningStatus(status));
  }
  
  /**
   * errorType is also the dialog tag. Only a case-insensitive match of MEGA_GET_FAILED leads to the
   * dashboard; any other type cancels the DIY flow.
   */
  public void showFailureDialog(final String title, String message, final String errorType)
  {
    if (lDialog != null) {
      lDialog.dismiss();
    }
    Logger2.info("[DIYREG-Registration]", "View -> Show failure dialog, " + message + ", type: " + errorType);
    DialogParams dialogParams = new DialogParams();
    dialogParams.title = title;
    dialogParams.message = message;
    dialogParams.buttons = new DialogButton(getString(R.string.alert_button_ok), null, null);
    lDialog = MessageDialogFragment.newInstance(dialogParams);
    lDialog.dialogListener = new DialogListener()
    {
      @Override
      public void doNegativeClick() {}
      
      @Override
      public void doNeutralClick() {}
      
      @Override
      public void doPositiveClick()
      {
        Logger2.info("[DIYREG-Registration]", "View Action -> OK");
        if ("ProvisioningComplete-Zallator failed".equalsIgnoreCase(errorType))
        {
          Logger2.debug("[DIYREG-Registration]", "DIY aborted, navigating to dashboard");
          Logger2.info("[DIYREG-END]", "<<<<<<<<<<<< DIY Ends >>>>>>>>>>>>");
          navigateToDashboard();
          return;
        }
        onDIYCanceled();
      }
    };
    lDialog.setCancelable(false);
    lDialog.show(getActivity().getSupportFragmentManager(), errorType, true);
  }
  
  /**
   * Builds a dialog without a title, tagged "Socket_Error", whose OK button cancels the DIY flow.
   */
  public void showSocketErrorDialog(String message)
  {
    if (lDialog != null) {
      lDialog.dismiss();
    }
    Logger2.info("[DIYREG-Registration]", "View -> Show socket error dialog, " + message);
    DialogParams dialogParams = new DialogParams();
    dialogParams.message = message;
    dialogParams.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);
    lDialog = MessageDialogFragment.newInstance(dialogParams);
    lDialog.setCancelable(false);
    lDialog.dialogListener = new DialogListener()
    {
      @Override
      public void doNegativeClick() {}
      
      @Override
      public void doNeutralClick() {}
      
      @Override
      public void doPositiveClick()
      {
        Logger2.info("[DIYREG-Registration]", "View Action -> OK");
        onDIYCanceled();
      }
    };
    lDialog.show(getActivity().getSupportFragmentManager(), "Socket_Error", true);
  }
  
  /**
   * In the new registration flow it goes straight to onStationModeSucceeded; otherwise it first
   * asks the logic to switch to station mode.
   */
  public void startProvisioning()
  {
    if (mProvisioningLogic.isNewRegistrationFlow()) {
      mProvisioningLogic.onStationModeSucceeded();
    } else {
      mProvisioningLogic.switchToStationMode();
    }
  }
}

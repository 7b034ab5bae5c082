/*
 * Step logic for naming a new person during face setup: it supplies the naming screen and receives
 * the result of the add-person request. On success it stores the returned person id in the shared
 * ComponentHost and records an entry with that id and the entered name in the host's payload map.
 * It then closes the progress dialog and moves the naming screen on. On failure it shows one error
 * dialog on the naming screen. Neither outcome reaches the UI until the screen sets the view
 * field.
 */
package app.face3;

import app.face4.FaceNamingFragment;
import veldevio.AddPersonResult;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.geo.ComponentHost;
import app.lyric.util.AppHelper;
import app.ui.progress.ProgressDialogs;

import network.ErrorResponse;

import androidx.fragment.app.DialogFragment;

import dialog.DialogParams;

import app.editor.ActionDispatcher;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;

import device.DeviceInfo;

import app.error.HasReadableName;

import logging.Logger2;

import java.util.Map;

/**
 * Used for new user creation under face setup.
 */
public final class PersonAddFlow extends DiyStepLogic implements RequestCallback {

  /**
   * Set by the naming screen. While it is null, results still update the shared state but nothing
   * is shown. The callbacks cast it to FaceNamingFragment, so any other implementation fails
   * there.
   */
  public FaceNamingCallbacksView view;

  public PersonAddFlow(DiySection flowModel) {
    super(flowModel);
  }

  protected PersonAddFlow() {
    super(null);
  }

  @Override
  public final DiyStepFragment getUIFragment() {
    return new FaceNamingFragment();
  }

  /**
   * Responses other than AddPersonResult are ignored. The name is read from listenerRef, so it
   * must be stored there before the request, and payload must already hold a Map. Example: person
   * id p7 with name Ann adds p7 to the map, mapped to a DeviceInfo whose deviceId is p7 and whose
   * name is Ann.
   */
  @Override
  public final void onData(EmptyResponse response) {
    if (response instanceof AddPersonResult) {
      final AddPersonResult faceNamingResponse = (AddPersonResult)response;
      final String valObj = faceNamingResponse.response.mPersonId;
      ComponentHost.getInstance().sourceRef = valObj;
      Logger2.logDebug("mPersonId for " + (String) ComponentHost.getInstance().listenerRef + " : " + valObj);
      Map mapping = (Map)ComponentHost.getInstance().payload;
      DeviceInfo record = new DeviceInfo();
      record.deviceId = (String)ComponentHost.getInstance().sourceRef;
      record.name = (String)ComponentHost.getInstance().listenerRef;
      mapping.put(record.deviceId, record);
      final FaceNamingCallbacksView listener = view;
      if (listener != null) {
        final FaceNamingFragment naming = (FaceNamingFragment)listener;
        ProgressDialogs.dismiss();
        naming.navigateToNext();
      }
    }
  }

  /**
   * The dialog uses fixed title and description strings instead of the error's own text. Its
   * single OK button gets no action of its own, and the dialog listener is an ActionDispatcher
   * built with 15 and the screen.
   */
  @Override
  public final void onError(HasReadableName apiType, ErrorResponse error) {
    AppHelper.buildLyricError(error, false);
    final FaceNamingCallbacksView listener = view;
    if (listener != null) {
      final FaceNamingFragment v = (FaceNamingFragment)listener;
      ProgressDialogs.dismiss();
      String title = v.getString(R.string.fr_error_title);
      String description = v.getString(R.string.fr_error_description);
      DialogParams params = new DialogParams();
      params.title = title;
      params.message = description;
      params.buttons = new DialogButton(v.getString(R.string.alert_button_ok), null, null);
      // Close an error dialog that is still showing before opening a new one
      DialogFragment previousDialog = v.dialog;
      if (previousDialog != null) {
        previousDialog.dismiss();
      }
      MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
      v.dialog = dialog;
      dialog.dialogListener = new ActionDispatcher(15, v);
      // The dialog is shown under the tag PERSON_ADD_ERROR. Keeping it in v.dialog lets the next
      // error close it before opening another.
      dialog.show(v.getActivity().getSupportFragmentManager(), "PERSON_ADD_ERROR", true);
    }
  }

  /**
   * Plain success needs nothing here, because the add-person result arrives through onData.
   */
  @Override
  public final void onSuccess(HasReadableName apiType) {
  }
}

/*
 * Step logic behind the person edit screen, handling the results of renaming and deleting a
 * person. A successful rename writes the new name from the shared ComponentHost into the matching
 * DeviceInfo in the host's payload map, then leaves the screen. A deletion removes the person's
 * entry from that map and tells the screen. For a deletion from a device with a known
 * manufacturer, the screen is told only when a face event arrives on the event bus or a 30 second
 * timer fires, and each of those paths unregisters from the bus. Errors show a dialog on the
 * screen.
 */
package app.face3;

import app.event.rebate.CommonResponse;
import app.face4.FaceDialogButtonListener;
import app.face4.FaceEditFragment;
import app.facerecognition.FaceRecognitionRequestType;
import app.geo.ComponentHost;
import app.lyric.util.AppHelper;
import app.ui.progress.ProgressDialogs;

import network.ErrorResponse;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.veldevio.response.FaceEventSignalRResponse;

import device.DeviceInfo;

import app.error.HasReadableName;

import events.EventBus;
import events.EventSubscriber;

import logging.Logger2;

import java.util.Map;

/**
 * Used for deletePerson and Editing person.
 */
public final class PersonFaceFlow extends DiyStepLogic implements RequestCallback,
  EventSubscriber, HandlerCompleteListener {

  /**
   * Runs the delete wait under the key FR_DELETE_WAIT_TIMER. This object is its listener, so
   * expiry arrives in onHandlerUtilitComplete.
   */
  public final DelayedTaskScheduler waitTimer = new DelayedTaskScheduler(this);

  /**
   * Rename results go to this listener and delete results go to nameUpdateListener. Both are cast
   * to FaceEditFragment, so each must be that screen.
   */
  public FaceEditCallbacks personListener;

  public FaceNamingCallbacks nameUpdateListener;

  public PersonFaceFlow(DiySection flowModel) {
    super(flowModel);
  }

  @Override
  public final DiyStepFragment getUIFragment() {
    return new FaceEditFragment();
  }

  /**
   * Response bodies are ignored; this step acts only on onSuccess, onError and bus events.
   */
  @Override
  public final void onData(EmptyResponse response) {
  }

  /**
   * Other request types are ignored. A rename failure passes the error's code and message to the
   * screen with a button listener built with 2; a delete failure uses 1. Both close the progress
   * dialog first.
   */
  @Override
  public final void onError(HasReadableName apiType, ErrorResponse data) {
    if (FaceRecognitionRequestType.UPDATE_PERSON_NAME.equals(apiType)) {
      FaceEditCallbacks listener = personListener;
      if (listener != null) {
        LyricError err = AppHelper.buildLyricError(data, false);
        final FaceEditFragment view = (FaceEditFragment) listener;
        Logger2.logMessage("Person name update Error");
        ProgressDialogs.dismiss();
        FaceDialogButtonListener buttonEvent = new FaceDialogButtonListener(view, 2);
        view.showErrorDialog(err.mCode, err.mMessage, buttonEvent);
      }
    } else if (FaceRecognitionRequestType.DELETE_PERSON.equals(apiType)
      || FaceRecognitionRequestType.DELETE_PERSON_FROM_DEVICE.equals(apiType)) {
      final FaceNamingCallbacks namingListener = nameUpdateListener;
      if (namingListener != null) {
        final LyricError err = AppHelper.buildLyricError(data, false);
        final FaceEditFragment view = (FaceEditFragment)namingListener;
        Logger2.logMessage("Person Delete Error");
        view.sendAnalytics(CommonResponse.SUCCESS.toString(), err.mMessage);
        ProgressDialogs.dismiss();
        FaceDialogButtonListener buttonEvent = new FaceDialogButtonListener(view, 1);
        view.showErrorDialog(err.mCode, err.mMessage, buttonEvent);
      }
    }
  }

  /**
   * Only a FaceEventSignalRResponse counts. The step unregisters at once so later events are not
   * handled, and it stores the event's person id as sourceRef. It cancels the pending timer so
   * onHandlerUtilitComplete does not report the deletion a second time, then notifies the screen.
   */
  @Override
  public final void onPostData(Object dataObj) {
    if (dataObj instanceof FaceEventSignalRResponse) {
      EventBus.instance.unregister(FaceEventSignalRResponse.class, this);
      FaceEventSignalRResponse data = (FaceEventSignalRResponse)dataObj;
      ComponentHost.getInstance().sourceRef = data.mPersonId;
      if (waitTimer != null) waitTimer.cancel("FR_DELETE_WAIT_TIMER");
      final FaceNamingCallbacks listener = nameUpdateListener;
      if (listener != null) ((FaceEditFragment)listener).onPersonDeleted();
    }
  }

  /**
   * A rename success needs payload to be a Map holding a DeviceInfo under the current sourceRef;
   * without that entry, info is null and the assignment throws. Example: with sourceRef p7 and
   * listenerRef Bob, the DeviceInfo stored under p7 is renamed Bob before the screen goes back.
   */
  @Override
  public final void onSuccess(HasReadableName apiType) {
    if (FaceRecognitionRequestType.UPDATE_PERSON_NAME.equals(apiType)) {
      final FaceEditCallbacks listener = personListener;
      Map deviceNameMap = (Map)ComponentHost.getInstance().payload;
      DeviceInfo info = (DeviceInfo)deviceNameMap.get((String) ComponentHost.getInstance().sourceRef);
      String valString = (String) ComponentHost.getInstance().listenerRef;
      info.name = valString;
      if (listener != null) {
        final FaceEditFragment view = (FaceEditFragment)listener;
        Logger2.logMessage("Person name update success");
        ProgressDialogs.dismiss();
        view.onBackPressed();
      }
    } else if (FaceRecognitionRequestType.DELETE_PERSON.equals(apiType)) {
      Map userMapping = (Map)ComponentHost.getInstance().payload;
      userMapping.remove((String) ComponentHost.getInstance().sourceRef);
      final FaceNamingCallbacks listener = nameUpdateListener;
      if (listener != null) {
        final FaceEditFragment view = (FaceEditFragment)listener;
        view.onPersonDeleted();
      }
    } else if (FaceRecognitionRequestType.DELETE_PERSON_FROM_DEVICE.equals(apiType)) {
      // The entry is removed at once, but the screen is not told here. When the manufacturer is
      // not known, no wait starts and the screen is never notified of this deletion.
      Map userMapping = (Map)ComponentHost.getInstance().payload;
      userMapping.remove((String) ComponentHost.getInstance().sourceRef);
      // Wait for the device's face event, giving up after 30 seconds
      if (ComponentHost.getInstance().hasKnownManufacturer()) {
        EventBus.instance.register(FaceEventSignalRResponse.class, this);
        if (waitTimer != null)
          waitTimer.schedule(30000, "FR_DELETE_WAIT_TIMER");

      }
    }
  }

  /**
   * Called when the 30 second wait ends without a face event. It stops listening on the bus and
   * reports the person as deleted anyway.
   */
  @Override
  public final void onHandlerUtilitComplete(String value) {
    EventBus.instance.unregister(FaceEventSignalRResponse.class, this);
    final FaceNamingCallbacks listener = nameUpdateListener; //30S TIMEOUT
    if (listener != null) ((FaceEditFragment)listener).onPersonDeleted();
  }
  
}

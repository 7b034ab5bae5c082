/*
 * Runs a walk test on one sensor. Request responses in onData set the state to START or STOP and
 * track the transaction with timeout 12000. Device updates then run processWalkTestState, which
 * compares the sensor's active test modes with the expected state and reports progress to the
 * attached view. These updates arrive from the event bus or from device reloads, and the reloads
 * are triggered by transaction status changes and by the SensorWalkTest timer job. onStart must
 * run first: it registers for device events and creates the timer, and onComplete undoes both.
 * State, transaction ids, timer, timedOut and view are fields shared by these callbacks.
 */
package app.deviceflow;

import activitylog.TransactionRegistry;
import network.ErrorResponse;
import app.context.AppContext;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.diy.sensor.SensorWalkTestFragment;
import app.diy.view.ProgressCallbacks;
import app.error.HasReadableName;
import app.error.PlatformErrorCode;
import app.lyric.util.AppHelper;
import app.response.TransactionResultModel;
import app.setup5.SetupFlowType;
import app.signalr4.NotificationListener;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import device.sensor.SensorDevice;
import callbacks.CoverTamperCallback;
import events.EventBus;
import events.EventSubscriber;
import app.crash.report.DeviceHelper;
import logging.Logger2;
import security.actions.SecuritySensorAction;

public final class WalkTestHandler
  extends DiyStepLogic
  implements RequestCallback, NotificationListener, HandlerCompleteListener, EventSubscriber, CoverTamperCallback
{
  /**
   * Ids of the pending start and stop requests, set in onData and cancelled in the registry once
   * the device shows the change.
   */
  public String startTransactionId;
  public String stopTransactionId;
  /**
   * START or STOP while a request awaits confirmation, INTEST after a confirmed start,
   * TEST_COMPLETED after a confirmed stop; null before the first response.
   */
  public WalkTestState state;
  /**
   * Created in onStart and cleared in onComplete or after a confirmed stop; restartWalkTimer does
   * nothing while it is null.
   */
  public DelayedTaskScheduler timer;
  public final app.config2.DeviceStateManager sensorContext;
  /**
   * Set when a transaction status change or the timer job triggers a reload, so
   * onDeviceDetailsReceived can report a failed start or stop; cleared after that callback and
   * when a stop request is accepted.
   */
  public boolean timedOut;
  public boolean walkTestVerified;
  /**
   * Null-checked at each use because it is dropped after a confirmed stop and in onComplete.
   */
  public ProgressCallbacks view;
  
  /**
   * Instantiates a new walk test handler
   */
  public WalkTestHandler(DiySection flowModel)
  {
    super(flowModel);
    mFlowModel = flowModel;
    // Shared context that supplies the device and the sensor serial used in every lookup.
    sensorContext = app.config2.DeviceStateManager.getInstance();
  }
  
  /**
   * The discovery-mode error asks for a retry; any other error is a warning during START and an
   * error during STOP, and is ignored in other states.
   */
  @Override
  public void onError2(String signeRId, LyricError lyricError)
  {
    LogUtils.appendAndLogVerbose(LogUtils.newBuilderThree("Received SignalR Error for transaction id : ", signeRId, " with error: "), lyricError.mCode);
    if (PlatformErrorCode.SECURITY_DEVICE_NOT_IN_SENSOR_DISCOVERY.getCode().equalsIgnoreCase(lyricError.mCode))
    {
      if (view != null) {
        view.onErrorRetry();
      }
    }
    else
    {
      if (state == WalkTestState.START && view != null) {
        view.onProgressWarning(lyricError);
      }
      if (state == WalkTestState.STOP && view != null) {
        view.onProgressError(lyricError);
      }
    }
  }
  
  /**
   * A sensor that cannot be found, or that has a null mode list, counts as having no walk test.
   */
  public boolean hasWalkTest() 
  {
    SensorDevice sensor = DeviceRegistry.getInstance().findDeviceInGroup(sensorContext.getDeviceSerial(),  sensorContext.getSerialNumber());
    return (sensor != null) && (sensor.sensorState.entries != null) && (sensor.sensorState.entries.contains(TestMode.Walk));
  }
  
  @Override
  public void onDataReceived(androidx.appcompat.widget.x_2 signalRRequest, String transactionId)
  {
    Logger2.debug("Received SignalR for transaction id: " + transactionId);
  }
  
  /**
   * Marks the timeout and reloads the device, so onDeviceDetailsReceived can either confirm the
   * change or report failure.
   */
  @Override
  public void onStatusChanged(String signeRId)
  {
    Logger2.warn("Received SignalR timed-out for transaction id: " + signeRId);
    timedOut = true;
    DeviceHelper.loadSecurityDevice(sensorContext.getDeviceSerial(), this);
  }
  
  /**
   * Returns false only while a START or STOP is still not reflected on the device; the retry path
   * and the in-test path both return true.
   */
  public boolean processWalkTestState()
  {
    // Outside the range-and-walk flow, a disabled context cannot run the test, so the view is
    // asked to retry.
    if ((sensorContext.deviceType != SetupFlowType.RangeAndWalkTest) && (!sensorContext.isEnabled())) 
    {
    	if (view != null) 
    	{
    		view.onErrorRetry();
    	}
    }
    else
    {
      if (state == WalkTestState.STOP) 
      {
        SensorDevice sensor = DeviceRegistry.getInstance().findDeviceInGroup(sensorContext.getDeviceSerial(), sensorContext.getSerialNumber());
        // Stop counts as done only if the sensor is found and Walk is absent; a missing sensor
        // keeps waiting.
        boolean isWalkTestStopped = (sensor != null) && ((sensor.sensorState.entries == null) || (!sensor.sensorState.entries.contains(TestMode.Walk)));
        if (isWalkTestStopped) 
        {
          Logger2.debug("Successfully stopped walk test for the sensor");
          TransactionRegistry.INSTANCE.cancelTransaction(stopTransactionId);
          ProgressCallbacks progressView = view;
          if (progressView != null) {
            progressView.onProgressCompleted();
          }
          // Dropping the view stops later callbacks from reporting progress for the finished test.
          view = null;
          if (timer != null)
          {
            timer.cancel("SensorWalkTest");
            timer = null;
          }
          if (timer != null) 
          {
            timer.cancel("SensorWalkTest");
          }
          state = WalkTestState.TEST_COMPLETED;
          return true;
        }
        Logger2.debug("Walk test still not stopped for the sensor");
        return false;
      }
      if (state == WalkTestState.START)
      {
        if (hasWalkTest())
        {
          Logger2.debug("Successfully started walk test for the sensor");
          // The timer restart starts a polling loop: the job reloads the device, and
          // onDeviceDetailsReceived in INTEST restarts the timer again while a view is attached.
          TransactionRegistry.INSTANCE.cancelTransaction(startTransactionId);
          if (view != null) {
            view.onProgressCancelled();
          }
          state = WalkTestState.INTEST;
          restartWalkTimer();
          return true;
        }
        Logger2.debug("Walk test still not started for the sensor");
        return false;
      }
      // During the test, the switch item whose id matches the serial case-insensitively is
      // reported. The view gets its active flag, then a failure unless Walk is still listed and
      // verify is set.
      for (SensorDevice mSensor : (Iterable<SensorDevice>) sensorContext.getDevice().switchItems) 
      {
        boolean matchSensor = sensorContext.getSerialNumber().equalsIgnoreCase(mSensor.sensor.id);
        if (matchSensor)
        {
          if (view != null) {
          	view.onProgressToggled(mSensor.sensorState.active);
          }
          if ((!hasWalkTest()) || (!mSensor.sensorState.verify)) {
          	if (view != null) {
          		view.onProgressFailed(new LyricError("Failed", "Walk test verification still not done"));
          	}
          } else {
            LogUtils.appendAndLogDebug(new StringBuilder("Walk test verified for the sensor: "), mSensor.sensor.id);
            ProgressCallbacks progressView = view;
            if (progressView != null) {
              progressView.onProgressPaused();
              walkTestVerified = true;
            }
          }
        }
      }
    }
    return true;
  }
  
  /**
   * Cancelling first keeps at most one SensorWalkTest job pending; it is rescheduled with delay
   * 5000.
   */
  public void restartWalkTimer() 
  {
    if (timer != null) 
    {
      timer.cancel("SensorWalkTest");
      timer.schedule(5000, "SensorWalkTest");
    }
  }
  
  @Override
  public DiyStepFragment getUIFragment() {
      return new SensorWalkTestFragment();
  }
  
    /**
     * Runs only with a view attached; in INTEST the timer is restarted first so polling continues.
     */
    @Override
    public void onDeviceDetailsReceived(DeviceStateManager context)
    {
      Logger2.debug("Received device details.");
      if (view != null)
      {
        if (state == WalkTestState.INTEST) {
          restartWalkTimer();
        }
        boolean isDeviceValid = (processWalkTestState()); 
         
        // A reload after a timeout that still shows no change means the request failed: a start
        // failure is a warning, a stop failure an error.
        if ((!isDeviceValid) && (timedOut)) 
        {
          Logger2.warn("Unable to start/stop Walk test on sensor, start/stop: " + (this.state == WalkTestState.START));
          AppContext app = AppContext.INSTANCE;
          if (state == WalkTestState.START) {
            view.onProgressWarning(new LyricError(app.getContext().getString(R.string.error), app.getContext().getString(R.string.diy_panel_walk_start_failed)));
          }
          if (state == WalkTestState.STOP) {
            view.onProgressError(new LyricError(app.getContext().getString(R.string.error), app.getContext().getString(R.string.diy_panel_walk_stop_failed)));
          }
        }
        // Cleared in every case so the next reload is treated as an ordinary update.
        timedOut = false;
      } 
    }
  
  /**
   * Drops the view, the timer and the event registration so no callback runs after the step ends.
   */
  @Override
  public void onComplete()
  {
    Logger2.info("onComplete()");
    view = null;
    if (timer != null)
    {
      timer.cancel("SensorWalkTest");
      timer = null;
    }
    if (timer != null) {
      timer.cancel("SensorWalkTest");
    }
    EventBus.INSTANCE.unregister(DeviceStateManager.class, this);
    view = null;
    super.onComplete();
  }
  
  /**
   * Only transaction results of start or stop requests change state; registering this handler
   * under the returned id lets the device reload confirm the change.
   */
  @Override
  public void onData(EmptyResponse response)
  {
    if ((response instanceof TransactionResultModel))
    {
      TransactionResultModel transaction = (TransactionResultModel)response;
      LogUtils.appendAndLogDebug(new StringBuilder("Transaction Id Resp : "), transaction.transactionResult.mTransactionId);
      if (transaction.source == SecuritySensorAction.START_WALK_TEST)
      {
        state = WalkTestState.START;
        startTransactionId = transaction.transactionResult.mTransactionId;
        TransactionRegistry.INSTANCE.addNewTransaction(startTransactionId, this, 12000);
      }
      else if (transaction.source == SecuritySensorAction.STOP_WALK_TEST)
      {
        // Cleared so that a timeout left over from the test period is not read as a stop failure.
        timedOut = false;
        state = WalkTestState.STOP;
        stopTransactionId = transaction.transactionResult.mTransactionId;
        TransactionRegistry.INSTANCE.addNewTransaction(stopTransactionId, this, 12000);
      }
    }
  }
  
  /**
   * Same discovery check as onError2. A missing sensor resets progress; otherwise the failing
   * request type chooses a warning (start) or an error (stop).
   */
  @Override
  public void onError(HasReadableName requestType, ErrorResponse errorResponse)
  {
    Logger2.warn("Received response for " + requestType.toString() + " with error : " + errorResponse.message);
    LyricError lyricError = AppHelper.buildLyricError(errorResponse, false);
    if (PlatformErrorCode.SECURITY_DEVICE_NOT_IN_SENSOR_DISCOVERY.getCode().equalsIgnoreCase(lyricError.mCode))
    {
      if (view != null) {
        view.onErrorRetry();
      }
    }
    else if (PlatformErrorCode.SECURITY_SENSOR_DOES_NOT_EXIST.getCode().equalsIgnoreCase(lyricError.mCode))
    {
      if (view != null) {
        view.onProgressReset();
      }
    }
    else if (requestType == SecuritySensorAction.START_WALK_TEST)
    {
      if (view != null) {
        view.onProgressWarning(AppHelper.buildLyricError(errorResponse, false));
      }
    }
    else if (requestType == SecuritySensorAction.STOP_WALK_TEST)
    {
      if (view != null) {
        view.onProgressError(AppHelper.buildLyricError(errorResponse, false));
      }
    }
  }
  
  @Override
  public void onSuccess(HasReadableName requestType) {}
  
  /**
   * Only the SensorWalkTest job acts, and it is handled like a timeout by reloading the device.
   */
  @Override
  public void onHandlerUtilitComplete(String jobName)
  {
    if (jobName.equalsIgnoreCase("SensorWalkTest"))
    {
      timedOut = true;
      DeviceHelper.loadSecurityDevice(sensorContext.getDeviceSerial(), this);
    }
  }
  
  /**
   * Only updates for the context's own device, compared with equals, are processed.
   */
  @Override
  public void onPostData(Object event)
  {
    if ((event instanceof DeviceStateManager))
    {
      if ((sensorContext != null) && (sensorContext.getDevice() != null) && (sensorContext.getDevice().equals(event)))
      {
        Logger2.debug("Process device: " + sensorContext.getDevice().deviceId);
        processWalkTestState();
      }
    }
  }
  
  @Override
  public void onStart()
  {
    Logger2.info("onStart()");
    super.onStart();
    EventBus.INSTANCE.register(DeviceStateManager.class, this);
    timer = new DelayedTaskScheduler(this);
  }
  
  /**
   * With a view attached, a failed reload is a warning during START and an error during STOP; in
   * other states the timer is restarted so polling tries again.
   */
  @Override
  public void onDeviceDetailsFailed(LyricError error)
  {
    LogUtils.appendAndLogVerbose(new StringBuilder("Failed to receive device details! Error: "), error.mCode);
    ProgressCallbacks progressView = view;
    if (progressView != null) {
      if (state == WalkTestState.START) {
        progressView.onProgressWarning(error);
      } else if (state == WalkTestState.STOP) {
        progressView.onProgressError(error);
      } else {
        restartWalkTimer();
      }
    }
  }
}

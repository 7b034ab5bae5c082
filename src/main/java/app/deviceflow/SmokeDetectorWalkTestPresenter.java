/*
 * Drives the walk-test step for the sensor of type SensorType.SMOKE_DETECTOR, mapping server
 * replies, transaction timeouts, device reloads and bus posts onto progress calls on the view.
 * onData records a start or stop reply in walkState and registers its transaction id for a
 * timeout. A timeout or the local timer sets timedOut and reloads the device; the details return
 * through onDeviceDetailsReceived, which calls updateWalkTest. That method confirms START into
 * INTEST and STOP into TEST_COMPLETED from the registry's walk mode, and otherwise checks active
 * and tamper. Scheduling needs onStart first, and onComplete releases the view, timer and bus
 * registration.
 */
package app.deviceflow;

import app.config2.DeviceStateManager;
import app.context.AppContext;
import app.devicestate2.DeviceRegistry;
import app.diy.sensor.SmokeWalkTestFragment;
import app.diy.view.ProgressCallbacks;
import app.error.HasReadableName;
import app.error.PlatformErrorCode;
import app.lyric.util.AppHelper;
import app.response.TransactionResultModel;
import app.setup5.SetupFlowType;
import app.signalr4.NotificationListener;
import activitylog.TransactionRegistry;
import network.ErrorResponse;
import device.sensor.SensorDevice;
import app.crash.report.DeviceHelper;
import callbacks.CoverTamperCallback;
import events.EventBus;
import events.EventSubscriber;
import security.actions.SecuritySensorAction;
import sensor.SensorType;
import logging.Logger2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;

import java.util.Iterator;
import logutil.LogHelper;

public final class SmokeDetectorWalkTestPresenter extends DiyStepLogic
implements RequestCallback,
		   NotificationListener,
		   CoverTamperCallback,
		   HandlerCompleteListener,
		   EventSubscriber {

	/**
	 * Assigned from outside; checked for null before each use and cleared on completion, so
	 * replies arriving later have no effect.
	 */
	public ProgressCallbacks view;

	/**
	 * Shared state from DeviceStateManager.getInstance(), giving the serial, the detector id, the
	 * enabled flag and the current device.
	 */
	public final DeviceStateManager deviceContext;

	/**
	 * Null before any start or stop reply; null, INTEST and TEST_COMPLETED all fall to the
	 * verification scan in updateWalkTest.
	 */
	public WalkTestState walkState;

	/**
	 * Present only between onStart and onComplete or a confirmed stop; scheduleWalkTestTimeout
	 * skips work while it is null.
	 */
	public DelayedTaskScheduler handler;

	/**
	 * Raised by a transaction timeout or the local timer and consumed in onDeviceDetailsReceived,
	 * so only timeout-driven reloads report a failed start or stop.
	 */
	public boolean timedOut;

	public boolean walkVerified;

	/**
	 * Cancelled in the registry when walk mode appears, so its timeout stops firing.
	 */
	public String startTransactionId;

	public String stopTransactionId;

	public SmokeDetectorWalkTestPresenter(DiySection flowModel) {
		super(flowModel);
		this.mFlowModel = flowModel;
		deviceContext = DeviceStateManager.getInstance();
	}

	@Override
	public final DiyStepFragment getUIFragment() {
		return new SmokeWalkTestFragment();
	}


	@Override
	public final void onDeviceDetailsReceived(app.devicestate2.DeviceStateManager device) {
		Logger2.debug("Received device details.");
		if (view != null) {
			if (walkState == WalkTestState.INTEST) {
				// In INTEST each reload restarts the 5000 timer and each firing reloads again, a
				// polling loop that lasts until a stop reply.
				scheduleWalkTestTimeout();
			}

			// False means the start or stop is unconfirmed; after a timeout this is reported, e.g.
			// STOP times out and walk mode is still on, so onProgressError is called.
			if (!updateWalkTest() && timedOut) {
				Logger2.warn("Unable to start/stop Walk test on sensor, start/stop: " + (walkState == WalkTestState.START));
				AppContext appContext = AppContext.INSTANCE;
				if (walkState == WalkTestState.START) {
					view.onProgressWarning(new LyricError(appContext.getContext().getString(R.string.error),
														  appContext.getContext().getString(R.string.diy_panel_walk_start_failed)));
				}

				if (walkState == WalkTestState.STOP) {
					view.onProgressError(new LyricError(appContext.getContext().getString(R.string.error),
														appContext.getContext().getString(R.string.diy_panel_walk_stop_failed)));
				}
			}
			// Reset on each details reply with a view, so a single timeout is reported once at
			// most.
			timedOut = false;
		}
	}

	@Override
	public final void onError(HasReadableName source, ErrorResponse errorResponse) {
		Logger2.warn("Received response for " + source.toString() + " with error : " + errorResponse.message);
		LyricError error = AppHelper.buildLyricError(errorResponse, false);
		// Discovery and missing-sensor errors are handled the same for any request; otherwise a
		// failed start warns, a failed stop errors, and other sources are ignored.
		if (PlatformErrorCode.SECURITY_DEVICE_NOT_IN_SENSOR_DISCOVERY.getCode().equalsIgnoreCase(error.mCode)) {
			if (view != null) {
				view.onErrorRetry();
			}
		} else if (PlatformErrorCode.SECURITY_SENSOR_DOES_NOT_EXIST.getCode().equalsIgnoreCase(error.mCode)) {
			if (view != null) {
				view.onProgressReset();
			}
		} else {
			if (source == SecuritySensorAction.START_WALK_TEST) {
				if (view != null) {
					view.onProgressWarning(AppHelper.buildLyricError(errorResponse, false));
				}
			} else if (source == SecuritySensorAction.STOP_WALK_TEST) {
				if (view != null) {
					view.onProgressError(AppHelper.buildLyricError(errorResponse, false));
				}
			}
		}
	}

	@Override
	public final void onData(EmptyResponse response) {
		// Only transaction replies count; this object is the listener, so a timeout reaches
		// onStatusChanged and an error onError2.
		if (response instanceof TransactionResultModel) {
			TransactionResultModel result = (TransactionResultModel) response;
			LogHelper.appendAndLogDebug(new StringBuilder("Transaction Id Resp : "), result.transactionResult.mTransactionId);
			if (result.source == SecuritySensorAction.START_WALK_TEST) {
				walkState = WalkTestState.START;
				startTransactionId = result.transactionResult.mTransactionId;
				TransactionRegistry.INSTANCE.addNewTransaction(startTransactionId, this, 12000);
			} else if (result.source == SecuritySensorAction.STOP_WALK_TEST) {
				// Drops a timeout left over from the start phase before the stop is tracked.
				timedOut = false;
				walkState = WalkTestState.STOP;
				stopTransactionId = result.transactionResult.mTransactionId;
				TransactionRegistry.INSTANCE.addNewTransaction(stopTransactionId, this, 12000);
			}
		}
	}

	@Override
	public final void onSuccess(HasReadableName hasReadableName) {

	}


	@Override
	public final void onStart() {
		Logger2.info("onStart()");
		super.onStart();
		// From here device-state posts reach onPostData; the timer is created here as well, so
		// earlier scheduling does nothing.
		EventBus.INSTANCE.register(app.devicestate2.DeviceStateManager.class, this);
		handler = new DelayedTaskScheduler(this);

	}

	@Override
	public final void onComplete() {
		Logger2.info("onComplete()");
		// Releasing the view first stops in-flight callbacks from touching it; the timer is
		// cancelled and the bus registration removed before the base completes.
		view = null;

		if (handler != null) {
			handler.cancel(LOCAL_TIMER_TASK_NAME);
			handler = null;
		}

		if (handler != null) {
			handler.cancel(LOCAL_TIMER_TASK_NAME);
		}

		EventBus.INSTANCE.unregister(app.devicestate2.DeviceStateManager.class, this);
		view = null;
		super.onComplete();
	}

	@Override
	public final void onError2(String transactionId, LyricError error) {
		LogHelper.appendAndLogVerbose(LogHelper.newBuilder("Received SignalR Error for transaction id : ", transactionId, " with error: "), error.mCode);
		// Here walkState, not the request source, picks warning or error; other states only reach
		// the view in the retry case.
		if (PlatformErrorCode.SECURITY_DEVICE_NOT_IN_SENSOR_DISCOVERY.getCode().equalsIgnoreCase(error.mCode)) {
			if (view != null) {
				view.onErrorRetry();
			}
		} else if (view != null) {
			if (walkState == WalkTestState.START) {
				view.onProgressWarning(error);
			}
			if (walkState == WalkTestState.STOP) {
				view.onProgressError(error);
			}
		}
	}

	@Override
	public final void onDataReceived(androidx.appcompat.widget.x_2 message, String transactionId) {
		// Only logged; progress comes from reloads and bus posts.
		Logger2.debug("Received SignalR for transaction id: " + transactionId);
	}

	@Override
	public final void onStatusChanged(String transactionId) {
		Logger2.warn("Received SignalR timed-out for transaction id: " + transactionId);
		// A timeout forces a reload, whose answer returns with timedOut set to
		// onDeviceDetailsReceived or onDeviceDetailsFailed.
		timedOut = true;
		DeviceHelper.loadSecurityDevice(deviceContext.getDeviceSerial(), this);
	}

	public final void scheduleWalkTestTimeout() {
		// Cancel then schedule keeps one pending timer per task name, so each call restarts the
		// 5000 countdown.
		if (handler != null) {
			handler.cancel(LOCAL_TIMER_TASK_NAME);
			handler.schedule(WALKTEST_TIMEOUT_IN_MS, LOCAL_TIMER_TASK_NAME);
		}
	}

	private static final int WALKTEST_TIMEOUT_IN_MS = 5000;

	private final static String LOCAL_TIMER_TASK_NAME = "SensorWalkTest";

	@Override
	public final void onHandlerUtilitComplete(String name) {
		// Ignores other task names; the walk-test timer acts like a transaction timeout.
		if (name.equalsIgnoreCase(LOCAL_TIMER_TASK_NAME)) {
			timedOut = true;
			DeviceHelper.loadSecurityDevice(deviceContext.getDeviceSerial(), this);
		}
	}

	// Applies the current device state to the walk test; returns false while a start or stop is still pending.
	public final boolean updateWalkTest() {
		// A disabled device outside the RangeAndWalkTest flow gets a retry and returns true, so no
		// timeout failure follows.
		if ((SetupFlowType) deviceContext.deviceType != SetupFlowType.RangeAndWalkTest && !deviceContext.isEnabled()) {
			if (view != null) {
				view.onErrorRetry();
			}
		} else if  (walkState == WalkTestState.STOP) {
			boolean walkTestCompleted = false;
			// A missing registry device keeps walkTestCompleted false and the stop pending; null
			// entries count as walk mode off.
			SensorDevice device = DeviceRegistry.getInstance().findDeviceInGroup(deviceContext.getDeviceSerial(), deviceContext.getIdForType(SensorType.SMOKE_DETECTOR));
			if (device != null) {
				walkTestCompleted = device.sensorState.entries == null
					|| !device.sensorState.entries.contains(TestMode.Walk);
			}

			if (walkTestCompleted) {
				Logger2.debug("Successfully stopped walk test for the sensor");
				// The stop transaction is cancelled so its timeout cannot reload and report
				// afterwards.
				TransactionRegistry.INSTANCE.cancelTransaction(stopTransactionId);
				if (view != null) {
					view.onProgressCompleted();
				}
				view = null;
				if (handler != null) {
					handler.cancel(LOCAL_TIMER_TASK_NAME);
					handler = null;
				}

				if (handler != null) {
					handler.cancel(LOCAL_TIMER_TASK_NAME);
				}

				// Once view and timer are gone, further posts run only the verification scan with
				// no view to update.
				walkState = WalkTestState.TEST_COMPLETED;
			} else {
				Logger2.debug("Walk test still not stopped for the sensor");
				return false;
			}
		} else if (walkState == WalkTestState.START) {
			if (isWalkTestActive()) {
				Logger2.debug("Successfully started walk test for the sensor");
				// On a confirmed start the transaction is cancelled, the view notified, and INTEST
				// polling begins.
				TransactionRegistry.INSTANCE.cancelTransaction(startTransactionId);
				if (view != null) {
					view.onProgressCancelled();
				}
				walkState = WalkTestState.INTEST;
				scheduleWalkTestTimeout();
			} else {
				Logger2.debug("Walk test still not started for the sensor");
				return false;
			}
		} else {
			// Matches switch items to the detector id ignoring case; each match reports its active
			// flag.
			Iterator<SensorDevice> iterator = ((Iterable<SensorDevice>) deviceContext.getDevice().switchItems).iterator();
			while (iterator.hasNext()) {
				SensorDevice device = iterator.next();
				if (deviceContext.getIdForType(SensorType.SMOKE_DETECTOR).equalsIgnoreCase(device.sensor.id)) {
					if (view != null) {
						view.onProgressToggled(device.sensorState.active);
					}
					// Needs both registry walk mode and item tamper; e.g. tamper on but walk mode
					// off calls onProgressFailed.
					if (isWalkTestActive() && device.sensorState.tamper) {
						LogHelper.appendAndLogDebug(new StringBuilder("Walk test verified for the sensor: "), device.sensor.id);
						if (view != null) {
							view.onProgressPaused();
							walkVerified = true;
						}
					} else {
						if (view != null) {
							view.onProgressFailed(new LyricError("Failed", "Walk test verification still not done"));
						}
					}
				}
			}
		}
		// True covers every path where nothing is pending, including retry and verification.
		return true;
	}

	public final boolean isWalkTestActive() {
		// Uses the registry entry by serial and detector id; no device or null entries yields
		// false.
		SensorDevice device = DeviceRegistry.getInstance().findDeviceInGroup(deviceContext.getDeviceSerial(), deviceContext.getIdForType(SensorType.SMOKE_DETECTOR));

		return (device != null && device.sensorState.entries != null && device.sensorState.entries.contains(TestMode.Walk));
	}

	@Override
	public final void onPostData(Object object) {
		if (object instanceof app.devicestate2.DeviceStateManager) {
			DeviceStateManager deviceContext = this.deviceContext;
			if (deviceContext != null && deviceContext.getDevice() != null) {
				app.devicestate2.DeviceStateManager responseDevice = deviceContext.getDevice();
				app.devicestate2.DeviceStateManager requestDevice = (app.devicestate2.DeviceStateManager) object;
				// Only posts equal to the current device trigger an update; its return value is
				// ignored, so failures surface only via onDeviceDetailsReceived.
				if (responseDevice.equals(requestDevice)) {
					Logger2.debug("onPostData Process device: " + deviceContext.getDevice().deviceId);
					updateWalkTest();
				}
			}
		}
	}

	@Override
	public final void onDeviceDetailsFailed(LyricError error) {
		LogHelper.appendAndLogVerbose(new StringBuilder("Failed to receive device details! Error: "), error.mCode);
		if (view != null) {
			// A failed reload warns during start and errors during stop; in other states the timer
			// restarts so polling goes on.
			if (walkState == WalkTestState.START) {
				view.onProgressWarning(error);
			} else if (walkState == WalkTestState.STOP) {
				view.onProgressError(error);
			} else {
				scheduleWalkTestTimeout();
			}
		}
	}

}

/*
 * Acts both as the lock controller's state while a command is pending and as the listener that
 * command reports to. onComplete and onCancel reset the owner's command and forward the outcome to
 * the owner's current state. onStart and onError notify the owner's listener and install a fresh
 * ActionDispatcher(3, owner) as the owner's state. Device updates arriving meanwhile are only
 * logged.
 */
package app.zwave5;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

import app.editor.ActionDispatcher;
import logging.Logger2;
import command.CommandRequestType;
import lyric.callback.LyricCallback;
import lyric.callback.LyricCompletionListener;
import lyric.callback.LyricStateListener;

/** State of the lock controller while a lock command is in progress. */
public final class LockTransitionState implements LyricCompletionListener, LyricCallback {
	
	public final ZwaveLockController owner;
	
	public LockTransitionState(ZwaveLockController owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean isActive() {
		// Always reports active, whichever instance holds the state.
		return true;
	}
	
	@Override
	public final void stop() {
		Logger2.info(ZwaveLockController.TAG, "onZwaveDeviceUpdateReceived() in TransitionState");
	}
	
	@Override
	public final void onResult(Object data) {
		Logger2.info(ZwaveLockController.TAG, "onSecurityDeviceUpdateReceived() in TransitionState");
	}
	
	@Override
	public final void onStart(CommandRequestType commandRequestType) {
		Logger2.info(ZwaveLockController.TAG, "onCommandSuccess() - TransitionState - commandType - " + commandRequestType);
		final ZwaveLockController o = owner;
		// A missing listener is skipped, but the state still changes.
		LyricStateListener lyricLock = o.listener;
		if (lyricLock != null) {
			lyricLock.onStart(commandRequestType);
		}
		// Replacing the owner's state ends the transition, so later events go to the dispatcher
		// instead of being logged here.
		o.state = new ActionDispatcher(3, o);
	}
	
	@Override
	public final void onComplete(CommandRequestType commandRequestType) {
		final ZwaveLockController o = owner;
		// The command is cleared first. The outcome then goes to the owner's state as it is now,
		// which setLockStatus made a separate LockTransitionState instance, not to this object.
		o.command.reset();
		o.state.onStart(commandRequestType);
	}
	
	@Override
	public final void onCancel(CommandRequestType commandRequestType, LyricError error) {
		final ZwaveLockController o = owner;
		o.command.reset();
		// A cancel is passed on as an error of the current state.
		o.state.onError(commandRequestType, error);
	}
	
	@Override
	public final void onError(CommandRequestType commandRequestType, LyricError error) {
		Logger2.info(ZwaveLockController.TAG, "onCommandFailed() - TransitionState - commandType - " + commandRequestType + " error - " + error);
		final ZwaveLockController o = owner;
		LyricStateListener lyricLock = o.listener;
		if (lyricLock != null) {
			lyricLock.onFailure(commandRequestType, error);
		}
		// Failure leaves the owner in the same state as success, with only the listener call
		// differing.
		o.state = new ActionDispatcher(3, o);
	}
}

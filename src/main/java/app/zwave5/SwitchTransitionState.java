/*
 * Plays two roles for the switch controller while a command is pending: its state and the listener
 * the command reports to. onComplete and onCancel reset the owner's command and pass the outcome
 * to whatever state the owner holds. onStart and onError tell the owner's listener and then
 * install a fresh StateCallbackDispatcher(10, owner). Device updates during the transition are
 * logged and otherwise ignored.
 */
package app.zwave5;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

import logging.Logger2;
import app.solratec.StateCallbackDispatcher;
import command.CommandRequestType;
import lyric.callback.LyricCallback;
import lyric.switches.SwitchCompletionListener;
import lyric.callback.ZwaveSwitchStateListener;

/** State of the switch controller while a switch command is in progress. */
public final class SwitchTransitionState implements SwitchCompletionListener, LyricCallback {
	
	public final ZwaveSwitchController owner;
	
	public SwitchTransitionState(ZwaveSwitchController owner) {
		this.owner = owner;
	}	
	
	@Override
	public final boolean isActive() {
		// Always active for as long as it is the owner's state.
		return true;
	}
	
	@Override
	public final void stop() {
		Logger2.info(ZwaveSwitchController.TAG, "onZwaveDeviceUpdateReceived() in TransitionState");
	}
	
	@Override
	public final void onResult(Object data) {
		Logger2.info(ZwaveSwitchController.TAG, "onSecurityDeviceUpdateReceived() in TransitionState");
	}
	
	@Override
	public final void onStart(CommandRequestType commandRequestType) {
		Logger2.info(ZwaveSwitchController.TAG, "onCommandSuccess() - TransitionState - commandType - " + commandRequestType);
		final ZwaveSwitchController o = owner;
		// With no listener set, the callback is skipped and only the state changes.
		ZwaveSwitchStateListener lyricSwitch = o.listener;
		if (lyricSwitch != null) {
			lyricSwitch.onStart(commandRequestType);
		}
		// The transition ends here, and from now on events reach the dispatcher.
		o.state = new StateCallbackDispatcher(10, o);
	}
	
	@Override
	public final void onComplete(CommandRequestType commandRequestType) {
		final ZwaveSwitchController o = owner;
		// Resets the command before forwarding. The forward goes to the owner's current state,
		// normally the SwitchTransitionState that a set call installed, rather than to this
		// listener instance.
		o.command.reset();
		o.state.onStart(commandRequestType);
	}
	
	@Override
	public final void onCancel(CommandRequestType commandRequestType, LyricError error) {
		final ZwaveSwitchController o = owner;
		o.command.reset();
		// Cancellation reaches the current state as an error.
		o.state.onError(commandRequestType, error);
	}
	
	@Override
	public final void onError(CommandRequestType commandRequestType, LyricError error) {
		Logger2.info(ZwaveSwitchController.TAG, "onCommandFailed() - TransitionState - commandType - " + commandRequestType + " error - " + error);
		final ZwaveSwitchController o = owner;
		ZwaveSwitchStateListener lyricSwitch = o.listener;
		if (lyricSwitch != null) {
			lyricSwitch.onFailure(commandRequestType, error);
		}
		// Success and failure both end with a new dispatcher state.
		o.state = new StateCallbackDispatcher(10, o);
	}
}

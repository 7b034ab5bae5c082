package callback;

import lyric.callback.LyricCompletionListener;

/**
 * A command's state callback as the Z-Wave switch domain holds it (ZWaveSwitchDomain.currentState):
 * start, result, error, completion and cancel of a command, plus whether the state is active.
 */
public interface LyricCallback extends lyric.callback.LyricCallback, LyricCompletionListener {
}

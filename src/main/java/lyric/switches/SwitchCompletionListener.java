package lyric.switches;

import lyric.callback.LyricCompletionListener;

/**
 * Completion listener of a Z-Wave switch command (ZWaveSwitchController.initialize), held and told as a
 * LyricCompletionListener.
 */
public interface SwitchCompletionListener extends LyricCompletionListener {
}

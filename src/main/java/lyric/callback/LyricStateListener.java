package lyric.callback;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import command.CommandRequestType;
import app.zwave.lock.ZwaveLockDevice;

/**
 * Receives command start and failure events and attach or detach of a ZwaveLockDevice.
 */
public interface LyricStateListener {
    void onResume3();

    void onStart(CommandRequestType commandRequestType);

    void onPause();

    void onFailure(CommandRequestType commandRequestType, LyricError lyricError);

    void onAttach(ZwaveLockDevice zwavelockDevice);

    void onDetach();
}

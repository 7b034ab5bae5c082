package lyric.callback;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import command.CommandRequestType;
import app.zwave.lock.ZwaveLockDevice;

/**
 * Receives command start and failure events and updates or removal of a ZwaveLockDevice.
 */
public interface LyricStateListener {
    void onSecurityDeviceUpdated();

    void onStart(CommandRequestType commandRequestType);

    void onSecurityDeviceRemoved();

    void onFailure(CommandRequestType commandRequestType, LyricError lyricError);

    void onZWaveDeviceUpdated(ZwaveLockDevice zwavelockDevice);

    void onZwaveDeviceRemoved();
}

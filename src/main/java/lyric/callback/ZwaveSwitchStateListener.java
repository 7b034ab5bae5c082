package lyric.callback;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import command.CommandRequestType;
import app.zwave8.ZwaveSwitch;

/**
 * Same command events as LyricStateListener, but reports updates and removal of a ZwaveSwitch instead.
 */
public interface ZwaveSwitchStateListener {
    void onSecurityDeviceUpdated();

    void onStart(CommandRequestType commandRequestType);

    void onSecurityDeviceRemoved();

    void onFailure(CommandRequestType commandRequestType, LyricError lyricError);

    void onZwaveDeviceUpdated(ZwaveSwitch zwaveSwitch);

    void onZwaveDeviceRemoved();
}

package lyric.callback;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import command.CommandRequestType;
import app.zwave8.ZwaveSwitch;

/**
 * Same command events as LyricStateListener, but binds and unbinds a ZwaveSwitch instead.
 */
public interface FensaDexListener {
    void onResume3();

    void onStart(CommandRequestType commandRequestType);

    void onPause();

    void onFailure(CommandRequestType commandRequestType, LyricError lyricError);

    void onBind(ZwaveSwitch zwaveSwitch);

    void onUnbind();
}

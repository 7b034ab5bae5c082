/*
 * Defines the live-stream view analytics event as one shared instance whose label depends on the
 * static liveStreamRestarted flag; fullscreen, resolution and view length start as NOT_APPLICABLE.
 */
package app.analytics;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.diy.analytics.CameraEvent;
import app.event.rebate.CommonResponse;

/**
 * The Class ViewedLiveStreamEvent.
 */
public final class ViewedLiveStreamEvent extends AmplitudeEventBase {

    /** The Constant instance. */
    public static final ViewedLiveStreamEvent instance = new ViewedLiveStreamEvent();

    /** The live stream start time. */
    public static long liveStreamStartTime = 0;
    
    /** Whether the live stream was restarted. */
    public static boolean liveStreamRestarted = false;

    @Override
    public final EventLabel getEvent() {
        // True yields RESTART_LIVE_STREAM and false yields VIEWED_LIVE_STREAM. The flag is static
        // and is not cleared here, so it holds for every later report until other code resets it.
        return (liveStreamRestarted)? CameraEvent.RESTART_LIVE_STREAM : CameraEvent.VIEWED_LIVE_STREAM;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // A new object resets all three keys to the placeholder before any viewing values are
            // put.
            userProperties = new JSONObject();
            userProperties.put(ViewedLiveStreamKey.FULLSCREEN.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ViewedLiveStreamKey.RESOLUTION.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ViewedLiveStreamKey.VIEW_LENGTH.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

}

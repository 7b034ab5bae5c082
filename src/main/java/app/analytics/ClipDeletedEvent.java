/*
 * Reports clip deletions through one shared instance: updateSuperProperties seeds clip types and
 * clip count with NOT_APPLICABLE, and reportClips overwrites them with device info and real
 * values, then sends the event.
 */
package app.analytics;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import clip.ClipCollection;
import app.deviceflow.LogUtils;
import app.diy.analytics.CameraEvent;
import app.event.rebate.CommonResponse;
import support.Preconditions;

/**
 * The Class ClipDeletedEvent.
 */
public final class ClipDeletedEvent  extends AmplitudeEventBase {

    /** The single instance. */
    public static final ClipDeletedEvent instance = new ClipDeletedEvent();

    @Override
    public final EventLabel getEvent() {
        return CameraEvent.CLIP_DELETED;
    }
    
    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(ClipSummaryKey.CLIP_TYPES.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ClipSummaryKey.NUMBER_OF_CLIPS.toString(),
                            CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e){
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Report clip summary.
     *
     * @param cameraDevice the camera device
     * @param clipTypes the clip types
     * @param numberOfClips the number of clips
     */
    public final void reportClips(final ClipCollection cameraDevice,
            final ArrayList<String> clipTypes, final int numberOfClips) {
        // Fails fast on a missing collection, because its device id and card value are read on the
        // next line.
        Preconditions.checkNotNull(cameraDevice, "cameraDevice");
        
        putDeviceInfo(cameraDevice.getDeviceId(), cameraDevice.card.getValue());
        
        try {
            // An empty list keeps whatever clip-types value is already present, such as the
            // NOT_APPLICABLE placeholder left by updateSuperProperties. clipTypes itself must be
            // non-null, or isEmpty throws.
            if (!clipTypes.isEmpty()) {
                userProperties.put(ClipSummaryKey.CLIP_TYPES.toString(),
                        clipTypes);
            }
            // The count is always written, so zero clips is reported as 0 rather than as the
            // placeholder.
            userProperties.put(ClipSummaryKey.NUMBER_OF_CLIPS.toString(),
                    numberOfClips);
        } catch (JSONException e){
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }

        // Runs even if a put above failed, so the event is still sent with whatever properties
        // were stored.
        trackEventWithProperties(userProperties);
        
    }

}

/*
 * Records one clip-viewed analytics event through a lazily created shared instance. A caller sets
 * eventType and clip, then sendClipViewed fills the trigger, recording time and view length tags
 * and calls tagEvent.
 */
package app.camera.status;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import clip.ClipItem;
import com.honeywell.granite.videosolution.model.ClipType;
import camera.diy.flow.DiyCameraEvent;
import logging.Logger2;

public final class ClipViewedEvent extends TaggedEvent {

    public static volatile ClipViewedEvent instance;

    public DiyCameraEvent eventType;
    public ClipItem clip;

    /**
     * Synchronized so that concurrent first calls create only one instance; the public field can
     * still be replaced directly.
     */
    public static synchronized ClipViewedEvent getInstance() {
        if (instance == null) {
            instance = new ClipViewedEvent();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent() {

        return eventType;
    }

    @Override
    public final void initTags() {
    }


    public final void sendClipViewed() {
        try {
            if (clip.clipType.equals(ClipType.MOTION)) {
                tags.put(ClipViewKey.CLIP_TRIGGER_KEY, ClipViewValue.CLIP_TYPE_MOTION.toString());
            } else {
                tags.put(ClipViewKey.CLIP_TRIGGER_KEY, ClipViewValue.CLIP_TYPE_OTHERS.toString());
            }

            tags.put(ClipViewKey.TIMESTAMP, clip.metadata.format("hh:mm a"));

            long endTime = System.currentTimeMillis();
            // The difference is cast before dividing, so the result is truncated to whole seconds:
            // 95,500 ms since the inherited timestamp gives 95.
            int viewDuration = (int) (endTime - this.timestamp)/1000;

            tags.put(ClipViewKey.VIEW_DURATION_KEY, String.valueOf(viewDuration));

            tagEvent();
        } catch (NullPointerException e) {
            // A null clip, clip type or metadata ends up here; tags put before the failure stay,
            // but tagEvent is skipped.
            Logger2.logException("LocalyticsTag", "Cannot tag Clip viewed event", e);
        }
    }
}

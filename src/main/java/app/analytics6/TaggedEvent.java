/*
 * Base for analytics events that collect attribute tags in a map and send them in one call.
 * Subclasses seed the map in initTags and add entries through their own setters. tagEvent turns
 * each key into its text, wraps the result in a JSONObject and enqueues it under getEvent's label.
 * It then clears and re-seeds the map so the instance can be reused.
 */
package app.analytics6;

import org.json.JSONObject;

import app.integration.LocalyticsTracker;

import logging.Logger2;

import tracking.TaskQueueProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class TaggedEvent implements EventSource {
    /**
     * Raw map whose keys must be TagKey values and whose values must be strings; toTagMap casts
     * entries on that basis.
     */
    public HashMap tags;
    public long timestamp;

    public TaggedEvent() {
        tags = new HashMap();
        initTags();
    }

    public abstract void initTags();

    public final HashMap toTagMap() {
        HashMap mirror = new HashMap(tags.size());
        Set<Map.Entry<TagKey, String>> entries = tags.entrySet();
        Iterator<Map.Entry<TagKey, String>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<TagKey, String> entry = iterator.next();
            mirror.put(entry.getKey().toString(), entry.getValue());
        }
        Logger2.verbose("LocalyticsTag", "tagging Map  : size " + mirror.size() + mirror);
        return mirror;
    }


    public void markTimestamp() {
        this.timestamp = System.currentTimeMillis();
    }

    public void reset() {
        tags.clear();
        initTags();
    }

    public final void tagEvent() {
        if (this.getEvent() != null) {
            LocalyticsTracker tracker = LocalyticsTracker.INSTANCE;
            if (!tracker.testMode) {
                Logger2.verbose("LocalyticsTag", "tagging Event  :" + getEvent().toString());
                try {
                    String eventName = getEvent().toString();
                    HashMap attributes = toTagMap();
                    if (tracker.isActive()) {
                        TaskQueueProvider.getInstance().enqueueEvent(eventName, new JSONObject(attributes), null);
                    }
                } catch (Exception e) {
                    Logger2.logException("Error on tagging Localytics event", e.getMessage(), e);
                }
            }
        }
        // Runs on every path, including a null label, test mode, an inactive tracker or an
        // exception while sending, so old tags never carry into the next event.
        reset();
    }
}

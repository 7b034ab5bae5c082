/*
 * Pro details event whose initTags seeds the value tag with PlatformValue.NA's label; no instance
 * factory or tagging call lives here.
 */
package app.analytics7;

import app.analytics6.EventLabel;
import app.analytics6.EventName;
import app.analytics6.TaggedEvent;

public final class ProDetailsTracker extends TaggedEvent {
    public static volatile ProDetailsTracker mInstance;

    @Override
    public void initTags() {
        tags.put(ProDetailsKey.VALUE, PlatformValue.NA.toString());
    }

    @Override
    public EventLabel getEvent() {
        return EventName.PRO_DETAILS;
    }

}

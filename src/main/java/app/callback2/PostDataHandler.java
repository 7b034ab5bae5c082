/*
 * A single shared EventSubscriber whose onPostData receives each posted object and tests whether
 * it is a filter reminder settings instance.
 */
package app.callback2;

import device.settings.EvrilixFilterReminderSettings;

import events.EventSubscriber;

public final class PostDataHandler implements EventSubscriber {
    public static final PostDataHandler INSTANCE = new PostDataHandler();

    @Override // eventbus.EventSubscriber
    public void onPostData(Object data) {
        if (data instanceof EvrilixFilterReminderSettings) {
        }
    }
}

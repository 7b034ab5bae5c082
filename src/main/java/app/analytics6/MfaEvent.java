/*
 * Process-wide MFA event, created lazily under a class lock; setStatus fills the Status tag before
 * tagEvent sends it as EventName.MFA and then empties the tags.
 */
package app.analytics6;

public final class MfaEvent extends TaggedEvent {

    public static volatile MfaEvent INSTANCE;

    public static synchronized MfaEvent getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MfaEvent();
        }
        return INSTANCE;
    }

    @Override
    public void initTags() {
    }

    public void setStatus(TagValue mode) {
        tags.put(AttributeKey.STATUS, mode.toString());
    }

    @Override
    public EventLabel getEvent() {
        return EventName.MFA;
    }
}

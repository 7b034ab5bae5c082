/*
 * Holder that pairs one PushMessage reference with a static initializer. The message is stored
 * unchanged and is not checked for null.
 */
package push.message;

import app.delegate.TaggedDelegate;

public final class PushMessageWrapper {

    public static final int DEFAULT = 0;

    static {
        new TaggedDelegate(21);
    }

    public final PushMessage message;

    public PushMessageWrapper(PushMessage message) {
        this.message = message;
    }
}

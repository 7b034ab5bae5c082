package events;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * The app-wide receiver of errors that end the session, such as a deleted user: it posts them on
 * the EventBus, where the screens that sign the user out listen, as the other deleted-user paths do.
 */
public final class ErrorNotifier {

    public static final ErrorNotifier instance = new ErrorNotifier();

    private ErrorNotifier() {
    }

    public void notifyError(LyricError error) {
        EventBus.INSTANCE.postError(error);
    }
}

package session;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Stand-in for firebase-sessions' session-update step (internal to that library, not public API):
 * run in a coroutine when the session service reports a new session, it records that session id
 * as the current one.
 */
public final class SessionUpdateAction implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public static volatile String currentSessionId = "";

    public final String sessionId;

    public SessionUpdateAction(String sessionId, Continuation<? super Unit> completion) {
        this.sessionId = sessionId;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        currentSessionId = sessionId;
        return Unit.INSTANCE;
    }
}

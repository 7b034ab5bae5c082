package app.util;

import kotlin.ResultKt;

/**
 * The check a resumed coroutine makes on the result it was handed: a failed result throws its
 * exception, any other value passes.
 */
public final class ValueChecks {

    private ValueChecks() {
    }

    public static void check(Object result) {
        ResultKt.throwOnFailure(result);
    }
}

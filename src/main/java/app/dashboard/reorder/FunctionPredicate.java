/*
 * Adapts a one-argument function to a Java Predicate by casting the function's result to Boolean.
 * kind picks a branch in test, but every branch, default included, makes the same call, so every
 * kind behaves the same.
 */
package app.dashboard.reorder;

import com.solnetro.granite.graniteui.presentation.bramevio.BrameVioActivity;

import java.util.function.Predicate;

import functions.ValueFunction1;

public final class FunctionPredicate implements Predicate {

    public final int kind;
    public final ValueFunction1 function;

    public FunctionPredicate(int kind, final ValueFunction1 function) {
        super();
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final boolean test(final Object item) {

        switch (kind) {
            case 0:
                return (Boolean) function.invoke(item);
            case 1:
                final int defaultMarker = BrameVioActivity.DEFAULT_COUNT;
                return (Boolean) function.invoke(item);
            case 2:
                return (Boolean) function.invoke(item);
            case 3:
                return (Boolean) function.invoke(item);
            case 4:
                return (Boolean) function.invoke(item);
            default:
                return (Boolean) function.invoke(item);
        }
    }
}

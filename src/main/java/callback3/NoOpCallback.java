/*
 * Implements the zero-, one- and two-argument callback interfaces with empty bodies, and ignores
 * its constructor argument.
 */
package callback3;

public final class NoOpCallback
        implements VoidCallback, ObjectCallback, PairCallback {

    public NoOpCallback(int unused) {
    }

    @Override
    public void call() {

    }

    @Override
    public void call(Object instance) {

    }

    @Override
    public void call(Object instance, Object instance2) {

    }
}

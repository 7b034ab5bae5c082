// Stand-in for a class of the Flutter view layer (io.flutter.view internals; not served by any registry),
// written from its one user app.caspian.settings.ResultDispatcher, which reads its static field y.
package io.flutter.view;

public final class p_2 {
    public static int y;

    private p_2() {
    }
}

// Stand-in for a class of the Flutter view layer (io.flutter.view internals; not served by any registry),
// written from its one user app.flutter.surface.DisplayingTask, which reads the FlutterView it draws into (f).
package io.flutter.view;

public class s_2 {
    public FlutterView f;
}

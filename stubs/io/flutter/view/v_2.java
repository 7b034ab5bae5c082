// Stand-in for the renderer type of the Flutter view layer (io.flutter.view internals; not served by any registry),
// written from its one user app.flutter.surface.FlutterSurfaceHolder, which implements it. No member is called on it.
package io.flutter.view;

public interface v_2 {
}

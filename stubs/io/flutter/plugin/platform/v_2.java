// Stand-in for the Flutter embedding's platform plugin (io.flutter, not served), written from its
// user app.editor.ActionDispatcher, which reads its activity (f_3), sets its system UI flags (e)
// and has them applied (n()).
package io.flutter.plugin.platform;

import android.app.Activity;

public class v_2 {
    /** The activity whose window the plugin serves. */
    public Object f_3;
    /** The system UI visibility flags last asked for. */
    public int e;
    /** The engine binding (app.engine.EngineBinding) of the platform channel that system UI changes go to. */
    public Object o;

    public v_2(Activity activity) {
        this.f_3 = activity;
        // 1280 is SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, the flags before any request.
        this.e = 1280;
    }

    /** Applies the flags in e to the activity's window. */
    public void n() {
        ((Activity) f_3).getWindow().getDecorView().setSystemUiVisibility(e);
    }
}

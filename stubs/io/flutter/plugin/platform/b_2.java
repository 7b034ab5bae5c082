// Stand-in for the Flutter embedding's platform plugin system-UI visibility listener (io.flutter, not served by
// any registry), written from its user app/util/CallbackTask: it only holds the plugin whose platform channel
// the system UI change is reported on.
package io.flutter.plugin.platform;

public class b_2 {
    /** The platform plugin this listener reports for. */
    public final v_2 b;

    public b_2(v_2 plugin) {
        this.b = plugin;
    }
}

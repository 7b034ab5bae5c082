// Stand-in for the Flutter embedding (io.flutter, not served), written from its implementer
// app.editor.ActionDispatcher: only the members that it overrides.
package app.bridge.lifecycle;

/**
 * What the engine asks of the hosting app: its string resources in a given locale.
 */
public interface HostCallback {
    /** The string resource named key in the locale of localeTag (language[-Script][-COUNTRY]). */
    String getLocalizedString(String key, String localeTag);
}

// Stand-in for the Flutter embedding (io.flutter, not served), written from its implementer
// app.editor.ActionDispatcher: only the members that it overrides.
package app.bridge.text;

/**
 * Tells whether a code point is an emoji.
 */
public interface EmojiChecker {
    boolean isEmojiCodePoint(int codePoint);
}

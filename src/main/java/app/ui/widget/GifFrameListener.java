/*
 * Callbacks for when a GIF header is decoded and when an animation ends.
 */
package app.ui.widget;

public interface GifFrameListener {
    void onGifDecoded();

    void onAnimationEnded();
}

/*
 * Notified after a bitmap has been set on the target ImageView.
 */
package app.ui.widget;

public interface ImageLoadListener {
    void onImageLoaded();
}

package app.liveview;

import android.widget.ImageView;

/**
 * A player shown as one row of a clip list (VideoPlayer): the list position it plays, and the
 * thumbnail shown in its place while it is not playing.
 */
public interface PlayerHost {
    int getItemIndex();

    ImageView getThumbnailView();
}

/*
 * Receives snapshot results, either a Bitmap or a failure notice.
 */
package app.livestream;

import android.graphics.Bitmap;

public interface SnapshotListener {

    void onSnapshotReady(Bitmap snapshot);

    void onSnapshotFailed();

}

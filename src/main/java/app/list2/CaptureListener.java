package app.list2;

/**
 * Screen that the motion-zone adapter captures snapshots for; told when the camera wakes and its
 * data is posted again.
 */
public interface CaptureListener {

    void onPostDataWake();
}

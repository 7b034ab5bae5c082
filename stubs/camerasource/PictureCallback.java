// Stand-in for the vision library's camera source picture callback (not served by any registry), written from
// JpegCallback beside it: what receives the JPEG bytes of a picture the camera took.
package camerasource;

public interface PictureCallback {
    void onPictureTaken(byte[] data);
}

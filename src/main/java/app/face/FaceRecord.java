/*
 * Holds a session id, a face image orientation and a capture status that starts as not captured;
 * records compare equal and hash by their image alone.
 */
package app.face;

import app.face2.FaceOrientation;

public class FaceRecord {

    public String sessionId;

    public FaceOrientation image;

    public FaceStatus status = FaceStatus.FACE_NOT_CAPTURED;

    @Override
    public boolean equals(Object aObject) {
        if( aObject instanceof  FaceRecord) {
            if(image != null && image.equals(((FaceRecord) aObject).image))
                return true;
        }

        return false;
    }
    @Override
    public int hashCode() {
        return image != null ? image.hashCode() : super.hashCode();
    }

}

package app.model;

/**
 * What the live view needs to connect to a camera's stream: the stream address, the access
 * token, the camera's id on the stream service, and its stream URI once the camera settings
 * give it.
 */
public final class CameraEvent {
    public final String address;
    public final String token;
    public final String uid;
    public String streamUri;

    public CameraEvent(String address, String token, String uid) {
        this.address = address;
        this.token = token;
        this.uid = uid;
    }
}

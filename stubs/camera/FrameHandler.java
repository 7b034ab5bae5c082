// Stand-in for the vision library's frame detector interface (not served by any registry): what the frame
// manager hands each preview frame (NV21) to, and shuts down when the camera source is released.
package camera;

public interface FrameHandler {
    void receiveFrame(byte[] nv21, int width, int height);

    void shutdown();
}

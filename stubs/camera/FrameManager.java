// Stand-in for the vision library's frame processing runnable (not served by any registry), written from
// CameraSourcePreview: it passes the camera's preview frames to its frame handler, one at a time on a worker
// thread, dropping frames that arrive while one is in work.
package camera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class FrameManager {
    public final CameraSource source;
    public FrameHandler frameHandler;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "CameraFrames");
        // A daemon, so a preview that is never released does not keep the process alive.
        thread.setDaemon(true);
        return thread;
    });
    private final AtomicBoolean busy = new AtomicBoolean();

    public FrameManager(CameraSource source, FrameHandler frameHandler) {
        this.source = source;
        this.frameHandler = frameHandler;
    }

    void onFrame(byte[] nv21, int width, int height) {
        final FrameHandler handler = frameHandler;
        if (handler == null || !busy.compareAndSet(false, true)) {
            return;
        }
        final byte[] copy = nv21.clone();
        worker.execute(() -> {
            try {
                handler.receiveFrame(copy, width, height);
            } finally {
                busy.set(false);
            }
        });
    }
}

// Stand-in for the camera stream service's tunnel, the native library (LifeAPI) behind LiveManager's native
// methods, which this host has not: it keeps the connect configurations the app sends (the camera's stream
// address, its id and token as the cloud gave them) and opens no stream. install() puts it where
// LiveManager.getInstance() looks; the native constructor is not run.
package livestream;

import com.garmetra.honlivesdk.LiveManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StreamTunnel extends LiveManager {

    /** The JSON of each connect, in order (kept by the class: install() runs no initializer of the instance). */
    public static final List<String> connects = Collections.synchronizedList(new ArrayList<>());

    public static StreamTunnel install() throws ReflectiveOperationException {
        Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Object unsafe = field.get(null);
        StreamTunnel tunnel = (StreamTunnel) unsafe.getClass().getMethod("allocateInstance", Class.class)
                .invoke(unsafe, StreamTunnel.class);
        connects.clear();
        LiveManager.g_mgr = tunnel;
        return tunnel;
    }

    @Override
    public void connect(String jsonStr) {
        connects.add(jsonStr);
    }

    @Override
    public void disconnect(String jsonStr) {
    }

    @Override
    public int getTunnelState(String jsonStr) {
        return 0;
    }

    @Override
    public void getSnapshot(String jsonStr) {
    }
}

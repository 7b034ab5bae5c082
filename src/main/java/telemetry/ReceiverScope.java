/*
 * Encodes a ClientInfo into an ObjectEncoderContext: first the client type, then the Android
 * details, which are an AndroidClientInfo object of the type ViewScope writes.
 */
package telemetry;

import app.descriptor.FieldDescriptor;
import app.descriptor.ObjectEncoder;
import app.descriptor.ObjectEncoderContext;
import com.google.android.datatransport.cct.internal.ClientInfo;

import java.io.IOException;

/**
 * Writes the client of a CCT log request: its type and, for Android, the device details.
 */
public final class ReceiverScope implements ObjectEncoder {
    public static final ReceiverScope INSTANCE = new ReceiverScope();
    public static final FieldDescriptor CLIENT_TYPE = FieldDescriptor.of("clientType");
    public static final FieldDescriptor ANDROID_CLIENT_INFO = FieldDescriptor.of("androidClientInfo");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        ClientInfo item = (ClientInfo) value;
        ObjectEncoderContext out = (ObjectEncoderContext) context;
        // Both fields go through putObject. The Android details object is passed on as returned,
        // whatever the client type is, because no branch here depends on it.
        out.putObject(CLIENT_TYPE, item.getClientType());
        out.putObject(ANDROID_CLIENT_INFO, item.getAndroidClientInfo());
    }
}

/*
 * Encodes a NetworkConnectionInfo, the network field of each LogEvent that BindingHolder writes,
 * into an ObjectEncoderContext as two fields.
 */
package telemetry;

import app.descriptor.FieldDescriptor;
import app.descriptor.ObjectEncoder;
import app.descriptor.ObjectEncoderContext;
import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;

import java.io.IOException;

/**
 * Writes the network an event was logged on: its type and mobile subtype.
 */
public final class SystemHolder implements ObjectEncoder {
    public static final SystemHolder INSTANCE = new SystemHolder();
    public static final FieldDescriptor NETWORK_TYPE = FieldDescriptor.of("networkType");
    public static final FieldDescriptor MOBILE_SUBTYPE = FieldDescriptor.of("mobileSubtype");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        NetworkConnectionInfo item = (NetworkConnectionInfo) value;
        ObjectEncoderContext out = (ObjectEncoderContext) context;
        // Both values are passed as objects with no check between them, so the mobile subtype is
        // written whatever the network type is.
        out.putObject(NETWORK_TYPE, item.getNetworkType());
        out.putObject(MOBILE_SUBTYPE, item.getMobileSubtype());
    }
}

/*
 * Encodes one LogEvent into an ObjectEncoderContext, writing seven fields in the order of the
 * calls in encode, each under one of the descriptors declared below. The network field is handed
 * over as a NetworkConnectionInfo object, the type that SystemHolder writes.
 */
package telemetry;

import app.descriptor.FieldDescriptor;
import app.descriptor.ObjectEncoder;
import app.descriptor.ObjectEncoderContext;
import com.google.android.datatransport.cct.internal.LogEvent;

import java.io.IOException;

/**
 * Writes one event of a CCT log request: its times, code, payload and the network it was logged on.
 */
public final class BindingHolder implements ObjectEncoder {
    /**
     * The encoder keeps no instance state, so this one shared instance can serve every encode
     * call.
     */
    public static final BindingHolder INSTANCE = new BindingHolder();
    public static final FieldDescriptor EVENT_TIME_MS = FieldDescriptor.of("eventTimeMs");
    public static final FieldDescriptor EVENT_CODE = FieldDescriptor.of("eventCode");
    public static final FieldDescriptor EVENT_UPTIME_MS = FieldDescriptor.of("eventUptimeMs");
    public static final FieldDescriptor SOURCE_EXTENSION = FieldDescriptor.of("sourceExtension");
    public static final FieldDescriptor SOURCE_EXTENSION_JSON_PROTO3 = FieldDescriptor.of("sourceExtensionJsonProto3");
    public static final FieldDescriptor TIMEZONE_OFFSET_SECONDS = FieldDescriptor.of("timezoneOffsetSeconds");
    public static final FieldDescriptor NETWORK_CONNECTION_INFO = FieldDescriptor.of("networkConnectionInfo");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        LogEvent item = (LogEvent) value;
        ObjectEncoderContext out = (ObjectEncoderContext) context;
        // The wall-clock, uptime and time zone values go through putLong, while the code, both
        // source extensions and the network info go through putObject.
        out.putLong(EVENT_TIME_MS, item.getEventTimeMs());
        out.putObject(EVENT_CODE, item.getEventCode());
        out.putLong(EVENT_UPTIME_MS, item.getEventUptimeMs());
        // Two payload forms are written under separate keys, each taken from its own getter with
        // no check between them.
        out.putObject(SOURCE_EXTENSION, item.getSourceExtension());
        out.putObject(SOURCE_EXTENSION_JSON_PROTO3, item.getSourceExtensionJsonProto3());
        out.putLong(TIMEZONE_OFFSET_SECONDS, item.getTimezoneOffsetSeconds());
        out.putObject(NETWORK_CONNECTION_INFO, item.getNetworkConnectionInfo());
    }
}

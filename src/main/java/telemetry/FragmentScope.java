/*
 * Encodes one LogRequest into an ObjectEncoderContext under seven descriptors, in the order of the
 * calls in encode. Its clientInfo is a ClientInfo, the type ReceiverScope writes, and its logEvent
 * entries are LogEvent objects, the type BindingHolder writes; both are handed over as objects.
 */
package telemetry;

import app.descriptor.FieldDescriptor;
import app.descriptor.ObjectEncoder;
import app.descriptor.ObjectEncoderContext;
import com.google.android.datatransport.cct.internal.LogRequest;

import java.io.IOException;

/**
 * Writes one log request of a CCT upload: when it was made, the client, the log source and its events.
 */
public final class FragmentScope implements ObjectEncoder {
    /**
     * The encoder keeps no instance state, so one shared instance serves every call.
     */
    public static final FragmentScope INSTANCE = new FragmentScope();
    public static final FieldDescriptor REQUEST_TIME_MS = FieldDescriptor.of("requestTimeMs");
    public static final FieldDescriptor REQUEST_UPTIME_MS = FieldDescriptor.of("requestUptimeMs");
    public static final FieldDescriptor CLIENT_INFO = FieldDescriptor.of("clientInfo");
    public static final FieldDescriptor LOG_SOURCE = FieldDescriptor.of("logSource");
    public static final FieldDescriptor LOG_SOURCE_NAME = FieldDescriptor.of("logSourceName");
    public static final FieldDescriptor LOG_EVENTS = FieldDescriptor.of("logEvent");
    public static final FieldDescriptor QOS_TIER = FieldDescriptor.of("qosTier");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        LogRequest item = (LogRequest) value;
        ObjectEncoderContext out = (ObjectEncoderContext) context;
        // Only the two request times are longs. The other five fields go through putObject, and
        // the log source is written twice, once as its code and once as its name.
        out.putLong(REQUEST_TIME_MS, item.getRequestTimeMs());
        out.putLong(REQUEST_UPTIME_MS, item.getRequestUptimeMs());
        out.putObject(CLIENT_INFO, item.getClientInfo());
        out.putObject(LOG_SOURCE, item.getLogSource());
        out.putObject(LOG_SOURCE_NAME, item.getLogSourceName());
        out.putObject(LOG_EVENTS, item.getLogEvents());
        out.putObject(QOS_TIER, item.getQosTier());
    }
}

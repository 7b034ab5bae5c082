/*
 * Encodes a BatchedLogRequest, the outermost object of a CCT upload, into an ObjectEncoderContext
 * by writing its one field, the list of log requests.
 */
package telemetry;

import app.descriptor.FieldDescriptor;
import app.descriptor.ObjectEncoder;
import app.descriptor.ObjectEncoderContext;
import com.google.android.datatransport.cct.internal.BatchedLogRequest;

import java.io.IOException;

/**
 * Writes a batch of log requests for the CCT upload: its list of requests (logRequest).
 */
public final class ApplicationScope implements ObjectEncoder {
    public static final ApplicationScope INSTANCE = new ApplicationScope();
    public static final FieldDescriptor LOG_REQUESTS = FieldDescriptor.of("logRequest");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Both casts throw ClassCastException if encode is handed another type, so this encoder
        // must only be paired with batches.
        BatchedLogRequest item = (BatchedLogRequest) value;
        ObjectEncoderContext out = (ObjectEncoderContext) context;
        out.putObject(LOG_REQUESTS, item.getLogRequests());
    }
}

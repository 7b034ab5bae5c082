// Stand-in for the long-polling transport of the project's SignalR client (its Java client's internals as the project
// holds them, not served by any registry), written from app/dispatch/DispatchTask kinds 27 and 28, which run its
// receive loop and hand what arrives to its receive callback.
package app.geo;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;

import functional.Consumer;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * The receive side of a long-polling connection: payloads go into the subject, the receive loop
 * observes it and hands each one to the consumer on the executor.
 */
public final class MonitorType {
    public final Consumer<ByteBuffer> consumer;
    public final Logger logger;
    public final Subject<String> subject = PublishSubject.<String>create().toSerialized();
    public ExecutorService executor;

    public MonitorType(Consumer<ByteBuffer> consumer, Logger logger) {
        this.consumer = consumer;
        this.logger = logger;
    }
}

package app.geo;

import com.google.android.gms.internal.clearcut.InBuiltSensorRoom;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import json.JsonMapper;

import operators.EmptyCompletable;
import operators.ResultCallbackWrapper;

import app.reactive.Observable;

import security.SecurityTimerTask;

/**
 * A three-stage handshake. Each stage builds the next stage with the following index and chains it
 * with andThen, so a stage runs only after the previous one completes.
 */
public final class HandshakeTask implements functional.Supplier {
    public final int stateIndex;
    public final ConnectionConfig context;
    public final AnalyticsHolder connection;
    public final RetryPolicy retryPolicy;

    public HandshakeTask(ConnectionConfig config, AnalyticsHolder conn, RetryPolicy policy, int index) {
        this.stateIndex = index;
        this.context = config;
        this.connection = conn;
        this.retryPolicy = policy;
    }

    @Override
    public final Object get() {
        int index = this.stateIndex;
        ConnectionConfig config = this.context;
        RetryPolicy policy = this.retryPolicy;
        AnalyticsHolder connection = this.connection;

        switch (index) {
            case 0: {
                InBuiltSensorRoom handshakeRequest = new InBuiltSensorRoom();
                JsonMapper mapper = HandshakeProtocol.mapper;
                // handshake messages end with the 0x1E record separator
                ByteBuffer buffer = ByteBuffer.wrap((mapper.toJson(handshakeRequest) + "\u001e").getBytes(StandardCharsets.UTF_8));
                androidx.biometric.u_2 lock = config.stateLock;
                // Every n() is paired with p() in the finally, including on the early return
                // paths.
                lock.n();
                Observable result;
                try {
                    // The handshake is sent only while still CONNECTING. A stop that happened
                    // meanwhile turns into an error.
                    if ((ConnectionState2) lock.o != ConnectionState2.CONNECTING) {
                        result = Observable.error(new RuntimeException("Connection closed while trying to connect."));
                    } else {
                        Observable sent = connection.transport.send(buffer);
                        HandshakeTask next = new HandshakeTask(config, connection, policy, 1);
                        result = sent.andThen(new ResultCallbackWrapper(0, next));
                    }
                } finally {
                    lock.p();
                }
                return result;
            }

            case 1: {
                androidx.biometric.u_2 lock = config.stateLock;
                lock.n();
                try {
                    Object current = lock.j(Boolean.valueOf(true));
                    // The stage aborts if the current connection was cleared or replaced while the
                    // handshake was in flight.
                    if (current == null || current != connection) {
                        return Observable.error(new RuntimeException("Connection closed while sending handshake."));
                    }
                    long interval = config.handshakeTimeout;
                    TimeUnit milliseconds = TimeUnit.MILLISECONDS;

                    connection.timeoutExecutor = Executors.newSingleThreadScheduledExecutor();
                    // TaskRunnable fires once after handshakeTimeout milliseconds, on its own
                    // single-thread executor.
                    connection.timeoutExecutor.schedule(new TaskRunnable(0, connection), interval, milliseconds);
                } finally {
                    lock.p();
                }
                HandshakeTask next = new HandshakeTask(config, connection, policy, 2);
                return connection.handshakeReceived.andThen(new ResultCallbackWrapper(0, next));
            }

            default: {
                androidx.biometric.u_2 lock = config.stateLock;
                lock.n();
                try {
                    Object current = lock.j(Boolean.valueOf(true));
                    if (current == null || current != connection) {
                        return Observable.error(new RuntimeException("Connection closed while waiting for handshake."));
                    }
                    // Moves from CONNECTING to CONNECTED only after the handshake reply has
                    // arrived.
                    lock.h(ConnectionState2.CONNECTING, ConnectionState2.CONNECTED);
                    config.logger.info("HubConnection started.");
                    // This is an absolute deadline. For example, a serverTimeout of 30000 ms means
                    // 30 s from now.
                    connection.nextServerTimeout.set(System.currentTimeMillis() + connection.owner.serverTimeout);
                    // Long polling gets no ping timer.
                    if (policy.transportType != TransportType.LONG_POLLING) {
                        connection.pingTimer = new Timer();
                        // A start date in the past makes Timer run the first ping at once, then
                        // every pingInterval milliseconds.
                        connection.pingTimer.schedule(new SecurityTimerTask(1, connection), new Date(0L), connection.owner.pingInterval);
                    }
                } finally {
                    lock.p();
                }
                return EmptyCompletable.INSTANCE;
            }
        }
    }
}

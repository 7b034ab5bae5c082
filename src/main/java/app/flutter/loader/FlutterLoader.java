/*
 * Groups the engine binding and executor given at construction with public, mutable initialization
 * fields (a flag, a pending future, settings, application info and a time value) that other code
 * reads and sets directly.
 */
package app.flutter.loader;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import app.signalr.SignalREventPayload;

/** Holds the engine binding, executor and initialization state of the loader. */
public final class FlutterLoader {
  public final FlutterJNI jni;
  public final ExecutorService executor;
  public boolean initialized = false;
  public Future initFuture;
  public SignalREventPayload settings;
  public ApplicationInfo2 applicationInfo;
  public long initTimeMillis;

  public FlutterLoader(FlutterJNI jni, ExecutorService executor) {
    this.jni = jni;
    this.executor = executor;
  }
}

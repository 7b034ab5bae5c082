/*
 * Has two roles, picked by the constructor used. Built with seven providers, get() pulls a
 * context, backend registry, event store, work scheduler, executor, synchronization guard, two
 * clocks and a health-metrics store from the stored providers and passes them to a new Uploader.
 * Built with no arguments, it owns a background HandlerThread with a TaggedHandler on its looper,
 * and subscribe() posts a SignalR subscription request to that handler. Both roles share the same
 * fields, so each works only with the field contents its own constructor set up.
 */
package app.livefeed;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;

import java.util.HashMap;
import java.util.concurrent.Executor;

import app.dispatch2.TaggedHandler;
import app.signalr.ConnectionStateListener;
import app.signalr.SignalRListener;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;
import javax.inject.Provider;
import provider.ScopedProvider;
import renmevex.DismissListener;
import logging.Logger;

public final class LiveFeedFactory implements ScopedProvider {
   public Object contextProvider;
   public Object hubProvider;
   public Object dataProvider;
   public Object settingsProvider;
   public Object executor;
   public Object handlerThread;
   public Object handler;
   public final Object receiver;
   public final Object auxProvider;

   /**
    * The handler slot takes the event clock and receiver takes the uptime clock, while the
    * handler supplier parameter lands in auxProvider.
    */
   public LiveFeedFactory(Provider contextProvider, Provider hubProvider, Provider dataProvider, Provider settingsProvider, Provider executor, Provider handlerThread, Provider handler) {
      TimeModule_EventClockFactory defaultHolder = TimeModule_EventClockFactory.create();
      TimeModule_UptimeClockFactory mainScope = TimeModule_UptimeClockFactory.create();
      this.contextProvider = contextProvider;
      this.hubProvider = hubProvider;
      this.dataProvider = dataProvider;
      this.settingsProvider = settingsProvider;
      this.executor = executor;
      this.handlerThread = handlerThread;
      this.handler = defaultHolder;
      this.receiver = mainScope;
      this.auxProvider = handler;
   }

   /**
    * Listeners get a reference to this instance, and the thread starts last so a handler exists
    * once construction returns. Since handler is still null here, the stopThread call inside
    * startThread logs the warning.
    */
   public LiveFeedFactory() {
      this.hubProvider = null;
      this.handlerThread = null;
      this.handler = null;
      this.receiver = new ConnectionStateListener(this);
      this.auxProvider = new DismissListener(18, this);
      this.startThread();
   }

   /**
    * Stopping first keeps at most one thread alive per instance. The thread is started before
    * getLooper is read, because getLooper returns null for a thread that has not started.
    */
   public final synchronized void startThread() {
      this.stopThread();
      Object created = new HandlerThread("BGH");
      this.handlerThread = created;
      ((HandlerThread)created).start();
      created = new TaggedHandler(this, ((HandlerThread)this.handlerThread).getLooper(), 8);
      this.handler = created;
   }

   public final synchronized void stopThread() {
      TaggedHandler handler = (TaggedHandler)this.handler;
      // Teardown needs both handler and thread; if either is null nothing is cleared and only the
      // warning is logged.
      if (handler != null) {
         HandlerThread thread = (HandlerThread)this.handlerThread;
         if (thread != null) {
            Logger.info("quit() invoked on thread");
            // A null token removes every queued message and callback, so no pending work runs
            // after the thread quits.
            handler.removeCallbacksAndMessages(null);
            thread.quit();
            this.handlerThread = null;
            this.handler = null;
            return;
         }
      }

      Logger.warn("Could not invoke quit() on thread");
   }

   /**
    * Every call restarts the background thread, which drops any messages still queued from an
    * earlier subscription. The listener overwrites the executor field.
    */
   public final void subscribe(String serverUrl, HashMap credentialHeader, SignalRListener listener) {
      Logger.info("Subscribe SignalR events");
      this.startThread();
      this.executor = listener;
      TaggedHandler handlerInstance = (TaggedHandler)this.handler;
      Message message = handlerInstance.obtainMessage(0);
      message.what = 0;
      Bundle dataBundle = new Bundle();
      dataBundle.putString("serverURL", serverUrl);
      dataBundle.putString("hubUrl", "CHILServerHub");
      dataBundle.putString("eventName", "sendLiveFeedMessage");
      // HashMap is Serializable, so the whole header map fits in the bundle as one value.
      dataBundle.putSerializable("credentialHeader", credentialHeader);
      message.setData(dataBundle);
      handlerInstance = (TaggedHandler)this.handler;
      handlerInstance.sendMessage(message);
   }

   @Override
   public final Object get() {
      // Each field is cast to Provider, so this works only on an instance built by the
      // seven-argument constructor. With that constructor, handler yields the event clock and
      // receiver the uptime clock, in that argument order.
      Object context = ((Provider)this.contextProvider).get();
      BackendRegistry hubRegistry = (BackendRegistry)((Provider)this.hubProvider).get();
      EventStore dataStore = (EventStore)((Provider)this.dataProvider).get();
      WorkScheduler settings = (WorkScheduler)((Provider)this.settingsProvider).get();
      Executor executorInstance = (Executor)((Provider)this.executor).get();
      SynchronizationGuard coordinator = (SynchronizationGuard)((Provider)this.handlerThread).get();
      Clock firstTimeSource = (Clock)((Provider)this.handler).get();
      Clock secondTimeSource = (Clock)((Provider)this.receiver).get();
      ClientHealthMetricsStore auxStore = (ClientHealthMetricsStore)((Provider)this.auxProvider).get();
      // Each call builds a new Uploader.
      return new Uploader((Context)context, hubRegistry, dataStore, settings, executorInstance, coordinator, firstTimeSource, secondTimeSource, auxStore);
   }
}

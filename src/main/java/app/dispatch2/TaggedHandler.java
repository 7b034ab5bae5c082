/*
 * Routes Android messages to one of several owners, chosen by an integer kind set at construction,
 * and keeps that owner in target for handleMessage to cast back for its kind. Each kind reads
 * message.what as its own command code. The handled work covers dialog button clicks and
 * dismissal, batched broadcast delivery, session updates and rating timeouts. It also covers
 * SignalR subscribe and unsubscribe on two client libraries, socket connect/read/send/close with
 * one retry, WebView URL loads, and network-callback teardown for several Wi-Fi setup fragments.
 * The SignalR kinds block the handler's thread while a connection starts or stops, then stop their
 * worker thread once no subscribe or unsubscribe message remains queued.
 */
package app.dispatch2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;

import com.google.android.gms.internal.measurement.TaggedPair;
import com.honeywell.granite.framework.diy.domain.network.socket.domain.SocketEventListener;
import com.honeywell.granite.framework.presentation.views.AppRateBar;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.localytics.androidx.LogLevel2;
import com.localytics.androidx.LiveLogger;

import app.context.AppContext;
import app.diy.registration.ConnectToWifiFragment;
import app.diy.wifi2.DiyEvrilixWifiConnectFragment;
import app.diy.wifi4.DiyCaspianWifiConnectFragment;
import diy.wifisetup.CloudConnectFragment;
import app.livefeed.LiveFeedFactory;
import app.settings2.RateAppDialogFragment;
import app.signalr3.SignalRClient;
import app.signalr3.SignalREventTask;
import app.ui.widget.RatingTimeoutTimer;
import app.util.fan.CommonUtils;
import app.wifi6.DiyWld3WifiConnectFragment;
import broadcast.AnalyticsTracker;
import broadcast.ReceiverEntry;
import kotlin.coroutines.CoroutineContext;
import dial.PermissionUtils;
import logging.Logger2;
import com.microsoft.signalr.HubConnectionBuilder;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.auth.TextEncoder;
import session.SessionUpdateAction;
import socket.SocketCloseListener;
import socket.SocketCommunicationThread;
import socket.SocketMessage;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import microsoft.aspnet.signalr.client.Connection;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;

/**
 * One class serves every kind, so adding a kind means a new constructor or caller value, a new
 * case in handleMessage, and a target type that the case casts to.
 */
public class TaggedHandler extends Handler {
   // Selects which owner's message handling applies to this handler
   public final int kind;
   /**
    * Owner for the selected kind, stored as Object and cast in each case; for kind 0 it is a
    * WeakReference to the dialog rather than the dialog itself.
    */
   public final Object target;

   /**
    * General constructor for the kinds without a constructor of their own (1 and 4 to 9 in
    * handleMessage); nothing here checks that target has the type that kind's case casts to.
    */
   public TaggedHandler(Object target, Looper looper, int kind) {
      super(looper);
      this.kind = kind;
      this.target = target;
   }

   /**
    * Session client: it runs on the main looper, and the coroutine context is later turned into a
    * scope to launch each session update.
    */
   public TaggedHandler(CoroutineContext backgroundDispatcher) {
      super(Looper.getMainLooper());
      this.kind = 3;
      this.target = backgroundDispatcher;
   }

   /**
    * Kind 2 has no handling of its own and defers to the base Handler, so these two constructors
    * act as a plain Handler on the given looper; the main looper stored as target is never read.
    */
   public TaggedHandler(Looper looper) {
      super(looper);
      this.kind = 2;
      this.target = Looper.getMainLooper();
   }

   public TaggedHandler(Looper looper, Handler.Callback callback) {
      super(looper, callback);
      this.kind = 2;
      this.target = Looper.getMainLooper();
   }

   /**
    * The no-argument Handler constructor binds to the calling thread's looper and fails if that
    * thread has none.
    */
   public TaggedHandler(WebView webView) {
      super();
      this.kind = 10;
      this.target = webView;
   }

   /**
    * Keeping only a weak reference lets the dialog be collected while messages are still queued; a
    * click delivered after that passes null to the listener.
    */
   public TaggedHandler(DialogInterface dialog) {
      super();
      this.kind = 0;
      this.target = new WeakReference<>(dialog);
   }

   /**
    * Kinds 11 to 13 each tear down one Wi-Fi setup fragment; the looper chooses the thread that
    * teardown runs on.
    */
   public TaggedHandler(DiyEvrilixWifiConnectFragment fragment, Looper looper) {
      super(looper);
      this.kind = 11;
      this.target = fragment;
   }

   public TaggedHandler(DiyCaspianWifiConnectFragment fragment, Looper looper) {
      super(looper);
      this.kind = 12;
      this.target = fragment;
   }

   public TaggedHandler(DiyWld3WifiConnectFragment fragment, Looper looper) {
      super(looper);
      this.kind = 13;
      this.target = fragment;
   }

   @Override
   public void handleMessage(Message message) {
      // Each case assumes target has the type its constructor stored, and uses message.what as its
      // own command code; some cases ignore the code.
      switch (this.kind) {
         case 0: {
            int what = message.what;
            // These are DialogInterface.BUTTON_NEUTRAL, BUTTON_NEGATIVE and BUTTON_POSITIVE, where
            // obj must be the click listener; for code 1, obj is the dialog itself.
            if (what == -3 || what == -2 || what == -1) {
               ((DialogInterface.OnClickListener) message.obj)
                     .onClick((DialogInterface) ((WeakReference) target).get(), message.what);
            } else if (what == 1) {
               ((DialogInterface) message.obj).dismiss();
            }
            return;
         }
         case 1:
            if (message.what == 1) {
               AnalyticsTracker tracker = (AnalyticsTracker) target;
               // Drains pending records in batches: each pass copies and clears the queue under
               // the tracker's lock, then calls receivers outside it, so records queued by a
               // receiver are picked up on the next pass. The loop leaves only by return, so
               // super.handleMessage runs only for other codes.
               while (true) {
                  int size;
                  TaggedPair[] records;
                  synchronized (tracker.lock) {
                     size = tracker.pending.size();
                     if (size <= 0) {
                        return;
                     }
                     records = new TaggedPair[size];
                     tracker.pending.toArray(records);
                     tracker.pending.clear();
                  }
                  for (int i = 0; i < size; i++) {
                     TaggedPair record = records[i];
                     // The code reads f as a list of ReceiverEntry and e as the Intent that every
                     // enabled entry in that list receives.
                     int receiverCount = ((ArrayList) record.f).size();
                     for (int j = 0; j < receiverCount; j++) {
                        ReceiverEntry entry = (ReceiverEntry) ((ArrayList) record.f).get(j);
                        // Disabled entries stay in the record's list but receive nothing.
                        if (!entry.disabled) {
                           entry.receiver.onReceive(tracker.context, (Intent) record.e);
                        }
                     }
                  }
               }
            }
            super.handleMessage(message);
            return;
         case 2:
         default:
            super.handleMessage(message);
            break;
         case 3:
            // Only code 3 carries a session update; anything else is logged and left to the base
            // handler.
            if (message.what != 3) {
               Log.w("SessionLifecycleClient", "Received unexpected event from the SessionLifecycleService: " + message);
               super.handleMessage(message);
            } else {
               BaseBundle data = message.getData();
               String update;
               // A missing bundle or extra yields an empty string rather than null, so
               // SessionUpdateAction always gets a value.
               if (data == null || (update = data.getString("SessionUpdateExtra")) == null) {
                  update = "";
               }
               Log.d("SessionLifecycleClient", "Session update received: " + update);
               // The update is processed in a coroutine scope built from the stored context, so
               // this main-thread handler returns without waiting for it.
               Logger2.launch(PermissionUtils.createScope((CoroutineContext) target), null, null, new SessionUpdateAction(update, null), 3);
            }
            return;
         case 4: {
            // Kinds 4 and 5 treat any message the same way: they unregister the fragment's network
            // callback and clear every pending task on its status handler, which is not
            // null-checked here, unlike kinds 11 to 13.
            super.handleMessage(message);
            ConnectToWifiFragment fragment = (ConnectToWifiFragment) target;
            fragment.networkMonitor.unregister(AppContext.instance.getContext(), fragment);
            fragment.internetStatusHandler.removeCallbacksAndMessages(null);
            return;
         }
         case 5: {
            super.handleMessage(message);
            CloudConnectFragment fragment = (CloudConnectFragment) target;
            fragment.listeners.unregister(fragment.getContext(), fragment);
            fragment.networkHandler.removeCallbacksAndMessages(null);
            return;
         }
         case 6:
            // Code 1 is the rating timeout; with no timeout listener set, the message is dropped.
            if (message.what == 1) {
               AppRateBar rateBar = (AppRateBar) target;
               RatingTimeoutTimer listener = rateBar.timeoutListener;
               if (listener != null) {
                  int rating = rateBar.getRating();
                  // The listener is cast to TaggedCallback and its e taken as the dialog fragment,
                  // which receives the bar's current rating; for example, 4 stars gives
                  // onRatingSelected(4).
                  RateAppDialogFragment fragment =
                        (RateAppDialogFragment) ((com.google.firebase.crashlytics.TaggedCallback) listener).e;
                  Logger2.debug("RateThisAppDialogFragment", "onTimeOut : rating " + rating);
                  fragment.onRatingSelected(rating);
               }
            }
            return;
         // Newer SignalR client: code 0 subscribes and code 1 unsubscribes, and both block this
         // handler's thread until the hub call finishes.
         case 7: {
            super.handleMessage(message);
            CommonUtils.logInfo("Message delivered: " + message.what);
            SignalRClient client = (SignalRClient) target;
            if (message.what != 0) {
               if (message.what == 1) {
                  try {
                     CommonUtils.logInfo("UnSubscribe SignalR events");
                     // Unsubscribing needs both a connection and an id; the server-side live-feed
                     // events for the id are deleted before the connection stops.
                     if (client.connection != null && client.connectionId != null) {
                        new GraniteRestFacade().deleteSignalRLiveFeedEvents(client.connectionId, client);
                        Completable stop = client.connection.stop();
                        Scheduler scheduler = Schedulers.io();
                        Objects.requireNonNull(scheduler, "scheduler is null");
                        Completable completion = stop.observeOn(scheduler)
                              .doOnComplete(new SignalREventTask(client, 2)::run);
                        // Block until the stop has completed; an error or interrupt is rethrown
                        completion.blockingAwait();
                        // Both fields are cleared on success and on failure, so the next code 0
                        // builds a fresh hub connection.
                        client.connectionId = null;
                        client.connection = null;
                     }
                  } catch (Exception e) {
                     String errorMessage = e.getMessage();
                     if (!CommonUtils.loggingDisabled) {
                        Log.e("SignalR", errorMessage);
                     }
                     client.connectionId = null;
                     client.connection = null;
                  }
               }
            } else {
               CommonUtils.logInfo("Subscribe SignalR events from the handler");
               Bundle data = message.getData();
               if (data != null) {
                  String serverUrl = data.getString("serverURL");
                  data.getString("hubUrl");
                  String eventName = data.getString("eventName");
                  Map credentialHeader = (Map) data.getSerializable("credentialHeader");
                  // A new hub client is built only while connectionId is null; otherwise the
                  // existing connection is started again.
                  if (client.connectionId == null) {
                     // This check sits outside any try, so the exception escapes handleMessage and
                     // skips the rest of this case, including the worker-thread check.
                     if (serverUrl == null || serverUrl.isEmpty()) {
                        throw new IllegalArgumentException("A valid url is required.");
                     }
                     HubConnectionBuilder builder = HubConnectionBuilder.create(serverUrl);
                     // Headers apply only to a newly built connection; a reused one keeps the
                     // headers it was created with.
                     if (credentialHeader != null) {
                        builder.withHeaders(credentialHeader);
                     }
                     client.connection = builder.build();
                  }
                  try {
                     Completable start = client.connection.start();
                     Scheduler scheduler = Schedulers.io();
                     Objects.requireNonNull(scheduler, "scheduler is null");
                     Completable completion = start.observeOn(scheduler)
                           .doOnComplete(new SignalREventTask(client, 0)::run);
                     // Block until the start has completed; an error or interrupt is rethrown
                     completion.blockingAwait();
                     // The event handler is registered only after start completes; a registration
                     // failure is logged, but the started connection is kept.
                     try {
                        client.connection.on(eventName, new SignalREventTask(client, 1)::handleEvent, String.class);
                     } catch (Exception subscriptionError) {
                        String errorMessage = "onSubscription error " + subscriptionError;
                        if (!CommonUtils.loggingDisabled) {
                           Log.e("SignalR", errorMessage);
                        }
                     }
                  } catch (Exception e) {
                     String errorMessage = "onStart error " + e;
                     if (!CommonUtils.loggingDisabled) {
                        Log.e("SignalR", errorMessage);
                     }
                     // A failed start clears the id, so the next subscribe builds a new connection
                     // rather than restarting this one.
                     client.connectionId = null;
                  }
               } else {
                  CommonUtils.logWarning("Bundle is null");
               }
            }

            // Under the client's monitor, the worker thread is stopped only when no code 0 or 1
            // message is queued; for example, a subscribe followed quickly by an unsubscribe keeps
            // the thread alive until the unsubscribe has run.
            synchronized (client) {
               Handler handler = client.handler;
               if (handler == null) {
                  CommonUtils.logWarning("Handler not initialized");
               } else if (!handler.hasMessages(0) && !client.handler.hasMessages(1)) {
                  CommonUtils.logInfo("SignalR - No messages to deliver, quit handler");
                  client.stopWorkerThread();
               } else {
                  CommonUtils.logInfo("Pending messages to deliver, do not quit handler");
               }
            }
            return;
         }
         // Older SignalR client with the same codes as kind 7; unlike kind 7, the wait for start
         // happens after the event handler is attached to the proxy.
         case 8: {
            super.handleMessage(message);
            CommonUtils.logInfo("Message delivered: " + message.what);
            LiveFeedFactory factory = (LiveFeedFactory) target;
            if (message.what != 0) {
               if (message.what == 1) {
                  try {
                     // The slots: dataProvider the hub connection, hubProvider its id (as
                     // ConnectionStateListener sets them), settingsProvider the hub proxy.
                     Object connection = factory.dataProvider;
                     // Stop and disconnect run only when both the connection and its id are set;
                     // any exception still clears all three slots, so a later subscribe starts
                     // over.
                     if ((HubConnection) connection != null && (String) factory.hubProvider != null) {
                        ((HubConnection) connection).stop();
                        ((HubConnection) factory.dataProvider).disconnect();
                        factory.hubProvider = null;
                        factory.dataProvider = null;
                        factory.settingsProvider = null;
                     }
                  } catch (Exception e) {
                     Log.d("SignalR", e.getMessage());
                     factory.hubProvider = null;
                     factory.dataProvider = null;
                     factory.settingsProvider = null;
                  }
               }
            } else {
               CommonUtils.logInfo("Subscribe SignalR events from the handler");
               Bundle data = message.getData();
               if (data != null) {
                  String serverUrl = data.getString("serverURL");
                  String hubUrl = data.getString("hubUrl");
                  String eventName = data.getString("eventName");
                  Map credentialHeader = (Map) data.getSerializable("credentialHeader");
                  // A new connection and proxy are made only while no id is stored, and the
                  // platform component is loaded before the HubConnection is constructed.
                  if ((String) factory.hubProvider == null) {
                     Platform.loadPlatformComponent(new TextEncoder(27));
                     // receiver is the ConnectionStateListener: the state callback and the logger.
                     Connection connection = new HubConnection(serverUrl, "", false, (Logger) factory.receiver);
                     factory.dataProvider = connection;
                     connection.stateChanged((StateChangedCallback) factory.receiver);
                     factory.settingsProvider = ((HubConnection) factory.dataProvider).createHubProxy(hubUrl);
                  }
                  // Headers are copied onto the connection on every subscribe, so a reused
                  // connection gets the latest value for each key.
                  if (credentialHeader != null) {
                     for (String key : (Set<String>) credentialHeader.keySet()) {
                        ((Map) ((HubConnection) factory.dataProvider).getHeaders()).put(key, credentialHeader.get(key));
                     }
                  }
                  // Start begins first and the handler is attached to the proxy before
                  // future.get() waits; if attaching throws, the wait is skipped and the error is
                  // only logged.
                  SignalRFuture<Void> future = ((HubConnection) factory.dataProvider).start();
                  try {
                     ((HubProxy) factory.settingsProvider).on(eventName, (SubscriptionHandler1) factory.auxProvider, Object.class);
                     future.get();
                  } catch (Exception e) {
                     Log.d("SignalR", e.getMessage());
                  }
               } else {
                  CommonUtils.logWarning("Bundle is null");
               }
            }

            // Same rule as kind 7: the worker thread quits only when no subscribe or unsubscribe
            // is queued.
            synchronized (factory) {
               Object handler = factory.handler;
               if ((TaggedHandler) handler == null) {
                  CommonUtils.logWarning("Handler not initialized");
               } else if (!((TaggedHandler) handler).hasMessages(0) && !((TaggedHandler) factory.handler).hasMessages(1)) {
                  CommonUtils.logInfo("SignalR - No messages to deliver, quit handler");
                  factory.stopThread();
               } else {
                  CommonUtils.logInfo("Pending messages to deliver, do not quit handler");
               }
            }
            return;
         }
         case 9: {
            // Socket commands are 0 to connect, 1 to read, 2 to send obj as a SocketMessage, and 3
            // to quit the worker, drop queued reads and close; any success resets the retry count
            // to 0.
            Object socketThread = target;
            super.handleMessage(message);
            try {
               int what = message.what;
               if (what == 0) {
                  ((SocketCommunicationThread) socketThread).connect();
               } else if (what == 1) {
                  SocketCommunicationThread.readMessages((SocketCommunicationThread) socketThread);
               } else if (what == 2) {
                  SocketCommunicationThread.sendMessage((SocketCommunicationThread) socketThread, (SocketMessage) message.obj);
               } else if (what == 3) {
                  SocketCommunicationThread thread = (SocketCommunicationThread) socketThread;
                  // The worker is quit and queued reads removed before closing, so no queued read
                  // runs after the close.
                  thread.workerThread.quit();
                  thread.handler.removeMessages(1);
                  thread.closeConnection();
               }
               ((SocketCommunicationThread) socketThread).retryCount = 0;
            } catch (IOException e) {
               boolean isTimeout = e instanceof SocketTimeoutException;
               SocketCommunicationThread thread = (SocketCommunicationThread) socketThread;
               // For example, a first connect failure (count 0) sets the count to 1 and requeues
               // code 0 after 1000 ms; if that also fails, 1 is not below 1, so the listener is
               // told and the socket closes. Failures of codes 1 to 3 close at once.
               int retryCount = thread.retryCount;
               // Retry a failed connect once after a second
               if (retryCount < 1 && message.what == 0) {
                  thread.retryCount = retryCount + 1;
                  thread.handler.sendEmptyMessageDelayed(0, 1000L);
               } else {
                  // The close listener is cast to SocketEventListener and notified before the
                  // connection is closed and the worker quit.
                  SocketCloseListener closeListener = thread.closeListener;
                  if (closeListener != null) {
                     ((SocketEventListener) closeListener).onConnectionClosed();
                  }
                  thread.closeConnection();
                  thread.workerThread.quit();
               }
            }
            return;
         }
         case 10:
            try {
               // Only code 2 is acted on, loading the URL string in obj; exceptions are logged
               // with the message code instead of escaping the handler.
               if (message.what == 2) {
                  ((WebView) target).loadUrl((String) message.obj);
               }
            } catch (Exception e) {
               LiveLogger.getInstance().logEntry(LogLevel2.ERROR,
                     String.format("Main handler can't handle message %s", String.valueOf(message.what)), e);
            }
            return;
         case 11: {
            // Kinds 11 to 13 run the same teardown on any message, skipping the handler clear when
            // the fragment has no handler.
            super.handleMessage(message);
            DiyEvrilixWifiConnectFragment fragment = (DiyEvrilixWifiConnectFragment) target;
            fragment.callbackRegistry.unregister(fragment.getContext(), fragment);
            Handler statusHandler = fragment.internetStatusHandler;
            if (statusHandler != null) {
               statusHandler.removeCallbacksAndMessages(null);
            }
            return;
         }
         case 12: {
            super.handleMessage(message);
            DiyCaspianWifiConnectFragment caspian = (DiyCaspianWifiConnectFragment) target;
            // Unregisters from the fragment's event bus using the fragment's own context, then
            // clears its handler's queue if one exists.
            caspian.eventBus.unregister(caspian.getContext(), caspian);
            Handler handler = caspian.handler;
            if (handler != null) {
               handler.removeCallbacksAndMessages(null);
            }
            return;
         }
         case 13: {
            super.handleMessage(message);
            DiyWld3WifiConnectFragment wld3 = (DiyWld3WifiConnectFragment) target;
            // Same teardown as kinds 11 and 12, here for the fragment's socket listeners and Wi-Fi
            // handler.
            wld3.socketListeners.unregister(wld3.getContext(), wld3);
            Handler wifiHandler = wld3.wifiHandler;
            if (wifiHandler != null) {
               wifiHandler.removeCallbacksAndMessages(null);
            }
            return;
         }
      }
   }
}

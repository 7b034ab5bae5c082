/*
 * Bundles many small roles behind one set of fields: each constructor fixes kind and decides what
 * data and state hold, and each method casts those fields to the types its role expects, so it
 * works only on an instance built for that role. Roles include a binder messenger wrapper, a
 * labelled parameter list, view-bounds lookups for a layout helper, camera settings, a navigation
 * channel handler, auth token callbacks, a location-updates registration, query-string building,
 * and dispatch of device, characteristic and descriptor results in b(). Callback-style roles keep
 * the listener or sink in state.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.BoundFlags;
import androidx.recyclerview.widget.BoundsCheckCallback;

import analytics.AnalyticsManager;

import app.auth3.AuthManager;
import app.auth3.TokenListener;
import app.delegate.BooleanResultTask;
import app.delegate.CallbackPoster;
import app.delegate.FusedCallbackImpl;
import app.delegate.GoogleLocationManagerServiceProxy;
import app.delegate.LocationRequestParcel;
import app.delegate.LocationServiceInterface;
import app.delegate.LocationSettingsParcel;
import app.delegate.LocationUpdateParcel;
import app.reflect.types.ObjectSupplier;
import app.task2.TaskRunner;

import app.callbacks2.ResultListener;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import camera.CameraSource;
import camera.FrameDetector;

import com.google.android.gms.internal.measurement.TaggedPair;
import com.google.android.gms.internal.measurement.v_2;
import com.google.android.gms.location.LocationRequest;
import com.honeywell.granite.idaas.domain.model.TokenErrorResponse;
import com.honeywell.granite.idaas.domain.webview.WebviewActivity;
import com.honeywell.granite.restclient.base.NetworkLog;
import com.localytics.androidx.JsonConverters;
import com.polidea.multiplatformbleadapter.Device;
import com.polidea.multiplatformbleadapter.Characteristic;
import com.polidea.multiplatformbleadapter.Descriptor;
import com.polidea.multiplatformbleadapter.OnSuccessCallback;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolder.ListenerKey;
import support.Preconditions;
import com.google.android.gms.common.api.internal.RemoteCall;

import com.localytics.androidx.ResultCallback;

import app.geo.GeoUtils;


import app.lyric.LyricHelper;

import ipc.CompatMessenger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonIOException;

import location2.LocationRequestBuilder;

import app.deviceflow.LogUtils;

import messenger.BinaryMessenger;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.ErrorListener;
import channels.EventSink;
import channels.HubApi;

import app.delegate.ConnectionController;

import rx.subjects.PublishSubject;

import app.channel.DeepLinkTask;
import calls.IncomingCallHandler;
import app.provisioning.CommandRequest;
import shared.HoldRequest;

import app.tasks.TaskCompletionSource;

import app.lyric.util.AppHelper;
import app.ui.progress.ProgressDialogs;

import app.diy3.JsonUtils;
import app.util.fan.CommonUtils;

public final class MessengerIpcClient implements RemoteCall, v_2, ResultCallback, ObjectSupplier, TokenListener, OnSuccessCallback, HubApi {
    public static MessengerIpcClient instance;
    public Object data;
    public Object state;
    /**
     * toString and b() branch on this value; the other methods assume their role only through the
     * casts they make.
     */
    public int kind;

    public MessengerIpcClient(int i, Object obj) {
        this.kind = i;
        data = obj;
    }

    public MessengerIpcClient(Object obj, int i, Object obj2) {
        this.kind = i;
        data = obj;
        state = obj2;
    }

    /**
     * The kinds whose data is a collection (17's list, the default kinds' set) collect each result
     * handed to them.
     */
    @Override
    public final void onResult(Object result) {
        ((java.util.Collection) data).add(result);
    }

    @Override
    public final synchronized void onListen(Object obj, EventSink eventSink) {
        // state doubles as the attached sink: onCancel clears it and postToMainThread posts only
        // while it is set, all under this object's monitor.
        state = eventSink;
    }

    @Override
    public final void accept(Object apiClient, Object obj) {
        // state must be the ConnectionController and data the LocationRequest; the service and
        // completion source arrive as arguments.
        ConnectionController request = (ConnectionController) state;
        LocationRequest locationRequest = (LocationRequest) data;
        LocationServiceInterface locationService = (LocationServiceInterface) apiClient;
        TaskCompletionSource taskSource = (TaskCompletionSource) obj;
        final ListenerHolder requestInfo = request.getClient();
        final ListenerKey key = requestInfo.getListenerKey();
        final boolean callerHasFeature = locationService.hasFeature(GeoUtils.LOCATION_UPDATES_WITH_CALLBACK);
        // Lookup and put happen under the listeners lock, so no other caller holding that lock can
        // change this key's entry between them.
        synchronized (locationService.listeners) {
            CallbackPoster existing = (CallbackPoster) locationService.listeners.get(key);
            CallbackPoster poster;
            // Without the callback feature an existing poster is reused with its client refreshed,
            // and existing is nulled so nothing is passed on as replaced.
            if (existing != null && !callerHasFeature) {
                existing.owner.setClient(requestInfo);
                poster = existing;
                existing = null;
            } else {
                // A new poster replaces any existing one; the replaced one is handed over with the request
                poster = new CallbackPoster(request);
                locationService.listeners.put(key, poster);
            }
            // The served ListenerKey has no id string; its hash (the listener's identity and type) names it.
            final String a = String.valueOf(key.hashCode());
            // Services with the feature get the request plus a BooleanResultTask completing
            // taskSource; others get an update parcel whose FusedCallbackImpl reports to
            // taskSource.
            if (callerHasFeature) {
                ((GoogleLocationManagerServiceProxy) locationService.getService()).requestLocationUpdates(new LocationRequestParcel(2, existing, poster, null, null, a), locationRequest, new BooleanResultTask(null, taskSource));
                return;
            }
            final FusedCallbackImpl fusedCallbackImpl = new FusedCallbackImpl(taskSource, poster, 2);
            final LocationRequestBuilder builder = new LocationRequestBuilder(locationRequest);
            // Below Android 11 (API 30) the attribution tag is cleared; the rest of the request is
            // kept.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                builder.attributionTag = null;
            }
            ((GoogleLocationManagerServiceProxy) locationService.getService()).updateLocation(new LocationUpdateParcel(1, LocationSettingsParcel.wrap(builder.build()), null, poster, null, fusedCallbackImpl, a));
        }
    }

    public final synchronized void postToMainThread(MessengerIpcClient messengerIpcClient) {
        if (this.state != null) {
            new Handler(Looper.getMainLooper()).post(new TaskRunner(this, this, messengerIpcClient, 28));
        }
    }

    @Override
    public final synchronized void onCancel() {
        this.state = null;
    }

    public MessengerIpcClient(Object obj, Object obj2, int kind) {
        this.kind = kind;
        // This overload stores obj as state and obj2 as data, the reverse of the (Object, int,
        // Object) form.
        state = obj;
        data = obj2;
    }

    public MessengerIpcClient(Object callback) {
        kind = 6;
        Preconditions.checkNotNull(callback);
        data = callback;
        state = new ArrayList();
    }

    public MessengerIpcClient(BoundsCheckCallback linearLayoutManager) {
        kind = 2;
        this.state = linearLayoutManager;
        data = new BoundFlags();
    }

    /**
     * Accepts only the two descriptors shown and sets exactly one of state (platform Messenger) or
     * data (compat wrapper), leaving the other null; any other descriptor is logged and fails with
     * RemoteException.
     */
    public MessengerIpcClient(IBinder binder) throws RemoteException {
        kind = 5;
        String interfaceDescriptor = binder.getInterfaceDescriptor();
        if ("android.os.IMessenger".equals(interfaceDescriptor)) {
            state = new Messenger(binder);
            data = null;
        } else if ("com.google.android.gms.iid.IMessengerCompat".equals(interfaceDescriptor)) {
            data = new CompatMessenger(binder);
            state = null;
        } else {
            String valueOf = String.valueOf(interfaceDescriptor);
            Log.w("MessengerIpcClient", valueOf.length() != 0 ? "Invalid interface descriptor: ".concat(valueOf) : new String("Invalid interface descriptor: "));
            throw new RemoteException();
        }
    }

    public MessengerIpcClient(TaggedPair analyticsJobService) {
        kind = 16;
        state = (String) analyticsJobService.e;
        data = (Map) analyticsJobService.f;
    }

    /**
     * The int is ignored; this form only delegates to the single-argument one.
     */
    public MessengerIpcClient(TaggedPair analyticsJobService, int unused) {
        this(analyticsJobService);
        kind = 16;
    }

    public MessengerIpcClient(Context context, FrameDetector detector) {
        this.kind = 10;
        CameraSource config = new CameraSource();
        data = config;
        // The context is checked after the CameraSource is made but before the detector is stored;
        // setCamera and setFps later write into that same CameraSource.
        if (context == null) {
            throw new IllegalArgumentException("No context supplied.");
        } else {
            state = detector;
            config.context = context;
        }
    }

    public MessengerIpcClient(BinaryMessenger binaryMessenger) {
        this.kind = 28;
        // The handler receives this object and is registered on the channel only after both fields
        // are set.
        CommandRequest commandRequest = new CommandRequest(5, this);
        data = commandRequest;
        // A JSON method channel, as LyricHelper's codec writes.
        DeepLinkTask methodChannel = new DeepLinkTask(binaryMessenger, "flutter/navigation");
        state = methodChannel;
        methodChannel.setMethodCallHandler(commandRequest);
    }

    /**
     * i2 is unused. Kind 4 leaves both fields null, 17 gets a list, 25 an AnalyticsManager, 26 two
     * subjects for hasObservers2, and any other kind a concurrent set that onResult fills.
     */
    public MessengerIpcClient(int kind, int i2) {
        this.kind = kind;
        if (kind != 4) {
            if (kind != 17) {
                if (kind != 25) {
                    if (kind != 26) {
                        data = Collections.newSetFromMap(new ConcurrentHashMap());
                    } else {
                        state = PublishSubject.create();
                        data = PublishSubject.create();
                    }
                } else {
                    data = new AnalyticsManager(5);
                }
            } else {
                data = new ArrayList();
            }
        }
    }

    @Override
    public final void onTokenCancel() {
        // state is null when no web view is attached; the success broadcast goes out in both
        // cases.
        com.google.firebase.crashlytics.TaggedCallback callbackDispatcher = (com.google.firebase.crashlytics.TaggedCallback) this.state;
        if (callbackDispatcher != null) {
            final WebviewActivity webviewActivity = (WebviewActivity) callbackDispatcher.e;
            ProgressDialogs.dismiss();
            webviewActivity.finish();
        }
        final LocalBroadcastManager e = ((AuthManager) this.data).broadcaster;
        final Intent intent = new Intent();
        intent.setAction("LocalReceiver.Success");
        e.sendBroadcast(intent);
    }

    @Override
    public final void onTokenError(final int n, final TokenErrorResponse tokenErrorResponse) {
        NetworkLog.logError(LogUtils.newBuilderWithInt("idaas Error: ", n, " : ").append((tokenErrorResponse != null) ? tokenErrorResponse.error : "tokenErrorResponse empty").toString());
        final com.google.firebase.crashlytics.TaggedCallback callbackDispatcher = (com.google.firebase.crashlytics.TaggedCallback) this.state;
        if (callbackDispatcher != null) {
            WebviewActivity webviewActivity = (WebviewActivity) callbackDispatcher.e;
            ProgressDialogs.dismiss();
            webviewActivity.finish();
        }
        String s2 = "No Internet";
        // Message choice: "No Internet" when that is the error, "response is null" with no
        // response, otherwise error_description.
        if (tokenErrorResponse == null || !"No Internet".equals(tokenErrorResponse.error)) {
            if (tokenErrorResponse == null) {
                s2 = "response is null";
            } else {
                s2 = tokenErrorResponse.error_description;
            }
        }
        ((AuthManager) this.data).authStore.saveToken(false, null);
        // saveToken(false, null) has already run, so the store is updated before the failure
        // intent, carrying code n and the chosen message, is broadcast.
        NetworkLog.logError("idaas refreshToken failed; response: " + s2);
        final AuthManager data = (AuthManager) this.data;
        data.broadcaster.sendBroadcast(CommonUtils.buildFailureIntent(n, s2));
    }

    /**
     * Walks indexes from n toward n2, n2 excluded, stepping one either way, loading the flags with
     * the callback's d() and a() and the child's b() and e(). A child passing the n4 flags returns
     * at once; of those passing only n5 the last visited wins; null if none. Example: n 5, n2 2
     * visits 5, 4, 3.
     */
    public final View findView(int n, int n2, int n4, int n5) {
        int d = ((BoundsCheckCallback) this.state).d();
        int a = ((BoundsCheckCallback) this.state).a();
        final int n6 = (n2 > n) ? 1 : -1;
        View found = null;
        for (; n != n2; n += n6) {
            View c = ((BoundsCheckCallback) this.state).c(n);
            int b = ((BoundsCheckCallback) this.state).b(c);
            int e = ((BoundsCheckCallback) this.state).e(c);
            // This BoundFlags is shared scratch: findView and isViewFullyVisible overwrite its
            // fields on every call, so calls on one instance must not overlap.
            BoundFlags boundFlags = (BoundFlags) this.data;
            boundFlags.b = d;
            boundFlags.c = a;
            boundFlags.d = b;
            boundFlags.e = e;
            if (n4 != 0) {
                boundFlags.a = (n4 | 0);
                if (boundFlags.a()) {
                    return c;
                }
            }
            if (n5 != 0) {
                boundFlags.a = (n5 | 0);
                if (boundFlags.a()) {
                    found = c;
                }
            }
        }
        return found;
    }

    public final String buildQueryString()
    {
        // Joins k=v pairs with "&" in the map's iteration order, URL-encoding only values as
        // UTF-8: {q: "a b"} gives "q=a+b", and an empty map gives an empty string.
        Map<String, String> i = (Map) this.data;
        ArrayList arraylist = new ArrayList();
        Iterator iterator = i.entrySet().iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            java.util.Map.Entry<String, String> entry = (java.util.Map.Entry<String, String>)iterator.next();
            String s1 = (new StringBuilder()).append(entry.getKey()).append("=").toString();
            String s = entry.getValue();
            try {
                s = URLEncoder.encode(s, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // Java platforms must support UTF-8, so this branch only satisfies the checked
                // exception.
                throw new IllegalStateException("Unable to encode using UTF-8");
            }
            arraylist.add((new StringBuilder(String.valueOf(s1).length() + String.valueOf(s).length())).append(s1).append(s).toString());
        } while(true);
        return TextUtils.join("&", arraylist);
    }

    public final boolean hasObservers2() {
        // True when either subject made by the kind-26 constructor has observers.
        return ((PublishSubject) this.state).hasObservers() || ((PublishSubject) this.data).hasObservers();
    }

    @Override
    public final Object getValue() {
        // Always throws, with the state string as message; no value is ever returned.
        throw new JsonIOException((String) this.state);
    }

    public final boolean isViewFullyVisible(View view) {
        BoundFlags boundFlags = (BoundFlags) this.data;
        int d = ((BoundsCheckCallback)this.state).d();
        int a = ((BoundsCheckCallback)this.state).a();
        int b = ((BoundsCheckCallback)this.state).b(view);
        int e = ((BoundsCheckCallback)this.state).e(view);
        boundFlags.b = d;
        boundFlags.c = a;
        boundFlags.d = b;
        boundFlags.e = e;
        boundFlags = (BoundFlags) this.data;
        boundFlags.a = 0x6003 | 0;
        return boundFlags.a();
    }

    public final void setName(String name) {
        // A null or unchanged name does nothing; otherwise state takes the new name before the
        // items in data are visited.
        if (name != null && !name.equals((String) this.state)) {
            this.state = name;
            Iterator iterator = ((ArrayList) this.data).iterator();
            if (iterator.hasNext()) {
                JsonUtils.checkItem(iterator.next());
                throw null;
            }
        }
    }

    @Override
    public final String toString() {
        // Only kind 6 has a callback in data and a parameter list in state; other kinds use
        // Object.toString. Example: parameters "a=1" and "b=2" on a callback of class Callback
        // give "Callback{a=1, b=2}".
        if (this.kind != 6) {
            return super.toString();
        }
        StringBuilder sb = new StringBuilder(100);
        sb.append(this.data.getClass().getSimpleName());
        sb.append('{');
        int size = ((List<String>)this.state).size();
        for (int i = 0; i < size; ++i) {
            sb.append(((List<String>)this.state).get(i));
            if (i < size - 1) {
                sb.append(", ");
            }
        }
        sb.append('}');
        return sb.toString();
    }

    /**
     * Entries keep insertion order and duplicates; string concatenation prints a null o as "null".
     */
    public final void addParameter(final Object o, final String str) {
        ((List<String>)this.state).add(str + "=" + o);
    }

    /**
     * Only 0 and 1 are accepted; the value goes straight into the CameraSource made by the kind-10
     * constructor.
     */
    public final void setCamera(final int n) {
        if (n != 0 && n != 1) {
            throw new IllegalArgumentException(new StringBuilder(27).append("Invalid camera: ").append(n).toString());
        }
        ((CameraSource) this.data).facing = n;
    }

    public final void setFps(final float n) {
        if (n <= 0.0f) {
            throw new IllegalArgumentException(new StringBuilder(28).append("Invalid fps: ").append(n).toString());
        }
        ((CameraSource) this.data).fps = n;
    }

    /**
     * The raw padding is stored, and the applied padding adds the card's content padding: left 4
     * with a content padding left of 2 gives 6.
     */
    public final void setShadowPadding(int left, int top, int right, int bottom) {
        CardView cardView = (CardView) this.data;
        // CardView keeps its shadow bounds (mShadowBounds) and content padding (mContentPadding)
        // package-private and ignores setPadding from outside: its own delegate sets the padding
        // through the accessor to View.setPadding (access$001), reached here by reflection.
        try {
            java.lang.reflect.Field shadowBounds = CardView.class.getDeclaredField("mShadowBounds");
            java.lang.reflect.Field contentPaddingField = CardView.class.getDeclaredField("mContentPadding");
            shadowBounds.setAccessible(true);
            contentPaddingField.setAccessible(true);
            ((android.graphics.Rect) shadowBounds.get(cardView)).set(left, top, right, bottom);
            android.graphics.Rect contentPadding = (android.graphics.Rect) contentPaddingField.get(cardView);
            java.lang.reflect.Method setViewPadding = CardView.class.getDeclaredMethod("access$001",
                    CardView.class, int.class, int.class, int.class, int.class);
            setViewPadding.setAccessible(true);
            setViewPadding.invoke(null, cardView, left + contentPadding.left, top + contentPadding.top,
                    right + contentPadding.right, bottom + contentPadding.bottom);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as a missing field or method, surfaces as an
            // IllegalStateException wrapping the cause.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final HoldRequest a(com.google.android.gms.internal.measurement.n_2 value) {
        // Puts the state key and given value into the object returned by data's copy() and returns
        // that, not data itself.
        HoldRequest request = ((HoldRequest) this.data).copy();
        request.put((String) this.state, value);
        return request;
    }

    @Override
    public final void b(final Object o) {
        // kind picks both the listener type in state and the argument type: 20 a Characteristic,
        // 21 a Descriptor, 22 ignored, 23 a Device array, any other kind a Boolean.
        switch (kind) {
            case 20: {
                ((ResultListener)this.state).onResult((Characteristic)o);
                break;
            }
            case 21: {
                Descriptor characteristic = (Descriptor) o;
                try {
                    ErrorListener listener = (ErrorListener)this.state;
                    // The JSON from descriptorToJson gets four more descriptor fields under the
                    // keys below before being sent as a string; a JSONException is passed to error
                    // with its message instead.
                    JSONObject object = JsonConverters.descriptorToJson(characteristic);
                    object.put("serviceId", characteristic.b);
                    object.put("serviceUuid", characteristic.d);
                    object.put("id", characteristic.a);
                    object.put("characteristicUuid", characteristic.c);
                    listener.success(object.toString());
                } catch (JSONException exception) {
                    exception.printStackTrace();
                    ((ErrorListener)this.state).error(null, exception.getMessage(), null);
                }
                break;
            }
            case 22: {
                ((ErrorListener)this.state).success(null);
                break;
            }
            case 23: {
                try {
                    ((ErrorListener)this.state).success(LyricHelper.serializeBleDevices((Device[]) o));
                } catch (JSONException exception2) {
                    exception2.printStackTrace();
                    ((ErrorListener)this.state).error(null, exception2.getMessage(), null);
                }
                break;
            }
            default: {
                ((ResultListener)this.state).onResult((Boolean)o);
                break;
            }
        }
    }
}

/*
 * One callback object whose int type, fixed at construction, chooses what each interface method
 * does, so many unrelated listeners and factories share one class. Its handlers cover SQLite
 * cursor reads over the transport_contexts and events tables, location and geofence task results
 * sent to GeofenceManager, and Flutter BLE replies sent to FlutterDeviceBridge. They also cover
 * Firebase component creation, custom tab launches and activity results. The same type number
 * means different things in different methods: 7 reads a long from a cursor in handleResult but
 * reports geofence removal success in onSuccess. A type with no case in a method takes that
 * method's default branch.
 */
package app.location2;

import app.diy.model.ListRow;
import app.geo.ComponentHost;
import app.geo.GeoCallback;
import app.geofence11.GeofenceManager;
import app.lifecycle.EndOfLifeInfo;
import app.provisioning.ResultCallback;
import app.util.sort.UriHolder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import cards.CardHandler;

import colors.ColorResolver;

import app.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import app.tasks.Task;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.diy.presentation.adapter.OnSelectableEditListener;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;
import com.solnetro.granite.framework.diy.model.flutter.FlutterResponseModel;

import components.ComponentFactory;
import functional.Supplier;

import concurrent.ExecutorProvider;

import device.flutter.FlutterDeviceBridge;
import device.flutter.ResponseCallback;

import diy.device.session.ConnectionState2;

import com.google.android.datatransport.runtime.ProtoEncoderDoNotUse;

import functional.Action;

import logging.Logger2;

import com.google.android.datatransport.runtime.util.PriorityMapping;

import maps.RendererVersion;

import provider.ProviderFactory;

import reply.StringCallback;

import com.google.android.datatransport.runtime.TransportContext;

import responses.EmptyResponseModel;
import responses.ErrorResponseModel;

import service.ServiceCallback;

import sessions.MessageHandler;
import sessions.SessionSubscriber;
import sessions.SingletonHolder;
import sessions.SubscriberCollection;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import support.LaunchIntent;

import transport.SimpleCallback;
import transport.ValueCallback;

import twa.CustomTabCallback;
import twa.CustomTabParams;
import twa.WebViewFallbackActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * Shared callback implementation; {@code type} selects the behaviour of each callback method.
 */
public final class MultiCallbackHandler implements
        OnSuccessListener,
        OnFailureListener,
        ActivityResultCallback,
        Action,
        GeoCallback,
        ResultCallback,
        StringCallback,
        ServiceCallback,
        ValueCallback,
        Deferred.DeferredHandler,
        CustomTabCallback,
        MessageHandler,
        ComponentFactory,
        ProviderFactory,
        SimpleCallback,
        Continuation,
        OnSelectableEditListener,
        Supplier {

    /**
     * Selector for every switch below; it never changes after construction, and a value that a
     * method does not list takes that method's default branch.
     */
    public final int type;

    public MultiCallbackHandler(int type) {
        this.type = type;
    }

    /**
     * Turns a database object into a result for the transport store; the cursor cases read from
     * the current position and do not close the cursor, which stays with whoever opened it, as
     * case 9 shows.
     */
    @Override
    public Object handleResult(Object object) {
        switch (type) {
            // Throws rather than returns, so the caller gets a SynchronizationException that wraps the
            // timeout cause instead of a value.
            case 6: {
                Throwable cause = (Throwable) object;
                throw new SynchronizationException("Timed out while trying to open db.", cause);
            }
            // Reads the first column of the next row as a long and returns 0 when there is no row,
            // so an empty result gives 0 rather than null; compare case 14.
            case 7: {
                Cursor cursor = (Cursor) object;
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
            }
            case 8: {
                Throwable cause = (Throwable) object;
                throw new SynchronizationException("Timed out while trying to acquire the lock.", cause);
            }
            // Lists each transport context that has at least one event; distinct drops the repeats
            // the join creates, since a context with three events would otherwise appear three
            // times.
            case 9: {
                SQLiteDatabase db = (SQLiteDatabase) object;
                Cursor cursor = db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        new String[0]);
                try {
                    // Row mapping is handed to a type-13 handler, and the finally block closes the
                    // cursor even when that mapping throws.
                    return (List) new MultiCallbackHandler(13).handleResult(cursor);
                } finally {
                    cursor.close();
                }
            }
            // True when the query returned at least one row; the cursor position is not moved.
            case 10: {
                Cursor cursor = (Cursor) object;
                return cursor.getCount() > 0;
            }
            // Advances the cursor and reports whether a row existed, so each call uses up one row.
            case 11:
                return ((Cursor) object).moveToNext();
            case 12: {
                // Concatenates the blobs of all rows into one array.
                Cursor cursor = (Cursor) object;
                ArrayList list = new ArrayList<>();
                int total = 0;
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    list.add(blob);
                    total += blob.length;
                }
                // Two passes are needed because the total size is only known after every row is
                // read. For blobs of 3 and 5 bytes, total is 8: the first blob fills offsets 0 to
                // 2 and the second fills 3 to 7. With no rows an empty array is returned.
                byte[] array = new byte[total];
                int offset = 0;
                for (int i = 0; i < list.size(); i++) {
                    byte[] part = (byte[]) list.get(i);
                    System.arraycopy(part, 0, array, offset, part.length);
                    offset += part.length;
                }
                return array;
            }
            // Maps each row of the case-9 query to a TransportContext, reading columns 1 to 3 as
            // backend name, priority and extras; column 0, the id, is not used.
            case 13: {
                Cursor cursor = (Cursor) object;
                ArrayList list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    TransportContext.Builder builder = TransportContext.builder();
                    builder.setBackendName(cursor.getString(1));
                    // The priority column holds an int that PriorityMapping.valueOf turns back
                    // into a Priority value.
                    builder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)));
                    String string = cursor.getString(3);
                    // Extras are stored as Base64 text with default flags, and a null column gives
                    // null extras instead of being passed to the decoder.
                    builder.setExtras(string == null ? null : Base64.decode(string, 0));
                    list.add(builder.build());
                }
                return list;
            }
            // Like case 7, but returns null when there is no row, so the caller can tell a missing
            // value from a stored 0.
            case 14: {
                Cursor cursor = (Cursor) object;
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
            }
            // The whole conversion of a CrashlyticsReport is left to
            // DataTransportCrashlyticsReportSender.
            case 23:
                return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) object);
            // Every other type encodes the object with ProtoEncoderDoNotUse into a byte array. An
            // IOException is swallowed, so the bytes written before it are returned, possibly
            // none.
            default: {
                Object event = object;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    ProtoEncoderDoNotUse.encode(event, stream);
                } catch (IOException ignored) {
                }
                return stream.toByteArray();
            }
        }
    }

    /**
     * Success side of Play services tasks: type 0 only logs the location-updates request, and type
     * 7 reports geofence removal. Every other type reports fused-location success to
     * GeofenceManager. The Void casts match tasks that complete without a value.
     */
    @Override
    public void onSuccess(Object object) {
        switch (type) {
            case 0:
                Logger2.debug("tn.e", "requestLocationUpdates callback success");
                return;
            case 7:
                GeofenceManager.dispatchRemoveAllGeofencesSuccess((Void) object);
                return;
            default:
                GeofenceManager.dispatchFusedLocationSuccess((Void) object);
                return;
        }
    }

    /**
     * Handles replies from Flutter calls for device setup and BLE operations. Types 16, 17 and 19
     * only log, 18 checks for a connection failure, and any other type is treated as a disconnect
     * reply.
     */
    @Override
    public void onResult(Object object) {
        switch (type) {
            case 16: {
                String reply = (String) object;
                Logger2.log("setupDevice reply : " + reply);
                return;
            }
            case 17: {
                Void reply = (Void) object;
                Logger2.log("[IGNORED] startBleScan reply: " + reply);
                return;
            }
            case 18: {
                String reply = (String) object;
                // An empty reply becomes an EmptyResponseModel, and anything else is parsed from
                // JSON into a FlutterResponseModel. Only the code unable_to_connect is acted on;
                // other codes are logged and dropped.
                if ("unable_to_connect".equals(
                        (TextUtils.isEmpty(reply) ? new EmptyResponseModel()
                        : FlutterDeviceBridge.jsonParser.fromJson(FlutterResponseModel.class, reply)).getCode())) {
                    Logger2.log("connectBleDevice error: " + reply);
                    ErrorResponseModel error = new ErrorResponseModel();
                    error.code = "unable_to_connect";
                    // The session is marked Disconnected first, so the state has already changed
                    // when the error response reaches the listener.
                    CommonCommunicationLogic communicationLogic = FlutterDeviceBridge.callback;
                    if (communicationLogic != null) {
                        communicationLogic.setIsConnectionAlive(ConnectionState2.Disconnected);
                    }
                    // The static listener may be unset, and then the error goes nowhere after the
                    // state change.
                    ResponseCallback callback = FlutterDeviceBridge.listener;
                    if (callback != null) {
                        callback.onResponse(error);
                    }
                } else {
                    Logger2.log("[IGNORED] connectBleDevice reply: " + reply);
                }
                return;
            }
            case 19: {
                Void reply = (Void) object;
                Logger2.log("[IGNORED] stopBleScan reply: " + reply);
                return;
            }
            // Unlike case 18, the parsed model goes to the listener whatever its code, and an
            // empty reply is sent as an EmptyResponseModel.
            default: {
                String reply = (String) object;
                Logger2.log("disconnectBleDevice reply : " + reply);
                FlutterResponseModel model;
                if (TextUtils.isEmpty(reply)) {
                    model = new EmptyResponseModel();
                } else {
                    model = FlutterDeviceBridge.jsonParser.fromJson(FlutterResponseModel.class, reply);
                }
                ResponseCallback callback = FlutterDeviceBridge.listener;
                if (callback != null) {
                    callback.onResponse(model);
                }
                return;
            }
        }
    }

    @Override
    public void onStringReply(String s) {
    }

    /**
     * Returns the registrar's own component list unchanged, whatever the type.
     */
    @Override
    public List getComponents(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    /**
     * Builds Firebase components from the container. Types 0 to 2 call get on static fields of
     * ExecutorsRegistrar, and 3 returns the shared ExecutorProvider. Types 4 to 6 create the first
     * component each registrar declares through that component's factory, and 8 onward delegate to
     * FirebaseSessionsRegistrar.
     */
    @Override
    public Object createComponent(ComponentHost object) {
        switch (type) {
            case 0:
                return ExecutorsRegistrar.a.get();
            case 1:
                return ExecutorsRegistrar.c.get();
            case 2:
                return ExecutorsRegistrar.b.get();
            case 3:
                return ExecutorProvider.INSTANCE;
            case 4:
                // Index 0 ties this case to the order of the registrar's component list; a
                // different first entry would build a different component.
                return new TransportRegistrar().getComponents().get(0).getFactory().create(object);
            case 5:
                return new FirebaseInstallationsRegistrar().getComponents().get(0).getFactory().create(object);
            case 6:
                return new FirebaseMessagingRegistrar().getComponents().get(0).getFactory().create(object);
            // Pairs every registered SessionSubscriber with one process-wide SingletonHolder.
            case 7: {
                Set subscribers = object.setOf(SessionSubscriber.class);
                SingletonHolder instance = SingletonHolder.instance;
                // The unlocked read skips the lock once the holder exists. The second read inside
                // the lock stops two threads that both saw null from each creating a holder.
                if (instance == null) {
                    synchronized (SingletonHolder.class) {
                        instance = SingletonHolder.instance;
                        if (instance == null) {
                            instance = new SingletonHolder(0);
                            SingletonHolder.instance = instance;
                        }
                    }
                }
                return new SubscriberCollection(subscribers, instance);
            }
            case 8:
                return FirebaseSessionsRegistrar.e(object);
            case 9:
                return FirebaseSessionsRegistrar.b(object);
            case 10:
                return FirebaseSessionsRegistrar.d(object);
            case 11:
                return FirebaseSessionsRegistrar.f(object);
            case 12:
                return FirebaseSessionsRegistrar.c(object);
            default:
                return FirebaseSessionsRegistrar.a(object);
        }
    }

    @Override
    public void handle(Provider object) {
    }

    /**
     * Each call builds a new OkHttpClient with default settings rather than returning a shared
     * one.
     */
    @Override
    public Object get() {
        return new OkHttpClient();
    }

    @Override
    public void onFailure2(Exception exception) {
    }

    /**
     * Failure side of the Play services tasks, with different type numbers from onSuccess. Type 1
     * logs the location request failure, 8 and 10 report geofence removal failures, and every
     * other type reports a fused-location failure.
     */
    @Override
    public void onFailure(Exception exception) {
        switch (type) {
            case 1:
                Logger2.error("tn.e", "requestLocationUpdates callback failure - " + exception.getMessage());
                return;
            case 8:
                GeofenceManager.dispatchRemoveAllGeofencesFailure(exception);
                return;
            case 10:
                GeofenceManager.dispatchRemoveGeofenceFailure(exception);
                return;
            default:
                GeofenceManager.dispatchFusedLocationFailure(exception);
                return;
        }
    }

    /**
     * Type 15 opens the URI in a custom tab built from urlBundle, and any other type opens it in
     * WebViewFallbackActivity. In both branches onMenu runs only after startActivity returns, and
     * it is skipped when null.
     */
    public void launchCustomTab(Context context, UriHolder urlBundle, String searchPack, Runnable onMenu) {
        switch (type) {
            case 15: {
                LaunchIntent launchIntent = urlBundle.cache.build();
                // Pins the intent to the given browser package; with null the system picks the
                // handler.
                if (searchPack != null) {
                    ((Intent) launchIntent.intent).setPackage(searchPack);
                }
                // On devices that report the org.chromium.arc feature, the tab is asked to launch
                // as a trusted web activity.
                if (context.getPackageManager().hasSystemFeature("org.chromium.arc")) {
                    ((Intent) launchIntent.intent)
                            .putExtra("android.support.customtabs.extra.LAUNCH_AS_TRUSTED_WEB_ACTIVITY", true);
                }
                ((Intent) launchIntent.intent).setData(urlBundle.uri);
                context.startActivity((Intent) launchIntent.intent, (Bundle) launchIntent.options);
                if (onMenu != null) {
                    onMenu.run();
                }
                return;
            }
            default: {
                Uri uri = urlBundle.uri;
                Resources resources = context.getResources();
                Bundle metaData = null;
                try {
                    // 128 is PackageManager.GET_META_DATA, which is needed for metaData to be
                    // filled. If the activity is not found, metaData stays null and an empty
                    // Bundle is used, so CustomTabParams always gets a bundle.
                    metaData = context.getPackageManager()
                            .getActivityInfo(new ComponentName(context, context.getClass()), 128).metaData;
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                CustomTabParams params = new CustomTabParams(metaData == null ? new Bundle() : metaData, resources);
                Intent intent = new Intent(context, WebViewFallbackActivity.class);
                intent.putExtra("com.google.browser.examples.twawebviewfallback.WebViewFallbackActivity.LAUNCH_URL", uri);
                intent.putExtra("com.google.browser.examples.twawebviewfallback.WebViewFallbackActivity.KEY_STATUS_BAR_COLOR",
                        ColorResolver.getColor(context, params.statusBarColor));
                intent.putExtra("com.google.browser.examples.twawebviewfallback.WebViewFallbackActivity.KEY_NAVIGATION_BAR_COLOR",
                        ColorResolver.getColor(context, params.navigationBarColor));
                List origins = params.extraOrigins;
                // Extra origins are copied into an ArrayList because putStringArrayListExtra takes
                // that type, and the extra is left out when no origins are set.
                if (origins != null) {
                    intent.putStringArrayListExtra("com.google.browser.examples.twawebviewfallback.WebViewFallbackActivity.KEY_EXTRA_ORIGINS",
                            new ArrayList<>(origins));
                }
                context.startActivity(intent);
                if (onMenu != null) {
                    onMenu.run();
                }
                return;
            }
        }
    }

    /**
     * Only logs which map renderer is in use. Type 2 and the default differ just in log tag, and a
     * renderer other than LATEST or LEGACY logs nothing.
     */
    public void applyRenderer(RendererVersion rendererVersion) {
        switch (type) {
            case 2:
                switch (rendererVersion) {
                    case LATEST:
                        Logger2.debug("GeofenceViewFragment", "The latest version of the renderer is used.");
                        break;
                    case LEGACY:
                        Logger2.debug("TAG", "The legacy version of the renderer is used.");
                        break;
                    default:
                        break;
                }
                return;
            default:
                switch (rendererVersion) {
                    case LATEST:
                        Logger2.debug("GeofenceMapFragment", "The latest version of the renderer is used.");
                        break;
                    case LEGACY:
                        Logger2.debug("GeofenceMapFragment", "The legacy version of the renderer is used.");
                        break;
                    default:
                        break;
                }
                return;
        }
    }

    /**
     * Types 4 and 5 do the same end-of-life handling for two screens and differ only in log tag.
     * Type 6 only logs the migration result code, and other types do nothing.
     */
    @Override
    public void onActivityResult(Object object) {
        switch (type) {
            case 4: {
                ActivityResult result = (ActivityResult) object;
                Logger2.info("DashBoardActivity", "EolActivityResultLauncher():");
                // -1 is Activity.RESULT_OK; cancelled or failed results are ignored.
                if (result.getResultCode() == -1) {
                    Intent data = result.getData();
                    if (data != null) {
                        // The card type of the EndOfLifeInfo picks a CardHandler from
                        // GeofenceCacheSingleton.cardHandlers, and that handler's deleteDevice
                        // starts the deletion.
                        EndOfLifeInfo eolInfo = (EndOfLifeInfo) data.getSerializableExtra("EXTRA_EOL_INFO");
                        if (eolInfo != null) {
                            Logger2.info("DashBoardActivity",
                                    "EolActivityResultLauncher(): invoking device deletion request...");
                            ((CardHandler) GeofenceCacheSingleton.cardHandlers.get(eolInfo.getCardType())).deleteDevice();
                        }
                    }
                }
                return;
            }
            case 5: {
                ActivityResult result = (ActivityResult) object;
                Logger2.info("DashboardFragment", "EolActivityResultLauncher():");
                if (result.getResultCode() == -1) {
                    Intent data = result.getData();
                    if (data != null) {
                        EndOfLifeInfo eolInfo = (EndOfLifeInfo) data.getSerializableExtra("EXTRA_EOL_INFO");
                        if (eolInfo != null) {
                            Logger2.info("DashboardFragment",
                                    "EolActivityResultLauncher(): invoking device deletion request...");
                            ((CardHandler) GeofenceCacheSingleton.cardHandlers.get(eolInfo.getCardType())).deleteDevice();
                        }
                    }
                }
                return;
            }
            case 6: {
                ActivityResult result = (ActivityResult) object;
                Logger2.info("DashboardFragment", "mMigrationActivityResultLauncher():" + result.getResultCode());
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onSelectableEditClick(ListRow item) {
    }

    @Override
    public void run() {
    }

    /**
     * Every task is answered with the same Integer 403, whatever the task's outcome.
     */
    @Override
    public Object then(Task object) {
        return 403;
    }
}

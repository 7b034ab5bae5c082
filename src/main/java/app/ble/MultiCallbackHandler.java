/*
 * The class has no instance fields; it implements many unrelated callback and service interfaces,
 * and nine shared static instances are created when it loads. Most request methods send through a
 * new HomeApiFacade; those returning a handler build it fresh per call, attach the caller's
 * listener or view, start the request and return it. Several device requests read the static
 * titanDeviceSupport to choose the Titan flag they pass on, so setting it affects every instance.
 * Contractor responses become EventBus.instance events, and writeSortedEntries is a standalone
 * recursive encoder.
 */
package app.ble;

import android.util.Log;

import security.actions.SecuritySettingsAction;
import app.analytics3.FlagRegistry;
import app.analytics3.FlagSupplier;
import app.api.HomeApiFacade;
import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;
import com.google.android.datatransport.cct.internal.AutoBatchedLogRequestEncoder;
import okio.Buffer;
import app.buffers.ByteSequence;
import devicecache.DeviceCache;
import app.solratec.StateCallbackDispatcher;
import app.card.SortableCard;
import sharing.ContractorResultType;
import sharing.InviteResponseType;
import app.provisioning.CommandRequest;
import app.model.DeviceType2;
import ui.dialog.DialogListener;
import schedule3.EntryListener;
import network.ErrorResponse;
import events.EventBus;
import callback3.ObjectBiFunction;
import app.diy.country.GeofenceMonitor;
import activitylog.DeviceActionPresenter;
import app.device.api.DeviceApi;
import app.camera.settings4.BaseStationConfigFragment;
import callbacks.DeviceActionView;
import app.model.LocationManager2;
import app.schedule10.DhwScheduleApi;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import app.lyric.util.AppHelper;
import javax.inject.Provider;
import app.schedule4.ListItem;
import logging.Logger2;
import logging2.LogStore;
import app.error.HasReadableName;
import settings2.ContractorInfoParser;
import devicecache.DeviceRegistry;
import app.service.RemoteApi;
import contractor.monitoring.ContractorAction;
import schedule4.ScheduleEventHandler;
import logmodel.LogStatus;
import emptystatus.EmptyLogStatus;
import app.sync.SyncState;
import app.tasks.Continuation;
import app.tasks.Task;
import thermostat.ThermostatDevice;
import callbacks.WifiConfigCallback;

import com.google.android.gms.internal.measurement.TaggedPair;
import com.google.android.gms.internal.measurement.w6_2;
import com.google.android.gms.internal.measurement.y6_2;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.common.ContractorInfoResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.request.RenameDeviceModel;
import com.honeywell.granite.restclient.titan.device.request.UpdateDeviceRequest;
import com.honeywell.granite.services.model.GeofenceModelState;

import dhw.DhwScheduleHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.plugins.RxJavaPlugins;

public final class MultiCallbackHandler implements
    Provider,
    RemoteApi,
    FlagSupplier,
    DialogListener,
    RequestCallback,
    ObjectBiFunction,
    DeviceApi,
    WifiConfigCallback,
    Configurator,
    LogStore,
    Continuation
{
    /**
     * Created by its initializer before the static block at the end of the class assigns the other
     * eight.
     */
    public static final MultiCallbackHandler contractorCallbacks = new MultiCallbackHandler();
    public static final MultiCallbackHandler deviceCallbacks;
    public static final MultiCallbackHandler scheduleCallbacks;
    public static final MultiCallbackHandler waterCallbacks;
    public static final MultiCallbackHandler securityCallbacks;
    public static final MultiCallbackHandler rpcCallbacks;
    public static final MultiCallbackHandler clockCallbacks;
    public static final MultiCallbackHandler notificationCallbacks;
    public static final MultiCallbackHandler sessionCallbacks;
    /**
     * Mutable and shared by every instance; fetchDevice, getCommTaskState, setDeviceState,
     * renameDevice and addDevice read it on each call to derive the Titan flag.
     */
    public static DeviceType2 titanDeviceSupport;

    private MultiCallbackHandler() {
    }

    public MultiCallbackHandler(int kind) {
    }

    @Override
    public DhwScheduleHandler sendRequestWithId(String requestId, String deviceId, EntryListener listener) {
        final DhwScheduleHandler handler = new DhwScheduleHandler(0);
        final HomeApiFacade facade = new HomeApiFacade();
        handler.target = listener;
        facade.getHotWaterSchedule(deviceId, handler);
        return handler;
    }

    @Override
    public ArrayList fetchEntries(int size) {
        return new ArrayList(size);
    }

    // Encodes the sorted sequences in [p1, end) as a prefix trie into buffer.
    public static void writeSortedEntries(long offset, Buffer buffer, int start, ArrayList<ByteSequence> terms, int p1, int end, ArrayList<Integer> values) {
        // Preconditions are a non-empty range and no term in it shorter than start; either failure
        // throws IllegalArgumentException before anything is written.
        if(!(p1 < end)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        for(int i = p1; i < end; ++i) {
            if(!(terms.get(i).size() >= start)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
        }

        ByteSequence first = terms.get(p1);
        ByteSequence last = terms.get(end - 1);
        int prefixValue;
        // In sorted input a term that ends exactly at start sorts first; its value becomes the
        // node's own value and the term leaves the range.
        if(start == first.size()) {
            prefixValue = values.get(p1).intValue();
            ++p1;
            first = terms.get(p1);
        } else {
            prefixValue = -1;
        }

        // Each node is written as ints: a count, then the value of a term ending here or -1, then
        // bytes and slots. A positive count marks a select node with one byte and one slot per
        // distinct next byte, and a negative count marks a scan node with that many shared bytes
        // and one slot. A slot holds a term's value, or the negated index of a child node in the
        // whole output.
        if(first.getByte(start) != last.getByte(start)) {
            // Example: terms "a" and "b" with values 0 and 1, start 0, offset 0 and an empty
            // buffer give rangeCount 2, base 6 and the ints 2, -1, 97, 98, 0, 1.
            int rangeCount = 1;

            // Counts the distinct bytes at start, relying on sort order to keep equal bytes
            // adjacent.
            for(int i = p1 + 1; i < end; ++i) {
                if(terms.get(i - 1).getByte(start) != terms.get(i).getByte(start)) {
                    ++rangeCount;
                }
            }

            // Index in the whole output where the child nodes begin: this node starts at
            // buffer.size()/4 + offset and takes 2 header ints, rangeCount bytes and rangeCount
            // slots.
            long base = rangeCount * 2 + (buffer.size() / 4 + offset + 2);
            buffer.writeInt(rangeCount);
            buffer.writeInt(prefixValue);

            for(int i = p1; i < end; ++i) {
                byte b = terms.get(i).getByte(start);
                if(i == p1 || b != terms.get(i - 1).getByte(start)) {
                    buffer.writeInt(b & 255);
                }
            }

            Buffer source = new Buffer();
            int rangeEnd;

            // Walks each run of terms sharing the byte at start; rangeEnd is the first index with
            // a different byte, or end.
            for(int rangeStart = p1; rangeStart < end; rangeStart = rangeEnd) {
                byte b = terms.get(rangeStart).getByte(start);
                rangeEnd = end;

                for(int i = rangeStart + 1; i < end; ++i) {
                    if(b != terms.get(i).getByte(start)) {
                        rangeEnd = i;
                        break;
                    }
                }

                // A run of one term that ends right after this byte is a leaf and stores its value
                // directly; any other run gets a child node, encoded into source one byte deeper.
                if(rangeStart + 1 == rangeEnd && start + 1 == terms.get(rangeStart).size()) {
                    buffer.writeInt(values.get(rangeStart).intValue());
                } else {
                    buffer.writeInt((int)(source.size() / 4 + base) * -1);
                    writeSortedEntries(base, source, start + 1, terms, rangeStart, rangeEnd, values);
                }
            }

            // The children follow this node's slots, which is where base assumed they start.
            buffer.write(source, source.size());
        } else {
            // All terms share the byte at start, and because the first and last terms bound the
            // sorted range, their common prefix is common to every term.
            int minSize = Math.min(first.size(), last.size());
            int prefixLength = 0;

            for(int i = start; i < minSize && first.getByte(i) == last.getByte(i); ++i) {
                ++prefixLength;
            }

            // Child index: this node's start plus 2 header ints, prefixLength bytes and the single
            // slot.
            long base = buffer.size() / 4 + offset + 2 + prefixLength + 1L;
            // Example: terms "ab" and "ac" give -1, -1, 97 and the slot -4, then the child 2, -1,
            // 98, 99, 0, 1 at index 4.
            buffer.writeInt(-prefixLength);
            buffer.writeInt(prefixValue);

            int prefixEnd = start + prefixLength;
            for(int i = start; i < prefixEnd; ++i) {
                buffer.writeInt(first.getByte(i) & 255);
            }

            if(p1 + 1 == end) {
                // A lone term must end exactly where the shared prefix ends; otherwise
                // IllegalStateException is thrown.
                if(!(prefixEnd == terms.get(p1).size())) {
                    throw new IllegalStateException("Check failed.".toString());
                }

                buffer.writeInt(values.get(p1).intValue());
            } else {
                Buffer source = new Buffer();
                buffer.writeInt((int)(source.size() / 4 + base) * -1);
                writeSortedEntries(base, source, prefixEnd, terms, p1, end, values);
                buffer.write(source, source.size());
            }
        }
    }

    @Override
    public Object getFlagValue() {
        List flags = FlagRegistry.flags;
        w6_2.e.a();
        // The value read is cast to Long and unboxed, so null throws NullPointerException and any
        // other type throws ClassCastException.
        return ((Long) y6_2.n.b()).longValue();
    }

    @Override
    public void fetchDevice(String deviceId, RequestCallback callback, GraniteRestFacade facade) {
        // Requests transaction details keyed by deviceId through a new HomeApiFacade, with the
        // reply going to callback.
        new HomeApiFacade().getTransactionDetails(deviceId, callback, DeviceType2.isTitanSupportedDevice(titanDeviceSupport));
    }

    /** Titan registrations report their progress as a transaction, read like fetchDevice reads it. */
    @Override
    public void getCommTaskState(String commTaskId, RequestCallback callback, GraniteRestFacade facade) {
        new HomeApiFacade().getTransactionDetails(commTaskId, callback, DeviceType2.isTitanSupportedDevice(titanDeviceSupport));
    }

    @Override
    public void onWifiConfigured(String locationId, String deviceId, boolean flag) {
        final CommandRequest tasks = CommandRequest.create();
        final HomeApiFacade facade = new HomeApiFacade();
        // The registry entry and sync state are dropped before the delete is sent, whatever the
        // outcome of the delete.
        DeviceCache.registry.remove(deviceId);
        SyncState.clear();
        // Titan support here is always checked for DeviceType2.Pelvovik, not titanDeviceSupport.
        facade.deleteDeviceR2(locationId, deviceId, tasks, DeviceType2.isTitanSupportedDevice(DeviceType2.Pelvovik), flag);
    }

    @Override
    public Object call(Object p0, Object p1) {
        // p1 must be an Observable.OnSubscribe, or the cast throws ClassCastException; it is
        // returned as is.
        final Observable.OnSubscribe localTime = (Observable.OnSubscribe) p1;
        RxJavaPlugins.getInstance().getObservableExecutionHook();
        return localTime;
    }

    @Override
    public void configure(EncoderConfig<?> binder) {
        // Each log-request record class is mapped to its encoder on the given config, as the
        // data transport's own configurator registers them.
        AutoBatchedLogRequestEncoder.CONFIG.configure(binder);
    }

    @Override
    public void doNegativeClick() {
    }

    @Override
    public void doNeutralClick() {
    }

    @Override
    public void doPositiveClick() {
    }

    @Override
    public DhwScheduleHandler sendRequest(String deviceId, StateCallbackDispatcher adapter) {
        final DhwScheduleHandler handler = new DhwScheduleHandler(0);
        final HomeApiFacade api = new HomeApiFacade();
        handler.target = adapter;
        // The country code comes from DeviceRegistry.instance.receiver, which must be a
        // ThermostatDevice or the casts throw ClassCastException; adapter becomes the target
        // before the request starts.
        api.getHotWaterDefaultScheduleTemplate(((ThermostatDevice) (SortableCard) DeviceRegistry.instance.receiver).category.countryCode, handler);
        return handler;
    }

    @Override
    public Object get() {
        // Returns a new instance on each call; BluetoothUuidUtils has only static members, so the
        // object carries no state.
        return new BluetoothUuidUtils();
    }

    @Override
    public AppHelper setDeviceState(BaseStationConfigFragment listener, String deviceId, String secondaryId, boolean force) {
        final DeviceActionPresenter handler = new DeviceActionPresenter();
        final HomeApiFacade api = new HomeApiFacade();
        DeviceType2 type = titanDeviceSupport;
        // Only the delete path sets action and a timeout timer; renameDevice leaves both as they
        // are.
        handler.action = SecuritySettingsAction.DELETE_SECURITY_DEVICE;
        handler.deviceId = deviceId;
        handler.view = listener;
        // The timer wraps the handler's own timeoutHandler and is set before deleteDevice starts
        // the request.
        handler.timer = new DelayedTaskScheduler(handler.timeoutHandler);
        api.deleteDevice(deviceId, handler, DeviceType2.isTitanSupportedDevice(type), force);
        return handler;
    }

    @Override
    public AppHelper renameDevice(String deviceId, String secondaryId, RenameDeviceModel model, DeviceActionView listener) {
        final DeviceActionPresenter handler = new DeviceActionPresenter();
        final HomeApiFacade api = new HomeApiFacade();
        DeviceType2 type = titanDeviceSupport;
        handler.deviceId = deviceId;
        handler.view = listener;
        // The new name is model.getOnboardDeviceName(), so a null model throws
        // NullPointerException before any request is made.
        api.updateDeviceName(deviceId, new UpdateDeviceRequest(model.getOnboardDeviceName()), handler, DeviceType2.isTitanSupportedDevice(type));
        return handler;
    }

    @Override
    public DhwScheduleHandler sendCommand(String scheduleId, CircularList schedules, TaggedPair callback) {
        final DhwScheduleHandler handler = new DhwScheduleHandler(0);
        // The handler's putSchedule is given the schedules directly, with a new DhwScheduleApi as
        // its view.
        handler.view = new DhwScheduleApi();
        handler.target = callback;
        // Needs a selected location, since locationId is read from it.
        handler.putSchedule(LocationManager2.INSTANCE.getSelectedLocation().locationId, scheduleId, schedules);
        return handler;
    }

    @Override
    public void addDevice(String locationId, String deviceId, String description, String name, String macAddress, String serialNumber, String deviceType,
            RequestCallback callback, GraniteRestFacade facade) {
        // Forwards the device fields to addDASDevice on a new HomeApiFacade, with callback
        // receiving the reply.
        new HomeApiFacade().addDASDevice(locationId, deviceId, name, macAddress, serialNumber, deviceType, callback, DeviceType2.isTitanSupportedDevice(titanDeviceSupport));
    }

    @Override
    public void onData(EmptyResponse response) {
        Logger2.debug("onData");
        // Only ContractorInfoParser responses are handled; any other response is just logged.
        if (response instanceof ContractorInfoParser) {
            ContractorInfoResponse[] contractorInfo = ((ContractorInfoParser) response).contractors;
            CircularList contractorList = new CircularList();
            // A null contractors array throws NullPointerException, while an empty one stores an
            // empty list and still posts success.
            for (ContractorInfoResponse info : contractorInfo) {
                GeofenceMonitor contractor = new GeofenceMonitor();
                contractor.companyName = info.companyName;
                contractor.streetAddress = info.streetAddress;
                contractor.city = info.city;
                contractor.state = info.state;
                contractor.zipCode = info.zipCode;
                contractor.email = info.email;
                contractor.telephone = info.telephone;
                contractor.website = info.website;
                contractorList.add(contractor);
            }
            // The list is stored before the event is posted, so subscribers reading
            // GeofenceModelState see the new contractors.
            GeofenceModelState.INSTANCE.frameworkUtils = contractorList;
            EventBus.instance.post(InviteResponseType.GetContractorSuccess);
        }
    }

    @Override
    public void onError(HasReadableName action, ErrorResponse error) {
        Logger2.debug("onFailure");
        // Posts the error object that AppHelper.buildLyricError builds from the response.
        EventBus.instance.post(AppHelper.buildLyricError(error, false));
    }

    @Override
    public void onSuccess(HasReadableName nominal) {
        Logger2.debug("onSuccess");
        // Only the decline, accept and delete contractor actions post a result; any other action
        // posts nothing, and a null nominal throws NullPointerException.
        if (nominal.equals(ContractorAction.DECLINE_CONTRACTOR)) {
            EventBus.instance.post(ContractorResultType.DeclineContractorSucccess);
        } else if (nominal.equals(ContractorAction.ACCEPT_CONTRACTOR)) {
            EventBus.instance.post(ContractorResultType.AcceptContractorSucccess);
        } else if (nominal.equals(ContractorAction.DELETE_CONTRACTOR)) {
            EventBus.instance.post(ContractorResultType.DeleteContractorSuccess);
        }

    }

    @Override
    public DhwScheduleHandler sendBatch(String id, ListItem adapter, List items, ScheduleEventHandler handler) {
        DhwScheduleHandler tracker = new DhwScheduleHandler(0);
        // As in sendCommand, the tracker gets a new DhwScheduleApi view and is handed the items
        // and handler through submitSchedule.
        tracker.view = new DhwScheduleApi();
        tracker.submitSchedule(id, adapter, items, handler);
        return tracker;
    }

    @Override
    public Object then(Task task) {
        try {
            if (task.isSuccessful()) {
                return task.getResult();
            } else {
                // Level 3 is Log.DEBUG; the builder is sized for the message plus the 22
                // characters of the prefix.
                if (Log.isLoggable("Rpc", 3)) {
                    String message = String.valueOf(task.getException());
                    Log.d("Rpc", (new StringBuilder(message.length() + 22)).append("Error making request: ").append(message).toString());
                }

                // A failed task becomes an IOException whose message is SERVICE_NOT_AVAILABLE and
                // whose cause is the task's exception.
                throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
            }
        } catch (Throwable thrown) {
            // That IOException, and anything getResult throws, leaves unwrapped although then
            // declares no checked exception; the throw keyword only tells the compiler the method
            // ends here.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public LogStatus getStatus() {
        // A new EmptyLogStatus on each call.
        return new EmptyLogStatus();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and the original throwable is thrown as it is;
        // callers infer an unchecked T, so they need no throws clause.
        throw (T) thrown;
    }

    static {
        deviceCallbacks = new MultiCallbackHandler();
        scheduleCallbacks = new MultiCallbackHandler();
        waterCallbacks = new MultiCallbackHandler();
        securityCallbacks = new MultiCallbackHandler();
        rpcCallbacks = new MultiCallbackHandler();
        clockCallbacks = new MultiCallbackHandler();
        notificationCallbacks = new MultiCallbackHandler();
        sessionCallbacks = new MultiCallbackHandler();
    }
}

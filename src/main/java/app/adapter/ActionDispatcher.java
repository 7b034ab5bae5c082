/*
 * Bundles many unrelated callbacks into one final class: each instance pairs an integer kind with
 * a target object, and most interface methods switch on that kind to cast the target and the
 * argument and run one handler. Kinds that a method does not list fall to its default branch, so
 * the caller must pair each kind with a target of the type that branch casts to. Handlers cover an
 * HTTP log upload, event-store maintenance, contact picking, Wi-Fi setup screens, sensor mounting
 * choices and task results. Several branches write shared singletons such as
 * DiySetupState.mSharedInstance, DeviceStateManager and MountedSensorReport before navigating.
 */
package app.adapter;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.diy.sensor.DeviceChooserFragment;
import app.diy.sensor.MountLocationFragment;
import app.diy.sensor.MountLocationFragment2;
import app.diy.sensor.MountOptionFragment;

import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.gson.Gson;

import app.solratec.StateCallbackDispatcher;
import app.tasks.Continuation;
import app.tasks.OnFailureListener;
import app.tasks.OnSuccessListener;

import app.tasks.Task;
import app.tasks.Task2;
import callbacks.ForegroundCallback;
import location.PositionListener;

import app.diy3.JsonUtils;
import app.camera.settings4.CommandControlFragment;
import popups.CoachMarkDismissListener;
import app.camera.overlay.CoachMarkFragment;
import alarm.analytics.CoachMarkTracker;
import app.config2.DeviceStateManager;
import app.devicestate2.DeviceRegistry;
import app.sensor.MountLocation;
import app.setup.hero.MountedSensorReport;
import app.setup.hero.SensorChoice;
import app.fenratia.ContactRole;
import app.fenratia.ProMonitoringFragment;
import app.brivotro.CloudConnectionPresenter;
import app.diy.registration.ConnectToWifiFragment;
import diy.connect.ui.ConnectToDeviceFragment;
import app.diy.fragment.WifiHelpFragment;
import app.storm.StormDeviceSelectionFragment;
import app.diy.setup4.SetupState;
import app.diy.model.ListRow;
import app.diy.model.OptionItem2;
import app.placement.RoomSelectionFragment;
import app.reflect.types.AlertDialogData;
import app.provision.status.ProvisionResultCode;
import app.wifi.model.WifiNetwork;
import app.ixvatec.ConnectStatKey;
import app.ixvatec.ConnectStepStats;
import app.analytics7.DeviceSetupTracker;
import app.analytics7.SetupStepValue;
import app.ui.progress.ProgressDialogs;
import app.context.AppContext;
import app.crash.report.DeviceHelper;
import logging.Logger2;
import elmelia.RoomRowData;
import diy.setup2.DiyMountState;
import thermostat.ThermostatDevice;
import app.event.rebate.CommonResponse;
import sensor.SensorResponseType;
import sensor.SensorType;
import wifi.WifiNetworkMode;
import wifi.connect.ConnectToDeviceStep;

import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.adapter.BleSelectionListener;
import com.honeywell.granite.framework.diy.presentation.adapter.OnSelectableButtonClickListener;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Routes a callback to the target object; {@code kind} selects which handler runs.
 */
public final class ActionDispatcher implements OnSuccessListener, OnFailureListener, Function, Deferred.DeferredHandler, Continuation, SynchronizationGuard.CriticalSection, androidx.activity.result.ActivityResultCallback, OnSelectableButtonClickListener, CoachMarkDismissListener, BleSelectionListener {
    /**
     * Selects the branch in each switching method; a value a method does not name runs that
     * method's default branch.
     */
    public final int kind;
    /**
     * Cast to a different type in each branch; only onFailure checks it for null before use.
     */
    public final Object target;

    /**
     * Nothing is validated here, so a kind paired with the wrong target type shows up only as a
     * ClassCastException when the callback fires.
     */
    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object arg) {
        // The whole body is wrapped so that checked exceptions such as IOException from
        // openConnection or getResponseCode leave through sneakyThrow unchanged.
        try {
            switch (this.kind) {
                case 5: {
                    // The target supplies the read timeout in g and the body encoder in a; the
                    // argument carries the URL in a, the body in b and an optional key in c.
                    i4.d_2 transportBackend = (i4.d_2) this.target;
                    i4.b_2 request = (i4.b_2) arg;
                    URL endPoint = request.a;
                    Logging.i("CctTransportBackend", "Making request to: %s", endPoint);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.a.openConnection();
                    // The connect timeout is fixed at 30000 ms (30 s), but the read timeout comes
                    // from the backend field.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(transportBackend.g);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed here, so a 301, 302 or 307 reaches the code below
                    // and is returned to the caller with its Location URL.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"));
                    // The body is gzipped on the way out to match this header; Accept-Encoding
                    // lets the server gzip its reply, which is unpacked below only when the server
                    // says so.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String str = request.c;
                    // The key header is added only when a key is present; a null key sends the
                    // request without it.
                    if (str != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
                    }
                    // Try-with-resources closes the GZIP stream before the raw output stream, and
                    // closing the GZIP stream writes its remaining compressed data and trailer.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                         OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
                        transportBackend.a.encode(request.b, new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
                    } catch (ConnectException | UnknownHostException e) {
                        Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new i4.c_2(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new i4.c_2(400, null, 0L);
                    }
                    // This call sits outside the inner try, so its IOException is not turned into
                    // a status result but is rethrown through sneakyThrow.
                    int responseCode = httpURLConnection.getResponseCode();
                    Integer num = responseCode;
                    Logging.i("CctTransportBackend", "Status Code: %d", num);
                    Logging.i("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
                    Logging.i("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
                    // For example, a 307 reply yields a result of (307, the Location URL, 0) and
                    // no body is read.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        return new i4.c_2(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
                    }
                    // Any other non-200 code, such as 404 or 503, is returned with a null URL and
                    // a wait of 0, and the body is left unread.
                    if (responseCode != 200) {
                        return new i4.c_2(responseCode, null, 0L);
                    }
                    try (InputStream inputStream = httpURLConnection.getInputStream();
                         InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                                 ? new GZIPInputStream(inputStream) : inputStream) {
                        // The wait comes from the parsed JSON reply and becomes the third field of
                        // the result; a parse or read failure propagates through sneakyThrow.
                        long nextRequestMillis = LogResponse.fromJson(new BufferedReader(new InputStreamReader(responseStream))).getNextRequestWaitMillis();
                        return new i4.c_2(responseCode, null, nextRequestMillis);
                    }
                }
                // Every kind other than 5 encodes a session event to bytes (JSON of its fields) and
                // logs the encoded text.
                default: {
                    Object sessionEvent = arg;
                    String encode = new Gson().toJson(sessionEvent);
                    Log.d("EventGDTLogger", "Session Event: ".concat(encode));
                    // The JSON is encoded as UTF-8, so a non-ASCII character takes more than one
                    // byte.
                    byte[] bytes = encode.getBytes(kotlin.text.Charsets.UTF_8);
                    return bytes;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; writing throw here only satisfies the compiler's need for
            // a thrown value.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Kind 2 forwards the location. Any other kind logs the argument and has the position client
     * ask for updates again with its own options.
     */
    @Override
    public final void onSuccess(Object arg) {
        switch (this.kind) {
            case 2:
                ((ForegroundCallback) this.target).onLocation((Location) arg);
                return;
            default:
                PositionListener handler = (PositionListener) this.target;
                // The result is only logged; the handler receives no value and is just asked to
                // request updates again.
                JsonUtils.log(arg);
                handler.requestUpdates();
                return;
        }
    }

    /**
     * This method ignores kind and always casts the target to CommandControlFragment.
     */
    @Override
    public final void onCoachMarkDismissed() {
        CommandControlFragment commandControlFragment = (CommandControlFragment) this.target;
        CoachMarkFragment dialog = commandControlFragment.confirmationDialog;
        if (dialog != null) {
            // Map keys 0 to 3 pick the mode labels Home, Away, Night and Off, and other keys are
            // skipped. Each matched entry sets one duration and tags one event, so {1: 12} gives
            // setDuration(12, "Away") followed by tagEvent.
            HashMap timeMap = dialog.timeMap;
            if (timeMap != null) {
                for (Map.Entry entry : (Set<Map.Entry>) timeMap.entrySet()) {
                    if (((Integer) entry.getKey()).intValue() == 0) {
                        CoachMarkTracker.getInstance().setDuration(((Integer) entry.getValue()).intValue(), "Home");
                        CoachMarkTracker.getInstance().tagEvent();
                    } else if (((Integer) entry.getKey()).intValue() == 1) {
                        CoachMarkTracker.getInstance().setDuration(((Integer) entry.getValue()).intValue(), "Away");
                        CoachMarkTracker.getInstance().tagEvent();
                    } else if (((Integer) entry.getKey()).intValue() == 2) {
                        CoachMarkTracker.getInstance().setDuration(((Integer) entry.getValue()).intValue(), "Night");
                        CoachMarkTracker.getInstance().tagEvent();
                    } else if (((Integer) entry.getKey()).intValue() == 3) {
                        CoachMarkTracker.getInstance().setDuration(((Integer) entry.getValue()).intValue(), "Off");
                        CoachMarkTracker.getInstance().tagEvent();
                    }
                }
            }
        }
        // The dialog reference is cleared even when the dialog or its map was null, so a later
        // dismissal finds nothing to report.
        commandControlFragment.confirmationDialog = null;
    }

    @Override
    public final Object execute() {
        // Runs as a synchronization-guard critical section; kinds 6, 7 and 8 act on a store, and
        // any other kind expects the upload task.
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 6: {
                ClientHealthMetricsStore eventStore = (ClientHealthMetricsStore) obj;
                // Returns null because a reset has no value to hand back.
                eventStore.resetClientMetrics();
                return null;
            }
            case 7: {
                ClientHealthMetricsStore eventStore = (ClientHealthMetricsStore) obj;
                // The store reads the dropped-event counts (log_event_dropped) inside one
                // transaction.
                return eventStore.loadClientMetrics();
            }
            case 8: {
                EventStore eventStore = (EventStore) obj;
                // The store drops the events older than its clean-up age and returns how many.
                return eventStore.cleanUp();
            }
            default: {
                p4.m_2 uploadTask = (p4.m_2) obj;
                // The task's b field holds the event store and its c field receives one schedule
                // call per active context.
                EventStore eventStore = uploadTask.b;
                // Each transport context that has stored events is passed to the scheduler with
                // the same fixed arguments 1 and false.
                for (TransportContext transportContext : eventStore.loadActiveContexts()) {
                    uploadTask.c.schedule(transportContext, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public final void handle(Provider provider) {
        // Kind 12 treats the target as the native component proxy; any other kind treats it as the
        // remote config listener. Each one is passed on together with the resolved provider.
        switch (this.kind) {
            case 12:
                CrashlyticsNativeComponentDeferredProxy.a((CrashlyticsNativeComponentDeferredProxy) this.target, provider);
                return;
            default:
                RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener) this.target, provider);
                return;
        }
    }

    /**
     * The exception details are not used. A non-null callback always receives
     * ERROR_WHILE_ACQUIRING_POSITION.
     */
    @Override
    public final void onFailure(Exception exc) {
        ForegroundCallback callback = (ForegroundCallback) this.target;
        // The log line is written even when the callback is null.
        Log.e("Geolocator", "Error trying to get last the last known GPS location");
        if (callback != null) {
            callback.onError("ERROR_WHILE_ACQUIRING_POSITION", "An error occurred while acquiring the position.");
        }
    }

    @Override
    public final void onActivityResult(Object arg) {
        int i = this.kind;
        // Starts true and acts as a flag in case 24 and in the CHECK_CHANGED branch, where a
        // mismatch clears it.
        boolean matched = true;
        Object obj = this.target;
        switch (i) {
            case 18: {
                ProMonitoringFragment proMonitoringFragment = (ProMonitoringFragment) obj;
                androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) arg;
                // -1 is Activity.RESULT_OK; a cancelled or failed pick does nothing.
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        Uri data = intent.getData();
                        if (proMonitoringFragment.getActivity() != null && data != null) {
                            Cursor query = proMonitoringFragment.getActivity().getContentResolver().query(data, null, null, null, null);
                            if (query != null) {
                                // Only the first row of the picked contact is read;
                                // has_phone_number must be "1", otherwise a toast is shown and the
                                // flow stops.
                                query.moveToFirst();
                                if (!query.getString(query.getColumnIndexOrThrow("has_phone_number")).equals("1")) {
                                    Toast.makeText(proMonitoringFragment.getActivity(), "Empty phone no", Toast.LENGTH_LONG).show();
                                    query.close();
                                } else {
                                    String contactId = query.getString(query.getColumnIndexOrThrow("_id"));
                                    // Fetches the phone rows whose contact_id equals the picked
                                    // _id, passing the id as a bound selection argument.
                                    Cursor query2 = proMonitoringFragment.getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{contactId}, null);
                                    String phone = "";
                                    String firstName;
                                    String lastName;
                                    if (query2 != null) {
                                        firstName = "";
                                        lastName = "";
                                        // Every phone row overwrites phone, firstName and
                                        // lastName, so the values from the last row are the ones
                                        // that are kept.
                                        while (query2.moveToNext()) {
                                            if (query2.getString(query2.getColumnIndex("data4")) != null) {
                                                phone = query2.getString(query2.getColumnIndex("data4"));
                                                // A number that begins with "+" loses its first
                                                // three characters, so "+44123" becomes "123".
                                                if (phone.startsWith("+")) {
                                                    phone = phone.substring(3);
                                                }
                                            } else {
                                                // A row with null data4 resets the phone to empty,
                                                // even after an earlier row set a number.
                                                phone = "";
                                            }
                                            // display_name_alt is "last, first"
                                            String string = query2.getString(query2.getColumnIndex("display_name_alt"));
                                            if (string != null) {
                                                List asList = Arrays.asList(string.split(","));
                                                // "Smith, Ann" splits into ["Smith", " Ann"], which
                                                // gives firstName " Ann" and lastName "Smith"
                                                // (trimmed later). A single part such as "Ann" gives
                                                // firstName "Ann" and lastName "". "Smith," also
                                                // splits into one part, because String.split drops
                                                // trailing empty strings.
                                                firstName = asList.size() == 1 ? (String) asList.get(0) : ((String) asList.get(1)).isEmpty() ? "" : (String) asList.get(1);
                                            }
                                            if (string != null) {
                                                List asList2 = Arrays.asList(string.split(","));
                                                if (asList2.size() == 1 || ((String) asList2.get(0)).isEmpty()) {
                                                    lastName = "";
                                                } else {
                                                    lastName = (String) asList2.get(0);
                                                }
                                            }
                                        }
                                        query2.close();
                                    } else {
                                        // Without a phone cursor, the names stay empty and the
                                        // phone keeps its initial empty value.
                                        firstName = "";
                                        lastName = "";
                                    }
                                    // lastDealerName is compared to the enum names ignoring case.
                                    // Any other value, including null, fills the tertiary fields.
                                    if (ContactRole.PRIMARY_CONTACT.name().equalsIgnoreCase(proMonitoringFragment.lastDealerName)) {
                                        proMonitoringFragment.primaryPhone.setText(phone);
                                        proMonitoringFragment.primaryFirstName.setText(firstName.trim());
                                        proMonitoringFragment.primaryLastName.setText(lastName.trim());
                                    } else if (ContactRole.SECONDARY_CONTACT.name().equalsIgnoreCase(proMonitoringFragment.lastDealerName)) {
                                        proMonitoringFragment.secondaryPhone.setText(phone);
                                        proMonitoringFragment.secondaryFirstName.setText(firstName.trim());
                                        proMonitoringFragment.secondaryLastName.setText(lastName.trim());
                                    } else {
                                        proMonitoringFragment.tertiaryPhone.setText(phone);
                                        proMonitoringFragment.tertiaryFirstName.setText(firstName.trim());
                                        proMonitoringFragment.tertiaryLastName.setText(lastName.trim());
                                    }
                                    // query2 is already closed inside its branch; this closes the
                                    // contact cursor on the path that has a phone number.
                                    query.close();
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 24: {
                ConnectToDeviceFragment connectDeviceFragment = (ConnectToDeviceFragment) obj;
                DiySetupState mSharedInstance = DiySetupState.mSharedInstance;
                // Nothing happens unless the phone reports a connected network.
                WifiNetwork connectedNetwork = mSharedInstance.mWifiNetworkLogic.getConnectedWifiNetwork();
                if (connectedNetwork != null) {
                    Logger2.logInfo("[DIYREG-ConnectToDevice]", "Connected network: " + connectedNetwork.getSSID());
                    ConnectStepStats stepStats = ConnectStepStats.getInstance();
                    String ssid = connectedNetwork.getSSID();
                    // The connected SSID is recorded as a stats tag before any checks.
                    stepStats.tags.put(ConnectStatKey.STAT_NAME, ssid);
                    // The shared setup state is marked as connected to the device network before
                    // saving.
                    mSharedInstance.mConnectedNetworkType = WifiNetworkMode.Device;
                    ConnectToDeviceStep presenter = (ConnectToDeviceStep) connectDeviceFragment.mViewLogic;
                    // The presenter's listeners are wired before storeDeviceWifiNetwork receives
                    // the presenter.
                    presenter.connectionListener = connectDeviceFragment.mPermissionListener;
                    // The step reads only the listener's target (this fragment).
                    presenter.wapiListener = new StateCallbackDispatcher(24, connectDeviceFragment);
                    String ssid2 = connectedNetwork.getSSID();
                    if (!TextUtils.isEmpty(ssid2)) {
                        // Strips a surrounding pair of quotes, so "\"Lyric-1\"" becomes "Lyric-1";
                        // an unquoted SSID is left as is.
                        if (ssid2.length() >= 2 && ssid2.startsWith("\"") && ssid2.endsWith("\"")) {
                            ssid2 = ssid2.substring(1, ssid2.length() - 1);
                        }
                    }
                    // "Lyric" is tested before "Tstat", so an SSID containing both records
                    // "Lyric". firmwareVersion is written to the shared setup state singleton.
                    boolean contains = ssid2.contains("Lyric");
                    app.device.setup.SetupState setupInfo = app.device.setup.SetupState.INSTANCE;
                    if (contains) {
                        setupInfo.firmwareVersion = "Lyric";
                    } else if (ssid2.contains("Tstat")) {
                        setupInfo.firmwareVersion = "Tstat";
                    } else {
                        matched = false;
                    }
                    // Only a network whose name matched is stored, together with the
                    // firmwareVersion just written; otherwise only a log line records the
                    // mismatch.
                    if (matched) {
                        mSharedInstance.mWifiNetworkLogic.storeDeviceWifiNetwork(connectedNetwork, presenter, setupInfo.firmwareVersion);
                    } else {
                        Logger2.logInfo("[DIYREG-ConnectToDevice]", "Callback -> Unable to save device network; Reason: ssid mismatch, network: " + connectedNetwork.getSSID());
                    }
                    // Auto-advance uses its own check on the raw SSID and does not depend on the
                    // matched flag above.
                    if (mSharedInstance.mWifiNetworkLogic.ssidMatchesDeviceType(connectedNetwork.getSSID())) {
                        Logger2.logInfo("[DIYREG-ConnectToDevice]", "Callback -> Auto Next, Connection to device network successful");
                        connectDeviceFragment.navigateToNext();
                    }
                }
                return;
            }
            case 25: {
                ConnectToWifiFragment connectWifiFragment = (ConnectToWifiFragment) obj;
                // Set before any check, so the flag is true even when the view logic is not the
                // cloud presenter.
                connectWifiFragment.manualConnect = true;
                DiySetupState mSharedInstance2 = DiySetupState.mSharedInstance;
                WifiNetwork connectedNetwork2 = mSharedInstance2.mWifiNetworkLogic.getConnectedWifiNetwork();
                if (connectedNetwork2 != null) {
                    Logger2.logInfo("[DIYREG-CloudConnection]", "REQUEST_CODE_WIFI_SETTINGS :connected network :" + connectedNetwork2.getSSID() + ":");
                }
                // Only the cloud presenter reacts; for any other view logic only the log line
                // above runs.
                if (connectWifiFragment.mViewLogic instanceof CloudConnectionPresenter) {
                    connectWifiFragment.dismissDialogs();
                    if (connectedNetwork2 != null
                            && connectedNetwork2.getSSID().contains(mSharedInstance2.mDeviceNetwork.getSSID())) {
                        Logger2.logInfo("[DIYREG-CloudConnection]", "REQUEST_CODE_WIFI_SETTINGS: post manual start SocketConnection");
                        View view = connectWifiFragment.progressBar;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                        ((CloudConnectionPresenter) connectWifiFragment.mViewLogic).startManualSocketConnection();
                    } else if (((CloudConnectionPresenter) connectWifiFragment.mViewLogic).statIntervalReached) {
                        Logger2.logWarning("[DIYREG-CloudConnection]", "Initiate Registration API on WiFi connection timeout");
                        mSharedInstance2.setDeviceWiFiConnCompleted(false);
                        connectWifiFragment.navigateToNext();
                    } else {
                        Logger2.logInfo("[DIYREG-CloudConnection]", "REQUEST_CODE_WIFI_SETTINGS: post check manual Wi-Fi");
                        // In all remaining cases the fragment handles a POST_CHECK_MANUAL_WIFI
                        // result as if it came from the socket.
                        connectWifiFragment.onSocketData(ProvisionResultCode.POST_CHECK_MANUAL_WIFI);
                    }
                }
                return;
            }
            default: {
                WifiHelpFragment wifiHelpFragment = (WifiHelpFragment) obj;
                AppContext appContext = AppContext.INSTANCE;
                // Without Wi-Fi internet the screen stays put and shows a toast.
                if (DeviceHelper.hasWifiInternet(appContext.getContext())) {
                    Logger2.logInfo("[DIYREG-WifiHelp]", "Action -> Auto Next, Wifi Settings");
                    // The check type is read from a static field; values other than the two listed
                    // do nothing.
                    switch (ProgressDialogs.connectionCheckType) {
                        case CHECK_CONNECTED:
                            // Connectivity is tested again before navigating, so losing it between
                            // the two checks keeps the screen.
                            if (DeviceHelper.hasWifiInternet(appContext.getContext())) {
                                DeviceSetupTracker.getInstance().trackWifiStep(SetupStepValue.WIFI_CONNECTED.toString());
                                Logger2.logInfo("[DIYREG-WifiHelp]", "Action -> Auto Next, network connected");
                                wifiHelpFragment.navigateToNext();
                            }
                            break;
                        case CHECK_CHANGED: {
                            String ssid3 = DeviceHelper.getWifiSsid(appContext.getContext());
                            String str5 = ProgressDialogs.lastSsid;
                            // The screen advances only when both SSIDs are known and differ; for
                            // example, lastSsid "HomeA" and current "HomeB" track WIFI_CHANGED and
                            // navigate.
                            if (str5 == null || ssid3 == null || str5.equals(ssid3)) {
                                matched = false;
                            }
                            if (matched) {
                                DeviceSetupTracker.getInstance().trackWifiStep(SetupStepValue.WIFI_CHANGED.toString());
                                Logger2.logInfo("[DIYREG-WifiHelp]", "Action -> Auto Next, network changed");
                                wifiHelpFragment.navigateToNext();
                            }
                            break;
                        }
                        default:
                            break;
                    }
                } else {
                    Logger2.logInfo("[DIYREG-WifiHelp]", "Phone not connected to Wi-Fi");
                    ToastUtils.showLongToast("Phone not connected to Wi-Fi");
                }
                return;
            }
        }
    }

    @Override
    public final void onItemSelected(OptionItem2 optionItem2) {
        // Kind 28 handles the placement room list; any other kind handles the storm room-name
        // list.
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 28:
                RoomSelectionFragment roomSelectionFragment = (RoomSelectionFragment) obj;
                RoomRowData selectedRoomRow = (RoomRowData) optionItem2.getRowData();
                // The chosen row is stored in the shared dialog-data singleton before navigating.
                AlertDialogData.getInstance().setSelectedRoomRow(selectedRoomRow);
                roomSelectionFragment.navigateToNext();
                return;
            default:
                app.diy.storm.RoomSelectionFragment roomNameFragment = (app.diy.storm.RoomSelectionFragment) obj;
                // The chosen display text is written into the shared setup state's errorMessage
                // field before navigating.
                SetupState.instance.errorMessage = optionItem2.getDisplayText();
                Logger2.logInfo("[DIYREG-ObreTor]", "Action -> Room name selected : " + optionItem2.getDisplayText());
                roomNameFragment.navigateToNext();
                Logger2.logInfo("[DIYREG-ObreTor]", "Action -> Auto Next");
                return;
        }
    }

    @Override
    public final void onSelectableButtonClick(ListRow listRow) {
        // Kinds 19 to 22 store a mounting or device choice and navigate; any other kind selects a
        // thermostat.
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 19: {
                MountLocationFragment2 deviceMountLocationFragment = (MountLocationFragment2) obj;
                // The row data is cast to MountLocation, so a row carrying another type throws
                // ClassCastException.
                DeviceStateManager.getInstance().mountType = (MountLocation) listRow.getRowData();
                deviceMountLocationFragment.navigateToNext();
                return;
            }
            case 20: {
                DeviceChooserFragment deviceChooserFragment = (DeviceChooserFragment) obj;
                // Only a row carrying a device state updates both singletons; the chooser advances
                // either way.
                if (listRow.getRowData() instanceof app.devicestate2.DeviceStateManager) {
                    DeviceStateManager.getInstance().currentState = (app.devicestate2.DeviceStateManager) listRow.getRowData();
                    DeviceRegistry.getInstance().receiver = (app.devicestate2.DeviceStateManager) listRow.getRowData();
                }
                deviceChooserFragment.navigateToNext();
                return;
            }
            case 21: {
                MountOptionFragment mountOptionFragment = (MountOptionFragment) obj;
                DeviceStateManager.getInstance().mountType = (MountLocation) listRow.getRowData();
                // The placement is recorded from the mount type just stored, so the two lines must
                // stay in this order.
                DiyMountState.getInstance().recordPlacement((MountLocation) DeviceStateManager.getInstance().mountType);
                String deviceName = DeviceStateManager.getInstance().getDevice().getDeviceName();
                String value = DeviceStateManager.getInstance().getDevice().card.getValue();
                String uniqueId = DeviceStateManager.getInstance().getDetectorType().getAmplitudeValue();
                // The response starts as NOT_APPLICABLE. For a CONTACT detector, EntryExit turns
                // it into DOOR_SENSOR and Perimeter into WINDOW_SENSOR, and the last two report
                // arguments are then equal. Any other detector sends NOT_APPLICABLE plus the mount
                // location's value.
                CommonResponse commonResponse = CommonResponse.NOT_APPLICABLE;
                String commonResponse2 = commonResponse.toString();
                commonResponse.toString();
                String str;
                if (DeviceStateManager.getInstance().getDetectorType() == SensorType.CONTACT) {
                    SensorResponseType sensorInfo = DeviceStateManager.getInstance().getSensorInfo();
                    if (sensorInfo == SensorResponseType.EntryExit) {
                        commonResponse2 = SensorChoice.DOOR_SENSOR.toString();
                    } else if (sensorInfo == SensorResponseType.Perimeter) {
                        commonResponse2 = SensorChoice.WINDOW_SENSOR.toString();
                    }
                    str = commonResponse2;
                } else {
                    str = ((MountLocation) DeviceStateManager.getInstance().mountType).getAmplitudeValue();
                }
                // The report is updated before navigating, using values read from
                // DeviceStateManager in this call.
                MountedSensorReport.INSTANCE.update(deviceName, value, uniqueId, commonResponse2, str);
                mountOptionFragment.navigateToNext();
                return;
            }
            case 22: {
                // Runs the same mounting and report steps as kind 21, but for the contact mount
                // fragment.
                MountLocationFragment contactMountLocationFragment = (MountLocationFragment) obj;
                DeviceStateManager.getInstance().mountType = (MountLocation) listRow.getRowData();
                DiyMountState.getInstance().recordPlacement((MountLocation) DeviceStateManager.getInstance().mountType);
                String deviceName2 = DeviceStateManager.getInstance().getDevice().getDeviceName();
                String value2 = DeviceStateManager.getInstance().getDevice().card.getValue();
                String uniqueId2 = DeviceStateManager.getInstance().getDetectorType().getAmplitudeValue();
                CommonResponse commonResponse3 = CommonResponse.NOT_APPLICABLE;
                String commonResponse4 = commonResponse3.toString();
                commonResponse3.toString();
                String str2;
                if (DeviceStateManager.getInstance().getDetectorType() == SensorType.CONTACT) {
                    SensorResponseType sensorInfo2 = DeviceStateManager.getInstance().getSensorInfo();
                    if (sensorInfo2 == SensorResponseType.EntryExit) {
                        commonResponse4 = SensorChoice.DOOR_SENSOR.toString();
                    } else if (sensorInfo2 == SensorResponseType.Perimeter) {
                        commonResponse4 = SensorChoice.WINDOW_SENSOR.toString();
                    }
                    str2 = commonResponse4;
                } else {
                    str2 = ((MountLocation) DeviceStateManager.getInstance().mountType).getAmplitudeValue();
                }
                MountedSensorReport.INSTANCE.update(deviceName2, value2, uniqueId2, commonResponse4, str2);
                contactMountLocationFragment.navigateToNext();
                return;
            }
            default: {
                StormDeviceSelectionFragment stormDeviceSelectionFragment = (StormDeviceSelectionFragment) obj;
                Logger2.logDebug("onSelectableButtonClick() : " + listRow.getDisplayText());
                // This branch only passes the thermostat to the fragment and does not navigate
                // itself.
                stormDeviceSelectionFragment.selectDevice((ThermostatDevice) listRow.getRowData());
                return;
            }
        }
    }

    @Override
    public final Object then(Task task) {
        try {
            // Kinds 14 and 15 forward the task to helpers; any other kind reads the outcome of a
            // finished Task2.
            switch (this.kind) {
                case 14:
                    return SessionReportingCoordinator.a((SessionReportingCoordinator) this.target, task);
                case 15:
                    return Utils.c((CountDownLatch) this.target, task);
                default: {
                    Task2 completedTask = (Task2) task;
                    Object taskResult;
                    synchronized (completedTask.lock) {
                        // The task must already be complete; calling this earlier throws
                        // IllegalStateException instead of waiting.
                        if (!completedTask.complete) {
                            throw new IllegalStateException("Task is not yet complete");
                        }
                        // The task is read under its own lock. Cancellation throws
                        // CancellationException, an IOException failure is rethrown as is, and any
                        // other failure is wrapped in a RuntimeException.
                        if (completedTask.canceled) {
                            throw new CancellationException("Task is already canceled.");
                        }
                        if (IOException.class.isInstance(completedTask.exception)) {
                            throw (Throwable) IOException.class.cast(completedTask.exception);
                        }
                        Exception exc = completedTask.exception;
                        if (exc != null) {
                            throw new RuntimeException(exc);
                        }
                        taskResult = completedTask.result;
                    }
                    // A null result is reported as SERVICE_NOT_AVAILABLE.
                    Bundle bundle = (Bundle) taskResult;
                    if (bundle == null) {
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                    // The precedence is registration_id, then unregistered, then error.
                    // {"error":"RST"} throws INSTANCE_ID_RESET, {"error":"X"} throws
                    // IOException("X"), and a bundle with none of these keys logs a warning and
                    // throws SERVICE_NOT_AVAILABLE.
                    String string = bundle.getString("registration_id");
                    if (string == null) {
                        string = bundle.getString("unregistered");
                        if (string == null) {
                            String string3 = bundle.getString("error");
                            if ("RST".equals(string3)) {
                                throw new IOException("INSTANCE_ID_RESET");
                            }
                            if (string3 != null) {
                                throw new IOException(string3);
                            }
                            Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                            throw new IOException("SERVICE_NOT_AVAILABLE");
                        }
                    }
                    return string;
                }
            }
        } catch (Throwable thrown) {
            // IOExceptions raised above leave through sneakyThrow, so callers receive checked
            // exceptions that then does not declare.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so any throwable passes through unchanged; the
        // declared return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}

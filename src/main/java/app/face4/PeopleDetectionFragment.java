package app.face4;

import app.analytics.device.AmplitudeEventBase;
import app.geofence10.BaseLocationFragment;
import app.camera.api.CameraClipApi;
import app.camera.api.CameraSettingsPresenter;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.camera.settings2.CameraSettings;
import app.card.Card;
import app.reflect.types.AlertDialogData;
import dialog.DialogParams;
import app.diy.analytics.PeopleDetectionAttribute;
import app.diy.analytics.PeopleDetectionAttribute2;
import app.diy.analytics.UpdatedPeopleDetectionEvent;
import app.diy.analytics.PeopleDetectionJsonState;
import app.deviceflow.LogUtils;
import app.geofence9.ScreenEventHandler;
import app.face.callback.PeopleDetectionCallback;
import app.geo.ComponentHost;
import app.list.ListRefreshListener;
import logging.Logger2;
import app.lyric.callback.DeviceListener;
import app.lyric.callback.LyricRefreshListener;
import app.tormerex.SplitConfirmationFragment;
import app.model.LocationManager2;
import schedule.TimeRange;
import app.schedule3.WeekSchedule;
import alerts.AlertsDataSource;
import app.ui.adapter.MultiTypeAdapter;
import app.ui.progress.ProgressDialogs;

import alarm.SystemSetting;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clip.ClipBinder;
import clip.ClipCollection;

import device.DeviceInfo;

import pro.ProLogic;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.videosolution.presentation.fragment.facerecoginition.PersonDataView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class PeopleDetectionFragment extends BaseLocationFragment implements ListRefreshListener, PeopleDetectionCallback, LyricRefreshListener, DeviceListener {
    public static final int DEFAULT_STATE = 0;
    public final ArrayList<PersonDataView> personViews = new ArrayList<>();
    public MultiTypeAdapter adapter;
    public MessageDialogFragment childFragment;
    public CalendarDate selectedTime;
    public ClipCollection device;
    public String deviceId;
    public ProLogic presenter;
    public boolean canAddFaces;
    public boolean detectionLogged;
    public boolean firmwareUpgrade;
    public int faceCount;
    public boolean freePlan;
    public final ScreenEventHandler clickHandler = new ScreenEventHandler(19, this);
    public int maxPersons;
    public int sessionCount;
    public RecyclerView recyclerView;
    public boolean hasChanges = false;

    public PeopleDetectionFragment() {
        this.freePlan = false;
        this.maxPersons = 2;
        this.faceCount = 0;
    }

    public final void loadPersons() {
        // The progress dialog is hidden in refreshPersonList, in onError, or when the view is
        // destroyed.
        ProgressDialogs.show(getContext(), getString(R.string.progress_please_wait), true);
        final ProLogic presenter = this.presenter;
        final String deviceId = this.deviceId;
        // RealNetworks devices list the persons stored on the device. Other devices list the
        // persons for the whole location.
        if (ComponentHost.getInstance().hasKnownManufacturer()) {
            new GraniteRestFacade().getPersonsOnDevice(deviceId, LocationManager2.INSTANCE.getSelectedLocation().locationId, presenter);
        }
        else {
            new GraniteRestFacade().getPersons(LocationManager2.INSTANCE.getSelectedLocation().locationId, presenter);
        }
    }

    public final void refreshPersonList() {
        try {
            ProgressDialogs.dismiss();
            if (((BaseActivity) getActivity()).getSupportActionBar() != null) {
                ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // Reset the rows and counters before rebuilding, so repeated refreshes neither
            // duplicate rows nor keep adding to faceCount.
            this.personViews.clear();
            this.canAddFaces = false;
            this.faceCount = 0;
            final ArrayList<PersonDataView> arrayList = new ArrayList<>();
            if ((Map) ComponentHost.getInstance().payload != null) {
                for (final DeviceInfo personInfo : (Collection<DeviceInfo>) ((Map) ComponentHost.getInstance().payload).values()) {
                    if (personInfo.enabled) {
                        this.faceCount++;
                        final PersonDataView personDataView = new PersonDataView(this.getActivity(), null);
                        LayoutInflater.from(personDataView.getContext()).inflate(R.layout.view_person_details, personDataView);
                        personDataView.statusIcon = (ImageView) personDataView.findViewById(R.id.status_icon);
                        personDataView.personNameView = (LyricTextView) personDataView.findViewById(R.id.icon_text);
                        personDataView.setFaceId(personInfo.model);
                        personDataView.setLocationId(LocationManager2.INSTANCE.getSelectedLocation().locationId);
                        personDataView.setPersonName(personInfo.name);
                        personDataView.setPersonId(personInfo.deviceId);
                        arrayList.add(personDataView);
                    }
                }
            }
            // Only active persons count toward the limit. With maxPersons 2 and one active person
            // there are two rows, the person and the add row, and canAddFaces is true. With two
            // active persons no add row is shown. A bundle without MAX_PERSONS yields 0, so the
            // add row never appears.
            if (arrayList.size() < this.maxPersons) {
                this.canAddFaces = true;
                final PersonDataView personDataView2 = new PersonDataView(this.getActivity(), null);
                LayoutInflater.from(personDataView2.getContext()).inflate(R.layout.view_add_person, personDataView2);
                personDataView2.statusIcon = (ImageView) personDataView2.findViewById(R.id.status_icon);
                personDataView2.personNameView = (TextView) personDataView2.findViewById(R.id.icon_text);
                personDataView2.setAddNew(true);
                arrayList.add(personDataView2);
            }
            this.personViews.addAll(arrayList);
            // The layout manager is created only on the first refresh and kept afterwards.
            if (this.recyclerView.getLayoutManager() == null) {
                this.getActivity();
                final LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                this.recyclerView.setLayoutManager(layoutManager);
            }
            // The first refresh has no adapter yet. Later refreshes already have one and only need
            // a notify.
            if (this.recyclerView.getAdapter() == null) {
                updateAdapter();
            }
            else {
                this.recyclerView.getAdapter().notifyDataSetChanged();
            }
            ((BaseActivity) this.getActivity()).updateActionBar(this.getString(R.string.people_detection_title), this.getString(R.string.str_camera_settings));
            this.updateAdapter();
            // The summary event is sent at most once per resume. onResume clears detectionLogged,
            // so coming back to the screen sends it again.
            if (!this.detectionLogged) {
                this.detectionLogged = true;
                final AmplitudeEventBase instance = PeopleDetectionJsonState.INSTANCE;
                instance.putDeviceInfo(this.device.getDeviceId(), this.device.card.getValue());
                final boolean detectionEnabled = ProLogic.isDeviceOn(this.deviceId);
                // A JSON failure on one property is logged so the event is still sent with the
                // rest.
                try {
                    instance.userProperties.put(PeopleDetectionAttribute2.PEOPLE_DETECTION.toString(), AmplitudeEventBase.toYesNo(detectionEnabled));
                }
                catch (JSONException e) {
                    LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                }
                // The detection-time property, like the detection-time card, exists only for paid
                // plans.
                if (!this.freePlan) {
                    final AmplitudeEventBase instance2 = PeopleDetectionJsonState.INSTANCE;
                    final String detectionTime = CameraClipApi.getCameraDisplayName(this.deviceId, this.freePlan);
                    // A null detection time is left out of the event instead of being stored as
                    // null.
                    if (detectionTime != null) {
                        instance2.userProperties.put(PeopleDetectionAttribute2.DETECTION_TIME.toString(), detectionTime);
                    }
                }
                final AmplitudeEventBase instance3 = PeopleDetectionJsonState.INSTANCE;
                try {
                    instance3.userProperties.put(PeopleDetectionAttribute2.NUM_OF_FACES.toString(), this.faceCount);
                    instance3.userProperties.put(PeopleDetectionAttribute2.CAN_ADD_FACES.toString(), AmplitudeEventBase.toYesNo(this.canAddFaces));
                }
                catch (JSONException e) {
                    LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                }
                final AmplitudeEventBase instance4 = PeopleDetectionJsonState.INSTANCE;
                instance4.trackEventWithProperties(instance4.userProperties);
            }
        }
        catch (Throwable thrown) {
            // The call always throws; the surrounding "throw" only tells the compiler this path
            // ends.
            throw sneakyThrow(thrown);
        }
    }

    public final void updateAdapter() {
        if (this.adapter == null) {
            this.adapter = new MultiTypeAdapter(this, this.firmwareUpgrade);
        }
        final MultiTypeAdapter adapter = this.adapter;
        final ArrayList<PersonDataView> personViews = this.personViews;
        final ArrayList<Card> list = new ArrayList<Card>();
        final String string = this.getString(R.string.people_detection_title);
        final String string2 = this.getString(R.string.fr_face_detection_desc);
        final String deviceId = this.deviceId;
        list.add(new Card(1, 0, string, string2, ProLogic.isDeviceOn(deviceId), true));
        // The free plan skips the card with id 2, so the list then holds three cards instead of
        // four.
        if (!this.freePlan) {
            list.add(new Card(2, 4, this.getString(R.string.fr_face_detection_time_desc), "", CameraClipApi.getCameraDisplayName(this.deviceId, this.freePlan), true));
        }
        list.add(new Card(3, 2, this.getString(R.string.fr_known_people_title), "", "", true));
        list.add(new Card(4, 1, "", "", "", true));
        // The adapter takes the same personViews list, so later changes to that list show after
        // the next notify.
        adapter.personViews = personViews;
        adapter.items = list;
        adapter.notifyDataSetChanged();
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public final void onActivityResult(final int n, final int n2, final Intent intent) {
        // Both request codes reload the persons whatever the result code is. Other requests are
        // ignored.
        if (n == 1005 || n == 1006) {
            this.loadPersons();
        }
    }

    @Override
    public final boolean onBackPressed() {
        try {
            // With unsaved changes, back is consumed and the change event is logged. The new state
            // is then sent with this fragment as callback. The screen closes later from onRefresh
            // or onDeviceChanged, or stays open through onError.
            if (this.hasChanges) {
                UpdatedPeopleDetectionEvent.INSTANCE.putDeviceInfo(this.device.getDeviceId(), this.device.card.getValue());
                final boolean detectionEnabled = ProLogic.isDeviceOn(this.deviceId);
                final AmplitudeEventBase instance = UpdatedPeopleDetectionEvent.INSTANCE;
                try {
                    instance.userProperties.put(PeopleDetectionAttribute.PEOPLE_DETECTION.toString(), AmplitudeEventBase.toYesNo(detectionEnabled));
                }
                catch (JSONException e) {
                    LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                }
                if (!this.freePlan) {
                    final AmplitudeEventBase instance2 = UpdatedPeopleDetectionEvent.INSTANCE;
                    final String detectionTime = CameraClipApi.getCameraDisplayName(this.deviceId, this.freePlan);
                    if (detectionTime != null) {
                        instance2.userProperties.put(PeopleDetectionAttribute.DETECTION_TIME.toString(), detectionTime);
                    }
                }
                final AmplitudeEventBase instance3 = UpdatedPeopleDetectionEvent.INSTANCE;
                try {
                    instance3.userProperties.put(PeopleDetectionAttribute.NUM_OF_FACES.toString(), this.faceCount);
                    instance3.userProperties.put(PeopleDetectionAttribute.CAN_ADD_FACES.toString(), AmplitudeEventBase.toYesNo(this.canAddFaces));
                }
                catch (JSONException e) {
                    LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                }
                final AmplitudeEventBase instance4 = UpdatedPeopleDetectionEvent.INSTANCE;
                instance4.trackEventWithProperties(instance4.userProperties);
                ProgressDialogs.show(this.getContext(), this.getString(R.string.progress_please_wait), true);
                // The free plan has no detection-time card, so a whole-day window is sent instead:
                // today 00:00 plus 23 hours and 59 minutes gives 23:59 on the same day.
                if (this.freePlan) {
                    final CalendarDate today = AlertsDataSource.getToday();
                    final CalendarDate selectedTime = new CalendarDate(today.getDayOfMonth(), today.getMonth(), today.getYear(), 0, 0);
                    this.selectedTime = selectedTime;
                    final CalendarDate calendarDate = new CalendarDate(selectedTime);
                    calendarDate.addHours(23);
                    calendarDate.addMinutes(59);
                    new CameraSettingsPresenter().fillSchedule(this.selectedTime, calendarDate, this.deviceId);
                }
                CameraClipApi.updatePeopleDetection(LocationManager2.INSTANCE.getSelectedLocation().locationId, this.deviceId, this);
                return true;
            }
            return (Object) this instanceof SplitConfirmationFragment;
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        (this.presenter = new ProLogic(2)).context = this;
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Without arguments, deviceId stays null and maxPersons keeps its default of 2.
            this.deviceId = arguments.getString("Device_Id");
            this.freePlan = arguments.getBoolean("FR_FREE_PLAN");
            this.maxPersons = arguments.getInt("MAX_PERSONS");
            this.firmwareUpgrade = arguments.getBoolean("FIRMWARE_UPGRADE");
            this.device = (ClipCollection) ClipBinder.INSTANCE.getByKey(this.deviceId);
            // Stored on the shared host so other screens see which device is being edited.
            ComponentHost.getInstance().typeRef = this.deviceId;
        }
        final View inflate = layoutInflater.inflate(R.layout.fragment_people_detection, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.fragment_summary_list);
        ((BaseActivity) this.getActivity()).updateActionBar(this.getString(R.string.people_detection_title), this.getString(R.string.str_camera_settings));
        // Schedule setup runs only for devices that are not RealNetworks devices.
        if (!ComponentHost.getInstance().hasKnownManufacturer()) {
            final String deviceId = this.deviceId;
            final CameraSettingsPresenter schedulePresenter = new CameraSettingsPresenter();
            final ClipCollection cameraDevice = (ClipCollection) ClipBinder.INSTANCE.getByKey(deviceId);
            AlertDialogData schedule;
            if (cameraDevice != null) {
                schedule = cameraDevice.eventHandler.sampleBuffer;
            }
            else {
                schedule = null;
            }
            CalendarDate calendarDate = AlertsDataSource.getToday();
            List weekSchedules;
            // Each level is checked for null before use. Only the first entry of the first week
            // schedule is read.
            if (schedule != null && (weekSchedules = (List) schedule.schedules) != null && !weekSchedules.isEmpty()
                    && ((List) schedule.schedules).get(0) != null
                    && ((WeekSchedule) ((List) schedule.schedules).get(0)).entries != null
                    && !((WeekSchedule) ((List) schedule.schedules).get(0)).entries.isEmpty()) {
                // Start from the first configured schedule entry, on today's date
                final TimeRange entry = (TimeRange) ((WeekSchedule) ((List) schedule.schedules).get(0)).entries.get(0);
                final LyricTime startTime = new LyricTime(entry.start);
                // Keeps today's date and takes only the hour and minute from the schedule entry.
                calendarDate = new CalendarDate(calendarDate.getDayOfMonth(), calendarDate.getMonth(), calendarDate.getYear(), startTime.hour, startTime.minute);
            }
            else {
                // With no usable schedule, a default window of two hours from the returned start
                // time is filled. selectedTime then stays at today's date from getToday.
                final CalendarDate from = AlertsDataSource.getTimeToday(15, null);
                final CalendarDate to = new CalendarDate(from);
                to.addHours(2);
                schedulePresenter.fillSchedule(from, to, deviceId);
            }
            this.selectedTime = calendarDate;
        }
        // Loads persons on every view creation, including a view rebuilt after returning from the
        // back stack.
        this.loadPersons();
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        final ProLogic presenter = this.presenter;
        if (presenter != null) {
            // Clears presenter state when the fragment is destroyed.
            presenter.reset();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Hides any progress dialog still showing, so it does not outlive the view.
        ProgressDialogs.dismiss();
        final MessageDialogFragment childFragment = this.childFragment;
        if (childFragment != null) {
            childFragment.dismiss();
        }
    }

    @Override
    public final void onDeviceChanged(final CameraSettings cameraSettings) {
        // The screen closes once the device update is confirmed.
        ProgressDialogs.dismiss();
        this.close();
    }

    @Override
    public final void onDeviceRemoved() {
        // A removed device leaves nothing to edit, so the screen closes.
        ProgressDialogs.dismiss();
        this.close();
    }

    @Override
    public final void onError(final LyricError errorModel) {
        ProgressDialogs.dismiss();
        Logger2.log(errorModel.mMessage);
        // RealNetworks devices show the error as a toast and redraw the cards from the reverted
        // setting.
        if (ComponentHost.getInstance().hasKnownManufacturer()) {
            ToastUtils.showLongToast(errorModel.mMessage);
            // Revert the toggled setting since the request failed
            ((SystemSetting) ComponentHost.getInstance().delegate).enabled = !((SystemSetting) ComponentHost.getInstance().delegate).enabled;
            this.updateAdapter();
        }
        else if (this.isAdded()) {
            final DialogParams dialogParams = new DialogParams();
            dialogParams.title = errorModel.displayMessage;
            dialogParams.message = errorModel.mMessage;
            dialogParams.buttons = new DialogButton(this.getString(R.string.err_dialog_ok), null, null);
            final MessageDialogFragment instance = MessageDialogFragment.newInstance(dialogParams);
            instance.dialogListener = new FaceDialogListener(this, instance, 1);
            instance.setCancelable(false);
            instance.show(this.getActivity().getSupportFragmentManager(), "ERROR", true);
        }
    }

    @Override
    public final void onRefresh() {
        ProgressDialogs.dismiss();
        // Only devices that are not RealNetworks devices close the screen after a refresh.
        if (!ComponentHost.getInstance().hasKnownManufacturer()) {
            this.close();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Lets the next refreshPersonList send the summary event again.
        this.detectionLogged = false;
        final MultiTypeAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T makes the compiler treat any throwable, checked or not, as
        // allowed here, so none is declared. The RuntimeException return type only lets callers
        // write "throw sneakyThrow(...)"; the method never returns normally.
        throw (T) thrown;
    }
}

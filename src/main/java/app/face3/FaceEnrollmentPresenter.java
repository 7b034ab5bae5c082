/*
 * Drives the face enrollment step of a DIY flow and keeps its state in the ComponentHost
 * singleton: sourceRef holds the current person id, listenerRef the name, and payload a map from
 * person id to DeviceInfo. Results arrive in onData and onError, where each added person, face
 * result and failed add-face or add-person-to-device request adds one to eventCount. A polling
 * timer calls onHandlerUtilitComplete until that count equals expectedEventCount and then fetches
 * the person; for a known manufacturer, a pushed face event can end the wait early. The fetched
 * person is stored in the map, and checkEnrollmentStatus then shows completion or asks the view to
 * retake faces.
 */
package app.face3;

import app.auth.AppLogger;
import app.error.HasReadableName;
import events.EventBus;
import events.EventSubscriber;
import app.face.FaceRecord;
import app.face.FaceStatus;
import app.face2.FaceOrientation;
import app.face4.FaceEnrollmentFragment;
import app.veltania.CaptureStage;
import app.facerecognition.FaceRecognitionRequestType;
import app.geo.ComponentHost;
import logging.Logger2;
import app.lyric.util.AppHelper;
import app.model.LocationManager2;
import network.ErrorResponse;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.veldevio.response.Face;
import com.honeywell.granite.restclient.veldevio.response.FaceEventSignalRResponse;

import device.DeviceInfo;

import face.capture.FaceRecognitionLogic;

import veldevio.AddPersonResult;
import veldevio.FaceResult;
import veldevio.GetPersonResult;
import veldevio.PersonOnDeviceResult;

import java.util.ArrayList;
import java.util.Map;
import android.app.Activity;

public final class FaceEnrollmentPresenter extends DiyStepLogic implements RequestCallback, HandlerCompleteListener, EventSubscriber {

    public EnrollmentView view;
    /**
     * Counted up in onData and onError; only an exact match with expectedEventCount ends polling.
     */
    public int eventCount;
    /**
     * Built with this presenter as its listener, so each scheduled tick arrives in
     * onHandlerUtilitComplete with the id it was scheduled under.
     */
    public final DelayedTaskScheduler pollingTimer;
    public ComponentHost enrollmentState;
    public int expectedEventCount;
    public final AppLogger personMapper;

    public FaceEnrollmentPresenter(DiySection diySection) {
        super(diySection);
        this.pollingTimer = new DelayedTaskScheduler(this);
        // With 5 expected, the fetch starts on the first tick after the fifth counted event.
        this.expectedEventCount = 5;
        this.enrollmentState = ComponentHost.getInstance();
        this.personMapper = new AppLogger(27);
    }

    /**
     * Does nothing without a view. Otherwise it looks up the person stored under sourceRef and
     * chooses one of three outcomes: not found, enabled, or still missing faces.
     */
    public void checkEnrollmentStatus() {
        if (this.view != null) {
            String personId = (String) this.enrollmentState.sourceRef;
            if (!((Map) ComponentHost.getInstance().payload).containsKey(personId)) {
                FaceEnrollmentFragment fragment = (FaceEnrollmentFragment) this.view;
                String name = (String) this.enrollmentState.listenerRef;
                Logger2.warn("Could not find " + name);
                if (fragment.getActivity() != null) {
                    // 0 is the value of Activity.RESULT_CANCELED, so the calling activity gets a
                    // cancelled result before the view moves on.
                    fragment.getActivity().setResult(0);
                }
                fragment.navigateToNext();
            } else {
                String id = (String) this.enrollmentState.sourceRef;
                DeviceInfo deviceInfo = (DeviceInfo) ((Map) ComponentHost.getInstance().payload).get(id);
                // An enabled person counts as enrolled: the view hides cancel and navigation,
                // returns RESULT_OK, shows the congratulation title and switches to the COMPLETE
                // state.
                if (deviceInfo != null && deviceInfo.enabled) {
                    FaceEnrollmentFragment fragment = (FaceEnrollmentFragment) this.view;
                    fragment.cancelHidden = true;
                    fragment.updateActivityUI();
                    ((BaseActivity) fragment.getActivity()).hideNavigationView();
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().setResult(Activity.RESULT_OK);
                    }

                    ((BaseActivity) fragment.getActivity()).setActionBarTitle(fragment.getString(R.string.face_recognition_add_face_congrats));
                    fragment.enrollState = CaptureStage.COMPLETE;

                    fragment.showFaceResults(new ArrayList<>());
                    fragment.showEnrollState();
                } else {
                    // Reached when the person is not enabled or is mapped to null; the faces
                    // recorded so far, if any, decide which ones are captured again.
                    DeviceInfo pendingInfo = (DeviceInfo) ((Map) ComponentHost.getInstance().payload).get((String) this.enrollmentState.sourceRef);
                    Map capturedFaces;
                    if (pendingInfo != null) {
                        capturedFaces = pendingInfo.attributes;
                    } else {
                        capturedFaces = null;
                    }

                    FaceRecognitionLogic frLogic = new FaceRecognitionLogic();
                    // centerOnly is set before initFaces fills the faces list.
                    frLogic.centerOnly = ComponentHost.getInstance().hasKnownManufacturer();
                    frLogic.initFaces();

                    ArrayList pendingFaces = frLogic.faces;
                    // Known-manufacturer devices retake the whole list; for other devices, list
                    // entries equal to a recorded face value are removed first.
                    if (ComponentHost.getInstance().hasKnownManufacturer()) {
                        ((FaceEnrollmentFragment) this.view).retakeFaces(pendingFaces);
                    } else {
                        if (capturedFaces != null && !capturedFaces.isEmpty()) {
                            pendingFaces.removeAll(capturedFaces.values());
                            pendingFaces.size();
                        }

                        ((FaceEnrollmentFragment) this.view).retakeFaces(pendingFaces);
                    }
                }
            }
        }
    }

    /**
     * The delete request is sent with the current person id before the local entry and references
     * are cleared; the clearing does not wait for the result, and a failed delete is only logged
     * in onError.
     */
    public void cancelEnrollment() {
        (new GraniteRestFacade()).deletePerson(LocationManager2.INSTANCE.getSelectedLocation().locationId, (String) ComponentHost.getInstance().sourceRef, this);
        ((Map) ComponentHost.getInstance().payload).remove((String) ComponentHost.getInstance().sourceRef);
        ComponentHost host = ComponentHost.getInstance();
        host.sourceRef = null;
        host.listenerRef = null;
        host.extraRef = null;
    }

    /**
     * Known-manufacturer devices are asked for the person as stored on the device, and others by
     * person id and location. Either reply comes back to onData, which stores the person and runs
     * checkEnrollmentStatus.
     */
    public void fetchPerson() {
        if (ComponentHost.getInstance().hasKnownManufacturer()) {
            (new GraniteRestFacade())
                    .getPersonOnDeviceById((String) ComponentHost.getInstance().typeRef, LocationManager2.INSTANCE.getSelectedLocation().locationId, (String) ComponentHost.getInstance().sourceRef, this);
        } else {
            (new GraniteRestFacade()).getPersonById((String) this.enrollmentState.sourceRef, LocationManager2.INSTANCE.getSelectedLocation().locationId, this);
        }
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new FaceEnrollmentFragment();
    }

    @Override
    public void onData(EmptyResponse emptyResponse) {
        // A face result adds a validated record under the face's orientation, only when the
        // current person is already in the map, and counts one event in every case.
        if (emptyResponse instanceof FaceResult) {
            FaceResult response = (FaceResult) emptyResponse;

            String personId = (String) ComponentHost.getInstance().sourceRef;
            Face face = response.face;
            DeviceInfo deviceInfo = (DeviceInfo) ((Map) ComponentHost.getInstance().payload).get(personId);
            if (deviceInfo != null) {
                FaceRecord faceRecord = new FaceRecord();
                String faceId = face.mId;
                // The orientation serves as both the record's image and its map key, so a second
                // face with the same orientation replaces the first.
                FaceOrientation orientation = faceRecord.image = FaceOrientation.getOrientationType(face.mOrientationType);
                faceRecord.status = FaceStatus.FACE_VALIDATED;
                deviceInfo.attributes.put(orientation, faceRecord);
            }
            ++this.eventCount;
        } else if (emptyResponse instanceof GetPersonResult) {
            GetPersonResult response = (GetPersonResult) emptyResponse;
            storePerson(response.response);
            this.checkEnrollmentStatus();
        } else if (emptyResponse instanceof AddPersonResult) {
            // Adding a person makes its id current and registers a DeviceInfo under it with the
            // entered name, which face results and the status check then look up.
            AddPersonResult response = (AddPersonResult) emptyResponse;
            ComponentHost.getInstance().sourceRef = response.response.mPersonId;
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.deviceId = response.response.mPersonId;
            deviceInfo.name = (String) ComponentHost.getInstance().listenerRef;
            ((Map) ComponentHost.getInstance().payload).put(deviceInfo.deviceId, deviceInfo);
            ++this.eventCount;
            // Only known-manufacturer devices listen for the pushed face event that onPostData
            // handles.
            if (ComponentHost.getInstance().hasKnownManufacturer()) {
                EventBus.INSTANCE.subscribe(FaceEventSignalRResponse.class, this);
            }
        } else if (emptyResponse instanceof PersonOnDeviceResult) {
            PersonOnDeviceResult response2 = (PersonOnDeviceResult) emptyResponse;
            storePersonOnDevice(response2.device);
            this.checkEnrollmentStatus();
        }

    }

    /**
     * Failed add-face and add-person-to-device requests still count as events, so polling can
     * finish. A failed add-to-device or person fetch also shows a validation error when a view is
     * attached, and a failed delete is only logged.
     */
    @Override
    public void onError(HasReadableName requestId, ErrorResponse errorResponse) {
        LyricError e;
        if (FaceRecognitionRequestType.ADD_FACE.equals(requestId)) {
            ++this.eventCount;
        } else if (FaceRecognitionRequestType.ADD_PERSON_TO_DEVICE.equals(requestId)) {
            ++this.eventCount;
            LyricError er = AppHelper.buildLyricError(errorResponse, false);
            if (this.view != null) {
                ((FaceEnrollmentFragment) this.view).showValidationError(er);
            }
        } else if (FaceRecognitionRequestType.GET_PERSON_BY_ID.equals(requestId)) {
            e = AppHelper.buildLyricError(errorResponse, false);
            if (this.view != null) {
                ((FaceEnrollmentFragment) this.view).showValidationError(e);
            }
        } else if (FaceRecognitionRequestType.DELETE_PERSON.equals(requestId)) {
            Logger2.error("onError: Deleted person onCancelling FR Enrollment failed, " + errorResponse.code + ", " + errorResponse.message);
        }

    }

    /**
     * Ticks with another id, or with no view, are ignored. At the target count the presenter stops
     * listening for face events and fetches the person; otherwise it schedules another tick, 40000
     * for a known manufacturer and 5000 for others. Example: with 3 of 5 events counted, another
     * tick is scheduled.
     */
    @Override
    public void onHandlerUtilitComplete(String callerId) {
        if ("FR_POLLING_TIMER".equalsIgnoreCase(callerId) && this.view != null) {
            if (this.eventCount == this.expectedEventCount) {
                EventBus.INSTANCE.unsubscribe(FaceEventSignalRResponse.class, this);
                this.fetchPerson();
            } else if (this.pollingTimer != null) {
                DelayedTaskScheduler scheduler = this.pollingTimer;
                int timeout = ComponentHost.getInstance().hasKnownManufacturer() ? 40000 : 5000;
                scheduler.schedule(timeout, "FR_POLLING_TIMER");
            }
        }

    }

    /**
     * A pushed face event supplies the person id and ends the wait: the presenter unsubscribes,
     * cancels the pending polling tick and fetches the person without waiting for the event count.
     */
    @Override
    public void onPostData(Object event) {
        if (event instanceof FaceEventSignalRResponse) {
            EventBus.INSTANCE.unsubscribe(FaceEventSignalRResponse.class, this);
            FaceEventSignalRResponse response = (FaceEventSignalRResponse) event;
            ComponentHost.getInstance().sourceRef = response.mPersonId;
            if (this.pollingTimer != null) {
                this.pollingTimer.cancel("FR_POLLING_TIMER");
            }

            this.fetchPerson();
        }

    }

    /**
     * Only a delete-person success is handled; it removes the entry under whatever sourceRef holds
     * when the reply arrives.
     */
    @Override
    public void onSuccess(HasReadableName requestId) {
        if (FaceRecognitionRequestType.DELETE_PERSON.equals(requestId)) {
            Logger2.info("Deleted person onCancelling FR Enrollment");
            ((Map) ComponentHost.getInstance().payload).remove((String) ComponentHost.getInstance().sourceRef);
        }

    }

    /**
     * Keeps a person fetched from the server in the enrolled persons (ComponentHost's payload, keyed
     * by person id, as the AddPersonResult branch puts them): name, whether the enrolment is done
     * (checkEnrollmentStatus reads it) and one validated record per face orientation.
     */
    public static void storePerson(com.honeywell.granite.restclient.veldevio.response.GetPersonResponse person) {
        // A null person or id stores nothing.
        if (person == null || person.mId == null) {
            return;
        }
        DeviceInfo deviceInfo = enrolledPerson(person.mId);
        deviceInfo.name = person.mName;
        deviceInfo.enabled = person.mActivated;
        if (person.mFaces != null) {
            // Each face is recorded under its orientation, and model ends up holding the id of the
            // last face listed.
            for (Face face : person.mFaces) {
                putFace(deviceInfo, face.mOrientationType);
                // the face the list and the edit page show (their image is read by person and face id)
                deviceInfo.model = face.mId;
            }
        }
    }

    /** The same for a person as the device reports it (real-networks devices). */
    public static void storePersonOnDevice(com.honeywell.granite.restclient.veldevio.response.PersonOnDevice person) {
        // Same guard as storePerson; faces here carry a posture string, and model is left
        // unchanged.
        if (person == null || person.personId == null) {
            return;
        }
        DeviceInfo deviceInfo = enrolledPerson(person.personId);
        deviceInfo.name = person.personName;
        deviceInfo.enabled = person.isEnrolled;
        if (person.faces != null) {
            for (com.honeywell.granite.restclient.veldevio.response.FaceOnDevice face : person.faces) {
                putFace(deviceInfo, face.posture);
            }
        }
    }

    /** The enrolled person of that id, added to the map when it is not there yet. */
    private static DeviceInfo enrolledPerson(String personId) {
        // payload is cast to a Map from person id to DeviceInfo, as the other methods use it.
        Map persons = (Map) ComponentHost.getInstance().payload;
        DeviceInfo deviceInfo = (DeviceInfo) persons.get(personId);
        // Creating a missing entry lets a fetched person be stored even when no AddPersonResult
        // put it there; the callers then fill in name and enabled.
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
            deviceInfo.deviceId = personId;
            persons.put(personId, deviceInfo);
        }
        return deviceInfo;
    }

    /** Faces are keyed by orientation, so a later face with the same orientation replaces the earlier one. */
    private static void putFace(DeviceInfo deviceInfo, String orientationType) {
        FaceRecord faceRecord = new FaceRecord();
        // getOrientationType turns the orientation string into the FaceOrientation used as the
        // key; each stored face is marked validated.
        FaceOrientation orientation = faceRecord.image = FaceOrientation.getOrientationType(orientationType);
        faceRecord.status = FaceStatus.FACE_VALIDATED;
        deviceInfo.attributes.put(orientation, faceRecord);
    }
}

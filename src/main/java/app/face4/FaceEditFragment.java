/*
 * Loads one person from shared ComponentHost state, binds the name field and two click listeners,
 * and sends rename or delete requests through GraniteRestFacade with presenter2 as the callback.
 * ComponentHost supplies the person map (payload), this person's key (sourceRef) and the device
 * type key (typeRef). Its listenerRef gets the person's name on open and the new name just before
 * a rename. Each request first shows a progress dialog, which onPersonDeleted or onDestroyView
 * dismisses. onCreateView must run before the request, back-press and analytics methods, because
 * it sets person, presenter2, faceImageLoader and nameEditText.
 */
package app.face4;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import app.face3.FaceEditCallbacks;
import app.face3.FaceNamingCallbacks;
import app.face3.PersonFaceFlow;
import app.card.SortableCard;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import dialog.DialogParams;
import app.geo.ComponentHost;
import logging.Logger2;
import app.model.LocationManager2;
import app.diy.analytics.DeletedPeopleAttribute;
import app.diy.analytics.DeletedPeopleEvent;
import app.analytics.device.AmplitudeEventBase;
import app.event.rebate.CommonResponse;
import app.ui.progress.ProgressDialogs;
import zwave3.DialogClickDispatcher;
import clip.ClipBinder;
import device.DeviceInfo;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.StringUtils;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.CircularImageView;
import com.honeywell.granite.framework.presentation.views.LyricEditText;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.ImageLoader;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import java.util.Map;

/**
 * Edit screen for one enrolled person. It renames on back press when the text has changed and
 * deletes after confirmation. When hasKnownManufacturer() is true, calls go to the on-device
 * endpoints, otherwise to the location endpoints.
 */
public class FaceEditFragment extends DiyStepFragment implements FaceEditCallbacks, FaceNamingCallbacks {

    /**
     * Card looked up by typeRef in onCreateView; here it is read only by sendAnalytics for the
     * device name and type.
     */
    public SortableCard faceImageLoader;
    /**
     * The step's view logic, passed as the callback object of every rename and delete request.
     */
    public PersonFaceFlow presenter2;
    /**
     * The error dialog last shown by showErrorDialog; a new one dismisses the old one, and
     * onDestroyView dismisses it too.
     */
    public MessageDialogFragment dialog;
    public LyricEditText nameEditText;
    public DeviceInfo person;
    /**
     * Text captured by onBackPressed and sent by updatePersonName2; FaceDialogButtonListener sets
     * it to null when its Cancel closes the screen.
     */
    public String name;
    /**
     * Used as the mode value 0 by the listeners. In FaceRecognitionClickListener mode 0 only logs.
     * In FaceDialogButtonListener modes 0 and 1 both delete.
     */
    public static final int MODE_DELETE = 0;
    /**
     * Mode 0, so a tap on the face icon only writes a debug log.
     */
    public final FaceRecognitionClickListener iconClickListener = new FaceRecognitionClickListener(this, 0);
    /**
     * Mode 1, so a tap on the delete text opens the delete confirmation dialog.
     */
    public final FaceRecognitionClickListener deleteClickListener = new FaceRecognitionClickListener(this, 1);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Must be set here, because sendAnalytics dereferences it after a delete.
        faceImageLoader = ClipBinder.INSTANCE.getByKey((String) ComponentHost.getInstance().typeRef);
        final View mView = inflater.inflate(R.layout.diy_face_edit, container, false);
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.face_recognition_edit_face_title), getString(R.string.fr_face_detection_title));
        enableDisableMargin(true);
        // mViewLogic has to be a PersonFaceFlow, or this cast throws.
        presenter2 = (PersonFaceFlow) mViewLogic;
        // Both callback slots point at this fragment, so rename and person results come back here.
        presenter2.nameUpdateListener = this;
        presenter2.personListener = this;
        // Precondition: sourceRef must be a key of the payload map; otherwise person is null and
        // the next line throws.
        person = ((Map<String, DeviceInfo>) ComponentHost.getInstance().payload)
                .get((String) ComponentHost.getInstance().sourceRef);
        // Publishes the current name; updatePersonName2 later overwrites it with the new name.
        ComponentHost.getInstance().listenerRef = person.name;

        final CircularImageView icon = (CircularImageView) mView.findViewById(R.id.face_icon);
        icon.setOnClickListener(iconClickListener);

        nameEditText = (LyricEditText) mView.findViewById(R.id.custom_generic_edit_naming);
        nameEditText.setText(person.name);
        // Typing is capped at 30 characters; onBackPressed checks the same limit again.
        nameEditText.setFilters(StringUtils.createInputFilters(30));
        nameEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        LyricTextView mDeleteFaceTextView = (LyricTextView) mView.
                findViewById(R.id.delete_face);
        mDeleteFaceTextView.setOnClickListener(deleteClickListener);
        String personId = person.deviceId;
        String model = person.model;
        // A person with no face yet has no image to show.
        if (model == null) {
            return mView;
        }
        // Faces stored on the device are loaded through the device endpoint
        if (ComponentHost.getInstance().hasKnownManufacturer()) {
            // The on-device loader also needs typeRef to pick the device; both loaders take the
            // model, person id and selected location id.
            ImageLoader.instance.loadDeviceImage(model, personId, LocationManager2.INSTANCE.getSelectedLocation().locationId,
                    (String) ComponentHost.getInstance().typeRef, icon);
        } else {
            ImageLoader.instance.loadImage(model, personId, LocationManager2.INSTANCE.getSelectedLocation().locationId, icon);
        }
        return mView;
    }

    public void deletePerson2() {
        String progressMessage = getString(R.string.progress_please_wait);
        // The progress dialog stays up until onPersonDeleted or onDestroyView dismisses it.
        ProgressDialogs.show(getContext(), progressMessage, true);
        String personId = person.deviceId;
        // Same branch as image loading: the device endpoint gets typeRef as an extra first
        // argument.
        if (ComponentHost.getInstance().hasKnownManufacturer()) {
            new GraniteRestFacade().deletePersonOnDevice((String) ComponentHost.getInstance().typeRef,
                    LocationManager2.INSTANCE.getSelectedLocation().locationId, personId, presenter2);
        } else {
            new GraniteRestFacade().deletePerson(LocationManager2.INSTANCE.getSelectedLocation().locationId, personId, presenter2);
        }
    }

    public void updatePersonName2() {
        // listenerRef takes the new name before the request is sent, so it holds the new name even
        // if the request then fails.
        ComponentHost.getInstance().listenerRef = name;
        String progressMessage = getString(R.string.progress_please_wait);
        ProgressDialogs.show(getContext(), progressMessage, true);
        String personId = person.deviceId;
        // The location id is read once and used by both branches.
        String locationId = LocationManager2.INSTANCE.getSelectedLocation().locationId;
        if (ComponentHost.getInstance().hasKnownManufacturer()) {
            new GraniteRestFacade().updatePersonNameOnDevice((String) ComponentHost.getInstance().typeRef,
                    locationId, personId, name, presenter2);
        } else {
            new GraniteRestFacade().updatePersonName(locationId, personId, name, presenter2);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both the error dialog and the progress dialog are closed when the view goes away, so
        // neither outlives the screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        ProgressDialogs.dismiss();
    }

    @Override
    public int getNextButtonVisibility() {
        // Next, cancel and previous are all hidden on this step, so saving is driven from
        // onBackPressed.
        return View.GONE;
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    /**
     * Runs after a successful delete. It dismisses the progress dialog and finishes the flow only
     * while attached, since getActivity is null once detached. It then records a success event
     * without an error text.
     */
    public void onPersonDeleted() {
        Logger2.info("Person Delete success");
        ProgressDialogs.dismiss();
        if (getActivity() != null) {
            ((DiyBaseActivity) getActivity()).finishDIY();
        }
        sendAnalytics(CommonResponse.SUCCESS.toString(), null);
    }

    public void sendAnalytics(String status, String error) {
        // A shared event instance; a null status or error skips that key instead of storing null.
        AmplitudeEventBase event = DeletedPeopleEvent.INSTANCE;
        // Relies on faceImageLoader set in onCreateView.
        event.putDeviceInfo(faceImageLoader.getDeviceName(), faceImageLoader.deviceType.getValue());
        try {
            if (status != null) {
                event.userProperties.put(DeletedPeopleAttribute.STATUS.toString(), status);
            }
            if (error != null) {
                event.userProperties.put(DeletedPeopleAttribute.ERROR_DESC.toString(), error);
            }
        } catch (org.json.JSONException e) {
            // A value that cannot be stored is left out; the event is still tracked.
            Logger2.logMessage("sendAnalytics: " + e.getMessage());
        }
        // Sent even when a JSONException dropped a value, with whatever properties were stored.
        event.trackEventWithProperties(event.userProperties);
    }

    /**
     * Shows a Retry/Cancel dialog whose clicks go to listen. Any earlier error dialog is dismissed
     * first, so only one is kept in dialog. The dialog is not cancelable, so the user must press a
     * button.
     */
    public void showErrorDialog(String title, String message, FaceDialogButtonListener listen) {
        DialogParams params = new DialogParams();
        params.title = title;
        params.message = message;
        params.buttons = new DialogButton(getString(R.string.dialog_retry_text), getString(R.string.dialog_cancel_button), null);
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = MessageDialogFragment.newInstance(params);
        dialog.dialogListener = listen;
        dialog.setCancelable(false);
        dialog.show(getActivity().getSupportFragmentManager(), "ETA_EDIT_ERROR", true);
    }

    @Override
    public boolean onBackPressed() {
        // The checks run in order: empty, over 30 characters, invalid text, then changed. Each of
        // the first four branches returns true, which consumes the back press and keeps the
        // screen. Example: the stored name is "Ann". Back with "Ann" falls through to the default
        // handling. Back with "Anne" sends a rename and stays.
        name = nameEditText.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(R.string.name_length_zero);
            return true;
        } else if (name.length() > 30) {
            ToastUtils.showToast(R.string.name_length_error);
            return true;
        } else if (!StringUtils.isValidText(name)) {
            // Invalid characters get a single-OK dialog instead of a toast; its clicks go to a
            // DialogClickDispatcher built with code 28.
            DialogParams params = new DialogParams();
            params.message = getString(R.string.location_validation_desc);
            params.title = getString(R.string.location_validation_title);
            params.buttons = new DialogButton(
                    getString(R.string.err_dialog_ok), null, null);
            MessageDialogFragment mNextPageNavigationDialog = MessageDialogFragment.newInstance(params);
            mNextPageNavigationDialog.setCancelable(false);
            mNextPageNavigationDialog.dialogListener = new DialogClickDispatcher(this, 28, mNextPageNavigationDialog);
            mNextPageNavigationDialog.show(getActivity().getSupportFragmentManager(),
                    "show_error", true);
            return true;
        } else if (!name.equals(person.name)) {
            // A changed, valid name is sent and the screen stays while the request runs.
            updatePersonName2();
            return true;
        }
        // A valid, unchanged name means nothing to save, so the default back handling applies.
        return super.onBackPressed();
    }
}

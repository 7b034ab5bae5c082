/*
 * Implements one request callback whose behaviour is fixed by a mode chosen at construction. Mode
 * 0 turns migration config, user detail and token responses into MigrationCallbacks calls. Mode 1
 * rebuilds a location's partner profile records and attaches them to matching device cards. Mode 2
 * refreshes the stored people list and shows a retry dialog on failure. The untyped context and
 * delegate fields hold a different object in each mode and are cast in onData, onError, onSuccess
 * and reset, so they must match the mode. The static isDeviceOn helper answers whether a camera is
 * on from the shared host or the clip collection.
 */
package pro;

import app.geo.ComponentHost;

import androidx.fragment.app.DialogFragment;

import clip.ClipBinder;
import clip.ClipCollection;

import dialog.DialogParams;

import app.model.LocationManager2;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.ImageLoader;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.veldevio.response.GetPersonResponse;
import com.honeywell.granite.restclient.veldevio.response.PersonOnDevice;
import com.honeywell.granite.restclient.migration.response.GetMigrationConfigResponse;
import com.honeywell.granite.restclient.titan.ProDetails.responsev2.DeviceService;
import com.honeywell.granite.restclient.titan.ProDetails.responsev2.GetPartnerProfileV2Response;

import veldevio.GetPersonArrayResult;
import veldevio.PersonOnDeviceArrayResult;

import pro.consent.FileInfo;
import pro.consent.ProRecord;

import java.util.AbstractCollection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

import alarm.SystemSetting;

import app.face4.PeopleDetectionFragment;

import app.auth.AppLogger;
import app.face3.FaceEnrollmentPresenter;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import app.reflect.types.AlertDialogData;

import app.lyric.util.AppHelper;

import app.editor.ActionDispatcher;

import app.diy3.JsonUtils;

import app.ui.progress.ProgressDialogs;

import app.util.sort.MultiComparator;

import app.camera.settings2.CameraStatus;

import app.card.SortableCard;

import migrationapi.MigrationCallbacks;
import migrationapi.MigrationConfig;

import events.EventBus;

import logging.Logger2;

import network.ErrorResponse;

import partnerprofile.PartnerProfilesResponse;


import migration.MigrationApiType;

import migration2.MigrationConfigParser;
import migration2.MigrationUserDetailParser;

import app.error.HasReadableName;

public final class ProLogic extends AppHelper implements RequestCallback {
    /**
     * Fixed at construction; onData, onError, onSuccess and reset all switch on it, handling 0 and
     * 1 explicitly and sending every other value to the person branches.
     */
    public final int mode;
    /**
     * Holds a different object per mode: a location id string in mode 1, a PeopleDetectionFragment
     * or null in mode 2, and a string tag for other modes; reset nulls it for every mode other
     * than 0 and 1.
     */
    public Object context;
    /**
     * Starts as the comparator that sorts a location's partner profiles in mode 1; mode 2 replaces
     * it in the constructor, and mode 0 reads it as MigrationCallbacks, treating null as no
     * listener.
     */
    public Object delegate = new MultiComparator(16);

    /**
     * Mode 1 casts context to String as a location id, so it must be set before responses arrive.
     * Mode 2 casts context to PeopleDetectionFragment, where null means no screen.
     */
    public ProLogic(int mode) {
        this.mode = mode;
        // Only mode 2 swaps the delegate, and only modes other than 1 and 2 get a preset context,
        // so modes 1 and 2 start with a null context.
        switch (mode) {
            case 1:
                break;
            case 2:
                this.delegate = new AppLogger(27);
                break;
            default:
                this.context = "AppMigrationLogic";
                break;
        }
    }

    /**
     * For a RealNetworks host (hasKnownManufacturer) the host's SystemSetting decides: its enabled
     * flag is returned whatever deviceId is.
     * Otherwise the result is true only when the clip collection for deviceId has dialog data
     * whose status equals CameraStatus.ON. A missing collection or missing data gives false.
     */
    public static boolean isDeviceOn(String deviceId) {
        if (ComponentHost.getInstance().hasKnownManufacturer()) {
            return ((SystemSetting)ComponentHost.getInstance().delegate).enabled;
        }
        else {
            ClipCollection clipCollection = (ClipCollection)ClipBinder.INSTANCE.getByKey(deviceId);
            if (clipCollection != null) {
                AlertDialogData handler = clipCollection.eventHandler.sampleBuffer;
                if (handler != null) {
                    // equals is called on the constant, so a null status gives false instead of
                    // failing.
                    return CameraStatus.ON.equals(handler.status);
                }
            }
            return false;
        }
    }

    /**
     * Returns a record for the first device service whose type matches type, ignoring case, or
     * null when the profile has no services or none match; the break means later services of the
     * same type are ignored. Only the branding path with branding data appends to the partner
     * profile list of the location named by context, so that path needs mode 1's location id.
     */
    public final ProRecord buildPartnerService(GetPartnerProfileV2Response partnerProfiles, String type) {
        ProRecord partnerService = null;
        if (partnerProfiles.getDeviceServices() != null) {
            for (DeviceService deviceservice : partnerProfiles.getDeviceServices()) {
                // Null entries in the services array are skipped.
                if (deviceservice != null && deviceservice.getType().equalsIgnoreCase(type)) {
                    partnerService = new ProRecord(deviceservice.getId(), deviceservice.getType(),
                            deviceservice.getInstalledDate(), deviceservice.getCreatedDate(),
                            deviceservice.getUpdatedDate(), deviceservice.getStatus(), partnerProfiles.getShowLogo());
                    // Contact details come from one of two places: a branding service whose
                    // partner has branding data takes phone, email, website, address and logo from
                    // the branding block, with the logo URL replaced by an empty string unless the
                    // status is "ACTIVE" in any letter case; every other case uses the partner's
                    // own phone, email and website.
                    if (type.equalsIgnoreCase("BrandingPartnerDeviceService") &&
                            deviceservice.getDeviceLocation().getPartner().getBranding() != null) {
                        // the logo is only shown for an active service
                        partnerService.file = new FileInfo(deviceservice.getDeviceLocation().getPartner().getId(),
                                deviceservice.getDeviceLocation().getPartner().getCompanyName(),
                                deviceservice.getDeviceLocation().getPartner().getBranding().getPhone(),
                                deviceservice.getDeviceLocation().getPartner().getBranding().getEmail(),
                                deviceservice.getDeviceLocation().getPartner().getBranding().getWebsite(),
                                deviceservice.getDeviceLocation().getPartner().getBranding().getAddress(),
                                deviceservice.getStatus().equalsIgnoreCase
                                        ("ACTIVE")?deviceservice.getDeviceLocation().getPartner().getBranding().getLogoUrl():"");
                        // accountId repeats the partner id that was also passed as the first
                        // constructor argument.
                        partnerService.file.accountId = deviceservice.getDeviceLocation().getPartner().getId();
                        // This add is the only place the location's partner profile list grows;
                        // because onData builds the branding record for every matching card, a
                        // profile that matches two cards adds two records.
                        LocationManager2.INSTANCE.findLocation((String)this.context).getPartnerProfiles().add(partnerService);}
                    else {
                        // Here the last two FileInfo fields are empty strings, but the record
                        // still gets a file, so every non-null record this method returns carries
                        // one.
                        partnerService.file = new FileInfo(deviceservice.getDeviceLocation().getPartner().getId(),
                                deviceservice.getDeviceLocation().getPartner().getCompanyName(),
                                deviceservice.getDeviceLocation().getPartner().getPhone(),
                                deviceservice.getDeviceLocation().getPartner().getEmail(),
                                deviceservice.getDeviceLocation().getPartner().getWebsite(),"","");
                        partnerService.file.accountId = deviceservice.getDeviceLocation().getPartner().getId();
                    }
                    break;
                }
            }
        }
        return partnerService;
    }

    @Override
    public final void onData(EmptyResponse response) {
        switch (this.mode) {
            case 0: {
                final MigrationCallbacks callbacks = (MigrationCallbacks) delegate;
                // The null check drops a response that arrives after reset has cleared the
                // callbacks in mode 0.
                if (callbacks != null && response instanceof MigrationConfigParser) {
                    final GetMigrationConfigResponse configResponse = ((MigrationConfigParser)response).response;
                    final MigrationConfig config = new MigrationConfig();
                    // A null config body still produces a success call, carrying a MigrationConfig
                    // whose fields keep their defaults.
                    if (configResponse != null) {
                        config.domain = configResponse.domain;
                        config.signUpUrl = configResponse.signup;
                        config.clientId = configResponse.clientId;
                        config.audience = configResponse.audience;
                        config.scope = configResponse.scope;
                        config.redirectUri = configResponse.redirectUrl;
                    }

                    callbacks.onFetchMigrationConfigSuccess(config);
                }
                else if (callbacks != null && response instanceof MigrationUserDetailParser) {
                    // Only the email from the user detail response is passed on.
                    callbacks.onFetchUserResideIdSuccess(((MigrationUserDetailParser) response).response.email);
                }
                return;
            }
            case 1: {
                if (response instanceof PartnerProfilesResponse) {
                    PartnerProfilesResponse result = (PartnerProfilesResponse) response;
                    LocationManager2 lm = LocationManager2.INSTANCE;
                    // Every card loses editable first, so a card keeps the flag only if this
                    // response gives it at least one pro record below.
                    Iterator<SortableCard> iterator = lm.findLocation((String)this.context).devices.getItems().iterator();
                    while (iterator.hasNext()) {
                        SortableCard homeCard = iterator.next();
                        homeCard.editable = false;
                    }

                    Logger2.debug("MyProLogic", "getPartnerBrandingServices(); clear data");
                    // The list is cleared before it is rebuilt, because buildPartnerService
                    // appends to it on every branding match.
                    lm.findLocation((String)this.context).getPartnerProfiles().clear();
                    // When profiles is null, the cleared list and the non-editable cards stay as
                    // they are, and the event below is still posted.
                    if (result.profiles != null) {
                        GetPartnerProfileV2Response[] partnerProfiles = result.profiles;
                        Logger2.debug("MyProLogic", "getPartnerProfiles(); Partners List: " + partnerProfiles.length);
                        for (int len = partnerProfiles.length, i = 0; i < len; ++i) {
                            GetPartnerProfileV2Response partnerProfile = partnerProfiles[i];
                            // A profile without services cannot yield records, so it is only
                            // logged.
                            if (partnerProfile.getDeviceServices() == null || partnerProfile.getDeviceServices().length == 0) {
                                Logger2.warn("MyProLogic", "updatePartnerProfileV2() services are empty");
                            }
                            else {
                                AbstractCollection collection = lm.findLocation((String)this.context).devices.getItems();
                                Logger2.debug("MyProLogic", "updatePartnerProfileV2() DeviceList: " + collection.size());
                                Iterator deviceIterator = collection.iterator();
                                while (deviceIterator.hasNext()) {
                                    SortableCard device = (SortableCard) deviceIterator.next();
                                    // A card matches when its deviceId equals the profile's chapi
                                    // id, or when its subtitle equals the profile's device id;
                                    // both tests ignore case, and a null subtitle skips the second
                                    // test.
                                    if (partnerProfile.getChapiDeviceId().equalsIgnoreCase(device.deviceId) || device.subtitle != null && partnerProfile.getDeviceId().equalsIgnoreCase(device.subtitle)) {
                                        Logger2.debug("MyProLogic", "The device is installed by Pro :" + device.deviceId);
                                        // Each slot gets the first service of its type, or null;
                                        // for example, a profile with only an installation service
                                        // sets smallImage, leaves largeImage and thumbnail null,
                                        // and still makes the card editable.
                                        device.smallImage = this.buildPartnerService(partnerProfile, "InstallationPartnerDeviceService");
                                        device.largeImage = this.buildPartnerService(partnerProfile, "BrandingPartnerDeviceService");
                                        device.thumbnail = this.buildPartnerService(partnerProfile, "ProAlertsPartnerDeviceService");
                                        if (device.smallImage != null || device.largeImage != null || device.thumbnail != null) {
                                            device.editable = true;
                                            // Overwriting subtitle with the profile's device id
                                            // lets a later response match this card through the
                                            // subtitle test.
                                            device.subtitle = partnerProfile.getDeviceId();
                                            JsonUtils.appendAndLog(new StringBuilder("Pro Details assigned to device :"), device.deviceId, "MyProLogic");
                                        }
                                        else {
                                            JsonUtils.appendAndLog(new StringBuilder("Pro Details not assigned to device :"), device.deviceId, "MyProLogic");
                                        }
                                    }
                                }
                            }
                        }

                        // Sorted with the delegate, which in mode 1 is the MultiComparator set at
                        // construction; only branding records reach this list.
                        Collections.sort(lm.findLocation((String)this.context).getPartnerProfiles(), (Comparator)this.delegate);
                        Logger2.debug("MyProLogic", "getPartnerProfiles(); Pros: " + lm.findLocation((String)this.context).getPartnerProfiles().size());
                    }

                    // An empty ProRecord is posted after every PartnerProfilesResponse, whether or
                    // not profiles were present.
                    EventBus.instance.post(new ProRecord());
                }
                return;
            }
            default: {
                if (response instanceof GetPersonArrayResult) {
                    GetPersonArrayResult personResult = (GetPersonArrayResult) response;
                    GetPersonResponse[] personResponses = personResult.responses;
                    ComponentHost componentHost = ComponentHost.getInstance();
                    // The host payload is cast to Map and emptied before any person is stored, so
                    // a null or empty response leaves it empty.
                    final Map people = (Map) componentHost.payload;
                    people.clear();
                    if (personResponses != null && personResponses.length != 0) {
                        for (int i = 0, count = personResponses.length; i < count; ++i) {
                            GetPersonResponse personResponse = personResponses[i];
                            // Only activated persons are stored; for example, three responses with
                            // one inactive lead to two storePerson calls.
                            if (personResponse.mActivated) {
                                FaceEnrollmentPresenter.storePerson(personResponse);
                            }
                        }
                    }
                    // A null context, as after reset, skips the refresh.
                    PeopleDetectionFragment view = (PeopleDetectionFragment) this.context;
                    if (view != null) {
                        view.refreshPersonList();
                    }
                }
                else if (response instanceof PersonOnDeviceArrayResult) {
                    PersonOnDeviceArrayResult deviceResult = (PersonOnDeviceArrayResult) response;
                    // clone copies the array itself, not the PersonOnDevice objects it holds.
                    PersonOnDevice[] personResponses = deviceResult.devices.clone();
                    ComponentHost componentHost = ComponentHost.getInstance();
                    final Map people = (Map) componentHost.payload;
                    people.clear();
                    if (personResponses.length != 0) {
                        for (int i = 0, count = personResponses.length; i < count; ++i) {
                            PersonOnDevice result = personResponses[i];
                            // Only enrolled entries are stored.
                            if (result.isEnrolled) {
                                FaceEnrollmentPresenter.storePersonOnDevice(result);
                            }
                        }
                    }
                    PeopleDetectionFragment view = (PeopleDetectionFragment) this.context;
                    if (view != null) {
                        view.refreshPersonList();
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onError(final HasReadableName apiType, final ErrorResponse error) {
        switch (this.mode) {
            case 0: {
                // Logging comes before routing, so any API type other than the three below is only
                // logged.
                Logger2.error("AppMigrationLogic", "AppMigrationListener Error : " + error.message + ", code: " + error.code + ", API: " + apiType);
                if (apiType == MigrationApiType.GET_MIGRATION_CONFIG) {
                    final MigrationCallbacks callbacks = (MigrationCallbacks) delegate;
                    if (callbacks != null) {
                        // Each failure is converted with buildLyricError before it reaches the
                        // callback.
                        callbacks.onFetchMigrationConfigFailure(AppHelper.buildLyricError(error, false));
                    }
                }
                else if (apiType == MigrationApiType.GET_SOLNETRO_ID) {
                    final MigrationCallbacks callbacks = (MigrationCallbacks) delegate;
                    if (callbacks != null) {
                        callbacks.onFetchUserResideIdFailure(AppHelper.buildLyricError(error, false));
                    }
                }
                else if (apiType == MigrationApiType.POST_USER_DATA) {
                    final MigrationCallbacks callbacks = (MigrationCallbacks) delegate;
                    if (callbacks != null) {
                        callbacks.onTokenUpdateFailure(AppHelper.buildLyricError(error, false));
                    }
                }
                break;
            }
            case 1:
                break;
            default: {
                // The error is converted even when no view is attached, but it is only used for
                // the dialog.
                final LyricError lyricError = AppHelper.buildLyricError(error, false);
                final PeopleDetectionFragment presenter = (PeopleDetectionFragment) this.context;
                if (presenter != null) {
                    PeopleDetectionFragment view = presenter;
                    // Progress dialogs are dismissed before the error dialog is shown.
                    ProgressDialogs.dismiss();
                    DialogParams params = new DialogParams();
                    // The dialog uses the error's code as its title and its message as body, with
                    // retry and cancel button labels read from string resources.
                    params.title = lyricError.mCode;
                    params.message = lyricError.mMessage;
                    params.buttons = new DialogButton(view.getString(com.honeywell.android.lyric.R.string.dialog_retry_text),
                            view.getString(com.honeywell.android.lyric.R.string.dialog_cancel_button), null);
                    // replace any error dialog that is still showing
                    DialogFragment previousDialog = view.childFragment;
                    if (previousDialog != null) {
                        previousDialog.dismiss();
                    }
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                    // Keeping the new dialog on the view lets the next error dismiss it before
                    // showing its own.
                    view.childFragment = dialog;
                    dialog.dialogListener = new ActionDispatcher(16, view);
                    // The dialog is shown with the tag GET_DETAILS_ERROR through the fragment's
                    // activity, so the fragment must be attached to an activity at this point.
                    dialog.show(view.getActivity().getSupportFragmentManager(), "GET_DETAILS_ERROR", true);
                    break;
                }
                break;
            }
        }
    }

    @Override
    public final void onSuccess(final HasReadableName apiType) {
        switch (this.mode) {
            case 0: {
                if (apiType == MigrationApiType.POST_USER_DATA) {
                    final MigrationCallbacks callbacks = (MigrationCallbacks) delegate;
                    if (callbacks != null) {
                        callbacks.showInitiatedPane();
                    }
                    break;
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void reset() {
        switch (this.mode) {
            case 0:
                this.delegate = null;
                break;
            case 1:
                break;
            default: {
                final ComponentHost componentHost = ComponentHost.getInstance();
                // These references and the people map live on the ComponentHost singleton, so
                // clearing them affects every other user of that instance.
                componentHost.sourceRef = null;
                componentHost.listenerRef = null;
                componentHost.extraRef = null;
                if (componentHost.payload != null) {
                    ((Map) componentHost.payload).clear();
                }
                // Trims the image loader's bitmap cache with a limit of -1, below any non-negative
                // size.
                ImageLoader.instance.bitmapCache.trimToSize(-1);
                this.delegate = null;
                // With context null, a response that arrives after reset finds no view and skips
                // both the refresh and the error dialog.
                this.context = null;
                break;
            }
        }
    }
}

/*
 * Drives a one-shot consent flow. onCreate takes the device list from the GeofenceCardSelector
 * singleton and closes with RESULT_OK when there is nothing to fetch. Otherwise it shows a loading
 * dialog while fetchPendingConsent2 starts one request per qualifying device. Each fetch callback,
 * whether success or failure, bumps responseCount. When responseCount equals requestCount, the
 * claims are built and navigateToDataSharingScreen2 either shows the dialog or closes the screen.
 * The two counters and pendingClaims are the only state shared between these steps.
 */
package com.solnetro.granite.graniteui.presentation.dratemex;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.EventLog;
import com.honeywell.granite.services.model.GeofenceCardSelector;

import app.api.HomeApiFacade;
import app.model2.ProDataConsentListData;
import app.event.rebate.ConsentState;
import app.dratemex.ProDataConsentResponseModel;
import cytalia.DataSharingConsentFragment;
import app.card.SortableCard;
import app.errors.ErrorException;
import events.EventBus;
import prodataconsent.ProDataConsentListener;
import logging.Logger2;
import app.diy3.JsonUtils;
import app.filter.predicate.ProDataConsentPresenter;
import pro.consent.ProRecord;
import app.ui.progress.ProgressDialogs;
import app.support.AppUtils;

import java.util.ArrayList;
import android.view.View;
import android.app.Activity;

/**
 * Gathers pending pro consent claims for the devices in the shared consent list. It fetches
 * partner consent once per eligible device, then shows a data-sharing dialog for the first claim.
 * If there is nothing to do, it finishes with RESULT_OK.
 */
public final class DrateMexActivity
        extends DiyBaseActivity
        implements ProDataConsentListener {

    /**
     * Holds SortableCard items; onCreate replaces this empty list with the selector's list itself
     * (an assignment, not a copy), and both the fetch loop and claim building read it.
     */
    public ArrayList deviceList = new ArrayList<>();
    public Toolbar toolbar;
    /**
     * Filled only when the last fetch response arrives, in device order and then unmatched-name
     * order; it is never cleared, and only its first element is shown.
     */
    public final ArrayList pendingClaims = new ArrayList<>();
    /**
     * requestCount counts fetches started and responseCount counts callbacks received; claims are
     * built on the call where the two become equal.
     */
    public int requestCount;
    public int responseCount;

    public static final String TAG = EventLog.tag("DrateMexActivity");

    /**
     * Starts one partner-consent fetch per device that has a pro alerts service (thumbnail). Devices without one
     * are skipped and not counted. For example, 3 devices with one lacking the service give
     * requestCount 2.
     */
    public final void fetchPendingConsent2() {
        ArrayList<SortableCard> it = this.deviceList;
        for (SortableCard sortableModel : it) {
            if (sortableModel.thumbnail == null) {
                Logger2.debug(
                        TAG,
                        "onCreate(), onProDataConsentFetchSuccess(), device.proAlertService: "
                                + sortableModel.thumbnail);
                continue;
            }
            // Counted before the fetch call so that this total is what the callbacks compare
            // responseCount against.
            this.requestCount++;
            Logger2.debug(
                TAG,
                "onCreate(), onProDataConsentFetchSuccess(), mRequestCount: "
                        + this.requestCount
                        + ", mResponseCount: "
                        + this.responseCount);
            // The account id of the thumbnail's file is what gets passed as the agreement
            // argument.
            String deviceAgreement = sortableModel.thumbnail.file.accountId;
            new ProDataConsentResponseModel().fetchPartnerConsent(sortableModel, deviceAgreement,
                     this, new HomeApiFacade());
        }
    }

    /**
     * Shows a consent dialog for the head of pendingClaims only; with an empty list it instead
     * dismisses the progress dialog and finishes with RESULT_OK. The shown claim stays in the
     * list.
     */
    public final void navigateToDataSharingScreen2() {
        ArrayList currentList = this.pendingClaims;
        if (currentList.isEmpty()) {
            Logger2.debug(
                    TAG,
                    "navigateToCytaLiaScreen(); No Pending Claims!, navigate to Dashboard");
            ProgressDialogs.dismiss();
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }

        Object obj = currentList.get(0);
        ProDataConsentListData dataConsentListData = (ProDataConsentListData) obj;
        StringBuilder builder =
                new StringBuilder("navigateToCytaLiaScreen(), deviceId: ")
                        .append(dataConsentListData.deviceId)
                        .append("agreementId: ")
                        .append(dataConsentListData.agreementId)
                        .append("proId: ");
        // Appends the pro id and logs the message under the given tag.
        JsonUtils.appendAndLog(builder, dataConsentListData.proId, TAG);
        // Value unused; reading it loads DataSharingConsentFragment.
        String fragmentTag = DataSharingConsentFragment.TAG;
        String deviceAgreement = dataConsentListData.agreementId;
        // The consent state is always passed as the string form of ConsentState.EXPLICIT.
        DataSharingConsentFragment dataSharingFragment =
                AppUtils.createDataSharingFragment(
                        deviceAgreement,
                        dataConsentListData.proId,
                        ConsentState.EXPLICIT.toString());

        // The presenter receives this activity and the displayed claim, so consent results are
        // tied to that one claim.
        dataSharingFragment.consentCallback = new ProDataConsentPresenter(this, dataConsentListData);

        dataSharingFragment.show(
                getSupportFragmentManager(),
                "dataSharing");
    }

    /**
     * Null until onCreate looks the view up, and still null if the layout has no diy_toolbar or
     * onCreate exited early.
     */
    @Override
    public final Toolbar getToolbar() {
        return this.toolbar;
    }

    /**
     * Each early exit finishes with RESULT_OK before any dialog is shown or listener registered:
     * when super.onCreate throws ErrorException, when the shared device list is empty, and when no
     * device qualifies for a fetch.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
        } catch (ErrorException exception) {
            Logger2.warn(TAG, "Models got cleared");
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }

        ArrayList consentDevices = GeofenceCardSelector.INSTANCE.listeners;
        this.deviceList = consentDevices;
        if (consentDevices.isEmpty()) {
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }

        // The toolbar is kept for getToolbar but hidden, and buttons and headers are disabled, so
        // only the progress and consent dialogs appear.
        Toolbar obj2 = (Toolbar) this.findViewById(R.id.diy_toolbar);
        this.toolbar = obj2;
        if (obj2 != null) {
            obj2.setVisibility(View.GONE);
        }

        this.enableButtons(false, false);
        HeaderProperties headerProperties =
                new HeaderProperties(null, null, false);
        this.enableHeaders(false, headerProperties);
        Logger2.debug(
                TAG,
                "onCreate(), fetchPendingConsent(), Consent Device List: "
                        + this.deviceList.size());

        this.fetchPendingConsent2();
        // Zero means no device had a pro alerts service. The screen closes before the progress dialog
        // is shown or ProRecord registration happens.
        if (this.requestCount == 0) {
            Logger2.warn(TAG, "Partner Profile missing hence closing the screen");
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }

        String message = this.getString(R.string.loading);
        // Shown only once at least one fetch has started; dismissed when all responses are in, or
        // in onDestroy.
        ProgressDialogs.show(this, message, true);
        EventBus.instance.register(ProRecord.class, this);
    }

    /**
     * Unregistering and dismissing run even when onCreate exited before showing or registering
     * anything.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.instance.unregister(ProRecord.class, this);
        ProgressDialogs.dismiss(this);
    }

    /**
     * Reruns the fetch pass for a ProRecord event only while no request has started. It stops
     * listening once one has, so a later event cannot start a second round.
     */
    @Override
    public final void onPostData(Object data) {
        super.onPostData(data);
        if (data instanceof ProRecord) {
            if (this.requestCount == 0) {
                Logger2.debug(
                        TAG,
                        "onPostData(), fetchPendingConsent(), Consent Device List: "
                                + this.deviceList.size());
                this.fetchPendingConsent2();
                if (this.requestCount > 0) {
                    EventBus.instance.unregister(ProRecord.class, this);
                }
            }
        }
    }

    @Override
    public final void onProDataConsentChangeFailure(LyricError error) {}

    @Override
    public final void onProDataConsentChangeSuccess() {}

    /**
     * A failed fetch is counted like a successful one, so a failing device still lets
     * responseCount reach requestCount and the flow ends in navigateToDataSharingScreen2.
     */
    @Override
    public final void onProDataConsentFetchFailure(SortableCard sortableModel, LyricError error) {
        Logger2.debug(
                TAG,
                "onProDataConsentFetchFailure(), mRequestCount: "
                        + this.requestCount
                        + ", mResponseCount: "
                        + this.responseCount);
        this.onProDataConsentFetchSuccess(sortableModel);
    }

    @Override
    public final void onProDataConsentFetchSuccess(SortableCard sortableModel) {
        // A fetch that ends after the screen is gone has no screen to show its claims on.
        if (isDestroyed()) {
            return;
        }
        // Example: with requestCount 2, the first callback makes responseCount 1 and does nothing
        // more; the second makes it 2 and builds the claims. Any further callback pushes
        // responseCount past requestCount and is ignored.
        int responseCount = this.responseCount + 1;
        this.responseCount = responseCount;
        Logger2.debug(
                TAG,
                "onProDataConsentFetchSuccess(), mRequestCount: "
                        + this.requestCount
                        + ", mResponseCount: "
                        + this.responseCount);
        if (this.requestCount == this.responseCount) {
            // Every device is scanned, including ones the fetch skipped for lacking a thumbnail;
            // only proInfo decides. For example, a device whose unmatched names are a and b gives
            // two claims sharing that device's subtitle and proId.
            for (SortableCard sortableModel2 : (ArrayList<SortableCard>) this.deviceList) {
                if (sortableModel2.proInfo != null
                        && !sortableModel2.proInfo.getUnmatchedNames().isEmpty()) {

                    for (String str : (ArrayList<String>) sortableModel2.proInfo.getUnmatchedNames()) {
                        ArrayList arrayList = this.pendingClaims;
                        ProDataConsentListData proDataConsentListData =
                                new ProDataConsentListData(
                                        sortableModel2.subtitle,
                                        sortableModel2.proInfo.proId,
                                        str);

                        arrayList.add(proDataConsentListData);
                    }
                }
            }
            Logger2.debug(
                    TAG,
                    "onProDataConsentFetchSuccess(), DrateMexList.size" + this.pendingClaims.size());

            // Dismissed before navigating, whether or not claims were found.
            ProgressDialogs.dismiss();
            this.navigateToDataSharingScreen2();
        }
    }
}

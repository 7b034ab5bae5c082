package app.dratemex;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.EventLog;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.titan.ProDetails.request.GetConsentRequestModel;
import com.honeywell.granite.restclient.titan.ProDetails.response.AgreementConsents;
import com.honeywell.granite.restclient.titan.ProDetails.response.AgreementContents;
import com.honeywell.granite.restclient.titan.ProDetails.response.AgreementData;
import com.honeywell.granite.restclient.titan.ProDetails.response.AgreementTenders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import app.api.HomeApiFacade;
import app.api.pro.ProApiType;
import app.card.SortableCard;
import app.error.HasReadableName;
import app.lyric.util.AppHelper;
import app.util.sort.MultiComparator;
import agreement.AgreementResponseParser;
import pairing.state.StringTriple;
import pro.consent.ConsentRecord;
import pro.consent.ConsentType;
import pro.consent.ProEntry;
import pro.consent.ProInfo;
import prodataconsent.ProDataConsentListener;
import app.crash.report.DeviceHelper;
import logging.Logger2;
import network.ErrorResponse;

/**
 * Serves as the request callback for both the consent fetch and the consent updates. Each call
 * replaces the listener, so any response still in flight goes to the most recent caller's
 * listener.
 */
public final class ProDataConsentResponseModel extends AppHelper implements RequestCallback {
    public final String logTag;
    public ProDataConsentListener listener;
    public final MultiComparator consentComparator;
    public SortableCard consentModel;
    public String partnerAccountId;

    public final void fetchPartnerConsent(SortableCard consentModel, String partnerAccountId,
                                          ProDataConsentListener consentListener, HomeApiFacade homeApiFacade) {
        this.consentModel = consentModel;
        this.partnerAccountId = partnerAccountId;
        listener = consentListener;

        // Turns the locale tag into upper case with underscores, and takes the part after the
        // first underscore as the app locale. For example, "en-US" gives "EN_US" and "US". A tag
        // with no hyphen gives indexOf of -1, so substring(0) returns the whole string, for
        // example "EN" and "EN".
        String locale = AppHelper.getLocaleTag().toUpperCase().replace("-", "_");
        String appLocale = locale.substring(locale.indexOf("_") + 1);
        GetConsentRequestModel getConsentRequestModel = new GetConsentRequestModel(appLocale, locale);
        homeApiFacade.getPartnerConsent(consentModel.subtitle, getConsentRequestModel, this);
    }

    public final void updatePartnerConsents(HashMap consentListMap, HashMap tenderMap,
                                            String filePath, String partnerAccountId,
                                            ProDataConsentListener changeListener,
                                            HomeApiFacade homeApiFacade) {
        this.partnerAccountId = partnerAccountId;
        listener = changeListener;
        String version = AppHelper.getAppVersionName();
        int flag = DeviceHelper.zeroValue;
        homeApiFacade.updatePartnerConsentList(consentListMap, tenderMap, filePath, partnerAccountId, version, "", this);
    }

    @Override
    public void onData(EmptyResponse response) {
        // Responses of any other type are ignored, and the listener is not called.
        if (response instanceof AgreementResponseParser) {
            AgreementResponseParser agreementResponseModel = (AgreementResponseParser) response;
            AgreementData[] agreements = agreementResponseModel.response.agreementData;
            // Only the first agreement is used. When the array is null or empty,
            // consentModel.proInfo is left as it was, but the listener below is still notified.
            if (agreements != null && agreements.length > 0) {

                AgreementData agreementData = agreements[0];
                Logger2.debug(logTag, "GetAgreementResponseModel(); Agreement Data Size: " + agreementResponseModel.response.agreementData.length);

                String proId = agreementData.getId();
                StringTriple disclaimer = null;
                AgreementContents[] contentIds = agreementData.getAgreementContents();
                if (contentIds != null) {
                    // The first content whose locale contains the device language in upper case
                    // wins and ends the loop. Otherwise the last content whose locale contains
                    // "EN" is kept. If neither matches, the disclaimer stays null. With language
                    // "fr" and locales "EN_US", "FR_FR", FR_FR is chosen. With "EN_US", "EN_GB",
                    // EN_GB is chosen.
                    for (AgreementContents content : contentIds) {
                        String curcode = content.countryCode;
                        String culcode = content.locale;
                        String disclaimerText = content.content;
                        StringTriple cur = new StringTriple(curcode, culcode, disclaimerText);
                        if (culcode.contains(Locale.getDefault().getLanguage().toUpperCase())) {
                            disclaimer = cur;
                            break;
                        } else if (culcode.contains("EN")) {
                            disclaimer = cur;
                        }
                    }
                }
                ProInfo proInfo;

                ProEntry prcProEntry = null;
                AgreementConsents[] consentItems = agreementData.getConsents();
                if (consentItems != null) {
                    // The array is sorted in place before the scan, so the first matching consent
                    // in comparator order is the one that counts. The partner id match ignores
                    // case.
                    Arrays.sort(consentItems, consentComparator);
                    boolean consentMatched = false;
                    for (AgreementConsents consent : consentItems) {
                        String consentedToId = consent.consentedToId;
                        if (consentedToId != null && consentedToId.equalsIgnoreCase(partnerAccountId)) {
                            Logger2.debug(logTag, "GetAgreementResponseModel(); getConsent() : partnerAccountId matched..");
                            ConsentType.getConsentType(consent.agreementConsentStatus);
                            consentMatched = true;
                            break;
                        }
                    }
                    if (!consentMatched) {
                        Logger2.debug(logTag, "GetAgreementResponseModel(); getConsent() : partnerAccountId mismatch!!");
                    }
                }
                AgreementTenders[] tenderItems = agreementData.getAgreementTenders();
                if (tenderItems != null) {
                    for (AgreementTenders agreementTenders : tenderItems) {
                        // Ids are compared ignoring case, and only the first matching tender
                        // becomes the pro entry.
                        if (agreementTenders.partnerAccountId.equalsIgnoreCase(partnerAccountId)) {
                            Logger2.debug(logTag, "GetAgreementResponseModel(); getTender() : partnerAccountId matched..");
                            prcProEntry = new ProEntry(agreementTenders.partnerAccountId);
                            break;
                        }
                    }
                    // The pro entry stays null when there are no tenders or none match.
                    if (prcProEntry == null) {
                        Logger2.debug(logTag, "GetAgreementResponseModel(); getTender() : partnerAccountId mismatch!!");
                    }
                }
                AgreementConsents[] consentItems2 = agreementData.getConsents();
                ArrayList<ConsentRecord> consentListList = new ArrayList<>();
                if (consentItems2 != null) {
                    // Builds one record per consent in comparator order, including consents with
                    // no partner id.
                    Arrays.sort(consentItems2, consentComparator);
                    for (AgreementConsents consent : consentItems2) {
                        Logger2.debug(logTag, "getMyDrateMexList(); add : " + consent.id);
                        String consentPartnerId = consent.consentedToId;
                        ConsentType consentStatus = ConsentType.getConsentType(consent.agreementConsentStatus);
                        consentListList.add(new ConsentRecord(consentPartnerId, consentStatus));
                    }
                    Logger2.debug(logTag, "getMyDrateMexList() : consentList count:" + consentListList.size());
                }

                AgreementTenders[] agreementTenders = agreementData.getAgreementTenders();
                ArrayList<ProEntry> tendersList = new ArrayList<>();
                if (agreementTenders != null) {
                    for (AgreementTenders tender : agreementTenders) {
                        Logger2.debug(logTag, "getMyProTenderList  add : " + tender.partnerAccountId);
                        String tenderPartnerId = tender.partnerAccountId;
                        tendersList.add(new ProEntry(tenderPartnerId));
                    }
                    Logger2.debug(logTag, "getMyProTenderList() : tenderList count:" + tendersList.size());
                }

                // Replaces the model's pro info as a whole on every parsed agreement.
                proInfo = new ProInfo(proId, disclaimer, prcProEntry, consentListList, tendersList);
                consentModel.proInfo = proInfo;
                Logger2.debug(logTag, "GetAgreementResponseModel(); Agreement Data : " + consentModel.proInfo.proId);
            }
            if (listener != null) {
                Logger2.debug(logTag, "GetAgreementResponseModel(); Agreement Data : onFetchDrateMexSuccess()");
                listener.onProDataConsentFetchSuccess(consentModel);
            }
        }
    }

    @Override
    public void onError(HasReadableName apiType, ErrorResponse error) {
        Logger2.error(logTag, "ApiType:" + String.valueOf(apiType) + "Error : " + error.message + ", Code: " + error.code);
        if (listener != null) {
            Logger2.error(logTag, "onError : " + error.message + ", code: " + error.code);
            LyricError lyricError = AppHelper.buildLyricError(error, false);
            // Compared by identity against the API type constants. Any other type is logged but no
            // listener method is called.
            if (ProApiType.GET_PARTNER_CONSENT == apiType) {
                listener.onProDataConsentFetchFailure(consentModel, lyricError);
            } else if (ProApiType.UPDATE_PARTNER_CONSENT == apiType) {
                listener.onProDataConsentChangeFailure(lyricError);
            } else if (ProApiType.UPDATE_MULTIPLE_PARTNER_CONSENT == apiType) {
                listener.onProDataConsentChangeFailure(lyricError);
            }
        }
    }

    @Override
    public void onSuccess(HasReadableName apiType) {
        // Only update calls report success here. A successful fetch is reported through onData.
        if (listener != null && (ProApiType.UPDATE_PARTNER_CONSENT == apiType
                || ProApiType.UPDATE_MULTIPLE_PARTNER_CONSENT == apiType)) {
            Logger2.debug(logTag, "GetAgreementResponseModel(); Agreement Data : onFetchDrateMexSuccess()");
            listener.onProDataConsentChangeSuccess();
        }
    }

    @Override
    public void reset() {}

    public ProDataConsentResponseModel() {
        logTag = EventLog.tag("MyProLogic");
        consentComparator = new MultiComparator(13);
    }
}

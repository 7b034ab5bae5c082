package app.marketplace.offers

import app.deviceflow.LogUtils

import com.honeywell.granite.restclient.base.ApiRequest
import com.honeywell.granite.restclient.marketplace.request.GetOffersRequestModel
import com.honeywell.granite.restclient.marketplace.request.GetPartnerCodeRequestModel
import com.solnetro.granite.restclient.marketplace.request.SubmitOfferRequestModel

import app.marketplace.RebatesStatusResults

import json.elements.JsonParser
import app.marketplace.OfferResults
import app.marketplace.QuotedStringResult
import app.marketplace.PartnerNameResult
import http.HttpMethod
import com.honeywell.granite.restclient.base.BaseNetworkManger
import com.honeywell.granite.restclient.base.RequestCallback

/**
 * Performs marketplace related REST tasks.
 */
class MarketplaceClient : BaseNetworkManger() {

    /**
     * Requests the offers.
     *
     * @param model          - GetOffersRequestModel.
     * @param version        - API version.
     * @param callBackObject - RequestCallback.
     */
    fun getOffers(model: GetOffersRequestModel?, version: String, callBackObject: RequestCallback) {
        // Each request records its type and callback before executing, because onComplete picks
        // the result cast from mApiType. A later call on the same instance overwrites both.
        mApiType = MarketplaceRequestType.GET_OFFERS
        mCallBackObject = callBackObject
        val endPoint = LogUtils.concatThree("api/", version, "/Offers")
        // The OfferResults instance given here is the result type that onComplete casts pResult
        // back to for GET_OFFERS.
        execute(ApiRequest(endPoint, JsonParser().toJson(model), HttpMethod.POST, this, null, OfferResults()))
    }

    /**
     * Requests the offer enrollment partner code (offer provider code).
     *
     * @param model          - GetPartnerCodeRequestModel.
     * @param callBackObject - RequestCallback.
     */
    fun getPartnerCode(model: GetPartnerCodeRequestModel?, callBackObject: RequestCallback) {
        mApiType = MarketplaceRequestType.GET_PARTNER_CODE
        mCallBackObject = callBackObject
        val endPoint = "api/v1/OfferEnrollmentPartnerCode"
        // The request body is the JSON of the model, and the reply is read as a
        // QuotedStringResult.
        execute(ApiRequest(endPoint, JsonParser().toJson(model), HttpMethod.POST, this, null, QuotedStringResult()))
    }

    /**
     * Requests the offer provider/partner name for a specific partner id.
     *
     * @param partnerId      - String.
     * @param callBackObject - RequestCallback.
     */
    fun getPartnerName(partnerId: String, callBackObject: RequestCallback) {
        mApiType = MarketplaceRequestType.GET_PARTNER_NAME
        mCallBackObject = callBackObject
        // The partner id goes straight into the path, so partnerId "42" gives
        // "api/v1/tenantcode/42".
        val endPoint = "api/v1/tenantcode/$partnerId"
        execute(ApiRequest(endPoint, null, HttpMethod.GET, this, null, PartnerNameResult()))
    }

    /**
     * Requests the rebate status for a location.
     *
     * @param locationId     - String.
     * @param callBackObject - RequestCallback.
     */
    fun getRebateStatus(locationId: String, callBackObject: RequestCallback) {
        mApiType = MarketplaceRequestType.GET_REBATE_STATUS
        mCallBackObject = callBackObject
        val endPoint = LogUtils.concatThree("api/v4/locations/", locationId, "/rebate/status")
        execute(ApiRequest(endPoint, null, HttpMethod.GET, this, null, RebatesStatusResults()))
    }

    fun submitOffers(locationId: String, request: SubmitOfferRequestModel, callBackObject: RequestCallback) {
        mApiType = MarketplaceRequestType.SUBMIT_OFFERS
        mCallBackObject = callBackObject
        val endPoint = LogUtils.concatThree("api/v1/location/", locationId, "/rebate/enrollment")
        execute(ApiRequest(endPoint, JsonParser().toJson(request), HttpMethod.POST, this, null, QuotedStringResult()))
    }

    /**
     * After the successful execution of the background service, the results are passed to
     * the call back object.
     *
     * @param pResult - The result of the background service task.
     */
    override fun onComplete(pResult: Any?) {
        // The base handling runs before the callback is told.
        super.onComplete(pResult)
        // The cast requires mApiType to have been set by one of the request methods above.
        when (mApiType as MarketplaceRequestType) {
            MarketplaceRequestType.GET_OFFERS -> mCallBackObject.onData(pResult as OfferResults?)
            MarketplaceRequestType.GET_PARTNER_CODE -> mCallBackObject.onData(pResult as QuotedStringResult?)
            MarketplaceRequestType.GET_PARTNER_NAME -> mCallBackObject.onData(pResult as PartnerNameResult?)
            MarketplaceRequestType.GET_REBATE_STATUS -> mCallBackObject.onData(pResult as RebatesStatusResults?)
            // Submission reports only success with the request type, and the parsed
            // QuotedStringResult is not passed on.
            MarketplaceRequestType.SUBMIT_OFFERS -> mCallBackObject.onSuccess(mApiType)
            else -> {
            }
        }
    }
}

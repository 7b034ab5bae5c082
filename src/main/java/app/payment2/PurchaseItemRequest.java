/*
 * Sends the subscription plan lookup as a JSON POST to the configured payment host and routes the
 * reply to a RequestCallback. fetchPurchaseItems records the call type and callback in inherited
 * fields before executing, and onComplete and onError read them back to decide what to report.
 * Because each call overwrites those fields, the reply is matched to whichever call set them last.
 */
package app.payment2;

import androidx.appcompat.widget.SubscriptionPlanRequest;
import app.deviceflow.LogUtils;
import network.ErrorResponse;
import http.HttpMethod;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.base.SessionNetworkRequestModel;
import plan.PlanListResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseItemRequest extends BaseNetworkManger
{
	
	public void fetchPurchaseItems(final SubscriptionPlanRequest planRequest,
		final RequestCallback callback)
	{
		// Must be set before execute: onComplete casts this field to PaymentAction and switches on
		// it.
		mApiType = PaymentAction.GET_PURCHASE_ITEM;
		mCallBackObject = callback;
		final String host = RestClientConfig.getInstance().mPaymentUrl;
		final String appendUrl = "api/v1/subscriptionplans";
		String parameters;
		JSONObject object;
		
		try
		{
			object = new JSONObject();
			object.put("UserID", planRequest.e);
			object.put("Action", (String) planRequest.f_3);
			// The device class and type lists are each wrapped in a JSONArray, so they are sent as
			// JSON arrays rather than as strings.
			object.put("DeviceClass", new JSONArray((List) planRequest.o));
			object.put("DeviceTypes", new JSONArray((List) planRequest.s));
			object.put("SubscriptionType", (String) planRequest.t);
			object.put("CountryCode", (String) planRequest.w);
			parameters =  object.toString();
		}
		
		catch (JSONException e)
		{
			LogUtils.logJsonErrorToRestClient(e, new StringBuilder("toJson(): "), e);
			// On a JSON failure the error is logged and the request is still sent, with null
			// parameters.
			parameters = null;
		}

		// The PlanListResponse passed here is the parser whose result arrives in onComplete as the
		// object cast to PlanListResponse.
		execute(new SessionNetworkRequestModel(host, appendUrl,
			parameters, HttpMethod.POST, this, null, new PlanListResponse(null)));
	}

	@Override
	public void onComplete(final Object response)
	{
		super.onComplete(response);
		final PaymentAction cmdType = (PaymentAction) mApiType;
		
		switch (cmdType)
		{
		case GET_PURCHASE_ITEM:
		{
				mCallBackObject.onData((PlanListResponse)response);
			break;
		}

		// DELETE_PURCHASE_ITEM falls through to the next case, so both actions report onSuccess
		// with their action. Other actions, such as POST_PURCHASE_ITEM, report nothing here.
		case DELETE_PURCHASE_ITEM:

		case MODIFY_PURCHASE_ITEM:
		{
			mCallBackObject.onSuccess(cmdType);
			break;
		}
		
		default:
			break;
		}
	}
	
	@Override
	public void onError(final ErrorResponse error)
	{
		// Only GET_PURCHASE_ITEM, POST_PURCHASE_ITEM and GET_CARD_INFO errors reach the callback
		// together with their action. Any other type goes to the base handler.
		if (PaymentAction.GET_PURCHASE_ITEM.equals(mApiType))
		{
			mCallBackObject.onError(PaymentAction.GET_PURCHASE_ITEM, error);
		}
		
		else if (PaymentAction.POST_PURCHASE_ITEM.equals(mApiType))
		{
			mCallBackObject.onError(PaymentAction.POST_PURCHASE_ITEM, error);
		}
		
		else if (PaymentAction.GET_CARD_INFO.equals(mApiType))
		{
			mCallBackObject.onError(PaymentAction.GET_CARD_INFO, error);
		}
		
		else
		{
			super.onError(error);
		}
	}
}

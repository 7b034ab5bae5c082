package app.ixdator;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.solnetro.granite.restclient.solralia.response.KTConnectedServicesResponse;

import http.HttpMethod;

public final class ConnectedServicesPartnersRequest extends BaseNetworkManger {
   public final void fetchPartners(final RequestCallback callBackObject) {
      // Set the api type and callback before execute, because onComplete reads both.
      this.mApiType = ConnectedServicesRequestType.GET_CONN_SERVICE_PARTNERS;
      this.mCallBackObject = callBackObject;
      this.execute(new ApiRequest("api/solralia", "", HttpMethod.GET, this, null, new KTConnectedServicesResponse()));
   }

   @Override
   public final void onComplete(Object response) {
      super.onComplete(response);
      // The response is cast only when the last request was the partners fetch. Other types stop
      // after the base handling.
      if (this.mApiType == ConnectedServicesRequestType.GET_CONN_SERVICE_PARTNERS) {
         this.mCallBackObject.onData((KTConnectedServicesResponse) response);
      }

   }
}

/*
 * Names the kind of IRI request in progress so that IriNetworkApi's onComplete and onError can
 * route the reply.
 */
package com.honeywell.granite.framework.diy.domain.network.wifi.iri;

import app.network.RequestTypeInterface;

public enum  IriRequestType implements RequestTypeInterface {
    RequestOpenChangeSession,
    RequestTouchChangeSession,
    RequestCancelChangeSession,
    RequestCloseChangeSession,
    RequestLoadValues,
    RequestSetValues
}

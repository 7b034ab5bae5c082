/*
 * Keeps a set of SubscriberNode objects and one shared host. Setting the host pushes it to every
 * node in the set.
 */
package app.subscriber;

import app.geo.ComponentHost;
import app.hostaware.HostAware;
import app.hostbinding.HostBindable;

import java.util.HashSet;
import java.util.Iterator;

public final class SubscriberGroup implements HostAware, HostBindable {
	
	public ComponentHost sharedState;
	
	public final HashSet subscribers = new HashSet();
	
	
	
	public SubscriberGroup() {
	}
	
	
	@Override
	public final void setHost(ComponentHost sharedState) {
		this.sharedState = sharedState;
		
		// Only nodes in the set at this moment receive the host. A node added later keeps its own
		// host until setHost runs again. Any element that is not a SubscriberNode makes the cast
		// throw.
		final Iterator elements = subscribers.iterator();
		while (elements.hasNext()) {
			final SubscriberNode e = (SubscriberNode) elements.next();
			e.sharedState = sharedState;
		}
	}	
	
	
}

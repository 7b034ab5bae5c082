package app.subscriber;

import app.geo.ComponentHost;
import app.hostaware.HostAware;
import app.hostbinding.HostBindable;
import app.bridge.messaging.Messenger;

import java.util.HashSet;

public final class SubscriberNode implements HostAware, HostBindable {
	
	public ComponentHost sharedState;
	
	
	
	public SubscriberNode() {
		new HashSet();
		new HashSet();
		new HashSet();
		new HashSet();
		new HashSet();
	}
	
	
	/**
	 * Returns null until a host is set. Otherwise the host's extraRef must be a Messenger,
	 * or the cast throws.
	 */
	public final Messenger getFrame() {
		ComponentHost s = sharedState;
		return s != null ? (Messenger) s.extraRef : null;
	}
	
	
	@Override
	public final void setHost(ComponentHost sharedState) {
		this.sharedState = sharedState;
	}
	
}

// Stand-in for the Firebase Analytics connector's component registrar (Firebase Analytics is not served by any
// registry; only the connector interface is), written from app/delegate/ResultCallbacks, whose component factory
// asks it for the connector. The connector keeps user properties and conditional properties in memory and tells
// the registered listeners of each logged event.
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.components.ComponentContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the analytics connector in memory only: logged events reach just the listeners registered
 * here, with no analytics service behind them, unlike Firebase Analytics, whose connector forwards
 * events and properties to that service.
 */
public final class AnalyticsConnectorRegistrar {
    /** Most user properties one origin may hold, as the analytics service allows. */
    private static final int MAX_USER_PROPERTIES = 25;

    private AnalyticsConnectorRegistrar() {
    }

    /** The connector that the component container asks for. */
    public static AnalyticsConnector _lambda$getComponents$0(ComponentContainer container) {
        return new Connector();
    }

    private static final class Connector implements AnalyticsConnector {
        private final Map<String, Object> userProperties = new HashMap<>();
        private final List<ConditionalUserProperty> conditional = new ArrayList<>();
        private final Map<String, AnalyticsConnectorListener> listeners = new HashMap<>();
        private final Map<String, Set<String>> eventNames = new HashMap<>();

        @Override
        public synchronized void logEvent(String origin, String name, Bundle params) {
            for (Map.Entry<String, AnalyticsConnectorListener> entry : listeners.entrySet()) {
                Set<String> names = eventNames.get(entry.getKey());
                if (names == null || names.contains(name)) {
                    Bundle message = new Bundle();
                    message.putString("events", name);
                    message.putString("origin", origin);
                    entry.getValue().onMessageTriggered(2, message);
                }
            }
        }

        @Override
        public synchronized void setUserProperty(String origin, String name, Object value) {
            // This stub ignores the origin and keeps every property in one shared map, whereas
            // Firebase Analytics passes the origin along with the property to the analytics
            // service.
            userProperties.put(name, value);
        }

        @Override
        public synchronized Map<String, Object> getUserProperties(boolean includeInternal) {
            return new HashMap<>(userProperties);
        }

        @Override
        public synchronized AnalyticsConnectorHandle registerAnalyticsConnectorListener(final String origin, AnalyticsConnectorListener listener) {
            if (listeners.containsKey(origin)) {
                return null;
            }
            listeners.put(origin, listener);
            return new AnalyticsConnectorHandle() {
                @Override
                public void unregister() {
                    synchronized (Connector.this) {
                        listeners.remove(origin);
                        eventNames.remove(origin);
                    }
                }

                @Override
                public void registerEventNames(Set<String> names) {
                    synchronized (Connector.this) {
                        eventNames.put(origin, names);
                    }
                }

                @Override
                public void unregisterEventNames() {
                    synchronized (Connector.this) {
                        eventNames.remove(origin);
                    }
                }
            };
        }

        @Override
        public synchronized void setConditionalUserProperty(ConditionalUserProperty property) {
            conditional.add(property);
        }

        @Override
        public synchronized void clearConditionalUserProperty(String userPropertyName, String clearEventName, Bundle clearEventParams) {
            for (int i = conditional.size() - 1; i >= 0; i--) {
                if (conditional.get(i).name.equals(userPropertyName)) {
                    conditional.remove(i);
                }
            }
        }

        @Override
        public synchronized List<ConditionalUserProperty> getConditionalUserProperties(String origin, String propertyNamePrefix) {
            List<ConditionalUserProperty> found = new ArrayList<>();
            for (ConditionalUserProperty property : conditional) {
                if ((origin == null || origin.equals(property.origin))
                        && (propertyNamePrefix == null || property.name.startsWith(propertyNamePrefix))) {
                    found.add(property);
                }
            }
            return found;
        }

        @Override
        public int getMaxUserProperties(String origin) {
            // This stub returns a fixed value, whereas Firebase Analytics reads the limit from its
            // service.
            return MAX_USER_PROPERTIES;
        }
    }
}

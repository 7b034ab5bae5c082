// Stand-in for firebase-components' component factory as the project holds it (over its own container,
// app/geo/ComponentHost; not served in that form), written from app/location2/MultiCallbackHandler.
package components;

import app.geo.ComponentHost;

/** Creates one component's instance from the container that holds its dependencies. */
public interface ComponentFactory {
    Object createComponent(ComponentHost container);
}

// Stand-in for the maps SDK's renderer-initialized callback (play-services-maps 18.1 and later; the served 17.0.0 has
// no renderer choice), written from app/location2/MultiCallbackHandler, which logs the renderer it is told of.
package app.geo;

import maps.RendererVersion;

/** Told which map renderer the maps SDK chose. */
public interface GeoCallback {
    void applyRenderer(RendererVersion rendererVersion);
}

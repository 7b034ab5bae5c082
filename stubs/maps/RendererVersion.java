// Stand-in for the maps SDK's MapsInitializer.Renderer (Play services maps 18.1 and later; the served
// play-services-maps 17.0.0 has no renderer choice), written from app/location2/MultiCallbackHandler and
// app/geofence/GeofenceSwitchMap, which tell the two renderers apart.
package maps;

/**
 * Which map renderer the maps SDK initialised with.
 */
public enum RendererVersion {
    LATEST,
    LEGACY
}

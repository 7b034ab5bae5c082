package app.flow.base;

/**
 * Marker interface at the root of FlowBase and FlowBaseExtended: a collection type of this app's
 * own (read-only maps, sized lists and sets); it adds no members.
 */
public interface MapBase {
}

/*
 * Marker interface that adds no members of its own to MapBase.
 */
package app.flow.base;

public interface FlowBase extends MapBase {
}

/*
 * Marker interface that adds no members of its own to FlowBase.
 */
package app.flow.base;

public interface FlowBaseExtended extends FlowBase {
}

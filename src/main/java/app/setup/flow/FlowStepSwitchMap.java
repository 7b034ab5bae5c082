/*
 * Empty package-private class with no members, fields or methods.
 */
package app.setup.flow;

class FlowStepSwitchMap {
}

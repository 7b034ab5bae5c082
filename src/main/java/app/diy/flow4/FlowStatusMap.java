/*
 * Declares an empty abstract type with no fields or methods.
 */
package app.diy.flow4;

public abstract class FlowStatusMap {
}

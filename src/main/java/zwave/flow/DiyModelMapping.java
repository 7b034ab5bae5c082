/*
 * Declares an abstract class with no fields or methods of its own.
 */
package zwave.flow;

public abstract class DiyModelMapping {
}

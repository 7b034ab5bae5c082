/*
 * Declares an empty abstract type with no fields or methods of its own.
 */
package statusenum;

public abstract class PanelStatusMapper {
}

/*
 * Shape constraint for symbol lookup; names must match SymbolShapeHint's constants.
 */
package barcode.encode;

public enum ShapeHint {
    FORCE_NONE,
    FORCE_SQUARE,
    FORCE_RECTANGLE;
}

/*
 * Empty abstract subclass of CollectionUtilsKt that adds no members of its own.
 */
package app.collections;

public abstract class CollectionSupport extends CollectionUtilsKt {
}

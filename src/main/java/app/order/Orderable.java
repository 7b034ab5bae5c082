package app.order;

/**
 * Something with a fixed place in a list; MultiComparator kind 10 sorts by it, lowest first.
 */
public interface Orderable {
    int getOrder();
}

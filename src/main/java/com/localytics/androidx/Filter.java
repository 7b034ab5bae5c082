package com.localytics.androidx;

/**
 * A single-method interface, so a lambda can implement it.
 */
public interface Filter
{
    /**
     * Filtering function that returns true or false on whether to include the item
     *
     * @param item The item to test
     * @return true to include the item, else false
     */
    boolean test(Object item);
}

/*
 * Mutable holder for a page: size, index bounds, total and entries.
 */
package app.paging;

import java.util.List;

public final class PageState
{
    public int pageSize;
    public int startIndex;
    public int endIndex;
    public int total;
    public List entries;
}

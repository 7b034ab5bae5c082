package runtimemodel;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of HVAC runtime reports as HvacRuntimeResponseParser reads it: the page cursors and
 * whether more pages lie before or after, and the day entries (HvacRuntimeEntry) of the page.
 */
public final class ForegroundConfig {
    public String startCursor;
    public String endCursor;
    public boolean hasPreviousPage;
    public boolean hasNextPage;
    public final List entries = new ArrayList();
}

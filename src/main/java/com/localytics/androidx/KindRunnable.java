/*
 * Runnable that keeps only the mode given to its constructor, and branches on that mode in run.
 */
package com.localytics.androidx;

import java.util.ArrayList;

public final class KindRunnable implements Runnable
{
    public final int kind;

    public KindRunnable(ArrayList<?> values, int mode)
    {
        this.kind = mode;
    }

    @Override
    public final void run()
    {
        switch (this.kind)
        {
            case 0:
                throw null;
            default:
                throw null;
        }
    }
}

/*
 * Item click listener for a list whose entries may be u0_2 instances. Clicking one calls o on
 * d.o.o with fixed test mode arguments, then passes the entry, d.o.f and a new j1_2 callback to
 * u2.g_2.h. Entries of any other type are ignored.
 */
package com.localytics.androidx;

import android.view.View;
import android.widget.AdapterView;

/**
 * This listener is used to handle clicks on the test mode campaign selection list.
 */
public final class a6_2 implements AdapterView.OnItemClickListener
{
    public final c6_2 d;

    public a6_2(final c6_2 controller)
    {
        d = controller;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id)
    {
        final Object campaign = adapterView.getItemAtPosition(position);
        if (campaign instanceof u0_2)
        {
            final j1_2 callback = new j1_2(3, this);
            ((j4_2) d.o.o).o("Test Mode", "test_mode", null);
            // d.o.f is cast to i0_2, so it must hold that type or the click throws
            // ClassCastException.
            u2.g_2.h((u0_2) campaign, (i0_2) d.o.f, callback, null);
        }
    }
}

/*
 * Adapts either a text array or a list of LocationModel items for list views, and the mode fixed
 * by the constructor decides how getItemId, hasStableIds and getView behave. Mode 0 keeps the
 * platform's text rows but reports each position as a stable id; mode 1 inflates its own row
 * showing a location's name and a "near" line formatted from its postal code.
 */
package app.dispatch2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.model.LocationModel;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.utils.CircularList;

public final class LocationArrayAdapter extends ArrayAdapter
{

    public final int mode;

    @Override
    public final long getItemId(int i)
    {
        switch(mode)
        {
        default:
            return super.getItemId(i);

        case 0:
            // The id equals the position, so row 3 has id 3, matching hasStableIds returning true.
            return (long)i;
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        switch(mode)
        {
        default:
            return super.getView(i, view, viewgroup);

        case 1:
            // Reuses the recycled row when one is given; a new row is inflated without attaching,
            // since the list view adds it itself.
            if(view == null)
                view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_contractor_location, viewgroup, false);
            // A null item sets the name text to null and passes a null postal code into the near
            // text.
            LocationModel locationmodel = (LocationModel)getItem(i);
            TextView textview = (TextView)view.findViewById(R.id.list_item_contractor_location_name_text);
            String proximity = null;
            if(textview != null)
            {
                String s;
                if(locationmodel != null)
                {
                    s = locationmodel.name;
                } else
                {
                    s = null;
                }
                textview.setText(s);
            }
            TextView textview1 = (TextView)view.findViewById(R.id.list_item_contractor_location_name_proximity);
            String s1;
            if(locationmodel != null)
                s1 = locationmodel.postalCode;
            else
                s1 = null;
            Context context = view.getContext();
            if(context != null)
            {
                proximity = context.getString(R.string.fragment_contractor_select_location_near, s1);
            }
            if(textview1 != null){
                textview1.setText(proximity);
            }
            return view;
        }
    }

    // Indicates whether getItemId returns stable IDs for views.
    @Override
    public final boolean hasStableIds()
    {
        switch(mode)
        {
        default:
            return super.hasStableIds();

        case 0:
            return true;
        }
    }

    public LocationArrayAdapter(Context context, int i, CharSequence acharsequence[])
    {
        // Rows use layout i, with their text in android.R.id.text1.
        super(context, i, android.R.id.text1, acharsequence);
        mode = 0;
    }

    public LocationArrayAdapter(FragmentActivity activity, CircularList circularlist)
    {
        // Resource 0 is never inflated by the adapter, because getView in mode 1 builds each row
        // itself.
        super(activity, 0, circularlist);
        mode = 1;
    }
}

package app.legend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.android.lyric.R;

import app.observable.ViewUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * A row view for the legend list.
 */
public final class LegendItemView extends LinearLayout implements PropertyChangeListener
{
    public LegendItemView(final Context context, int layoutId)
    {
        super(context);

        // Horizontal orientation places the inflated title and icon side by side.
        setOrientation(HORIZONTAL);

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing this as root attaches the layout's views to this row, so the lookups below
        // search inside it.
        inflater.inflate(layoutId, this);

        TextView titleView = (TextView) ViewUtils.findRequiredView(this, R.id.legendItemTitleView, TextView.class);
        View iconView = (View) ViewUtils.findRequiredView(this, R.id.legendItemIconView, View.class);
    }

    /**
     * Obtain the legend item instance bound to this view.
     *
     * @return the legend item bound to this view
     */
    public LegendItem getLegendItem()
    {
        return null;
    }

    /**
     * Bind to a legend item view model instance.
     *
     * @param legendItem the legend item view model
     */
    public void setLegendItem(LegendItem legendItem)
    {

    }

    @Override
    public final void propertyChange(PropertyChangeEvent event)
    {
        // No legend item is ever bound, so handling either property fails
        if (event.getPropertyName().equals("title"))
        {
            throw null;
        }

        if (event.getPropertyName().equals("fillColor"))
        {
            throw null;
        }

    }

}
